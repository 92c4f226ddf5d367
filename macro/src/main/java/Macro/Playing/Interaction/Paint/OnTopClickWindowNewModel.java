/*
 * Chooses where to place a hint window of a given size next to a rectangle the user must click, so
 * that the window lies fully on screen beside the target. getWindowDataFromInteractData tries a
 * fixed list of candidate spots in order and keeps the first one the screen rectangle fully
 * contains, together with a Directions value. If none fits, it calls itself with a window 10
 * pixels smaller in each dimension and a click rectangle moved to the window's own origin,
 * repeating until a candidate fits or the window can shrink no further, in which case the result
 * carries no window rectangle. The class keeps no state; every input comes from
 * OnTopWindowInteractorData and the expected window size.
 */
package Macro.Playing.Interaction.Paint;

import Macro.Playing.Interaction.OnTopWindowInteractorData;

import PelteDor.Math.Geometric.Directions;

import java.awt.Rectangle;

/**
 * Model to get data required for ON TOP Click window to be shown
 */
public class OnTopClickWindowNewModel {

	// displacement of window position in X and in Y from rectangle to click
	public final static int I_DISPLACEMNT_X_TO_CLK_RECT = 6;
	/**
	 * Both gaps are 6 pixels: a window right of the click rectangle starts 6 pixels past its right
	 * edge, and one below starts 6 pixels under its bottom edge.
	 */
	public final static int I_DISPLACEMNT_Y_TO_CLK_RECT = 6;

	// additional window distance from click point
	public final static int I_ADDITIONAL_DIST = 60;

