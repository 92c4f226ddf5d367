/*
 * Controls the user options panel: language, error sending, saving credentials, tutorial skill
 * level and proxy settings. The skill level is turned into a value from 1 to 4 for the panel and
 * back into a SkillLevelTutUser when saving. checkProxy checks the proxy before OptionsController
 * saves anything, and the static checkProxy requests the client manager's server URL through the
 * proxy. testProxy offers the same check for a host and port given as strings.
 */
package MainProgram.Config.Options.control;

import Macro.Properties.User.SkillLevelTutUser;

import MainProgram.Config.Options.ChangePw.ChangePwCntr;
import MainProgram.Config.Options.model.OptionsModelUsr;
import MainProgram.Config.Options.view.PanelOptionsUsrView;
import MainProgram.WelteNiaMainApp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import javax.swing.JFrame;

// Controller for the user panel in options

public class OptionsCtrlUsr {
		
	private PanelOptionsUsrView view = null;
	private OptionsModelUsr model = null;

	public OptionsCtrlUsr(PanelOptionsUsrView usrView) {
		
	    // View
		this.view = usrView;
		view.setController(this);

	   // Create the model
	   model = new OptionsModelUsr();
	   
	   //skill level initial value
	   int skillValue = 1;
	   
	   // NOVICE to EXPERT map to 1 to 4; any other level, including null, keeps the starting value
	   // 1.
	   if ( SkillLevelTutUser.NOVICE == model.getSkillLevelTutUser()) skillValue = 1;
	   else if ( SkillLevelTutUser.BASIC == model.getSkillLevelTutUser()) skillValue = 2;
	   else if ( SkillLevelTutUser.ADVANCED == model.getSkillLevelTutUser()) skillValue = 3;
	   else if ( SkillLevelTutUser.EXPERT == model.getSkillLevelTutUser()) skillValue = 4;

	   
	   // Set the view with the loaded data
	   this.view.setDefaultValues(  model.getsLoc(), model.isSentErrors(), model.isSaveUserAndPw(), 
			                        skillValue, model.isUseProxy(), model.getProxyHost(), model.getProxyPort() );
	}

	
	// change password button pressed
    public void changePwBtnPressed(JFrame frame) {
    	
    	// Opens the change-password flow with the given frame.
    	new ChangePwCntr(frame);
    	
    }
	
	// Save data 
    public boolean saveData() {
    	// Skill level
    	int skillValue = this.view.getSkillValue();
    	
    	// A panel value outside 1 to 4 leaves the model's skill level unchanged, and that
    	// unchanged level is what gets saved below.
    	if (skillValue == 1){
    		model.setSkillLevel(SkillLevelTutUser.NOVICE);
    	} else if (skillValue == 2) {
    		model.setSkillLevel(SkillLevelTutUser.BASIC);
    	} else if (skillValue == 3) {
    		model.setSkillLevel(SkillLevelTutUser.ADVANCED);
    	} else if (skillValue == 4) {
    		model.setSkillLevel(SkillLevelTutUser.EXPERT);
    	}
    	
    	// The skill level is read back from the model, so the mapping above must run first.
    	this.model.saveData(model.getSkillLevelTutUser(), this.view.getLanguage(), 
    			            this.view.isbSentErrors(), this.view.isbSavePw(),
    			            this.view.isUseProxy(), this.view.getHostValue(), this.view.getPortValue());
    	
    	return true;
    }

    // Reset default data 
    public void resetDefaultData() { 
    	
    	//skill level initial value
 	   int skillValue = 1;   
 	   
 	   // Same mapping as in the constructor, so the panel returns to the stored level.
 	   if ( SkillLevelTutUser.NOVICE == model.getSkillLevelTutUser()) skillValue = 1;
 	   else if ( SkillLevelTutUser.BASIC == model.getSkillLevelTutUser()) skillValue = 2;
 	   else if ( SkillLevelTutUser.ADVANCED == model.getSkillLevelTutUser()) skillValue = 3;
 	   else if ( SkillLevelTutUser.EXPERT == model.getSkillLevelTutUser()) skillValue = 4;

 	   
       view.setDefaultValues(  model.getsLoc(), model.isSentErrors(), model.isSaveUserAndPw(), 
   			                 skillValue, model.isUseProxy(), model.getProxyHost(), model.getProxyPort() ); 

     }
    
    // check proxy if is selected
    public boolean checkProxy() {
    	Integer iPort = null;
    	try {
    		// With the proxy unused the check passes, so OK can save.
    		if(! view.isUseProxy())
    			return true;
    		else { 
    			// A non-numeric port such as "abc" throws NumberFormatException; the catch below
    			// turns it, like any failure from the network check, into false.
    			iPort = Integer.parseInt(this.view.getPortValue());
    		    return checkProxy(this.view.getHostValue(), iPort);
    		}
	   } catch (Exception e) {
	       return false;
       }
    }
    
    
    public static boolean checkProxy (String proxyHost, Integer proxyPort ) throws IOException {
    	Proxy proxy = null;
    	HttpURLConnection connection = null;
    	boolean checked = false;
        
    	// A null host or port fails the check.
    	if( proxyHost == null || proxyPort == null) 
    		return false;
    	
        // An unknown host makes getByName throw UnknownHostException, which reaches the caller.
        InetAddress address = InetAddress.getByName(proxyHost);
                // proxy host must answer within 5 seconds
                if (address.isReachable(5000)){
	    	        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
	    	        // setFollowRedirects is a static switch that affects every HttpURLConnection
	    	        // in the process.
	    	        HttpURLConnection.setFollowRedirects(true);
	    	        // Any I/O failure while fetching through the proxy throws before checked is
	    	        // set, so this method never returns true for a failed request.
	    	        connection = (HttpURLConnection) new URL(WelteNiaMainApp.getClientManager().getServerUrl()).openConnection(proxy);
	    	        try {
	    	            connection.getContent();
	    	        } finally {
	    	            connection.disconnect();
	    	        }
	    	        checked = true;
		    	    
		        } 
	    	    
       // Also false when the host does not answer in time.
       return checked ;
    }

    /**
     * Wraps the static check for string input and turns every exception, such as an unparsable
     * port, into false.
     */
    public boolean testProxy(String proxyHost, String proxyPort ) {
      try
      {
    	  Integer iPort = Integer.parseInt(proxyPort);

    	  return checkProxy (proxyHost, iPort);
      }
      catch(Exception ce)
      {
        return false;
      }
    }
}
