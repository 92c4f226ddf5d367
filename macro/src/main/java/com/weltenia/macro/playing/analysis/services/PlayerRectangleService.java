/*
 * Maps a rectangle given relative to a context geo object onto a recorded geo object. It keeps the
 * rectangle's offset from the object and scales its size by the ratio of the two objects' sizes.
 */
package com.weltenia.macro.playing.analysis.services;

import com.weltenia.ai.rulebase.objects.basic.GoV2;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class PlayerRectangleService {

	/**
	 * Convert to new coordinates if necessary and return new rectangle
	 */
	public static Rectangle getNewRectangle(Rectangle rectTest,
			GoV2 goForContext, GoV2 goRecorded) {
		// A context rectangle of (-1,-1,1,1) is replaced by rectTest, which changes goForContext
		// for the caller and makes the offset zero.
		if (goForContext.getRect().x == -1 && goForContext.getRect().y == -1
				&& goForContext.getRect().width == 1
				&& goForContext.getRect().height == 1) {
			goForContext.setRect(rectTest);
			// same screen size
		}

		// Example: context (100,50) 200x100, rectTest (120,60) 40x20, recorded (300,150) 400x200
		// gives (320,160) 80x40.
		Point ptGoRel = new Point(goForContext.getRect().x - rectTest.x,
				goForContext.getRect().y - rectTest.y);

		double w = 1.0 * goRecorded.getRect().width / goForContext.getRect().width;
		double h = 1.0 * goRecorded.getRect().height
				/ goForContext.getRect().height;

		// new calculation of rectaingle
		Point pNew = new Point((int) (goRecorded.getRect().x - 1.0 * ptGoRel.x),
				(int) (goRecorded.getRect().y - 1.0 * ptGoRel.y));

		Dimension dim = new Dimension((int) (w * rectTest.width),
				(int) (h * rectTest.height));

		Rectangle rectAdaped = new Rectangle(pNew, dim);

		return rectAdaped;
	}

}
