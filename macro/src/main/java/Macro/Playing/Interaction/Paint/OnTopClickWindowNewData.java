/*
 * Immutable result produced by OnTopClickWindowNewModel. It pairs the screen rectangle where the
 * hint window should go with the Directions value chosen with it. Both are fixed at construction
 * and read back through the getters.
 */
package Macro.Playing.Interaction.Paint;

import PelteDor.Math.Geometric.Directions;

import java.awt.Rectangle;

/**
 * Class that holds data needed for window painter that paints where is on top
 * message for click
 */
public class OnTopClickWindowNewData {

	// window rectangle position in screen coordinates
	private Rectangle rectWindowPos = null;
	// direction that is pointed to rectangle to click on
	private Directions direction = Directions.DEFAULT;

	/**
	 * @param rectWindowPos
	 *            window rectangle position in screen coordinates
	 * @param direction
	 *            direction that is pointed to rectangle to click on
	 */
	public OnTopClickWindowNewData(Rectangle rectWindowPos,
			Directions direction) {
		// Stored by reference, so later changes to the caller's Rectangle show through
		// getRectWindowPos.
		this.rectWindowPos = rectWindowPos;
		this.direction = direction;
	}

	/**
	 * @return the rectWindowPos
	 */
	public Rectangle getRectWindowPos() {
		return rectWindowPos;
	}

	/**
	 * @return the direction
	 */
	public Directions getDirection() {
		return direction;
	}

}
