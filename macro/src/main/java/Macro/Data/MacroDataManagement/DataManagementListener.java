package Macro.Data.MacroDataManagement;

/**
 * Markierungsschnittstelle für Listener der Datenverwaltung.
 */
public interface DataManagementListener {
}//end of class
