package RuleBase.processing.basic;

import java.awt.Dimension;

public class ProcConsts {
	
	/**
	 * Mindesthöhe eines GeoStrings, damit der Text nicht wieder verworfen wird.
	 */
	public static final int I_MIN_PX_GEOSTRING_HEIGHT = 5;
	
	/**
	 * vergrößert ein Rechteck um I_PX_RECTANGLE_INC_FOR_CONTAINMENT für eine containTest() Anfrage
	 */
	public static final int I_PX_RECTANGLE_INC_FOR_CONTAINMENT = 1;
	
	/**
	 * vergrößert ein Rechteck um I_PX_RECTANGLE_INC_FOR_CONTAINMENT_APPROX für eine containTest() Anfrage und mitteln die withd dieses geeinten Tests und des containTest() 
	 */
	public static final int I_PX_RECTANGLE_INC_FOR_CONTAINMENT_APPROX = 2;
	
	/**
	 * Differenz in px des Rechtecks, ab dem GeoObjekte unterschieden werden (eigentlich nur für GeoStrings 
	 * da diese Functions nur für GeoStrings angewandet werden) 
	 */
	public static final int I_PX_GEOOBJECT_CONTAINING_DIFFERENCE_RECT = 4;
	
	/**
	 * In diesem Horizontalen Offset wird in der automatisierten Darstellung begonnen, eine neue Tabellenzelle zu erstellen
	 */
	public static final int I_MAX_PX_HORIZONAL_OFFSET_FOR_SAME_COLUMN_START = 30;
	
	/**
	 * Verglichen mit den vorhandenen Tabellenspalten und der Anzahl einer Tabellenspalte, die an den GeoObjekten in 
	 * einer ActionRecatangle matchen, wird bestimmt
	 */
	public static final double D_MIN_FRACTION_COLUMN_MATCHING_ROWS = 0.5;
	
	/**
	 * Es wurde noch keine neue Spalte gefunden wurde, mit der sich Geoobjekt 
	 * einer TreeAppearing ActionRectangle vergleichen lassen kann
	 */
	public static final int I_LIST_COLUMN_NOT_FOUND_YET = -1;
	
	/**
	 * Für Ein einem ActionRectangle werden max. I_MAX_OBJS_IN_ACT_RECT_TO_CALC_ALL_TOPOLOGIES 
	 * die Topologie jedes Elements bezüglich anderer Elemente berechnet.
	 */
	public static final int I_MAX_OBJS_IN_ACT_RECT_TO_CALC_ALL_TOPOLOGIES = 20;
	
	/**
	 *  Bei Tree/neuen ActionRectangles/neuem Tab: Noch unbekannte Umgebung für Neu-Detektion durch den 
	 *  Algorithmus wird um diese Grösse vergrössert (um * 2 in beide Richtungen)
	 */
	public static final Dimension DIM_SIZE_NEIGHBOURS_ON_DETECTION = new Dimension(150, 150);
	
	/**
	 * Bei der Erkennung des Titels im Tree: Das Rechteck bis zur Titelzeile um dieses Mass vergrößert
	 */
	public static final int I_RECTANGLE_INCREASING_FOR_TREE_TITLE = 8;
	
	
	/**
	 * Inc. für Containment bei Action Rectangle Tests
	 */
	public static final int I_RECTANGLE_INCREASING_FOR_ACTION_RECTANGLE_CONTAINMENT = 6;
	
	
	// ################################# Transition und Plugin Vergleichsfunktionen ##################
	
	public static final String[] listGeoStringIgnore = {"\u0001", ",\u0001,", "l"};
	public static final char[] replacementsForI = {'l','I', 'T', '!'};
	public static final char[] replacementsForl = {'l','1', '/'};
	public static final char[] replacementsForComma = {',','.'};
	public static final char[] replacementsForO = {'O','0', 'Q'};
	public static final char[] replacementsForS = {'S','5', 's'};
	public static final char[] replacementsFori = {'i', '!'};
	public static final char[] charactersWithWidthCloseToOne = {'.',':', '\''};
}
