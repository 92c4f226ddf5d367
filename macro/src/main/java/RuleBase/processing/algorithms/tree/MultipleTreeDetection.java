/*
 * Finds tree widgets in the current analyzed element and wraps each one in a container. Small
 * graphical objects serve as seeds. Each seed that is not already inside a found tree is enlarged
 * and passed to TreeDetection.detect together with the previous element. For every tree rectangle
 * found, the geo objects of the temporary OCR data that lie wholly inside it are gathered and a
 * title is looked up. The resulting TREE container is appended to the shared temporary container
 * list and also returned.
 */
package RuleBase.processing.algorithms.tree;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.enums.GeoObjectContainerType;
import RuleBase.objects.macro.GeoObjectContainer;
import RuleBase.transition.algorithms.TreeDetection;

import java.awt.Rectangle;
import java.util.ArrayList;

public class MultipleTreeDetection {
	
	/**
	 * Counts calls of detect, including calls that find no tree; it is static and is never reset
	 * here.
	 */
	public static int num = 0;

	/**
	 * Erkennt alle Appearing Tree und fügt ihr GA in MaeOcrData.getTemporaryOcrData().getListContainer() 
	 */
	public static ArrayList<GeoObjectContainer> detect(MAE ea, MAE maePre) {
		ArrayList<Rectangle> listTreeRectangle = new ArrayList<>(5);
		ArrayList<GeoObjectContainer> listReturnGoc = new ArrayList<>();

		for (GraphicalObject go : ea.getOcrData().getMapGraphicalObjectCurrent().keySet()) {
			// Only objects under 20 px in both width and height can seed a search, so a 25x10
			// object is never tried.
			if ((go.getRect().width < 20) && //es muss sich um einen Neuen Tree handeln (dieser muss klein sein)
					(go.getRect().height < 20)) {
				boolean containedInList = false;
				// A seed lying fully inside an already found tree is skipped, so one tree is not
				// detected twice; the iteration order of the map's key set decides which seed is
				// tried first.
				for (Rectangle containedRect : listTreeRectangle) {
					if (containedRect.contains(go.getRect())) {
						containedInList = true;
					}
				}
				
				//wenn Tree nicht in einem schon gefundenen Tree enthalten ist --> neu versuchen
				if (containedInList == false) {
					//Tree im vergrößerten Rechteck des GO detektieren
					Rectangle r = TreeDetection.detect(ea, maePre, RectangleServices.enlargeRectangleSize(go.getRect(), 2));
					// A null result means no tree was detected around this seed.
					if (r != null)
						listTreeRectangle.add(r);
				}
			}
		}
		
		for (Rectangle treeRect : listTreeRectangle) {
			ArrayList<GeoObject> listGoInside = new ArrayList<>(30);
			for (GeoObject go : ea.getOcrData().getTemporaryOcrData().getListAllGeoObjects()) {
				// Rectangle.contains needs full containment, so objects crossing the tree border
				// are left out; with overlapping trees an object can end up in several containers.
				if (treeRect.contains(go.getRect())) {
					listGoInside.add(go);
				} 
			}
			
			GeoString goTreeTitel = TreeDetection.detectTitle(ea, treeRect);
			
			//GeoObjectContainer erzeugen
			GeoObjectContainer goc = new GeoObjectContainer(treeRect, GeoObjectContainerType.TREE);
			goc.setRectangle(treeRect);
			goc.setListGoInside(listGoInside);
			ea.getOcrData().getTemporaryOcrData().getListContainer().add(goc);

			// The title is set after the container is added to the shared list, but it is the same
			// object, so the stored container gets the title too.
			if (goTreeTitel != null) {
				goc.setGoTitle(goTreeTitel);
				goc.setName(goTreeTitel.getString());
			}
		
			//GeoObjectContainer in ReturnListe eintragen
			listReturnGoc.add(goc);
		}
			
		num++;
		return listReturnGoc;
	}
}
