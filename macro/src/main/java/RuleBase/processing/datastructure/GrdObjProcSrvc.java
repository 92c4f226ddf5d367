/*
 * Builds and queries a fixed-size grid over a screen rectangle so that GoV2 objects can be looked
 * up by the grid fields they cover instead of by scanning every object. createGrid splits the
 * rectangle into fields with createGrdRectangles and caches that Rectangle[][] in
 * BasicDataServiceProvider, keyed by the screen rectangle. It then files every GoV2 under each
 * field its rectangle touches. The get…GridRectangles methods turn an object rectangle into
 * column/row index ranges by integer division with I_FIELD_W and I_FIELD_H, widen or shift those
 * ranges, and return the matching field rectangles. getGosInRectFromGrid needs a grid that
 * createGrid has already cached and stored, and uses those ranges to collect objects.
 */
package RuleBase.processing.datastructure;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Recording.Analyzing.MAE;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.enums.Direction;
import com.weltenia.ai.rulebase.objects.datastructrures.dp.BasicDataServiceProvider;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * The GridObjectProcessingService provides functions to create and navigate a grid
 */
public class GrdObjProcSrvc {

	/**
	 * All index arithmetic divides by these two values, so a cached grid only matches lookups
	 * while they stay unchanged; changing them after grids were cached makes the indices disagree
	 * with the stored arrays.
	 */
	public static int I_FIELD_W = 160;										// Width of a grid field
	public static int I_FIELD_H = 80;										// Height of a grid field
	
	
	
	
	/** Creates a grid object map. The grid is created based on the rectangle of the given MAE */
	public static HashMap<Rectangle, ArrayList<GoV2>> createGrid( MAE mae ){
		// Uses all GoV2 objects of the MAE's temporary OCR data and the MAE's screen rectangle as
		// the frame.
		return createGrid( mae.getOcrData().getTemporaryOcrData().getListAllGos(), mae.getRectScreen() );
	}
	
	
	
	
	/**
	 * Creates a grid out of GoV2 List objects
	 * In this grid the GoV2 (pixel) list is splitted into several fields
	 * @param gos	A list of GoV2 object
	 * @param r	The rectangle on the screen within those objects are located
	 * @return	The grid in a HashMap data structure
	 */
	public static HashMap<Rectangle,ArrayList<GoV2>> createGrid( List<GoV2> gos, Rectangle r ){
		
		// Create the data structure representing the grid
		if ( r == null) System.out.println( "test" );
		// The initial capacity is the field count from the same formula createGrdRectangles uses,
		// so the map is sized for one entry per field.
		HashMap<Rectangle,ArrayList<GoV2>> map = new HashMap<Rectangle,ArrayList<GoV2>>( ((r.x + r.width) / I_FIELD_W + 1) * ((r.y + r.height)/I_FIELD_H+1) );
		
		Rectangle[][] saRctGrd;
		
		// look if the grid was already found
		// !!! Compare if this is faster than newly creating the rectangles, or if it is slower
		saRctGrd = BasicDataServiceProvider.getInstance().getMapScreen2Grid().get( r );
		// Rectangle compares by bounds, so any frame with the same x, y, width and height reuses
		// the cached array instead of building a new one.
		if (saRctGrd == null){
			saRctGrd = createGrdRectangles( r ); 
			BasicDataServiceProvider.getInstance().add2Grid( r, saRctGrd );
		}// if
		
		
		
		// Zweckmaessige Initialgroessen???? Sonst auf Default-Werte impl.
		// Iteriere ueber alle GeoObjekte
		ArrayList<Rectangle> al_rect;		// Liste aller Grid-Rechtecke, ueber die sich das gerade betrachtete GeoObjekt (Pixel) erstreckt
		ArrayList<GoV2> tmpList;
		for ( GoV2 go : gos) {
			// A GoV2 that straddles field borders gets several fields and is therefore filed in
			// each of their lists.
			al_rect = getGridRectangles( saRctGrd, r, go.getRect() );
			
			// Add the GoV2 to all grids it can be found in
			for ( Rectangle rct : al_rect){	
				// The keys are the rectangle objects of the cached array, and lookups match by
				// value, so a field rectangle must not be mutated while it is a key.
				tmpList = map.get( rct );
				if ( tmpList == null ) tmpList = new ArrayList<GoV2>( 15 );		// Optimaler Anfangswert?
				
				tmpList.add( go );
				// The put stores a newly created list; for a list already in the map it rewrites
				// the same entry.
				map.put( rct, tmpList );
			}// for
		}// for
		
		// To each key-value-pair in the map it must be empty ArrayList objects added
		// (Even if there is no GoV2 in the rectangle the key must be added to the map!)
		// This way it is possible to consider a grid field empty even if there is no GoV2 in it, because there is NO empty grid field!
		for ( Rectangle[] rct : saRctGrd ){
			// After this loop every field of the grid is a key, so map.get on any field returns a
			// list and never null; getGosInRectFromGrid relies on this when it calls addAll.
			for ( Rectangle rctSub : rct ){
				tmpList = map.get( rctSub );
				if ( tmpList == null )  map.put( rctSub, new ArrayList<GoV2>( 0 ) );
			}// for
		}// for
		
		// The map is keyed by the shared cached rectangles, so callers must not mutate the keys.
		return map;
	}// method
	
	
	
	
	/**
	 * Creates a grid rectangle array with the field dimensions I_FIELD_W x I_FIELD_H for the frame r
	 * @param r	The rectangle to cover with grid fields
	 * @return	An array of arrays of rectangle
	 */
	public static Rectangle[][] createGrdRectangles( Rectangle r ){
		Rectangle[][] saRect;
		int iRectW, iRectH;						// The width and height of a grid rectangle
		int iCountCellX, iCountCellY;		// How many grid rectangles in x- and y-direction
		int iAktX, iAktY;						// Aktuelle Anfangs-x- und y-Koordinaten des soeben betrachteten Grid-Rechtecks		
		

		// #1) Create the rectangle array itself
		// On border rectangles (last array element) only the rest of the rectangle may be grid size
		// The fields run from 0 to the frame's right and bottom edge, so a frame that does not start
		// at 0 (the section a mouse watcher record shows) has fields for all its points too.
		iCountCellX = (r.x + r.width) / I_FIELD_W + 1;
		// Example: a 500 x 170 frame at 0,0 gives 500/160+1 = 4 columns and 170/80+1 = 3 rows. A
		// width of exactly 480 also gives 4 columns, and the last one gets width 0.
		iCountCellY = (r.y + r.height) / I_FIELD_H + 1;
		saRect = new Rectangle[iCountCellX][iCountCellY];
		
		
		// #2) Fill the rectangle array
		for ( int i = 0; i < iCountCellX; i++ ){
			for ( int j = 0; j < iCountCellY; j++ ){
				// #a) Get the width and height of the current Rectangle
				iRectW = I_FIELD_W;
				iRectH = I_FIELD_H;
				
				// Only the last column and row are trimmed. With x = 0 and width 500, the last
				// column starts at 480 and is 0+500-480 = 20 wide; with y = 0 and height 170, the
				// last row is 170-160 = 10 high.
				if (i == (iCountCellX - 1)) iRectW = r.x + r.width - (i  * I_FIELD_W);
				if (j == (iCountCellY - 1)) iRectH = r.y + r.height - (j * I_FIELD_H);
				
				// #b) Now create the actual rectangle
				iAktX = i * I_FIELD_W; iAktY = j * I_FIELD_H;
				// Field origins are multiples of the field size starting at 0. They do not add r.x
				// or r.y, so the division-based lookups in the other methods find the field of a
				// coordinate directly.
				Rectangle rct = new Rectangle( iAktX, iAktY, iRectW, iRectH );
				saRect[i][j] = rct;
			}// for
		}// for
		
		return saRect;
	}// method
	
	
	
	
	/**
	 * Calculates the grid rectangles which are covered by the given rectangle gRect
	 * !!! Examine, if the multi iteration is worse than a search function
	 * @param rRect		A 2D rectangle array with the grid rectangles (2D) starting from left upper corner (0,0)
	 * @param r			The rectangle on the screen, on which the grid was build
	 * @param gRect		The rectangle for which the "responsible" grid fields shall be found (usually this is a GoV2's rectangle)
	 * @return	An ArrayList object with grid Rectangle objects
	 */
	public static ArrayList<Rectangle> getGridRectangles( Rectangle[][] rRect, Rectangle r, Rectangle gRect ){
		
		ArrayList<Rectangle> list;
		list = new ArrayList<Rectangle>( 5 );
		// The corners at index 0 and 2 bound the span of gRect. Each coordinate is mapped to its
		// field index by integer division.
		Point[] points = RectangleServices.getCornerPoints( gRect );
		
		// Calculate/find the start and end grid fields
		int iGridXStart, iGridYStart, iGridXEnd, iGridYEnd;			// Start/end grid field indexes
		
		// Example: corners at x 100 and 350 and y 30 and 90 give columns 100/160 = 0 to 350/160 =
		// 2 and rows 0 to 1, so six fields are returned.
		iGridXStart = points[0].x / I_FIELD_W;
		iGridYStart = points[0].y / I_FIELD_H;
		
		iGridXEnd = points[2].x / I_FIELD_W;
		iGridYEnd = points[2].y / I_FIELD_H;		
		
		
		// Iterate the grid fields
		try{
			// The indices are not clipped, so gRect must lie inside the frame the grid was built
			// for.
			for ( int i = iGridXStart; i <= iGridXEnd; i++){
				for ( int j = iGridYStart; j <= iGridYEnd; j++){
					list.add( rRect[i][j] );
				}// for
			}// for
		}catch ( NullPointerException e ){
			System.out.println( "test" );
		}
		
		return list;
	}// method
	
	
	
	
	/**
	 * Provides a list of rectangles that lie in the given direction of the given rectangle,
	 * up to the border of the grid.
	 * @param rRect			The 2D array with rectangles
	 * @param rDisplay	The rectangle of the display-pane
	 * @param gRect 		A grid rectangle of the currently examined GeoObject
	 * @param direction 	The direction in which the rectangles shall lie
	 * @return 			An ArrayList with the grid rectangles in the given direction
	 */
	public static ArrayList<Rectangle> getGridRectanglesByDirection( Rectangle[][] rRect, Rectangle rDisplay, 
																			 Rectangle gRect, Direction direction ){
		
		ArrayList<Rectangle> list;
		list = new ArrayList<Rectangle>( 5 );
		Point[] points = RectangleServices.getCornerPoints( gRect );
		int iGridColCount, iGridRowCount;
		
		// Calculate/find the start and end grid fields
		int iGridXStart, iGridYStart, iGridXEnd, iGridYEnd;			// Start/end grid field indexes
		iGridXStart = 0;
		iGridYStart = 0;
		
		iGridXEnd = 0;
		iGridYEnd = 0;		
		
		// Same count formula as createGrdRectangles, so the last index matches rRect only when
		// rDisplay is the frame the array was built from.
		iGridColCount = (rDisplay.x + rDisplay.width) / I_FIELD_W + 1;
		iGridRowCount = (rDisplay.y + rDisplay.height) / I_FIELD_H + 1;
		
		
		// #1) Left rectangles
		if ( direction == Direction.L ){
			
			// for a left rectangle list...
			iGridXStart = 0;
			// Left covers columns 0 through the column of corner 3, including the object's own
			// column, limited to the rows the object spans.
			iGridYStart = points[0].y / I_FIELD_H;

			iGridXEnd =  points[3].x / I_FIELD_W;
			iGridYEnd = points[2].y / I_FIELD_H;
		}
		
		
		// #2) Right rectangles
		else if ( direction == Direction.R ){
			
			// for a right rectangle list
			iGridXStart = points[1].x / I_FIELD_W;
			// Right runs from the column of corner 1 to the last grid column, over the rows the
			// object spans.
			iGridYStart = points[0].y / I_FIELD_H;

			iGridXEnd =  iGridColCount-1;
			iGridYEnd = points[2].y / I_FIELD_H;
		}// elseif
		
		
		// #3) Top rectangles
		else if ( direction == Direction.T ){
			
			// for a top rectangle list
			iGridXStart = points[0].x / I_FIELD_W;
			// Top covers rows 0 through the row of corner 1, over the columns the object spans.
			iGridYStart = 0;

			iGridXEnd =  points[2].x / I_FIELD_W;
			iGridYEnd = points[1].y / I_FIELD_H;
		}// elseif
		
		
		// #4) Bottom rectangles
		else if ( direction == Direction.B ){
			
			// for a bottom rectangle list
			iGridXStart = points[0].x / I_FIELD_W;
			// Bottom runs from the row of corner 3 to the last grid row, over the object's
			// columns.
			iGridYStart = points[3].y / I_FIELD_H;

			iGridXEnd =  points[2].x / I_FIELD_W;
			iGridYEnd = iGridRowCount-1;
		}// elseif
		
		
		
		// Iterate the grid fields
		for ( int i = iGridXStart; i <= iGridXEnd; i++){
			// For a direction other than L, R, T or B all indices stay 0, and only the field
			// rRect[0][0] is returned.
			for ( int j = iGridYStart; j <= iGridYEnd; j++){
				list.add( rRect[i][j] );
			}// for
		}// for
		
		return list;
	}// method
	
	
	
	
	/**
	 * Provides a list of rectangles that are located exactly in direction of given rectangle.
	 * Therefore the returned array of rectangles always consist a column or row structure:
	 * in directions left/right only one column and in directions top/bottom only one row of grid fields
	 * @param rRect			The 2D array with rectangles
	 * @param rDisplay	The rectangle of the display-pane
	 * @param gRect 		A grid rectangle of the currently examined GeoObject
	 * @param direction 	The direction in which the rectangles shall lie
	 * @return 			An ArrayList with the grid rectangles of the column or row
	 */
	public static ArrayList<Rectangle> getGridRectanglesByDirectionOneStep( Rectangle[][] rRect, Rectangle rDisplay, 
																				 Rectangle gRect, Direction direction ){
		
		ArrayList<Rectangle> list;
		list = new ArrayList<Rectangle>( 3 );
		Point[] points = RectangleServices.getCornerPoints( gRect );
		
		// #1) Bestimmen der Index-Koordinaten des/der zurueckzugebenen Grid-Rectangle-Werte(s)
		// !!! Ziel Code ohne IF-ABFRAGEN!
		// => Evtl. einfaches Prog plus Optim. durch geeignete Lookup Tabelle
		int iGridXStart = 0;
		int iGridYStart = 0;
		
		int iGridXEnd = 0;
		int iGridYEnd = 0;	
		
		
		// #a) For a left rectangle ...
		if ( direction.equals( Direction.L) ){
			// Unlike getGridRectanglesByDirection, start and end collapse to one column (or one
			// row below), so only the strip in line with the object is returned. For example, a
			// corner-3 x of 400 gives column 2 only, over the object's rows.
			iGridXStart =  points[3].x / I_FIELD_W;
			iGridYStart = points[0].y / I_FIELD_H;

			iGridXEnd =  iGridXStart;
			iGridYEnd = points[2].y / I_FIELD_H;
		}// if
		
		// #b) For a right rectangle ...
		else if ( direction == Direction.R ){
			iGridXStart = points[1].x / I_FIELD_W;
			iGridYStart = points[0].y / I_FIELD_H;

			iGridXEnd =  iGridXStart;
			iGridYEnd = points[2].y / I_FIELD_H;
		}// elseif
		
		// #c) For a top rectangle ...
		else if ( direction == Direction.T ){
			iGridXStart = points[0].x / I_FIELD_W;
			iGridYStart = points[1].y / I_FIELD_H;

			iGridXEnd =  points[2].x / I_FIELD_W;
			iGridYEnd = iGridYStart;
		}// elseif
		
		// #d) For a bottom rectangle ...
		else if ( direction == Direction.B ){
			iGridXStart = points[0].x / I_FIELD_W;
			iGridYStart = points[3].y / I_FIELD_H;

			iGridXEnd =  points[2].x / I_FIELD_W;
			iGridYEnd = iGridYStart;
		}// elseif	
		
		
		// #2) Hier ggf. noch Pruefung auf zurueckliegende Indizes!!!
		
		
		// #3) Iterate the grid fields
		for ( int i = iGridXStart; i <= iGridXEnd; i++){
			for ( int j = iGridYStart; j <= iGridYEnd; j++){
				list.add( rRect[i][j] );
			}// for
		}// for
		
		return list;
	}// method
	
	
	
	
	/**
	 * Get the nearest grid rectangles to the given GeoObject (separated by gRect) limited by the given min and max values
	 * @param rRect			The 2D array object of Rectangle objects where each element holds a 2D rectangle
	 * @param rDisplay		The display rectangle on which rect the array was originally built
	 * @param gRect			The rectangle of a GeoObject
	 * @param iMinCol		The minimum column to respect
	 * @param iMinRow		The minimum row to respect
	 * @param iMaxCol		The maximum column to respect
	 * @param iMaxRow		The maximum row to respect
	 * @return			An ArrayList with the grid rectangles within the limits
	 */
	public static ArrayList<Rectangle> getMaxMinGridRectangles( Rectangle[][] rRect, Rectangle rDisplay, Rectangle gRect,
																			  int iMinCol, int iMinRow, int iMaxCol, int iMaxRow ){
		ArrayList<Rectangle> list;
		list = new ArrayList<Rectangle>( 5 );
		Point[] points = RectangleServices.getCornerPoints( gRect );
		
		// Calculate/find the start and end grid fields
		int iGridXStart, iGridYStart, iGridXEnd, iGridYEnd;			// Start/end grid field indexes

		
		iGridXStart = points[0].x / I_FIELD_W;
		// These are the object's own fields. The limits below can only widen this range and never
		// narrow it.
		iGridYStart = points[0].y / I_FIELD_H;
		
		iGridXEnd =  points[2].x / I_FIELD_W;
		iGridYEnd = points[2].y / I_FIELD_H;
		

		// !!! Korrektheitspruefung, ob Werte zum "Feld" passen fehlt noch!!! Und evtl. auch noch die Zuweisung von iminCol auf 0 und nicht auf iGridXStart
		if ( (iMinCol >= 0) && (iMinCol < iGridXStart) ) iGridXStart = iMinCol;
		// A negative limit means "no limit". A minimum that is larger than the current start is
		// ignored. Example: object columns 2..3 with iMinCol 0 start at column 0.
		if ( (iMinRow >= 0) && (iMinRow < iGridYStart) ) iGridYStart = iMinRow;
		// Maximums are clipped to the array size. Example: with 4 columns, iMaxCol 10 ends at
		// column 3. Minimums need no clipping because they are already checked to be at least 0.
		if ( (iMaxCol >=0) && (iMaxCol > iGridXEnd) ){
			iGridXEnd = iMaxCol;		
			if (iMaxCol >= rRect.length) iGridXEnd = rRect.length - 1;				// !!! Optional
		}// if
		if ( (iMaxRow >=0) && (iMaxRow > iGridYEnd) ) {
			iGridYEnd = iMaxRow;
			if (iMaxRow >= rRect[0].length) iGridYEnd = rRect[0].length - 1;		// !!! Optional
		}// if		
		
		
		// Together the widened ranges form one rectangular block of fields.
		for ( int i = iGridXStart; i <= iGridXEnd; i++){
			for ( int j = iGridYStart; j <= iGridYEnd; j++){
				list.add( rRect[i][j] );
			}// for
		}// for
		
		return list;		
	}// method
	
	
	
