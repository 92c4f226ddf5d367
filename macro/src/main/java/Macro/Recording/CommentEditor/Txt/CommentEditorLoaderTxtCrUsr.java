/*
 * Texts of the comment editor loader: the file type name in its file chooser and the message when
 * the macro file cannot be read, each read from BundleMacro on every call.
 */
package Macro.Recording.CommentEditor.Txt;

import java.util.ResourceBundle;

public class CommentEditorLoaderTxtCrUsr {

	public static String getTxtEditorFile() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("CommentEditorLoaderTxtCrUsr.EditorFile");
	}

	public static String getTxtLoadingEditorFileFailedTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("CommentEditorLoaderTxtCrUsr.LoadingEditorFileFailed");
	}
}
