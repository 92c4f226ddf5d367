/*
 * The image operations of OpenCvWindowsHandler for Linux, done with OpenCV's Java binding
 * (org.openpnp:opencv, natives inside the jar, loaded on a thread; libLoaded is set once they are
 * loaded) and the Tesseract command line (Debian tesseract-ocr, tsv output) for the strings.
 * Images come as OpenCvHandler packs them: bytes, width, height, bits per pixel, bytes per row.
 */
package ImageProcessing.Native.OpenCV.OpSys.Linux;

import ImageProcessing.Native.OpenCV.OpSys.OpenCvOsHandler;
import ImageProcessing.Native.OpenCV.Tools.DblPoint;
import ImageProcessing.Native.OpenCV.Tools.PointFloat;
import ImageProcessing.Native.OpenCV.Tools.RectangleFloat;
import ImageProcessing.Tools.Detection.Line.ImageLine;
import ImageProcessing.Tools.Detection.SURF.Descriptor;
import ImageProcessing.Tools.Detection.SURF.ImageMatcher;
import ImageProcessing.Tools.Detection.SURF.InterestPoint;
import ImageProcessing.Tools.Detection.SURF.SURF;
import ImageProcessing.Tools.Detection.SURF.SURF_Factory;

import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.nativeobj.OcrResultV2;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import nu.pattern.OpenCV;

import org.opencv.calib3d.Calib3d;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDMatch;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.ORB;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/**
 * Image operations built on OpenCV's Java binding and the tesseract command line; every OpenCV
 * call here depends on the natives that the constructor's thread loads, and isLibLoaded reports
 * when that load has finished.
 */
public class OpenCvLinuxHandler implements OpenCvOsHandler, Serializable {

    /**
     * True only after OpenCV.loadLocally has returned; if it throws, the loader thread ends and
     * this stays false.
     */
    public boolean isLibLoaded() {
        return libLoaded;
    }

    /**
     * Volatile so that the write from the loader thread is seen by threads that poll isLibLoaded.
     */
    private volatile boolean libLoaded = false;

    /** Tesseract reads screen text far better at twice the size. */
    private static final double OCR_SCALE = 2.0;
    /**
     * Compared with the conf column of tesseract's tsv output; words scoring under 30 are skipped.
     */
    private static final int MIN_WORD_CONFIDENCE = 30;
    /**
     * Minimum length in pixels of a straight run of edge pixels; getLines uses it as the long side
     * of its opening kernel, so shorter runs vanish.
     */
    private static final int MIN_LINE_LENGTH = 20;
    /**
     * Lowest TM_CCOEFF_NORMED score accepted for a sub-image hit in performOcrOnImage.
     */
    private static final float MIN_PATTERN_SCORE = 0.9f;
    /**
     * Cap on the hits reported for each sub image.
     */
    private static final int MAX_PATTERN_HITS = 20;

    /**
     * Returns at once; the natives load on the thread named OpenCvLinuxLoader.
     */
    public OpenCvLinuxHandler() {
        new Thread("OpenCvLinuxLoader") {
            @Override
            public void run() {
                // Loads the natives bundled in the jar; libLoaded is set only after this call
                // returns normally.
                OpenCV.loadLocally();
                libLoaded = true;
            }
        }.start();
    }

    /**
     * SURF is not in the served OpenCV build (non-free), so the program's own SURF does it:
     * maxSize is its Hessian threshold (640 as everywhere here), hessianParam the match ratio.
     */
    @Override
    public ArrayList<DblPoint> getMatchSurfPts(byte[] img1, int width1, int height1, int bpp1, int rowBytes1,
            byte[] img2, int width2, int height2, int bpp2, int rowBytes2,
            double maxSize, int octaveCount, float hessianParam) {
        // toMat reads the bytes as rows of exactly width times channel bytes, so rowBytes is not
        // consulted; the image then goes through a BufferedImage because the program's SURF works
        // on those.
        ArrayList<InterestPoint> alIPs1 = getSurfPoints(toImage(toMat(img1, width1, height1, bpp1)), (float) maxSize, octaveCount);
        ArrayList<InterestPoint> alIPs2 = getSurfPoints(toImage(toMat(img2, width2, height2, bpp2)), (float) maxSize, octaveCount);
        ArrayList<DblPoint> alResult = new ArrayList<DblPoint>();
        // findMatches maps a point of the first image to its partner in the second; each pair
        // becomes one DblPoint with its coordinates rounded.
        for (Map.Entry<InterestPoint, InterestPoint> e : ImageMatcher.findMatches(alIPs1, alIPs2, hessianParam).entrySet()) {
            alResult.add(new DblPoint(Math.round(e.getKey().getX()), Math.round(e.getKey().getY()),
                    Math.round(e.getValue().getX()), Math.round(e.getValue().getY())));
        }
        return alResult;
    }

