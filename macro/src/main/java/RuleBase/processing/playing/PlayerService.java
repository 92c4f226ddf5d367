/*
 * Maps a recorded action rectangle onto the playback screen: its offset from a tracked object is
 * kept, and its size is scaled by how the found object's size differs from the tracked one.
 */
package RuleBase.processing.playing;

import RuleBase.objects.basic.GeoObject;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class PlayerService
{

	/**
	 * returns action rectangle corrected by displacement between element and the related object 
	 * @param actionRectangle
	 * @param geoObjToTrack 
	 * @param geoObjFound 
	 * @return
	 */
	public static Rectangle getNewRectangle(Rectangle actionRectangle,
			GeoObject geoObjToTrack,
			GeoObject geoObjFound)
	{
		// A tracked rectangle of (-1, -1, 1, 1) is overwritten with the action rectangle, which
		// changes geoObjToTrack itself for the caller.
		if (geoObjToTrack.getRect().x == -1 && geoObjToTrack.getRect().y == -1
				&& geoObjToTrack.getRect().width == 1 && geoObjToTrack.getRect().height == 1)
		{
			geoObjToTrack.setRect(actionRectangle);
		}
		
		
		Point pointstartGeoObj = new Point(geoObjToTrack.getRect().x - actionRectangle.x,
				geoObjToTrack.getRect().y - actionRectangle.y);
		
		double widthRatio = (double)geoObjFound.getRect().width / (double)geoObjToTrack.getRect().width;
		double heightRatio = (double)geoObjFound.getRect().height / (double)geoObjToTrack.getRect().height;

		// Example: action (100,50,40,20), tracked (90,45,60,30) and found (190,145,120,30) give
		// offset (-10,-5), start (200,150), ratios 2 and 1, and size (80,20).
		Point startPoint = new Point(
				(int) (geoObjFound.getRect().x-  1.0 * pointstartGeoObj.x), 
				(int) (geoObjFound.getRect().y - 1.0 *pointstartGeoObj.y));
		
		Dimension dim = new Dimension((int)(widthRatio * actionRectangle.width), 
				(int)(heightRatio * actionRectangle.height));
		
		Rectangle retRect = new Rectangle(startPoint, dim);
		
		return retRect;
	}

}
