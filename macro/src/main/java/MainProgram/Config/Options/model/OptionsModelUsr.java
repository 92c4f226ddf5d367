/*
 * Holds the user options: skill level, language, error sending, credential saving and proxy
 * settings. The constructor loads them from WelteNiaConfiguration, except the language, which
 * comes from UserSettings. saveData takes the view's values, shows a dialog when the language
 * changes, writes everything back and persists the configuration. It reconfigures the client proxy
 * only when the proxy settings differ from the stored ones. The setters change the model alone.
 */
package MainProgram.Config.Options.model;

import Macro.Properties.User.SkillLevelTutUser;

import MainProgram.Config.Options.model.Txt.OptionsModelUsrTxtCrUsr;
import MainProgram.Config.WelteNiaConfigurationFactory;
import MainProgram.Config.UserSettings;
import MainProgram.WelteNiaMainApp;

import java.util.Locale;

import javax.swing.JOptionPane;

public class OptionsModelUsr {

	private boolean				sentErrors				= false;
	private boolean				saveUserAndPw			= false;
	/**
	 * Replaced in the constructor; the default locale's language applies only when UserSettings
	 * has no DefaultLanguage entry.
	 */
	private String				sLoc					= Locale.getDefault().getLanguage();
	private SkillLevelTutUser	skillLevel				= SkillLevelTutUser.DEFAULT;

	private boolean				useProxy				= false;
	private String				proxyHost;
	private String				proxyPort;

	
	public OptionsModelUsr(){
		
		skillLevel = WelteNiaMainApp.WelteNiaConfiguration.getSkillLevelUser();
		saveUserAndPw = WelteNiaMainApp.WelteNiaConfiguration.getbSaveUserPw();
		sentErrors = WelteNiaMainApp.WelteNiaConfiguration.getbSentErrors();
		
		String s;
		// The language is read from UserSettings rather than the main configuration, and saveData
		// writes it back there.
		if ((s = UserSettings.getProperty("DefaultLanguage")) != null) {
			sLoc = s;
		} else {
			sLoc = Locale.getDefault().getLanguage();
		}
		
		useProxy = WelteNiaMainApp.WelteNiaConfiguration.getbUseProxy();
		proxyHost = WelteNiaMainApp.WelteNiaConfiguration.getProxyHost();
		proxyPort = WelteNiaMainApp.WelteNiaConfiguration.getProxyPort();		

	}
	
	
	/**
	 * Saves the view's data into the model and the configuration and
	 * reconfigures the proxy if its settings changed
	 * 
	 * @param sentComplaints
	 *            : the according checkbox is selected
	 * @param saveUsrAndPw
	 *            : the according checkbox is selected
	 */
	public void saveData(SkillLevelTutUser skillLevelLocal, String sLocal, boolean sentComplaints, boolean saveUsrAndPw,
			boolean useProxyLocal, String proxyHostLocal, String proxyPortLocal) {

		skillLevel = skillLevelLocal;
		WelteNiaMainApp.WelteNiaConfiguration.setSkillLevelUser(skillLevel);
		sentErrors = sentComplaints;
		saveUserAndPw = saveUsrAndPw;

		// The notice appears only when the language code differs, for example when moving from
		// "en" to "de". The dialog is modal, so saving pauses until it is closed.
		if (!sLoc.equals(sLocal)) {
			JOptionPane.showMessageDialog(WelteNiaMainApp.getMainGUI(true),
					OptionsModelUsrTxtCrUsr.getApplicationRestartMsgTxt(),
					OptionsModelUsrTxtCrUsr.getApplicationRestartTitleTxt(), JOptionPane.INFORMATION_MESSAGE);
		}
		sLoc = sLocal;

		WelteNiaMainApp.WelteNiaConfiguration.setbSaveUserPw(saveUserAndPw);
		WelteNiaMainApp.WelteNiaConfiguration.setbSentErrors(sentErrors);

		UserSettings.setProperty("DefaultLanguage", sLoc);
		
		useProxy = useProxyLocal;
		proxyHost = proxyHostLocal;
		proxyPort = proxyPortLocal;
		
		// This comparison must run before the setters below overwrite the stored values. A change
		// counts when the proxy flag flips, or when the proxy stays on and the host or port
		// differs. For example, stored on with host "a" and a new host "b" gives true, while edits
		// made with the proxy off give false.
		boolean changedProxyConfiguration = false;
		if(WelteNiaMainApp.WelteNiaConfiguration.getbUseProxy() != useProxyLocal || useProxyLocal && (
				!WelteNiaMainApp.WelteNiaConfiguration.getProxyHost().equals(proxyHost) || 
				!WelteNiaMainApp.WelteNiaConfiguration.getProxyPort().equals(proxyPort)))
		{
			changedProxyConfiguration = true;
		}
		
		WelteNiaMainApp.WelteNiaConfiguration.setbUseProxy(useProxyLocal);
		WelteNiaMainApp.WelteNiaConfiguration.setProxyHost(proxyHostLocal);
		WelteNiaMainApp.WelteNiaConfiguration.setProxyPort(proxyPortLocal);
		
		// Persisted before the proxy is reconfigured, so the stored file already holds the new
		// values.
		WelteNiaConfigurationFactory.storeConfiguration(WelteNiaMainApp.WelteNiaConfiguration, WelteNiaMainApp.getMainGUI(true));
		
		//do only reconfigure if parameters changed
		if(changedProxyConfiguration){
			WelteNiaMainApp.getClientManager().configureProxy(useProxyLocal,proxyHostLocal,proxyPortLocal);
		}
	}
	

	public boolean isSentErrors() {
		return sentErrors;
	}

	public void setSentErrors(boolean sentErrors) {
		this.sentErrors = sentErrors;
	}

	public boolean isSaveUserAndPw() {
		return saveUserAndPw;
	}

	public void setSaveUserAndPw(boolean saveUserAndPw) {
		this.saveUserAndPw = saveUserAndPw;
	}

	public String getsLoc() {
		return sLoc;
	}

	public void setsLoc(String sLoc) {
		this.sLoc = sLoc;
	}

	public void setSkillLevel(SkillLevelTutUser skillLevel) {
		this.skillLevel = skillLevel;
	}
	public SkillLevelTutUser getSkillLevelTutUser() {
		return skillLevel;
	}

	public boolean isUseProxy() {
		return useProxy;
	}

	public void setUseProxy(boolean useProxy) {
		this.useProxy = useProxy;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public String getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}
}
