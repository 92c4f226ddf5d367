/*
 * Contract for an on-top window: callers show it with two untyped arguments, hide it, query its
 * visibility and test whether a screen point falls on it. OnTopMessage implements it, accepting a
 * String pair and returning false for other types.
 */
package Macro.Playing.Interaction.Paint;

import java.awt.Point;

public interface OnTopPainterInterface {

	/**
	 * Showing class that implements this interface with given parameters
	 * 
	 * @param param1
	 *            first parameter the implementing class needs to be shown
	 * @param param2
	 *            second parameter the implementing class needs to be shown
	 * @return success of showing
	 */
	boolean show(Object param1, Object param2);

	/**
	 * Makes this window hidden
	 */
	void hidePainter();

	/**
	 * @return true if painter is visible not taking into account if it is
	 *         transparent or not
	 */
	boolean isPainterVisible();

	/**
	 * @param p
	 *            screen point to be checked for containing into shown
	 *            layer/window
	 * @return true if shown window/layer contains given point
	 */
	boolean isPointOnPainter(Point p);
}
