/*
 * Holds the player option flag, loaded from WelteNiaConfiguration in the constructor. saveData
 * updates the field, writes it into the shared configuration and persists it with
 * storeConfiguration, whereas setbContributeInPlayerProbs changes only this model and leaves the
 * configuration untouched.
 */
package MainProgram.Config.Options.model;

import MainProgram.Config.WelteNiaConfigurationFactory;
import MainProgram.WelteNiaMainApp;

public class  OptionsModelPlay {

	private boolean	contributeInPlayerProbs	= false;

	public OptionsModelPlay() {
		this.contributeInPlayerProbs = WelteNiaMainApp.WelteNiaConfiguration.getbContributeInPlayerProbs();
	}

	public void saveData(boolean contributeInPlayerProbs) {
		this.contributeInPlayerProbs = contributeInPlayerProbs;

		WelteNiaMainApp.WelteNiaConfiguration.setbContributeInPlayerProbs(this.contributeInPlayerProbs);
		WelteNiaConfigurationFactory.storeConfiguration(WelteNiaMainApp.WelteNiaConfiguration, WelteNiaMainApp.getMainGUI(true));
	}

	public boolean isbContributeInPlayerProbs() {
		return contributeInPlayerProbs;
	}

	public void setbContributeInPlayerProbs(boolean contributeInPlayerProbs) {
		this.contributeInPlayerProbs = contributeInPlayerProbs;
	}
}
