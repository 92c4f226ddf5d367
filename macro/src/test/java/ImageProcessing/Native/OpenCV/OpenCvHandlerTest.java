/*
 * Checks the native image pipeline on synthetic 640×360 screens drawn by screen(): OCR with
 * pattern detection, plain template matching, OCR limited to the changed region of an image pair,
 * and the complex matcher at the image border. loadHandler must finish before any test, because
 * the handler loads asynchronously and every test depends on it being ready. Each test draws black
 * text plus the same red square with a blue dot, cuts or targets a known rectangle, and asserts
 * that the result lies at those exact coordinates.
 */
package ImageProcessing.Native.OpenCV;

import static org.junit.jupiter.api.Assertions.*;

import ImageProcessing.Native.OpenCV.Tools.PointFloat;
import ImageProcessing.Native.OpenCV.Tools.RectangleFloat;
import MainProgram.WelteNiaMainApp;
import RuleBase.processing.recording.BasicOcrService;
import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.nativeobj.OcrResultV2;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** OCR (Tesseract) and matching (OpenCV) through OpenCvHandler on this OS; needs tesseract-ocr. */
class OpenCvHandlerTest {

    /**
     * Shared by all tests and set once in loadHandler; only templateMatchingFindsPatchAtItsPlace
     * uses it directly.
     */
    private static OpenCvHandler handler;

