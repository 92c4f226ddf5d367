package Macro.Properties;

/**
 * Marks list entries (e.g. languages with data) bold by HTML and takes the marking off again
 */
public class MacroPropsTextModifier {

	private static final String S_FAT_START = "<html><b>";
	private static final String S_FAT_END = "</b></html>";

	public static String getFatHtmlText(String sText) {
		return S_FAT_START + sText + S_FAT_END;
	}

	public static String deModifyText(String sText) {
		if (sText != null && sText.startsWith(S_FAT_START) && sText.endsWith(S_FAT_END)) {
			return sText.substring(S_FAT_START.length(), sText.length() - S_FAT_END.length());
		}
		return sText;
	}
}
