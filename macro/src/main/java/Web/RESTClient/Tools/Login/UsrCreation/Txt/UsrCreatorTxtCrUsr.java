/*
 * Builds localized HTML text fragments for user registration. Each public method starts its text
 * with "<html>" and appends a string from the "Web/BundleWeb" resource bundle, whose key is the
 * English wording itself. The two label methods can then append the highlighted OK marker from
 * getOkMarkup. Nothing is closed after the bundle text, which is what lets that marker be
 * concatenated straight onto it.
 */
package Web.RESTClient.Tools.Login.UsrCreation.Txt;

import java.util.ResourceBundle;

/** Text collection for the user creation. */
public class UsrCreatorTxtCrUsr
{
	
//##############################################################################################################
/** methods */

		public static String getTxtRegistrationSuccessful()
			{
				String sOut="<html>";
				ResourceBundle resBundleWebLocal = ResourceBundle.getBundle("Web/BundleWeb");
				
				
				sOut+=resBundleWebLocal.getString("REGISTRATION SUCCESSFULLY FINISHED.");
				
				return sOut;
			}//end getTxtRegistrationSuccessful
	
	
		public static String getTxtRegistrationFailed()
			{
				String sOut;ResourceBundle resBundleWebLocal = ResourceBundle.getBundle("Web/BundleWeb");
				sOut="<html>";
				sOut+=resBundleWebLocal.getString("REGISTRATION FAILED. USER NAME ALREADY ASSIGNED");
				
				return sOut;
			}//end getTxtRegistrationFailed
		
		
			public static String getTxtEmailLblTxt(boolean bWithOk)
				{
					String sOut="<html>";
					ResourceBundle resBundleWebLocal = ResourceBundle.getBundle("Web/BundleWeb");
					
					
					// The key ends with a colon and a space and must match the bundle entry
					// character for character, or getString throws MissingResourceException.
					sOut+=resBundleWebLocal.getString("ENTER YOUR E-MAIL ADDRESS: ");
					
					if(bWithOk==true) {sOut+=getOkMarkup();}
					
					return sOut;
				}//end getTxtEmailLblTxt

	
			public static String getTxtUserNameLblTxt(boolean bWithOk)
			{
				String sOut="<html>";
				ResourceBundle resBundleWebLocal = ResourceBundle.getBundle("Web/BundleWeb");
				
				
				sOut+=resBundleWebLocal.getString("CHOOSE A USER NAME (MIN. 5 CHARACTERS): ");
				
				if(bWithOk==true) {sOut+=getOkMarkup();}
				
				return sOut;
			}//end getTxtUserNameLblTxt
			
			/** Green highlighted OK marker appended to a label text. */
			private static String getOkMarkup()
				{
				    ResourceBundle resBundleLocal;
					String sOut="";
					String sTxt="";
					String sTxtH="";
					
					// The OK word comes from a different bundle than the label texts, so both
					// bundles must define their keys.
					resBundleLocal = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram");
					
					
					// The result is a closing span, then a bold span with a #00ff00 background
					// holding the localized OK, closed again.
					sOut+="</span>";
					sOut+="<b> <span style=\"background-color:#00ff00;\">";
					sTxtH=resBundleLocal.getString("OK"); sTxt=sTxtH;
					sOut+=sTxt;
					sOut+="</span>";
					
					return sOut;
				}//end getOkMarkup

}//end class UsrCreatorTxtCrUsr
