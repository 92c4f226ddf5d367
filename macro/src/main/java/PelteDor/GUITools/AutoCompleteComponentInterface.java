/*
 * Declares what an autocomplete component exposes: its popup menu, the text field typed into, and
 * its search table.
 */
package PelteDor.GUITools;

import PelteDor.GUITools.JTable.AutoCompleteSearchTable;

import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public interface AutoCompleteComponentInterface
{
    public abstract JPopupMenu getPopupMenu();

    public abstract JTextField getSearchTextField();

    public abstract AutoCompleteSearchTable getSearchTable();
}