    /** Parameters as PlayerMouseOrb sends them; fRatio is the nearest-neighbour ratio, dDist the RANSAC distance. */
    @Override
    public ArrayList<DblPoint> getMatchOrbPts(byte[] img1, int width1, int height1, int bpp1, int rowBytes1,
            byte[] img2, int width2, int height2, int bpp2, int rowBytes2,
            int numFeatures, float scaleFactor, int iLevels, int iEdgeThreshold, boolean orientationNormalized,
            boolean scaleNormalized, float patternScale, int nOctaves, float fRatio,
            boolean bRefine, double dConfidence, double dDist) {
        ORB orb = ORB.create(numFeatures, scaleFactor, iLevels, iEdgeThreshold);
        Mat g1 = gray(toMat(img1, width1, height1, bpp1)), g2 = gray(toMat(img2, width2, height2, bpp2));
        MatOfKeyPoint kp1 = new MatOfKeyPoint(), kp2 = new MatOfKeyPoint();
        Mat d1 = new Mat(), d2 = new Mat();
        orb.detectAndCompute(g1, new Mat(), kp1, d1);
        orb.detectAndCompute(g2, new Mat(), kp2, d2);
        ArrayList<DblPoint> alResult = new ArrayList<DblPoint>();
        // Without descriptors in either image, for example when no feature was found, there is
        // nothing to match and the list stays empty.
        if (d1.empty() || d2.empty()) {
            return alResult;
        }
        List<MatOfDMatch> knn = new ArrayList<MatOfDMatch>();
        // Hamming distance fits ORB's binary descriptors, and k = 2 supplies the second-best
        // neighbour that the ratio test needs.
        DescriptorMatcher.create(DescriptorMatcher.BRUTEFORCE_HAMMING).knnMatch(d1, d2, knn, 2);
        org.opencv.core.KeyPoint[] akp1 = kp1.toArray(), akp2 = kp2.toArray();
        ArrayList<Point> alPt1 = new ArrayList<Point>(), alPt2 = new ArrayList<Point>();
        for (MatOfDMatch m : knn) {
            org.opencv.core.DMatch[] dm = m.toArray();
            // Ratio test: the best match counts only if it is clearly closer than the runner-up.
            // With fRatio 0.8, distances 30 and 40 pass (30 < 32), while 35 and 40 fail; a lone
            // neighbour passes untested.
            if (dm.length > 0 && (dm.length == 1 || dm[0].distance < fRatio * dm[1].distance)) {
                alPt1.add(akp1[dm[0].queryIdx].pt);
                alPt2.add(akp2[dm[0].trainIdx].pt);
            }
        }
        Mat inliers = new Mat();
        // A homography needs at least 4 pairs; with fewer, or without bRefine, inliers stays
        // empty.
        if (bRefine && alPt1.size() >= 4) {
            MatOfPoint2f src = new MatOfPoint2f(alPt1.toArray(new Point[0])), dst = new MatOfPoint2f(alPt2.toArray(new Point[0]));
            // RANSAC with dDist as the reprojection threshold, at most 2000 iterations and
            // dConfidence; the mask gets one row per pair, nonzero for inliers.
            Calib3d.findHomography(src, dst, Calib3d.RANSAC, dDist, inliers, 2000, dConfidence);
        }
        for (int i = 0; i < alPt1.size(); i++) {
            // With an empty mask every ratio-tested pair is kept; otherwise only the pairs whose
            // mask row is nonzero.
            if (inliers.empty() || inliers.get(i, 0)[0] != 0) {
                alResult.add(new DblPoint((int) Math.round(alPt1.get(i).x), (int) Math.round(alPt1.get(i).y),
                        (int) Math.round(alPt2.get(i).x), (int) Math.round(alPt2.get(i).y)));
            }
        }
        return alResult;
    }