    @BeforeAll
    static void loadHandler() {
        handler = new OpenCvHandler();
        WelteNiaMainApp.setOpenCvHandler(handler);
        // Polls every 50 ms until the handler reports loaded; after 30 seconds the wait is aborted
        // and the whole class fails.
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
            while (!handler.isLoaded()) {
                Thread.sleep(50);
            }
        });
    }

    private static BufferedImage screen(String... texts) {
        BufferedImage img = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 640, 360);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 20));
        // Arguments come in triples of text, x and baseline y, so a count that is not a multiple
        // of three throws an index error.
        for (int i = 0; i < texts.length; i += 3) {
            g.drawString(texts[i], Integer.parseInt(texts[i + 1]), Integer.parseInt(texts[i + 2]));
        }
        // a patch to look for
        g.setColor(Color.RED);
        // The red square spans 500..530 in both directions, and the blue dot spans 505..517, so
        // the patch is not uniform and matches in only one place.
        g.fillRect(500, 250, 30, 30);
        g.setColor(Color.BLUE);
        g.fillOval(505, 255, 12, 12);
        g.dispose();
        return img;
    }

    private static GsV2 find(OcrResultV2 result, String s) {
        return result.getListGs().stream().filter(gs -> gs.getString().contains(s)).findFirst().orElse(null);
    }

    @Test
    void ocrFindsDrawnWordsAtTheirBoxesAndThePattern() {
        BufferedImage img = screen("Hello", "40", "80", "Speichern", "300", "200");
        // The subimage shares its pixels with img and covers 495..535, which is the red square
        // plus a 5-pixel white rim on every side.
        BufferedImage patch = img.getSubimage(495, 245, 40, 40);
        OcrResultV2 result = assertTimeoutPreemptively(Duration.ofSeconds(60),
                () -> BasicOcrService.getInstance().getGeoStringsFromImage(img,
                        new ArrayList<>(Arrays.asList(ImageProcessing.Tools.ImageUtilities.getImgWithByteBuffer(patch)))));
        // Words are found by substring, so OCR that joins neighbouring text into one string still
        // matches.
        GsV2 hello = find(result, "Hello"), save = find(result, "Speichern");
        assertNotNull(hello, result.getListGs().toString());
        assertNotNull(save, result.getListGs().toString());
        // "Hello" is drawn at x 40 with its baseline at y 80, and the 20-point glyphs sit above
        // the baseline, so the allowed box runs 35..105 across and 55..87 down.
        assertTrue(new Rectangle(35, 55, 70, 32).contains(hello.getRect()), hello.getRect().toString());
        assertTrue(new Rectangle(295, 175, 120, 32).contains(save.getRect()), save.getRect().toString());
        // The single pattern passed in owns detection list 0, and its first hit must be the exact
        // spot the patch was cut from.
        RectangleFloat hit = result.getListDetectedPatterns().get(0).get(0);
        assertEquals(new Rectangle(495, 245, 40, 40), hit.rectangle);
        // The score must pass the same strict 0.98 cutoff that createPatternObjectsForPatterns
        // uses to keep a detection.
        assertTrue(hit.floatValue > 0.98f);
    }

    @Test
    void templateMatchingFindsPatchAtItsPlace() {
        BufferedImage img = ImageProcessing.Tools.ImageUtilities.getImgWithByteBuffer(screen("Hello", "40", "80"));
        BufferedImage patch = ImageProcessing.Tools.ImageUtilities.cropBufferedImg(img, 495, 245, 40, 40);
        ArrayList<PointFloat> found = handler.getTemplateMatching(img, patch, 5, 3);
        assertEquals(new java.awt.Point(495, 245), found.get(0).point);
        // The best hit must score above 0.99, and a second, strictly lower hit must exist; with
        // fewer than two hits get(1) throws.
        assertTrue(found.get(0).floatVal > 0.99f && found.get(1).floatVal < found.get(0).floatVal);
    }

    @Test
    void differenceOcrReadsOnlyTheChangedRegion() {
        BufferedImage before = screen("Hello", "40", "80");
        // The two screens differ only by "Neuer Text" at 300,200, so exactly one changed region is
        // expected.
        BufferedImage after = screen("Hello", "40", "80", "Neuer Text", "300", "200");
        OcrResultV2 result = assertTimeoutPreemptively(Duration.ofSeconds(60),
                () -> BasicOcrService.getInstance().getGeoStringsFromImage(before, after, new ArrayList<GoV2>()));
        assertEquals(1, result.getListDifferenceRectangles().size());
        Rectangle diff = result.getListDifferenceRectangles().get(0);
        // The region must touch the new text's line (300..400, 185..205) and must miss the
        // unchanged "Hello" area.
        assertTrue(diff.intersects(new Rectangle(300, 185, 100, 20)) && !diff.intersects(new Rectangle(40, 60, 60, 25)), diff.toString());
        assertNotNull(find(result, "Neuer"), result.getListGs().toString());
        // Unchanged areas are not read, so "Hello" must be absent from the strings.
        assertNull(find(result, "Hello"));
    }

    @Test
    void complexMatcherFindsTargetEndingAtTheRightEdge() {
        // a button drawn flush against the right border of the screen
        BufferedImage img = screen("Hello", "40", "80");
        Graphics2D g = img.createGraphics();
        g.setColor(Color.GREEN);
        // The green rectangle spans x 600..640 and ends exactly at the image width of 640, which
        // is the border case under test.
        g.fillRect(600, 100, 40, 30);
        g.setColor(Color.BLACK);
        g.drawLine(603, 104, 636, 126);
        g.fillOval(610, 108, 9, 9);
        g.dispose();
        BufferedImage byteImg = ImageProcessing.Tools.ImageUtilities.getImgWithByteBuffer(img);
        Rectangle target = new Rectangle(600, 100, 40, 30);
        ImageProcessing.Native.OpenCV.TemplateMatching.OpenCvComplexTemplMatcher matcher =
                new ImageProcessing.Native.OpenCV.TemplateMatching.OpenCvComplexTemplMatcher(byteImg,
                        byteImg.getRaster().getBounds(), byteImg, byteImg.getRaster().getBounds(),
                        new java.awt.Point(614, 112), target, null);
        assertTrue(matcher.matchTemplates());
        // The match must equal the target exactly, so a search that skips the last columns fails
        // here.
        assertEquals(target, matcher.getFoundRectangle().rectangle);
    }
}
