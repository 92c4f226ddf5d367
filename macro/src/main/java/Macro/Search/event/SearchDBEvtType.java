/*
 * Kind tag that a SearchDatabaseEvent carries, so receivers can branch on the search it came from.
 */
package Macro.Search.event;

/**
 * legt fest welche Art von Event es ist, um den Verarbeitungsweg innerhalb des Programms festzulegen
 *
 */
public enum SearchDBEvtType
{
	DFLT,    // default-Wert
	GLOB,    // globale Suche
	LOC,     // lokale Suche
	COM;     // Communication-Database
}
