/*
 * Exercises two image-comparison pieces on synthetic images. The first pairs SURF interest points
 * of an image with those of a copy shifted by (7,4). The second checks that the search rectangles
 * built from a start point cover all four corners of the image.
 */
package ImageProcessing.Tools.Detection.SURF;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.Test;

/** The pure-Java SURF: points of an image pair with those of a shifted copy. */
class CompareImagesTest {

    @Test
    void surfPairsPointsOfShiftedCopy() {
        BufferedImage img = new BufferedImage(240, 180, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = img.createGraphics();
        // The fixed seed makes the 25 random ovals, and hence the points, the same on every run.
        Random random = new Random(7);
        for (int i = 0; i < 25; i++) {
            g.setColor(new Color(random.nextInt(0xffffff)));
            g.fillOval(random.nextInt(200), random.nextInt(140), 8 + random.nextInt(25), 8 + random.nextInt(25));
        }
        BufferedImage shifted = new BufferedImage(240, 180, BufferedImage.TYPE_3BYTE_BGR);
        // The copy is drawn 7 to the right and 4 down, so its left 7 columns and top 4 rows stay
        // black.
        shifted.getGraphics().drawImage(img, 7, 4, null);

        CompareImages compare = new CompareImages(img, shifted, 640f, 0.9f, 3);
        assertTrue(compare.simpleComparison(false, true, 0.6f, false));
        Map<InterestPoint, InterestPoint> pairs = compare.getMatchedPoints();
        // points of the coarser octaves lie on a grid of 2 or 4 pixels
        long shiftedBy74 = pairs.entrySet().stream().filter(e -> Math.abs(e.getValue().getX() - e.getKey().getX() - 7) <= 2
                && Math.abs(e.getValue().getY() - e.getKey().getY() - 4) <= 2).count();
        // At least 10 pairs are required, and at least 90% of them must show the (7,4) offset
        // within 2 pixels.
        assertTrue(pairs.size() >= 10 && shiftedBy74 >= 0.9 * pairs.size(), pairs.size() + " pairs, " + shiftedBy74 + " shifted by (7,4)");
    }

    @Test
    void searchRectanglesCoverTheWholeImage() {
        // start point on the grid spacing (200,140): the grid must still reach every border
        BufferedImage img = new BufferedImage(500, 300, BufferedImage.TYPE_3BYTE_BGR);
        java.util.ArrayList<RectangleOfImage> rects = new ImageProcessing.Tools.Compare.ComplexCompareTools()
                .createRectanglesToSearchInImage(img, new java.awt.Point(200, 140));
        for (java.awt.Point corner : new java.awt.Point[] { new java.awt.Point(0, 0), new java.awt.Point(499, 0),
                new java.awt.Point(0, 299), new java.awt.Point(499, 299) }) {
            // The corners are the last pixels in each direction of a 500×300 image, so a grid that
            // stops one cell short fails here.
            assertTrue(rects.stream().anyMatch(r -> r.rectOverlap.contains(corner)), corner + " not searched: " + rects);
        }
    }
}
