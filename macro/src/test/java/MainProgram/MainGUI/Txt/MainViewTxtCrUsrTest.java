/*
 * Checks that the uploaded-tutorial text inserts the given tutorial name into its bundle sentence.
 */
package MainProgram.MainGUI.Txt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MainViewTxtCrUsrTest {

	@Test
	void bundleTextFillsInTheTutorialName() {
		assertEquals("The tutorial Intro has been uploaded", MainViewTxtCrUsr.getMacroUploadedTxt("Intro"));
	}
}