    /** matchMethod is OpenCV's template matching method; up to resultLimit best places, best first. */
    @Override
    public ArrayList<PointFloat> getTemplateMatching(byte[] img1, int width1, int height1, int bpp1, int rowBytes1,
            byte[] img2, int width2, int height2, int bpp2, int rowBytes2, int matchMethod, int resultLimit) {
        ArrayList<PointFloat> alResult = new ArrayList<PointFloat>();
        // -Float.MAX_VALUE sets no score floor, so only resultLimit bounds the list.
        for (float[] match : findTemplate(toMat(img1, width1, height1, bpp1), toMat(img2, width2, height2, bpp2),
                matchMethod, resultLimit, -Float.MAX_VALUE)) {
            // match holds the template's top-left in img1 and its score.
            alResult.add(new PointFloat((int) match[0], (int) match[1], match[2]));
        }
        return alResult;
    }

    /**
     * bDifference: OCR of the input only where it differs from the model image (the previous
     * screen), widened by the geo-object rectangles that reach into a changed area; otherwise OCR
     * of the whole input. The sub images are searched in the input as patterns (list i for image i).
     */
    @Override
    public OcrResultV2 performOcrOnImage(boolean bDifference, byte[] imgModel, int widthModel, int heightModel,
            int bppModel, int rowBytesModel, byte[] imgInput, int width, int height, int bpp, int rowBytes,
            byte[][] arrSubImages, int[] arrSubImgWidth, int[] arrSubImgHeight, int[] arrSubImgBpp, int[] arrSubImgRowBytes,
            int[] arrGoRectX, int[] arrGoRectY, int[] arrGoRectW, int[] arrGoRectH, int iGoCount) {
        // Converted once and reused for the edges, the OCR and the pattern search.
        Mat input = toMat(imgInput, width, height, bpp);
        Mat edges = new Mat();
        // Canny with hysteresis thresholds 50 and 150 on the grayscale image.
        Imgproc.Canny(gray(input), edges, 50, 150);

        // Starts all zero; both getLines calls OR their lines into it, and getStrings paints those
        // pixels over with background so lines do not read as characters.
        Mat lineMask = Mat.zeros(edges.size(), edges.type());
        // Size takes width first, so this kernel is 20 wide and 1 high, and the next one is 1 wide
        // and 20 high.
        ArrayList<OcrLineV2> alHorizontal = getLines(edges, new Size(MIN_LINE_LENGTH, 1), ImageLine.HORIZONAL_DEF, lineMask);
        ArrayList<OcrLineV2> alVertical = getLines(edges, new Size(1, MIN_LINE_LENGTH), ImageLine.VERTICAL_DEF, lineMask);
        ArrayList<OcrRectV2> alRects = getRectangles(edges);

        ArrayList<Rectangle> alDifference = new ArrayList<Rectangle>();
        ArrayList<GsV2> alStrings;
        if (bDifference) {
            // The changed rectangles are also returned in the result; without bDifference that
            // list stays empty.
            alDifference = getDifferenceRects(toMat(imgModel, widthModel, heightModel, bppModel), input);
            ArrayList<Rectangle> alOcrAreas = new ArrayList<Rectangle>();
            for (Rectangle rDiff : alDifference) {
                Rectangle rArea = new Rectangle(rDiff);
                // Each geo-object rectangle that touches the changed area widens it to the union
                // of the two.
                for (int i = 0; i < arrGoRectX.length; i++) {
                    Rectangle rGo = new Rectangle(arrGoRectX[i], arrGoRectY[i], arrGoRectW[i], arrGoRectH[i]);
                    if (rGo.intersects(rDiff)) {
                        rArea.add(rGo);
                    }
                }
                // Clipped to the input so the submat calls in getStrings stay inside the image.
                alOcrAreas.add(rArea.intersection(new Rectangle(width, height)));
            }
            // With no changes alOcrAreas is empty and getStrings reads nothing; the null below
            // means the whole image.
            alStrings = getStrings(input, lineMask, alOcrAreas);
        } else {
            alStrings = getStrings(input, lineMask, null);
        }

        ArrayList<ArrayList<RectangleFloat>> alPatterns = new ArrayList<ArrayList<RectangleFloat>>();
        for (int i = 0; i < arrSubImages.length; i++) {
            ArrayList<RectangleFloat> alHits = new ArrayList<RectangleFloat>();
            // A sub image larger than the input yields no hits, because findTemplate returns an
            // empty list for it.
            for (float[] match : findTemplate(input, toMat(arrSubImages[i], arrSubImgWidth[i], arrSubImgHeight[i], arrSubImgBpp[i]),
                    Imgproc.TM_CCOEFF_NORMED, MAX_PATTERN_HITS, MIN_PATTERN_SCORE)) {
                // Each hit is the sub image's top-left, its size and the score.
                alHits.add(new RectangleFloat((int) match[0], (int) match[1], arrSubImgWidth[i], arrSubImgHeight[i], match[2]));
            }
            alPatterns.add(alHits);
        }
        return new OcrResultV2(alHorizontal, alVertical, alRects, alStrings, alDifference, alPatterns);
    }