	/**
	 * Returns the grid rectangles of the field of the given rectangle, widened by the given offsets
	 * @param rRect		The 2D Rectangle array to be indexed
	 * @param rDisplay	The display rectangle
	 * @param gRect		The rectangle of a GeoObject
	 * @param iColStart	Columns to widen to the left (Integer.MIN_VALUE: none)
	 * @param iRowStart	Rows to widen to the top (Integer.MIN_VALUE: none)
	 * @param iColEnd	Columns to widen to the right (Integer.MIN_VALUE: none)
	 * @param iRowEnd	Rows to widen to the bottom (Integer.MIN_VALUE: none)
	 * @return			An ArrayList with the grid rectangles, clipped to the grid
	 */
	public static ArrayList<Rectangle> getMovedGridRectangles( Rectangle[][] rRect, Rectangle rDisplay, Rectangle gRect,
																				int iColStart, int iRowStart, int iColEnd, int iRowEnd ){
		ArrayList<Rectangle> list;
		list = new ArrayList<Rectangle>( 5 );
		Point[] points = RectangleServices.getCornerPoints( gRect );
		
		// Calculate/find the start and end grid fields
		int iGridXStart, iGridYStart, iGridXEnd, iGridYEnd;			// Start/end grid field indexes
		
		// Starts from the object's own fields. Each offset that is not Integer.MIN_VALUE moves one
		// edge of the block outward, and a negative offset moves that edge inward.
		iGridXStart = points[0].x / I_FIELD_W;
		iGridYStart = points[0].y / I_FIELD_H;
		
		iGridXEnd =  points[2].x / I_FIELD_W;
		iGridYEnd = points[2].y / I_FIELD_H;
		
		
		// Start offsets are subtracted and clipped at 0. Example: start column 2 with iColStart 3
		// gives -1, which becomes 0.
		if ( iColStart != Integer.MIN_VALUE ){				// Pruefung i.O. ?????
			iGridXStart -= iColStart;
			if (iGridXStart < 0) iGridXStart = 0;
		}// if
		if ( iRowStart != Integer.MIN_VALUE ){
			iGridYStart -= iRowStart;
			if (iGridYStart < 0) iGridYStart = 0;
		}// if
		
		if ( iColEnd != Integer.MIN_VALUE ){				// Pruefung i.O. ?????
			iGridXEnd += iColEnd;
			// End offsets are added and clipped to the last index. rRect[0].length is used as the
			// row count for every column, which holds for arrays built by createGrdRectangles.
			if (iGridXEnd >= rRect.length) iGridXEnd = rRect.length - 1;
		}// if
		if ( iRowEnd != Integer.MIN_VALUE ){
			iGridYEnd += iRowEnd;
			if (iGridYEnd >= rRect[0].length) iGridYEnd = rRect[0].length - 1;
		}// if			
		
		
		// Ermitteln der Elemente
		for ( int i = iGridXStart; i <= iGridXEnd; i++){
			for ( int j = iGridYStart; j <= iGridYEnd; j++){
				list.add( rRect[i][j] );
			}// for
		}// for
		
		return list;	
	}// method
	
	
	
	
	/**
	 * Get the nearest grid Rectangles from the given rectangle rFix and the offset values
	 * @param rRect				The 2D Rectangle array to be indexed
	 * @param rDisplay			The display rectangle
	 * @param rFix				The rectangle of the fixed GeoObject which is used as start rectangle
	 * @param iGridDirCol	The column offset to the left
	 * @param iGridDirRow		The row offset to the top (only used if iGridDirCol is Integer.MIN_VALUE)
	 * @param iColStart		The column offset to the right
	 * @param iRowStart		The row offset to the bottom
	 * @return					A list of Rectangle objects, or null when off range
	 */
	public static ArrayList<Rectangle> getSingleSideGridRectangles( Rectangle[][] rRect, Rectangle rDisplay, 
			Rectangle rFix, int iGridDirCol, int iGridDirRow, int iColStart, int iRowStart ){

		ArrayList<Rectangle> list;
		list = new ArrayList<Rectangle>( 5 );
		Point[] points = RectangleServices.getCornerPoints( rFix );
		
		// Calculate/find the start and end grid fields
		int iGridXStart, iGridYStart, iGridXEnd, iGridYEnd;			// Start/end grid field indexes
		
		// Unlike getMovedGridRectangles, the offsets here are not clipped. A step off the grid
		// returns null instead, so callers must check the result.
		iGridXStart = points[0].x / I_FIELD_W;
		iGridYStart = points[0].y / I_FIELD_H;
		
		iGridXEnd =  points[2].x / I_FIELD_W;
		iGridYEnd = points[2].y / I_FIELD_H;
		
		
		// A left column offset takes precedence, and a top row offset is applied only when it is
		// Integer.MIN_VALUE. Either one collapses the range to a single column or row.
		if ( iGridDirCol != Integer.MIN_VALUE ){				
			iGridXStart -= iGridDirCol;
			if (iGridXStart < 0) return null;
			
			// Only a single column is used
			iGridXEnd = iGridXStart;
		}// if
		else if ( iGridDirRow != Integer.MIN_VALUE ){
			iGridYStart -= iGridDirRow;
			if (iGridYStart < 0) return null;
			
			iGridYEnd = iGridYStart;			// Only a single row is used
		}// elseif
		
		
		// The right and bottom offsets are applied after that and override the start the same way.
		// Example: columns 2..3 with iColStart 1 give column 4; with only 4 columns that index is
		// out of range and the result is null.
		if ( iColStart != Integer.MIN_VALUE ){				
			iGridXEnd += iColStart;
			if ( iGridXEnd >= rRect.length) return null;
			
			// Only a single column is used
			iGridXStart = iGridXEnd;
		}// if
		if ( iRowStart != Integer.MIN_VALUE ){
			iGridYEnd += iRowStart;
			if ( iGridYEnd >= rRect[0].length) return null;
			
			// Only a single row is used
			iGridYStart = iGridYEnd;
		}// if
	
		
		// Ermitteln der Elemente
		for ( int i = iGridXStart; i <= iGridXEnd; i++){
			for ( int j = iGridYStart; j <= iGridYEnd; j++){
				list.add( rRect[i][j] );
			}// for
		}// for
		
		// The result is non-null here and holds one strip, or a single field when both a column
		// and a row offset were set.
		return list;	
	}// method
	
	
	
	
	/**
	 * Gets all GoV2 objects that are at least partly located in rGridRect
	 * !!! Funktionalitaet vervollstaendigen
	 * !!! Evtl. noch statische Felder setzen
	 * @param oData			The MaeOcrDataV2 object
	 * @param rGridRect	The grid rectangle (by accident of the dataV2-rectangle, but that is not always the case!)
	 * @return			A list of the GoV2 objects of all grid fields covered by rGridRect
	 */
	public static ArrayList<GoV2> getGosInRectFromGrid( MaeOcrDataV2 oData, Rectangle rGridRect ){
		// Expects createGrid's map for the parent MAE's screen, so every field has a list, and the
		// grid array must already be cached for that screen rectangle.
		HashMap<Rectangle, ArrayList<GoV2>> map = oData.getTemporaryOcrData().getGridData();				// The GoV2 grid 
		Rectangle[][] saRctGrd;																	// The rectangle grid
		
		Rectangle rListener = oData.getParent().getRectScreen();								// Das Rechteck des Listeners vom dem das oData-Objekt stammt
		
		// Das Grid-Rechteck eindeutig bestimmen
		saRctGrd = BasicDataServiceProvider.getInstance().getMapScreen2Grid().get( rListener );
		// rGridRect is mapped to fields with the cached array of the parent's screen rectangle, so
		// any rectangle inside that frame works, not only a grid field.
		ArrayList<Rectangle> alGridRect = GrdObjProcSrvc.getGridRectangles( saRctGrd, rListener, rGridRect );
		ArrayList<GoV2> alGoList = new ArrayList<GoV2>( alGridRect.size() * 10 );
		
		for ( Rectangle r : alGridRect ){
			// A GoV2 lying in several of the covered fields is added once per field, so the result
			// can contain the same object more than once.
			alGoList.addAll( map.get( r ) );
		}// for
		
		// The returned list is new, but the GoV2 objects in it are the same instances held in the
		// grid map.
		return alGoList;
	}// method
	
	
	
	
}// class
