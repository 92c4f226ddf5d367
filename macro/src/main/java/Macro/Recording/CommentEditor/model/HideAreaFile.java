/*
 * Holds a rectangle to hide in a screenshot, together with an optional numeric id, a
 * taken-from-last-element flag and a blur flag that defaults lazily. Static helpers work on lists
 * of these areas. One drops areas whose rectangle lies inside another area's rectangle. One keeps
 * only those areas of a first image that were not matched in a previous list and whose pixels are
 * identical in both images. One marks every area as blurred. Equality and hashing look at the
 * rectangle alone, so list lookups such as contains and removeAll match areas by rectangle, not by
 * id.
 */
package Macro.Recording.CommentEditor.model;

import ImageProcessing.PreProcessing.ImageDifference;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;
import ImageProcessing.Tools.ImageUtilities;
import ImageProcessing.Tools.Programs.ProgramImageUtils;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.util.ArrayList;

public class HideAreaFile implements Serializable {
	private Rectangle rectArea = null;
        private boolean bTakenFromLastElement = false;
        /**
         * Boxed so it can be unset; isBlured turns null into false on the first read.
         */
        private Boolean blured = null;
        /**
         * Long.MIN_VALUE marks an area without an id; getEqualHAFromImgs compares ids only when
         * both areas carry one.
         */
        private long lID = Long.MIN_VALUE;
        
	public HideAreaFile(Rectangle rectArea) {
		this.rectArea = rectArea;
	}
        public HideAreaFile(Rectangle rectArea, long lID) {
		this.rectArea = rectArea;
                this.lID = lID;
	}
       
	public HideAreaFile(Rectangle rectArea, boolean bTakenFromLastElement, long lID) {
		this.rectArea = rectArea;
                this.bTakenFromLastElement = bTakenFromLastElement;
                this.lID = lID;
	}

	public Rectangle getRectArea() {
		return rectArea;
	}

        public boolean isbTakenFromLastElement() {
            return bTakenFromLastElement;
        }
	
	/**
	 * Modifies and returns the list passed in rather than building a new one; null, empty and
	 * one-element lists come back unchanged. Example: for [A(0,0,100,100), B(10,10,20,20)], A
	 * contains B, so B is queued and the result is [A].
	 */
	public static ArrayList<HideAreaFile> checkDoubleFields(ArrayList<HideAreaFile> ListHa) {
		if(ListHa == null) {
			return null;
		}
		if(ListHa.isEmpty() || ListHa.size() == 1) {
			return ListHa;
		}
		ArrayList<HideAreaFile> arrListRemove = new ArrayList<HideAreaFile>(ListHa.size());
		
		ArrayList<HideAreaFile> clonedListHa = (ArrayList<HideAreaFile>)ListHa.clone();
		
		// Compares every ordered pair of distinct entries. The identity check keeps an entry from
		// queuing itself, but Rectangle.contains is also true for two equal rectangles.
		for(HideAreaFile position:ListHa){
			Rectangle rectPosition1 = position.rectArea;
			for (HideAreaFile positionClone:clonedListHa) {
				if (position != positionClone) if (rectPosition1.contains(positionClone.rectArea)) {
					if (!rectPosition1.equals(positionClone.rectArea) || !arrListRemove.contains(position)) {
						arrListRemove.add(positionClone);
					}
				}
			}
		}
		// Entries are removed by identity, so one of several areas with equal rectangles stays.
		for (int i = ListHa.size() - 1; i >= 0; i--) {
			for (HideAreaFile haRemove : arrListRemove) {
				if (ListHa.get(i) == haRemove) {
					ListHa.remove(i);
					break;
				}
			}
		}
		return ListHa;
	}
        