    /** Bounding boxes of the areas brighter than thresholdNum. */
    @Override
    public ArrayList<Rectangle> getContours(byte[] img1, int width1, int height1, int bpp1, int rowBytes1, int thresholdNum) {
        Mat bin = new Mat();
        // THRESH_BINARY makes pixels strictly above thresholdNum 255 and all others 0.
        Imgproc.threshold(gray(toMat(img1, width1, height1, bpp1)), bin, thresholdNum, 255, Imgproc.THRESH_BINARY);
        ArrayList<Rectangle> alResult = new ArrayList<Rectangle>();
        // RETR_EXTERNAL returns only outermost contours, so bright areas nested inside holes add
        // no boxes.
        for (MatOfPoint c : findContours(bin, Imgproc.RETR_EXTERNAL, null)) {
            alResult.add(toRect(Imgproc.boundingRect(c)));
        }
        return alResult;
    }

    /**
     * bpp >> 3 gives the channel count: 8 gives 1, 24 gives 3, 32 gives 4; data must hold height *
     * width * channels bytes.
     */
    private static Mat toMat(byte[] data, int width, int height, int bpp) {
        Mat m = new Mat(height, width, CvType.CV_8UC(bpp >> 3));
        m.put(0, 0, data);
        if (m.channels() == 4) {
            // 4-byte images are ABGR: drop A
            Mat bgr = new Mat(height, width, CvType.CV_8UC3);
            // The pairs map source channel 1 to 0, 2 to 1 and 3 to 2, so bytes 1 to 3 of each
            // pixel become B, G, R and byte 0 is dropped.
            Core.mixChannels(Arrays.asList(m), Arrays.asList(bgr), new MatOfInt(1, 0, 2, 1, 3, 2));
            return bgr;
        }
        return m;
    }

    /**
     * A one-channel Mat comes back as the same object, not a copy, so writing to the result writes
     * to the caller's image.
     */
    private static Mat gray(Mat m) {
        if (m.channels() == 1) {
            return m;
        }
        Mat g = new Mat();
        // Assumes BGR channel order, which toMat produces.
        Imgproc.cvtColor(m, g, Imgproc.COLOR_BGR2GRAY);
        return g;
    }

    private static BufferedImage toImage(Mat m) {
        BufferedImage img = new BufferedImage(m.cols(), m.rows(), m.channels() == 1 ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_3BYTE_BGR);
        // Copies the Mat bytes straight into the raster; TYPE_3BYTE_BGR stores B, G, R per pixel,
        // which matches the Mat's layout.
        m.get(0, 0, ((DataBufferByte) img.getRaster().getDataBuffer()).getData());
        return img;
    }

    private static Rectangle toRect(org.opencv.core.Rect r) {
        return new Rectangle(r.x, r.y, r.width, r.height);
    }

    private static ArrayList<InterestPoint> getSurfPoints(BufferedImage img, float fThreshold, int iOctaves) {
        SURF_Factory surf = SURF.createInstance(img, 0.9f, fThreshold, iOctaves);
        // The detector finds the points; descriptors are then generated for this list, and the
        // same list is returned for ImageMatcher to compare.
        ArrayList<InterestPoint> alIPs = surf.createDetector().generateInterestPoints();
        Descriptor descriptor = surf.createDescriptor(alIPs);
        descriptor.generateAllDescriptors();
        return alIPs;
    }

