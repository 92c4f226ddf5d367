/*
 * Holds the recorder flag for full CPU use, loaded from WelteNiaConfiguration on construction.
 * Only saveData writes it back and persists the configuration; setUseFullCpuOnRec changes the
 * model field alone.
 */
package MainProgram.Config.Options.model;

import MainProgram.Config.WelteNiaConfigurationFactory;
import MainProgram.WelteNiaMainApp;

public class OptionsModelRec {

	private boolean	useFullCpuOnRec	= false;

	public OptionsModelRec() {
		this.useFullCpuOnRec = WelteNiaMainApp.WelteNiaConfiguration.getbUseFullCpuOnRecord();
	}

	public void saveData(boolean useFullCpuOnRec) {
		this.useFullCpuOnRec = useFullCpuOnRec;

		WelteNiaMainApp.WelteNiaConfiguration.setbUseFullCpuOnRecord(this.useFullCpuOnRec);
		WelteNiaConfigurationFactory.storeConfiguration(WelteNiaMainApp.WelteNiaConfiguration, WelteNiaMainApp.getMainGUI(true));
	}

	public boolean isUseFullCpuOnRec() {
		return useFullCpuOnRec;
	}

	public void setUseFullCpuOnRec(boolean useFullCpuOnRec) {
		this.useFullCpuOnRec = useFullCpuOnRec;
	}

}