        /**
         * Returns null when the first list is null or empty, or when either image is null;
         * otherwise returns a new, possibly empty list of areas taken from haListCai.
         */
        public static ArrayList<HideAreaFile> getEqualHAFromImgs(BufferedImage bmCroppedImg1, ArrayList<HideAreaFile> haListCai, BufferedImage bmCroppedImg2, ArrayList<HideAreaFile> haListPrev) {
		if(haListCai == null || haListCai.isEmpty()) return null;
		if(bmCroppedImg1 == null || bmCroppedImg2 == null) return null;

                //check if hide areas of first img are included in second img
                ArrayList<HideAreaFile> haIncludedIn2Img = new ArrayList<HideAreaFile>();
                
                if (haListPrev != null) {
                    if (!haListPrev.isEmpty()) {
                        // An area counts as already present when some previous area is the same
                        // object, has an equal rectangle, shares a set id, or passes
                        // RectangleServices.containsNearly with tolerance 4.
                        for (HideAreaFile ha1 : haListCai) {
                            for (HideAreaFile ha2 : haListPrev) {
                                if (ha1 == ha2) {
                                    haIncludedIn2Img.add(ha1);
                                } else if (ha1.equals(ha2)) {
                                    haIncludedIn2Img.add(ha1);
                                } else if (ha1.lID != Long.MIN_VALUE && ha2.lID != Long.MIN_VALUE) {
                                    if (ha1.lID == ha2.lID) {
                                        haIncludedIn2Img.add(ha1);
                                    }
                                } else if (RectangleServices.containsNearly(ha1.rectArea, ha2.rectArea, 4)) {
                                    haIncludedIn2Img.add(ha1);
                                }
                            }
                        }
                    }
                }

		ArrayList<HideAreaFile> arrListEqualInImgs = new ArrayList<HideAreaFile>();

                BufferedImage bmImagePart1 = null;
                BufferedImage bmImagePart2 = null;
                Rectangle rectImgPart = null;
                
                for(HideAreaFile haHAFromFirst:haListCai) {
                    // contains uses equals, so an area is also skipped when a different area with
                    // the same rectangle was matched.
                    if(haIncludedIn2Img.contains(haHAFromFirst)) {
                        continue;
                    } else if(haHAFromFirst.lID != -1) {
                        //crop img by equal rect
                        rectImgPart = ProgramImageUtils.checkProgramRectangleWithImage(bmCroppedImg1, haHAFromFirst.rectArea);

                        bmImagePart1 = ImageUtilities.cropBufferedImg(bmCroppedImg1, rectImgPart.x, rectImgPart.y, 
                                                                rectImgPart.width, rectImgPart.height);

                        //crop img by equal rect
                        rectImgPart = ProgramImageUtils.checkProgramRectangleWithImage(bmCroppedImg2, haHAFromFirst.rectArea);

                        bmImagePart2 = ImageUtilities.cropBufferedImg(bmCroppedImg2, rectImgPart.x, rectImgPart.y, 
                                                                rectImgPart.width, rectImgPart.height);

                        // Only areas whose two crops are equal according to
                        // ImageDifference.areImagesEqualByPixelPI go into the result.
                        if (ImageDifference.areImagesEqualByPixelPI(bmImagePart1, bmImagePart2)) {
                            arrListEqualInImgs.add(haHAFromFirst);
                        } 
                    }
                }
                
		
		return arrListEqualInImgs;
	}
        
    /**
     * Sets the flag to true on every element in place; a null list is ignored.
     */
    public static void setHideAreasBlured(ArrayList<HideAreaFile> ListHaFinal) {
        if(ListHaFinal == null) return;

        for (HideAreaFile fd: ListHaFinal) {
            fd.setBlured(true);
        }
    }
    

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final HideAreaFile other = (HideAreaFile) obj;
        // Two areas without a rectangle are equal; id, blur state and the last-element flag play
        // no part.
        if (this.rectArea == null && other.rectArea == null) {
            return true;
        }
        if (this.rectArea != null && this.rectArea.equals(other.rectArea)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the rectangle only, matching equals, so equal areas share a hash code.
        int hash = 3;
        hash = 31 * hash + (this.rectArea != null ? this.rectArea.hashCode() : 0);
        return hash;
    }

    public Boolean isBlured() {
        // Stores false on the first read, so this getter never returns null, even after
        // setBlured(null).
        if(blured == null) blured = false;
        return blured;
    }

    public void setBlured(Boolean blured) {
        this.blured = blured;
    }

    public long getID() {
        return lID;
    }
        
}
