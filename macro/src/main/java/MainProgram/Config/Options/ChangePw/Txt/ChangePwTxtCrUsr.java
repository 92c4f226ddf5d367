/*
 * Builds the localized texts shown by the change-password dialog, reading each one from the
 * BundleMainProgram resource bundle at call time. Titles and messages are returned as plain bundle
 * values, while the old-password status and the rule checklist are wrapped in HTML so a Swing
 * label can color them. getTxtNewPwLbl assembles a four-rule checklist and calls getTxtOkSpan to
 * add a green OK marker after each of the first three rules whose flag is true. A missing bundle
 * key makes getString throw MissingResourceException.
 */
package MainProgram.Config.Options.ChangePw.Txt;

import java.util.ResourceBundle;

public class ChangePwTxtCrUsr {
	
	//******** Change password Dialog 
	
	//Msg for Dialog title
    public static String getTxtChangePassword () {return  (ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")).getString("CHANGE PASSWORD");};
	
    // Text if old password is OK
    public static String getTxtOldPasswdOk () {
    	// The localized OK text sits in a bold span with a green background, and the leading html
    	// tag makes a Swing component render the string as HTML.
    	return "<html><p></span><b><span style=\"background-color:#00ff00;\">"
               + (ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")).getString("OK")
               + "</span></p>";
   }
    
    // Text if old password is fail
    public static String getTxtOldPasswdFailed () {
    	// Same layout as the success text, but with a red background and the not-correct message.
    	return "<html><p></span><b><span style=\"background-color:#ff0000;\">"
               + (ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")).getString("PASSWORD NOT CORRECT")
               + "</span></p>";
   }
    
   // Text for the labels of allowed password 
	public static String getTxtNewPwLbl (boolean ok1, boolean ok2, boolean ok3) {
		String outString = "";
		        
		// The bundle keys here are themselves HTML fragments, so the localized values carry the
		// paragraph markup; this assignment replaces the empty starting value.
		outString = (ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")).getString("<HTML><P>HOW THE NEW PASSWORD SHOULD BE:</P>");
	    outString += (ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram"))
	                                             .getString("<P>1. MININIMUM LENGTH: 8 CHARACTERS");
	    // Each flag adds the OK marker before its paragraph is closed: with ok1=true, ok2=false
	    // and ok3=true the marker follows rules 1 and 3 only.
	    if (ok1) { 
    		outString += getTxtOkSpan();
	    }
	    outString += "</p>";

	    outString += (ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram"))
                                            .getString("<P>2. SHOULD CONTAIN: AT LEAST 1 DIGIT");
	    if (ok2) { 
	    	outString += getTxtOkSpan();
	    }
	    outString += "</p>";
	    
	    outString += (ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram"))
                                           .getString("<P>3. RETYPED CORRECTLY");
	    if (ok3) { 
	    	outString += getTxtOkSpan();
	    }
	    outString += "</p>";
	    
	    // Rule 4 has no flag, and its key already ends with the closing paragraph tag.
	    outString += (ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram"))
                                        .getString("<P>4. YOU SHOULD THINK IT'S SAFE</P>"); 
	
		return outString;
	}
   
	
	// Private method: Get the OK span text
    private static String getTxtOkSpan () {
    	// Returns only a fragment, so it must be appended inside a paragraph that is still open,
    	// as getTxtNewPwLbl does.
    	return "</span><b> <span style=\"background-color:#00ff00;\">"
    	       + (ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")).getString("OK")
    	       + "</span>";
    }
    

    
    
    // Message: password successfully changed
	public static String getTxtPwSuccessfulChanged () 
	                    {return (ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram"))
	                    		               .getString("YOUR PASSWORD HAS BEEN SUCCESSFULLY CHANGED!")  ;}
	
	// Message dialog title: Password changed!
	public static String getTxtPwSuccessfulChangedDlgTitle() 
	 {return (ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")).getString("PASSWORD CHANGED");}
	
	// Message showed on Dialog, asking to try again.
	public static String getTxtPwChangeFailed() 
		 {return (ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram"))
		                     .getString("YOUR PASSWORD CHANGING TRIAL FAILED! DO YOU WANT TO TRY AGAIN?")  ;}
	
	// Message dialog title: Change password failed!
	public static String getTxtPwChangeFailedTitle() 
	 {return (ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")).getString("PASSWORD CHANGE FAILED");} 

	  
}
