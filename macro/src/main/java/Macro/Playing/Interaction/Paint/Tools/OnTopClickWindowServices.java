/*
 * Finds screen positions for two boxes, one beside a click target and one beside a drop target,
 * both read from an OnTopWindowInteractorData. The public method walks a fixed list of candidate
 * spots around each target and alternates between the text box and the drop box, so each candidate
 * is checked against the other box's latest placement. isPlacementValid accepts a spot only when
 * it lies inside the screen rectangle and clears the opposite target and the other box. When both
 * boxes are placed, the method returns a new data object carrying them and their directions;
 * otherwise it rebuilds the targets and retries with both box sizes shrunk, until a box can shrink
 * no further.
 */
package Macro.Playing.Interaction.Paint.Tools;

import Macro.Playing.Interaction.OnTopWindowInteractorData;

import PelteDor.Math.Geometric.Directions;

import java.awt.Rectangle;

public class OnTopClickWindowServices {

	/**
	 * Needs interactBounds and rectFound2 non-null, and rectClickTo and rectClickToDrop set on
	 * iwin. Only the width and height of interactBounds and rectFound2 size the boxes; their x and
	 * y are used only in the fallback branch. A non-null rectfound or rectfound2 skips the search
	 * for that box. The direction parameters are plain locals, so the caller sees them only
	 * through the returned object.
	 */
	public static OnTopWindowInteractorData getWindowDataFromInteractData(
			OnTopWindowInteractorData iwin, Rectangle interactBounds,
			Rectangle rectfound, Directions foundTextInteractDirection,
			Rectangle rectFound2, Rectangle rectfound2,
			Directions foundDropInteractDirection) {
		OnTopWindowInteractorData ret = null;

		// A null input yields null, with no boxes placed.
		if (iwin == null)
			return null;
		Rectangle rectClickTo = iwin.getRectClickTo();

		Rectangle r = iwin.getRectScreen();
		Rectangle rectClickToDrop = iwin.getRectClickToDrop();

		// The default spot is 6 pixels right of and below each target; for example, rectClickTo
		// (100,200,50,20) gives posx 156 and posy 226.
		int posx = rectClickTo.x + rectClickTo.width + 6;
		int posy = rectClickTo.y + rectClickTo.height + 6;
		int posxDrop = rectClickToDrop.x + rectClickToDrop.width + 6;
		int posyDrop = rectClickToDrop.y + rectClickToDrop.height + 6;

		if (rectfound == null) {

			// The test rectangle is 60 pixels taller than the stored box, so this below-right spot
			// is accepted only when there is also free room beneath the box. With interactBounds
			// 150x40, the example tests (156,226,150,100) but keeps (156,226,150,40).
			Rectangle dest = new Rectangle(posx, posy, interactBounds.width,
					interactBounds.height + 60);

			// No drop box exists yet, so the drop target is the only obstacle.
			if (isPlacementValid(r, dest, rectClickToDrop, null)) {
				rectfound = new Rectangle(posx, posy, interactBounds.width,
						interactBounds.height);
				foundTextInteractDirection = Directions.TOP_LEFT;
			} else {
				rectfound = null;
			}
		}

		if (rectfound2 == null) {

			Rectangle dest = new Rectangle(posxDrop, posyDrop, rectFound2.width,
					rectFound2.height + 60);

			// The drop box must avoid the click target and the text box chosen just above, and
			// later text candidates in turn avoid this drop box, which is why the two searches
			// alternate step by step.
			if (isPlacementValid(r, dest, rectClickTo, rectfound)) {
				rectfound2 = new Rectangle(posxDrop, posyDrop, rectFound2.width,
						rectFound2.height);
				foundDropInteractDirection = Directions.TOP_LEFT;
			}
		}

		if (rectfound == null) {

			// Above-right: the box's bottom sits 6 pixels over the target's top, and x is
			// unchanged from the first candidate.
			posy = rectClickTo.y - interactBounds.height - 6;

			Rectangle dest = new Rectangle(posx, posy,
					interactBounds.width, interactBounds.height);

			if (isPlacementValid(r, dest, rectClickToDrop, rectfound2)) {
				rectfound = dest;
				foundTextInteractDirection = Directions.BOTTOM_LEFT;
			} else {
				rectfound = null;
			}
		}

		if (rectfound2 == null) {

			posyDrop = rectClickToDrop.y - rectFound2.height - 6;

			Rectangle dest = new Rectangle(posxDrop, posyDrop, rectFound2.width,
					rectFound2.height);

			if (isPlacementValid(r, dest, rectClickTo, rectfound)) {
				rectfound2 = dest;
				foundDropInteractDirection = Directions.BOTTOM_LEFT;
			} else {
				rectfound2 = null;
			}
		}

		if (rectfound == null) {

			// Below-left: the right edge sits 6 pixels left of the target, again tested with 60
			// pixels of extra height.
			posx = rectClickTo.x - interactBounds.width - 6;
			posy = rectClickTo.y + rectClickTo.height + 6;

			Rectangle dest = new Rectangle(posx, posy,
					interactBounds.width, interactBounds.height + 60);

			if (isPlacementValid(r, dest, rectClickToDrop, rectfound2)) {
				rectfound = new Rectangle(posx, posy, interactBounds.width,
						interactBounds.height);
				foundTextInteractDirection = Directions.TOP_RIGHT;
			} else {
				rectfound = null;
			}
		}
		if (rectfound2 == null) {

			posxDrop = rectClickToDrop.x - rectFound2.width - 6;
			posyDrop = rectClickToDrop.y + rectClickToDrop.height + 6;

			Rectangle dest = new Rectangle(posxDrop, posyDrop, rectFound2.width,
					rectFound2.height + 60);

			if (isPlacementValid(r, dest, rectClickTo, rectfound)) {
				rectfound2 = new Rectangle(posxDrop, posyDrop, rectFound2.width,
						rectFound2.height);
				foundDropInteractDirection = Directions.TOP_RIGHT;
			} else {
				rectfound2 = null;
			}
		}

		if (rectfound == null) {

			// Above-left: the box clears the target's left and top edges by 6 pixels each.
			posx = rectClickTo.x - interactBounds.width - 6;
			posy = rectClickTo.y - interactBounds.height - 6;

			Rectangle dest = new Rectangle(posx, posy,
					interactBounds.width, interactBounds.height);

			if (isPlacementValid(r, dest, rectClickToDrop, rectfound2)) {
				rectfound = dest;
				foundTextInteractDirection = Directions.BOTTOM_RIGHT;
			} else {
				rectfound = null;
			}
		}
		if (rectfound2 == null) {

			posxDrop = rectClickToDrop.x - rectFound2.width - 6;
			posyDrop = rectClickToDrop.y - rectFound2.height - 6;

			Rectangle dest = new Rectangle(posxDrop, posyDrop, rectFound2.width,
					rectFound2.height);

			if (isPlacementValid(r, dest, rectClickTo, rectfound)) {
				rectfound2 = dest;
				foundDropInteractDirection = Directions.BOTTOM_RIGHT;
			} else {
				rectfound2 = null;
			}
		}

		if (rectfound == null) {

			// Below-right again, now without the 60-pixel margin, so a box that failed only for
			// lack of room beneath can still land here.
			posx = rectClickTo.x + rectClickTo.width + 6;
			posy = rectClickTo.y + rectClickTo.height + 6;

			Rectangle dest = new Rectangle(posx, posy,
					interactBounds.width, interactBounds.height);

			if (isPlacementValid(r, dest, rectClickToDrop, rectfound2)) {
				rectfound = dest;
				foundTextInteractDirection = Directions.TOP_LEFT;
			} else {
				rectfound = null;
			}
		}

		if (rectfound2 == null) {

			posxDrop = rectClickToDrop.x + rectClickToDrop.width + 6;
			posyDrop = rectClickToDrop.y + rectClickToDrop.height + 6;

			Rectangle dest = new Rectangle(posxDrop, posyDrop, rectFound2.width,
					rectFound2.height);

			if (isPlacementValid(r, dest, rectClickTo, rectfound)) {
				rectfound2 = dest;
				foundDropInteractDirection = Directions.TOP_LEFT;
			} else {
				rectfound2 = null;
			}
		}

		if (rectfound == null) {

			posx = rectClickTo.x + rectClickTo.width + 6;
			// Right of the target with the top edge 6 pixels below the target's top, so the box
			// sits roughly level with it.
			posy = rectClickTo.y + 6;

			Rectangle dest = new Rectangle(posx, posy,
					interactBounds.width, interactBounds.height);

			if (isPlacementValid(r, dest, rectClickToDrop, rectfound2)) {
				rectfound = dest;
				foundTextInteractDirection = Directions.BOTTOM_LEFT;
			} else {
				rectfound = null;
			}
		}

		if (rectfound2 == null) {

			posxDrop = rectClickToDrop.x + rectClickToDrop.width + 6;
			posyDrop = rectClickToDrop.y + 6;

			Rectangle dest = new Rectangle(posxDrop, posyDrop, rectFound2.width,
					rectFound2.height);

			if (isPlacementValid(r, dest, rectClickTo, rectfound)) {
				rectfound2 = dest;
				foundDropInteractDirection = Directions.BOTTOM_LEFT;
			} else {
				rectfound2 = null;
			}
		}

		if (rectfound == null) {

			posx = rectClickTo.x - interactBounds.width - 6;
			posy = rectClickTo.y + 6;

			Rectangle dest = new Rectangle(posx, posy,
					interactBounds.width, interactBounds.height);

			if (isPlacementValid(r, dest, rectClickToDrop, rectfound2)) {
				rectfound = dest;
				foundTextInteractDirection = Directions.BOTTOM_RIGHT;
			} else {
				rectfound = null;
			}
		}

		if (rectfound2 == null) {

			posxDrop = rectClickToDrop.x - rectFound2.width - 6;
			posyDrop = rectClickToDrop.y + 6;

			Rectangle dest = new Rectangle(posxDrop, posyDrop, rectFound2.width,
					rectFound2.height);

			if (isPlacementValid(r, dest, rectClickTo, rectfound)) {
				rectfound2 = dest;
				foundDropInteractDirection = Directions.BOTTOM_RIGHT;
			} else {
				rectfound2 = null;
			}
		}

		if (rectfound == null) {

			// The last two tries align the box's left edge with the target's and put the box
			// directly below it, then directly above it.
			posx = rectClickTo.x;
			posy = rectClickTo.y + rectClickTo.height + 6;

			Rectangle dest = new Rectangle(posx, posy,
					interactBounds.width, interactBounds.height);

			if (isPlacementValid(r, dest, rectClickToDrop, rectfound2)) {
				rectfound = dest;
				foundTextInteractDirection = Directions.TOP_LEFT;
			} else {
				rectfound = null;
			}
		}

		if (rectfound2 == null) {

			posxDrop = rectClickToDrop.x;
			posyDrop = rectClickToDrop.y + rectClickToDrop.height + 6;

			Rectangle dest = new Rectangle(posxDrop, posyDrop, rectFound2.width,
					rectFound2.height);

			if (isPlacementValid(r, dest, rectClickTo, rectfound)) {
				rectfound2 = dest;
				foundDropInteractDirection = Directions.TOP_LEFT;
			} else {
				rectfound2 = null;
			}
		}

		if (rectfound == null) {

			posx = rectClickTo.x;
			posy = rectClickTo.y - interactBounds.height - 6;

			Rectangle dest = new Rectangle(posx, posy,
					interactBounds.width, interactBounds.height);

			if (isPlacementValid(r, dest, rectClickToDrop, rectfound2)) {
				rectfound = dest;
				foundTextInteractDirection = Directions.BOTTOM_LEFT;
			} else {
				rectfound = null;
			}
		}

		if (rectfound2 == null) {

			posxDrop = rectClickToDrop.x;
			posyDrop = rectClickToDrop.y - rectFound2.height - 6;

			Rectangle dest = new Rectangle(posxDrop, posyDrop, rectFound2.width,
					rectFound2.height);

			if (isPlacementValid(r, dest, rectClickTo, rectfound)) {
				rectfound2 = dest;
				foundDropInteractDirection = Directions.BOTTOM_LEFT;
			} else {
				rectfound2 = null;
			}
		}

		// Both boxes are placed: the result copies text, screen and font size from iwin, and its
		// click rectangles keep the two targets where they are.
		if (rectfound != null && rectfound2 != null) {

			ret = new OnTopWindowInteractorData(new Rectangle(rectClickTo.x, rectClickTo.y,
					rectClickTo.width, rectClickTo.height),
					iwin.getsText(),iwin.getRectScreen(),iwin.getiFontSize());
			
			ret.setRectClickToDrop(new Rectangle(rectClickToDrop.x, rectClickToDrop.y,
					rectClickToDrop.width, rectClickToDrop.height));

			ret.setRectInteractionText(rectfound);
			ret.setRectInteractionTextDrop(rectfound2);
			ret.setsTextDrop(iwin.getsTextDrop());
			ret.direction = foundTextInteractDirection;
			ret.direction2 = foundDropInteractDirection;

		}

		else

		{
			Rectangle dest = null;

			// Fallback: the click target moves to interactBounds' x and y, pulled to the screen's
			// left or top edge when the current target starts past that edge. The drop target
			// likewise takes rectFound2's position.
			posx = interactBounds.x;
			posy = interactBounds.y;

			if (rectClickTo.x < r.x) {
				posx = r.x;
			}
			if (rectClickTo.y < r.y) {
				posy = r.y;
			}

			posxDrop = rectFound2.x;
			posyDrop = rectFound2.y;

			if (rectClickToDrop.x < r.x) {
				posxDrop = r.x;
			}
			if (rectClickToDrop.y < r.y) {
				posyDrop = r.y;
			}

			dest = new Rectangle(posx, posy, rectClickTo.width,
					rectClickTo.height);

			ret = new OnTopWindowInteractorData(dest,
					iwin.getsText(),iwin.getRectScreen(),iwin.getiFontSize());
			ret.setRectInteractionText(dest);

			dest = new Rectangle(posxDrop, posyDrop, rectClickToDrop.width,
					rectClickToDrop.height);

			ret.setRectClickToDrop(dest);
			ret.setRectInteractionTextDrop(dest);

			// retry with bounds shrunk by 10 pixels; once a box can shrink no further, no box
			// rectangle is given
			if (interactBounds.width <= 10 || interactBounds.height <= 10
					|| rectFound2.width <= 10 || rectFound2.height <= 10) {
				ret.setRectInteractionText(null);
				ret.setRectInteractionTextDrop(null);
			} else
			ret = getWindowDataFromInteractData(ret, new Rectangle(
					interactBounds.x, interactBounds.y,
					interactBounds.width - 10, interactBounds.height - 10),
					rectfound, foundTextInteractDirection, new Rectangle(
							rectFound2.x, rectFound2.y, rectFound2.width - 10,
							rectFound2.height - 10), rectfound2,
					foundDropInteractDirection);
		}

		// The result is null only for a null iwin, since each retry's answer is passed straight
		// back up.
		return ret;
	}

	// true when rectToTest lies inside rectContainer and overlaps neither block
	private static boolean isPlacementValid(Rectangle rectContainer,
			Rectangle rectToTest, Rectangle block1, Rectangle block2) {
		// Rectangle.contains requires the whole test box to be inside the screen, and intersects
		// counts only overlapping area, so boxes that merely touch along an edge still pass.
		if ((rectToTest != null) && (!rectContainer.contains(rectToTest)))
			return false;

		if ((rectToTest != null) && (block1.intersects(rectToTest)))
			return false;

		// A null block2 means there is no placed box to avoid yet.
		if ((block2 != null) && (block2.intersects(rectToTest)))
			return false;

		return true;
	}

}