	/**
	 * Get data needed for ON TOP Click window to be shown
	 * 
	 * @param onTopWindowData
	 *            data propagated from calling class to use for making "smart"
	 *            position of window around rectangle to click to (near it)
	 * @param sizeWindowExpected
	 *            expected window with and height
	 * @return position in screen coordinates where window needs to be shown in
	 *         order to see what needs to be clicked
	 */
	public OnTopClickWindowNewData getWindowDataFromInteractData(
			OnTopWindowInteractorData onTopWindowData,
			Rectangle sizeWindowExpected) {

		// data exists
		if (onTopWindowData == null) {
			// A null interactor record yields null. A null sizeWindowExpected, or a null click or
			// screen rectangle in the record, is not checked and fails with NullPointerException
			// below.
			return null;
		}

		// rectangle to click to and rectangle of screen where that is placed
		Rectangle rectClickTo = onTopWindowData.getRectClickTo();
		// Rectangle.contains is true only when the whole candidate lies inside this screen
		// rectangle, so a spot that only partly overlaps the screen is rejected.
		Rectangle rectScreen = onTopWindowData.getRectScreen();

		// direction (only initial)
		Directions direction = null;

		// position of window
		Rectangle rectWindow = null;
		// try top left
		Rectangle rectWindowTmpPossiblePosition = new Rectangle(
				rectClickTo.x + rectClickTo.width + I_DISPLACEMNT_X_TO_CLK_RECT,
				rectClickTo.y
						+ rectClickTo.height
						+ I_DISPLACEMNT_Y_TO_CLK_RECT,
				sizeWindowExpected.width, sizeWindowExpected.height
						+ I_ADDITIONAL_DIST);

		// rectWindowTmpPossiblePosition is in screen so implying that window
		// will be shown fully
		if (rectScreen.contains(rectWindowTmpPossiblePosition)) {
			// The test rectangle is I_ADDITIONAL_DIST (60) pixels taller than the window, so this
			// spot wins only if 60 more pixels below it are also on screen; the stored window
			// keeps its real height. Example: click (100,100,50,20) and window 200x100 give test
			// (156,126,200,160) and window (156,126,200,100).
			rectWindow = new Rectangle(
					rectClickTo.x + rectClickTo.width
							+ I_DISPLACEMNT_X_TO_CLK_RECT,
					rectClickTo.y
							+ rectClickTo.height
							+ I_DISPLACEMNT_Y_TO_CLK_RECT,
					sizeWindowExpected.width, sizeWindowExpected.height);
			// The window lies right of and below the click rectangle, recorded as TOP_LEFT.
			direction = Directions.TOP_LEFT;

		}
		
		// try bottom left
		if(rectWindow == null){
			
			// Second candidate keeps the same x but places the window above the click, its bottom
			// 6 pixels over the click's top. With the example numbers it is (156,-6,200,100),
			// which fails on a screen starting at y 0.
			rectWindowTmpPossiblePosition = new Rectangle(
					rectClickTo.x + rectClickTo.width
							+ I_DISPLACEMNT_X_TO_CLK_RECT,
					rectClickTo.y
							- sizeWindowExpected.height
							- I_DISPLACEMNT_Y_TO_CLK_RECT,
					sizeWindowExpected.width, sizeWindowExpected.height);

			// rectWindowTmpPossiblePosition is in screen so implying that window
			// will be shown fully
			if (rectScreen.contains(rectWindowTmpPossiblePosition)) {
				rectWindow = rectWindowTmpPossiblePosition;
				direction = Directions.BOTTOM_LEFT;
			}
			
		}
		
		// try top right
		if (rectWindow == null) {

			// Third and fourth candidates mirror the first two on the left side, with the window's
			// right edge ending 6 pixels before the click's left edge. The third again tests with
			// the 60 extra pixels of height.
			rectWindowTmpPossiblePosition = new Rectangle(
					rectClickTo.x - sizeWindowExpected.width
					- I_DISPLACEMNT_X_TO_CLK_RECT,
					rectClickTo.y + rectClickTo.height
					+ I_DISPLACEMNT_Y_TO_CLK_RECT,
					sizeWindowExpected.width, sizeWindowExpected.height
					+ I_ADDITIONAL_DIST);

			// rectWindowTmpPossiblePosition is in screen so implying that window
			// will be shown fully
			if (rectScreen.contains(rectWindowTmpPossiblePosition)) {

				rectWindow = new Rectangle(
						rectClickTo.x - sizeWindowExpected.width
								- I_DISPLACEMNT_X_TO_CLK_RECT,
						rectClickTo.y + rectClickTo.height
								+ I_DISPLACEMNT_Y_TO_CLK_RECT,
						sizeWindowExpected.width, sizeWindowExpected.height);
				direction = Directions.TOP_RIGHT;

			}

		}

		// try bottom right
		if (rectWindow == null) {

			rectWindowTmpPossiblePosition = new Rectangle(
					rectClickTo.x - sizeWindowExpected.width
					- I_DISPLACEMNT_X_TO_CLK_RECT,
					rectClickTo.y - sizeWindowExpected.height
					- I_DISPLACEMNT_Y_TO_CLK_RECT,
					sizeWindowExpected.width, sizeWindowExpected.height);

			// rectWindowTmpPossiblePosition is in screen so implying that window
			// will be shown fully
			if (rectScreen.contains(rectWindowTmpPossiblePosition)) {

				rectWindow = rectWindowTmpPossiblePosition;
				direction = Directions.BOTTOM_RIGHT;
			}

		}

		// try fixed right down
		if (rectWindow == null) {

			// From here on the candidates are fallbacks. This one repeats the first spot without
			// the 60-pixel margin, so it succeeds where the first failed only because of that
			// margin.
			rectWindowTmpPossiblePosition = new Rectangle(
					rectClickTo.x + rectClickTo.width
					+ I_DISPLACEMNT_X_TO_CLK_RECT,
					rectClickTo.y + rectClickTo.height
					+ I_DISPLACEMNT_Y_TO_CLK_RECT,
					sizeWindowExpected.width, sizeWindowExpected.height);

			// rectWindowTmpPossiblePosition is in screen so implying that window
			// will be shown fully
			if (rectScreen
					.contains(rectWindowTmpPossiblePosition)) {

				rectWindow = rectWindowTmpPossiblePosition;
				direction = Directions.TOP_LEFT;
			}

		}

		// try fixed left down
		if (rectWindow == null) {

			// The window goes to the right, with its top 6 pixels below the click's top instead of
			// below its bottom, so it overlaps the click rectangle's vertical range.
			rectWindowTmpPossiblePosition = new Rectangle(
					rectClickTo.x + rectClickTo.width
					+ I_DISPLACEMNT_X_TO_CLK_RECT,
					rectClickTo.y
					+ I_DISPLACEMNT_Y_TO_CLK_RECT,
					sizeWindowExpected.width, sizeWindowExpected.height);

			// rectWindowTmpPossiblePosition is in screen so implying that window
			// will be shown fully
			if (rectScreen
					.contains(rectWindowTmpPossiblePosition)) {

				rectWindow = rectWindowTmpPossiblePosition;
				direction = Directions.BOTTOM_LEFT;
			}

		}

		// try fixed left up
		if (rectWindow == null) {

			rectWindowTmpPossiblePosition = new Rectangle(
					rectClickTo.x - sizeWindowExpected.width
					- I_DISPLACEMNT_X_TO_CLK_RECT,
					rectClickTo.y
					+ I_DISPLACEMNT_Y_TO_CLK_RECT,
					sizeWindowExpected.width, sizeWindowExpected.height);

			// rectWindowTmpPossiblePosition is in screen so implying that window
			// will be shown fully
			if (rectScreen
					.contains(rectWindowTmpPossiblePosition)) {

				rectWindow = rectWindowTmpPossiblePosition;
				direction = Directions.BOTTOM_RIGHT;
			}

		}

		// try fixed up
		if (rectWindow == null) {

			// The last two fallbacks align the window's left edge with the click's left edge,
			// placing it directly below and then directly above the click rectangle.
			rectWindowTmpPossiblePosition = new Rectangle(
					rectClickTo.x,
					rectClickTo.y
					+ rectClickTo.height
					+ I_DISPLACEMNT_Y_TO_CLK_RECT,
					sizeWindowExpected.width, sizeWindowExpected.height);

			// rectWindowTmpPossiblePosition is in screen so implying that window
			// will be shown fully
			if (rectScreen
					.contains(rectWindowTmpPossiblePosition)) {

				rectWindow = rectWindowTmpPossiblePosition;
				direction = Directions.TOP_LEFT;
			}

		}

		// try fixed down
		if (rectWindow == null) {

			rectWindowTmpPossiblePosition = new Rectangle(
					rectClickTo.x,
					rectClickTo.y - sizeWindowExpected.height
					- I_DISPLACEMNT_Y_TO_CLK_RECT,
					sizeWindowExpected.width, sizeWindowExpected.height);

			// rectWindowTmpPossiblePosition is in screen so implying that window
			// will be shown fully
			if (rectScreen
					.contains(rectWindowTmpPossiblePosition)) {

				rectWindow = rectWindowTmpPossiblePosition;
				direction = Directions.BOTTOM_LEFT;
			}

		}

		// check for recursive behavior
		OnTopClickWindowNewData onTopClickWinData = null;

		// determine what to do if window wasn't found
		if (rectWindow == null && sizeWindowExpected.width > 10
				&& sizeWindowExpected.height > 10) {

			// top left corner relative to screen
			int xOnScreen = sizeWindowExpected.x;
			// Reached only when no candidate fitted. The retry uses sizeWindowExpected's own x and
			// y as the new click position. Each is replaced by the screen's x or y when the
			// original click rectangle starts left of or above the screen.
			int yOnScreen = sizeWindowExpected.y;

			// click out of screen
			if (rectClickTo.x < rectScreen.x) {
				xOnScreen = rectScreen.x;
			}
			if (rectClickTo.y < rectScreen.y) {
				yOnScreen = rectScreen.y;
			}

			// retry with a smaller window
			onTopClickWinData = getWindowDataFromInteractData(
					new OnTopWindowInteractorData(
					new Rectangle(xOnScreen, yOnScreen,
					rectClickTo.width,
					rectClickTo.height),
					onTopWindowData
					.getsText(),
					onTopWindowData.getRectScreen(),
					onTopWindowData.getiFontSize()),
					new Rectangle(sizeWindowExpected.x,
					sizeWindowExpected.y,
					sizeWindowExpected.width - 10,
					sizeWindowExpected.height - 10));
		}
		// Null here means a candidate fitted directly or the window could not shrink further.
		// Otherwise the recursive result is returned
		// unchanged; each level shrinks the window by 10 pixels in width and height, so 200x100
		// becomes 190x90, then 180x80.
		if (onTopClickWinData == null) {
			onTopClickWinData = new OnTopClickWindowNewData(rectWindow,
					direction);
		}

		return onTopClickWinData;
	}

}
