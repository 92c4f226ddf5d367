/*
 * Declares an empty public class that holds no fields or methods.
 */
package Macro.Search.View.Preview.Txt;

public class PanelMacroPreviewTxtCrUsr
{
}