    private static List<MatOfPoint> findContours(Mat bin, int iMode, Mat hierarchy) {
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
        // CHAIN_APPROX_SIMPLE keeps only the end points of straight segments; a hierarchy Mat is
        // filled only when the caller passes one.
        Imgproc.findContours(bin, contours, hierarchy == null ? new Mat() : hierarchy, iMode, Imgproc.CHAIN_APPROX_SIMPLE);
        return contours;
    }

    /** Up to iLimit best matches {x, y, score}, each blanking its surroundings for the next. */
    private static ArrayList<float[]> findTemplate(Mat img, Mat templ, int iMethod, int iLimit, float fMinScore) {
        ArrayList<float[]> alMatches = new ArrayList<float[]>();
        // matchTemplate needs a non-empty template no larger than the image, so anything else
        // yields no matches.
        if (templ.empty() || templ.cols() > img.cols() || templ.rows() > img.rows()) {
            return alMatches;
        }
        // On differing channel counts both sides are compared in gray.
        if (img.channels() != templ.channels()) {
            img = gray(img);
            templ = gray(templ);
        }
        Mat res = new Mat();
        // res has (W - w + 1) by (H - h + 1) cells, each scoring the template with its top-left at
        // that cell.
        Imgproc.matchTemplate(img, templ, res, iMethod);
        // The squared-difference methods score lower for better matches; all other methods score
        // higher.
        boolean bMinIsBest = iMethod == Imgproc.TM_SQDIFF || iMethod == Imgproc.TM_SQDIFF_NORMED;
        for (int i = 0; i < iLimit; i++) {
            Core.MinMaxLocResult mm = Core.minMaxLoc(res);
            Point p = bMinIsBest ? mm.minLoc : mm.maxLoc;
            double dScore = bMinIsBest ? mm.minVal : mm.maxVal;
            // Stops when only blanked cells remain (they hold ±Float.MAX_VALUE) or, for the
            // higher-is-better methods, when the best score falls under fMinScore.
            if (Math.abs(dScore) == Float.MAX_VALUE || (!bMinIsBest && dScore < fMinScore)) {
                break;
            }
            alMatches.add(new float[] { (float) p.x, (float) p.y, (float) dScore });
            // Fills a template-sized box centred on the hit with the worst value so the next
            // minMaxLoc picks another place. A 20x10 template hit at (50,40) blanks (40,35) to
            // (60,45).
            Imgproc.rectangle(res, new Point(p.x - templ.cols() / 2, p.y - templ.rows() / 2),
                    new Point(p.x + templ.cols() / 2, p.y + templ.rows() / 2),
                    new Scalar(bMinIsBest ? Float.MAX_VALUE : -Float.MAX_VALUE), -1);
        }
        return alMatches;
    }

    /** Straight runs of edge pixels at least as long as the kernel (horizontal or vertical), also marked in lineMask. */
    private static ArrayList<OcrLineV2> getLines(Mat edges, Size kernel, int iDirection, Mat lineMask) {
        Mat m = new Mat();
        // Opening with a long thin rectangle keeps only pixels that lie in runs at least as long
        // as the kernel in its direction.
        Imgproc.morphologyEx(edges, m, Imgproc.MORPH_OPEN, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, kernel));
        // the two edges of a thin line become one
        Imgproc.dilate(m, m, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(kernel.width > 1 ? 1 : 3, kernel.height > 1 ? 1 : 3)));
        // lineMask collects the widened lines from both directions.
        Core.bitwise_or(lineMask, m, lineMask);
        ArrayList<OcrLineV2> alLines = new ArrayList<OcrLineV2>();
        // Each remaining blob becomes one line through the middle of its bounding box; a box at x
        // 10, y 30, 50 wide and 3 high gives (10,31) to (59,31).
        for (MatOfPoint c : findContours(m, Imgproc.RETR_EXTERNAL, null)) {
            org.opencv.core.Rect r = Imgproc.boundingRect(c);
            if (iDirection == ImageLine.HORIZONAL_DEF) {
                alLines.add(new OcrLineV2(r.x, r.y + r.height / 2, r.x + r.width - 1, r.y + r.height / 2, iDirection));
            } else {
                alLines.add(new OcrLineV2(r.x + r.width / 2, r.y, r.x + r.width / 2, r.y + r.height - 1, iDirection));
            }
        }
        return alLines;
    }

    /** Areas closed all round by edges and nearly rectangular; empty when no edge lies inside. */
    private static ArrayList<OcrRectV2> getRectangles(Mat edges) {
        Mat closed = new Mat(), hierarchy = new Mat();
        // A 3x3 dilation closes one-pixel gaps so that outlines become closed contours.
        Imgproc.dilate(edges, closed, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3)));
        // RETR_CCOMP builds two levels, outer boundaries and holes; entry [3] of each hierarchy
        // row is the parent index, -1 at the top level.
        List<MatOfPoint> contours = findContours(closed, Imgproc.RETR_CCOMP, hierarchy);
        ArrayList<OcrRectV2> alRects = new ArrayList<OcrRectV2>();
        for (int i = 0; i < contours.size(); i++) {
            org.opencv.core.Rect r = Imgproc.boundingRect(contours.get(i));
            // holes only (contours with a parent): the insides of closed outlines
            if (hierarchy.get(0, i)[3] < 0 || r.width < 10 || r.height < 8
                    || Imgproc.contourArea(contours.get(i)) < 0.85 * r.area()) {
                continue;
            }
            MatOfPoint2f approx = new MatOfPoint2f();
            // Approximation with a 2-pixel tolerance; more than four vertices sets the sixth
            // constructor argument.
            Imgproc.approxPolyDP(new MatOfPoint2f(contours.get(i).toArray()), approx, 2.0, true);
            // Inner area shrunk by 2 pixels per side; no edge pixel there sets the fifth argument,
            // and the reported box grows by 2 per side to include the outline around the hole.
            Mat inner = edges.submat(new org.opencv.core.Rect(r.x + 2, r.y + 2, r.width - 4, r.height - 4));
            alRects.add(new OcrRectV2(r.x - 2, r.y - 2, r.width + 4, r.height + 4, Core.countNonZero(inner) == 0,
                    approx.rows() > 4, false));
        }
        return alRects;
    }

    /** Bounding boxes of the changed pixels, near changes merged. */
    private static ArrayList<Rectangle> getDifferenceRects(Mat model, Mat input) {
        ArrayList<Rectangle> alRects = new ArrayList<Rectangle>();
        // Images of different sizes count as changed everywhere, giving one rectangle over the
        // whole input.
        if (model.size().equals(input.size()) == false) {
            alRects.add(new Rectangle(input.cols(), input.rows()));
            return alRects;
        }
        if (model.channels() != input.channels()) {
            model = gray(model);
            input = gray(input);
        }
        Mat diff = new Mat();
        Core.absdiff(model, input, diff);
        diff = gray(diff);
        // Threshold 0 turns any nonzero gray difference into 255.
        Imgproc.threshold(diff, diff, 0, 255, Imgproc.THRESH_BINARY);
        // A 15 wide, 9 high dilation merges changes up to that distance apart into one contour and
        // widens each box by 7 pixels horizontally and 4 vertically.
        Imgproc.dilate(diff, diff, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(15, 9)));
        for (MatOfPoint c : findContours(diff, Imgproc.RETR_EXTERNAL, null)) {
            alRects.add(toRect(Imgproc.boundingRect(c)));
        }
        return alRects;
    }

    /**
     * Words found by Tesseract (lines painted out first), joined to strings while they stand close
     * on one line. With alAreas only those areas are read (the rest is blanked out).
     */
    private static ArrayList<GsV2> getStrings(Mat input, Mat lineMask, ArrayList<Rectangle> alAreas) {
        ArrayList<GsV2> alStrings = new ArrayList<GsV2>();
        // Cloned because gray returns a one-channel input itself, and the copyTo below would
        // otherwise paint into input, which the pattern search still uses.
        Mat img = gray(input).clone(), background = new Mat();
        // A 7-pixel median gives a local background in which thin lines vanish.
        Imgproc.medianBlur(img, background, 7);
        // The background replaces the image only where lineMask is nonzero.
        background.copyTo(img, lineMask);
        if (alAreas != null) {
            if (alAreas.isEmpty()) {
                return alStrings;
            }
            // A white canvas into which only the areas are copied, so text outside them is not
            // read.
            Mat masked = new Mat(img.size(), img.type(), new Scalar(255));
            for (Rectangle r : alAreas) {
                org.opencv.core.Rect rc = new org.opencv.core.Rect(r.x, r.y, r.width, r.height);
                img.submat(rc).copyTo(masked.submat(rc));
            }
            img = masked;
        }
        Mat big = new Mat();
        // Doubling the size with cubic interpolation, as OCR_SCALE states.
        Imgproc.resize(img, big, new Size(), OCR_SCALE, OCR_SCALE, Imgproc.INTER_CUBIC);
        File file = null;
        try {
            file = File.createTempFile("ocr", ".png");
            Imgcodecs.imwrite(file.getPath(), big);
            // The output base stdout sends the result to standard output; eng+deu are the
            // languages, psm 3 is automatic page segmentation and tsv selects the tab-separated
            // format.
            ProcessBuilder pb = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "eng+deu", "--psm", "3", "tsv");
            // tesseract's own threads slow it down many times over on a busy machine
            pb.environment().put("OMP_THREAD_LIMIT", "1");
            // Standard error is discarded so it cannot fill up; standard output is read fully
            // before waitFor.
            Process p = pb.redirectError(ProcessBuilder.Redirect.DISCARD).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
            String sLine, sLineKey = null;
            StringBuilder sb = null;
            Rectangle rString = null;
            while ((sLine = reader.readLine()) != null) {
                // level page block par line word left top width height conf text
                String[] col = sLine.split("\t");
                // Keeps only level-5 (word) rows with all 12 columns, text containing a letter or
                // digit, and confidence of at least 30. split drops trailing empty strings, so a
                // row with empty text has fewer columns and is skipped.
                if (col.length < 12 || !col[0].equals("5") || col[11].chars().noneMatch(Character::isLetterOrDigit)
                        || Float.parseFloat(col[10]) < MIN_WORD_CONFIDENCE) {
                    continue;
                }
                // Maps back from the doubled image: left and top are truncated, width and height
                // rounded up, so left 201 becomes 100 and width 51 becomes 26.
                Rectangle rWord = new Rectangle((int) (Integer.parseInt(col[6]) / OCR_SCALE), (int) (Integer.parseInt(col[7]) / OCR_SCALE),
                        (int) Math.ceil(Integer.parseInt(col[8]) / OCR_SCALE), (int) Math.ceil(Integer.parseInt(col[9]) / OCR_SCALE));
                // Block, paragraph and line numbers identify a tesseract line; words join only
                // within one.
                String sKey = col[2] + "/" + col[3] + "/" + col[4];
                // Joins when the gap after the current string is under 1.5 times the taller
                // height: with heights 12 and 10, a gap of 17 joins but 18 starts a new string.
                if (sb != null && sKey.equals(sLineKey) && rWord.x - (rString.x + rString.width) < 1.5 * Math.max(rWord.height, rString.height)) {
                    sb.append(' ').append(col[11].trim());
                    rString.add(rWord);
                } else {
                    if (sb != null) {
                        alStrings.add(new GsV2(rString.x, rString.y, rString.width, rString.height, sb.toString()));
                    }
                    sb = new StringBuilder(col[11].trim());
                    rString = rWord;
                    sLineKey = sKey;
                }
            }
            // The last string is flushed here because no later word ends it.
            if (sb != null) {
                alStrings.add(new GsV2(rString.x, rString.y, rString.width, rString.height, sb.toString()));
            }
            p.waitFor();
        } catch (IOException | InterruptedException | NumberFormatException e) {
            // Strings added before the failure stay in the list.
            System.out.println("OCR with tesseract failed: " + e);
        } finally {
            if (file != null) {
                // The temporary image is deleted on both success and failure.
                file.delete();
            }
        }
        if (alAreas != null) {
            // Drops strings that touch no requested area, such as text read at the edge of the
            // white canvas.
            alStrings.removeIf(gs -> alAreas.stream().noneMatch(r -> r.intersects(gs.getRect())));
        }
        return alStrings;
    }
}
