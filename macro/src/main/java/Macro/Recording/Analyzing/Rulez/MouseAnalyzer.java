/*
 * Classifies recorded mouse activity for analyzed macro elements (MAE). Button-down and button-up
 * events are checked against a list of raw recorded events (MRE) to detect double clicks and
 * drag-and-drop. Wheel events are merged into the preceding element using running direction
 * counters, and for each element a rectangle around the mouse point is chosen. The wheel counters
 * and seen-flags are instance state shared by successive analyzeMouseWheelEvt calls, so one
 * instance serves a whole recording and resetMouseAnalyzer must run before the next one. Results
 * are written into the MAE passed in, while the int return values tell the caller whether to drop,
 * keep or merge the element.
 */
package Macro.Recording.Analyzing.Rulez;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;
import ImageProcessing.Tools.Detection.SURF.ComplexComparison;
import ImageProcessing.Tools.Detection.SURF.SurfRectangleDetector;
import ImageProcessing.Tools.ImageUtilities;

import Macro.File.MAFE;
import Macro.Input.MouseInputKeys;
import Macro.Playing.Structs.DetctdRectangleState;
import Macro.Recording.ActRec;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Data.GlobalMacroRecAnData;
import Macro.Recording.MRE;
import Macro.Tools.utils.MouseTools;

import SystemExt.Output;

import com.weltenia.almanach.macro.data.ListMacroElements;
import com.weltenia.almanach.macro.data.ListMacroElementsTools;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * <p><div class=MT6>
 * <strong>Überschrift:</strong> MouseAnalyser</div>
 * <div class=MT6> <strong>Beschreibung:</strong>
 * Analysiert mausspezifische Daten.</div>
 *</div>
 */
public class MouseAnalyzer
{
  // Eigenschaften für Scrollbewegungen MouseWheel
  private boolean verticalWheelSeen    = false;
  /**
   * Net wheel count for the vertical direction: forward adds 1, backward subtracts 1. Its absolute
   * value is packed into bits 1-7 of lAlgorithmHints1, where the mask keeps only the low seven
   * bits, so 128 is stored as 0.
   */
  private int verticalWheelDelta = 0;
  /**
   * Set once the first horizontal wheel event has been counted, and cleared only by
   * resetMouseAnalyzer; while false, the next horizontal event starts a new element instead of
   * being merged.
   */
  private boolean horizontalWheelSeen  = false;
  /**
   * Net horizontal wheel count, packed like the vertical one but into bits 8-14.
   */
  private int horizontalWheelDelta = 0;

  /**
   * Upper bounds for the growing search size in searchRectangleAroundMouse, which starts at 80x30
   * and grows by 40x25 per pass.
   */
  private int maxRectWidth = 800;
  private int maxRectHeight = 500;

  // Default- Dimensions für nicht gefundene Rechtecke
  public static final Dimension DIM_DEFAULT_DIMENSION_RECT = new Dimension(12,12);

  /**
   * Analysiert ein Maustasten-Down-Event anhand der gesammelten Roh-Events.
   *
   * @return 0: das aktuelle Element wird verworfen
   *         1: das aktuelle Element wird übernommen
   *         2: ein Doppelklick wurde bereits erkannt
   */
  public int analyzeMouseDownEvent( MAE mae,
                                    MRE currentRec,
                                    MRE previousRec,
                                    ListMacroElements<MRE> listRawMouseMoveEvents,
                                    boolean forceAnalysis,
                                    boolean bDnDEventsDetctd,
                                    MAE lastAnalyzed
                                   )
  {
    // Unless forced, at least three raw events are needed; with fewer, the element is dropped
    // before mae is touched, so bMousePointOnTaskbar also stays unset.
    if(listRawMouseMoveEvents.size() < 3 && forceAnalysis == false)
      return 0;

    // Doppelklick-Event wurde bereits erkannt
    if(lastAnalyzed != null && MouseTools.isMouseDblClkEvent(lastAnalyzed) && currentRec.identifier2 > 0)
      return 2;

    // Recorded for every element that passes the early checks, whatever the later result is.
    mae.bMousePointOnTaskbar = MouseAnalyzerTools.isMousePointOnTaskBar(currentRec);

    // Number of raw events to inspect, at most 3; each watcher event met in the loop raises it by
    // one, so watcher events do not use up the depth.
    int iMaxDepthReached = 0;

    if(!listRawMouseMoveEvents.isEmpty())
    {
      // With two or more events the loop below runs; the else branch handles exactly one event.
      if(listRawMouseMoveEvents.size() > 1)
      {
        if(listRawMouseMoveEvents.size() > 2)
          iMaxDepthReached = 3;
        else if(listRawMouseMoveEvents.size() > 1)
          iMaxDepthReached = 2;
        else
          iMaxDepthReached = 1;

        // Ursprüngliche Suchtiefe; Watcher-Events erhöhen iMaxDepthReached
        int iInitialDepth = iMaxDepthReached;

        // Holds the recording type of the last inspected event, for the case where watcher events
        // push the depth past the end of the list.
        ActRec actRec = null;

        MRE mre = null;
        // Example: with three events where the first is a watcher event, the depth becomes 4; at i
        // = 3 the list is exhausted, and if event 2 was also a watcher event the element is marked
        // DEFAULT and later dropped.
        for(int i = 0; i < iMaxDepthReached; i++)
        {
          if(i >= listRawMouseMoveEvents.size())
          {
            if(actRec.equals(ActRec.MOUSE_WATCHER_RECORDING))
              mae.actionToTake = ActionToTake.DEFAULT;
            break;
          }
          mre = listRawMouseMoveEvents.get(i);
          actRec = mre.actRec;

          if(mre.actRec == ActRec.MOUSE_WATCHER_RECORDING)
          {
            iMaxDepthReached++;
            continue;
          }
          boolean isBtnUpPoint = MouseTools.isButtonUpEvent(mre.iMouseEvent);

          if(isBtnUpPoint)
            mre.hasImage();

          // Ein Doppelklick zählt nur, wenn die ersten Button-Down-Events
          // nicht mehr als 5 Pixel voneinander entfernt liegen
          boolean isDoubleClick = mre.identifier2 > 0;
          // The inner loop looks at the first four list entries (i2 runs 0 to 3). Any button-down
          // among them that lies more than 5 px away on either axis cancels the double click, e.g.
          // (100,100) against (104,106) fails on y.
          if(isDoubleClick)
          {
            Point pt1stClk = mre.pMousePosition;
            int i2=0;
            for(MRE m2 : listRawMouseMoveEvents)
            {
              if(MouseTools.isMouseButtnDownEvt(m2))
              {
                if(Math.abs(pt1stClk.x - m2.pMousePosition.x) > 5
                   ||Math.abs(pt1stClk.y - m2.pMousePosition.y) > 5)
                {
                  isDoubleClick = false;
                  break;
                }
              }
              if(i2 > 2)
                break;
              i2++;
            }
          }
          // Only the four button-down codes map to a double-click action; any other event code
          // leaves actionMouseToTake unchanged.
          if(isDoubleClick)
          {
            if(mre.iMouseEvent == MouseInputKeys.CH_LBUTTONDOWN)
              mae.actionMouseToTake = ActionMouseToTake.MOUSE_LEFT_BUTTON_DBLCLICK;
            else if(mre.iMouseEvent == MouseInputKeys.CH_RBUTTONDOWN)
              mae.actionMouseToTake = ActionMouseToTake.MOUSE_RIGHT_BUTTON_DBLCLICK;
            else if(mre.iMouseEvent == MouseInputKeys.CH_MBUTTONDOWN)
              mae.actionMouseToTake = ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DBLCLICK;
            else if(mre.iMouseEvent == MouseInputKeys.CH_XBUTTONDOWN)
              mae.actionMouseToTake = ActionMouseToTake.MOUSE_X_BUTTON_DBLCLICK;
          }
          else
          {
            // Prüfen, ob die Maus bei gedrückter linker Maustaste bewegt wurde
            if(mae.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN)
            {
              // iMaxDepthReached equals iInitialDepth plus the watcher events seen so far, so the
              // condition holds only when i equals that watcher count, that is, for the first
              // non-watcher event. Example: [watcher, up, ...] gives 4 - 1 - 3 = 0 at i = 1.
              if(MouseTools.isMouseButtonUpEvent(MouseTools.getActionFromRecordedElement(mre))
                       && iMaxDepthReached - i - iInitialDepth == 0
                      )
              {
                mae = markDragIfMovedFar(mae, mre);
              }
            }
          }
        }
      }
      else // nur 1 Event vorhanden
      {
        // With a single event, a button-up after a left-button-down is tested for a drag;
        // otherwise a lone watcher event marks the element DEFAULT so that it is dropped.
        MRE mre2 = listRawMouseMoveEvents.get(0);
        if(mae.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN
            && MouseTools.isMouseButtonUpEvent(MouseTools.getActionFromRecordedElement(mre2)))
        {
          mae = markDragIfMovedFar(mae, mre2);
        }
        else if(mre2.actRec.equals(ActRec.MOUSE_WATCHER_RECORDING))
          mae.actionToTake = ActionToTake.DEFAULT;
      }
    }

    // Only DEFAULT leads to dropping; drag, double-click or unchanged actions all keep the
    // element.
    if(mae.actionToTake == ActionToTake.DEFAULT)
      return 0;
    else
      return 1;
  }

  /**
   * Analysiert ein Maustasten-Up-Event und übernimmt ein laufendes Drag&Drop.
   *
   * @param mae MAE, das nun untersucht werden soll
   * @param currentRec
   * @param previousRec
   * @param listRawMouseMoveEvents
   * @param bMouseDblEvtsDetctd
   * @param bDnDEventsDetctd
   * @param lastAnalyzed
   * @param listOldAnalyzedElements
   * @return 0: das aktuelle Element wird verworfen
   *         1: das aktuelle Element wird übernommen
   *         2: ein Doppelklick wurde bereits erkannt
   */
  public int analyzeMouseUpEvent( MAE mae,
                                   MRE currentRec,
                          MRE previousRec,
                          ListMacroElements<MRE> listRawMouseMoveEvents,
                          boolean bMouseDblEvtsDetctd,
                          boolean bDnDEventsDetctd,
                          MAE lastAnalyzed,
                          ListMacroElements<MAE> listOldAnalyzedElements
                        )
  {
    // A button-up with no raw events is kept only when double-click events were flagged.
    if(listRawMouseMoveEvents.isEmpty() && bMouseDblEvtsDetctd == false)
      return 0;

    // The first raw event is the one tested for belonging to an already recognized double click.
    MRE lastRec = null;
    if(!listRawMouseMoveEvents.isEmpty())
      lastRec = listRawMouseMoveEvents.get(0);

    // Doppelklick-Event wurde bereits erkannt
    if(lastAnalyzed != null && MouseTools.isMouseDblClkEvent(lastAnalyzed) && lastRec != null && MouseTools.isMouseButtnDownEvt(lastRec) && lastRec.identifier2 > 0)
      return 2;

    mae.bMousePointOnTaskbar = MouseAnalyzerTools.isMousePointOnTaskBar(currentRec);

    // A button-up directly after a drag-and-drop element finishes that drag, so it takes the same
    // action.
    if(lastAnalyzed != null && lastAnalyzed.actionToTake == ActionToTake.DRAG_AND_DROP)
    {
      mae.actionToTake = ActionToTake.DRAG_AND_DROP;
      return 1;
    }
    else if(lastAnalyzed != null && lastAnalyzed.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE)
    {
      // Walks back over older elements while they are additional mouse moves or drags; the first
      // drag found makes this element a drag, and any other action ends the walk. Example: [...,
      // DnD, move, move] gives DnD, while [..., DnD, click, move] stops at the click.
      for(int i = listOldAnalyzedElements.size() - 1 ; i >= 0; i--)
      {
        if(listOldAnalyzedElements.get(i).actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE
            || listOldAnalyzedElements.get(i).actionToTake.equals(ActionToTake.DRAG_AND_DROP))
        {
          if(listOldAnalyzedElements.get(i).actionToTake == ActionToTake.DRAG_AND_DROP)
          {
            mae.actionToTake = ActionToTake.DRAG_AND_DROP;
            return 1;
          }
        }
        else
          break;
      }
    }

    // In every path that passes the early checks the button-up element is kept.
    return 1;
  }


  /**
   * @return 1: neues Element, 2: Event wurde im vorherigen Element verrechnet
   */
  public int analyzeMouseWheelEvt(MAE mae, MAE previousMAE, MRE mre)
  {
    // The very first wheel event, with nothing before it, always opens a new element and counts
    // into mae itself.
    if(previousMAE == null)
    {
      updateWheelCounters(mae, previousMAE, false);
      return 1;
    }
    else if(mae.actionMouseToTake == previousMAE.actionMouseToTake)
    {
      updateWheelCounters(mae, previousMAE, true);
      return 2;
    }
    // Erstes Wheel-Event dieser Richtung
    else if(!verticalWheelSeen
         && (  mae.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD
            || mae.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD
            )
           )
    {
      updateWheelCounters(mae, previousMAE, false);
      return 1;
    }
    else if(!horizontalWheelSeen
         && (  mae.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD
            || mae.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD
            )
           )
    {
      updateWheelCounters(mae, previousMAE, false);
      return 1;
    }
    else
    {
      updateWheelCounters(mae, previousMAE, true);
      return 2;
    }
  }

  /**
   * Updates the counter for mae's wheel direction and marks that axis as seen. When merging, it
   * switches the previous element's direction to match the sign of the net count and writes the
   * packed magnitudes into whichever element receives the event.
   */
  private void updateWheelCounters(MAE mae, MAE previousMAE, boolean bUpdatePreviousMAE)
  {
    if(mae.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD)
    {
      verticalWheelDelta++;
      if(verticalWheelDelta > 0 && bUpdatePreviousMAE)
        previousMAE.actionMouseToTake = ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD;
      verticalWheelSeen = true;
    }
    else if(mae.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD)
    {
      verticalWheelDelta--;
      if(verticalWheelDelta < 0 && bUpdatePreviousMAE)
        previousMAE.actionMouseToTake = ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD;
      verticalWheelSeen = true;
    }
    else if(mae.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD)
    {
      horizontalWheelDelta++;
      if(horizontalWheelDelta > 0 && bUpdatePreviousMAE)
        previousMAE.actionMouseToTake = ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD;
      horizontalWheelSeen = true;
    }
    else if(mae.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD)
    {
      horizontalWheelDelta--;
      if(horizontalWheelDelta < 0 && bUpdatePreviousMAE)
        previousMAE.actionMouseToTake = ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD;
      horizontalWheelSeen = true;
    }

    // Beträge der Zähler ablegen: vertikal in Bit 1-7, horizontal in Bit 8-14
    if(bUpdatePreviousMAE)
    {
      // Plain assignment, not OR, so every other bit of lAlgorithmHints1 (such as bit 0, bit 15 or
      // bits 16-22) is cleared here. Example: vertical 3 and horizontal 2 give (3<<1) | (2<<8) = 6
      // | 512 = 518.
      previousMAE.lAlgorithmHints1 = ((Math.abs(verticalWheelDelta) << 1) & 0x000000FEL);
      previousMAE.lAlgorithmHints1 = ((Math.abs(horizontalWheelDelta) << 8) & 0x00007F00L) | previousMAE.lAlgorithmHints1;
    }
    else
    {
      // Same packing into the new element when it is not merged.
      mae.lAlgorithmHints1 = ((Math.abs(verticalWheelDelta) << 1) & 0x000000FEL);
      mae.lAlgorithmHints1 = ((Math.abs(horizontalWheelDelta) << 8) & 0x00007F00L) | mae.lAlgorithmHints1;
    }
  }


  /**
   * Versuch zu entscheiden, ob man draggt oder zu schnell geklickt hat:
   * Liegt der Punkt mehr als 15 Pixel von der absoluten Mausposition entfernt,
   * wird ein Drag&Drop angenommen.
   * @param mae
   * @param currentRec
   * @return
   */
  private static MAE markDragIfMovedFar(
                                                         MAE mae,
                                                         MRE currentRec
                                                        )
  {
    // Uses straight-line distance: a move from (0,0) to (12,10) is about 15.6 px and counts as a
    // drag. An element is only ever set to drag here, never reset, and the same object is
    // returned.
    if(mae.pMousePosAbs.distance(currentRec.pMousePosition) > 15)
      mae.actionToTake = ActionToTake.DRAG_AND_DROP;

    return mae;
  }

  /**
   * <b>Dies ist keine Rule</b><br>.
   * Versucht ein Rechteck um den Mauspunkt zu detektieren, unter anderem per SURF-Vergleich
   * der Screenshots.
   *
   * @param mae
   * @param currentRec
   * @param previousRec
   * @param listMoveEvents
   * @param lastRule
   * @param forceAnalysis
   * @param debugMode
   * @return OP erfolgreich: TRUE  OP erfolglos: FALSE;
   */
  public boolean detectRectangleAroundPoint(  MAE mae,
                                              MRE currentRec,
                                              MRE previousRec,
                                              ListMacroElements<MRE> listMoveEvents,
                                              MRE lastRule,
                                              boolean forceAnalysis,
                                              boolean debugMode)
  {
    // Two candidates: rectangleSurf from the screenshot-comparison path and rectangle2nd from a
    // direct search around the mouse.
    AnalyzedRectangle rectangleSurf = null;
    AnalyzedRectangle rectangle2nd  = null;

    // Detektion durch verschiedene Algorithmen probieren
    if(!listMoveEvents.isEmpty() || lastRule != null)
    {
      // A previous element with an image, or a first raw event that is a button-up with an image,
      // lets the direct search run.
      if((lastRule != null && lastRule.hasImage()))
      {
        rectangle2nd  = searchRectangleAroundMouse(currentRec);
      }
      if(rectangle2nd == null && !listMoveEvents.isEmpty()
          && MouseTools.isMouseButtonUpEvent(MouseTools.getActionFromRecordedElement(listMoveEvents.get(0)))
          && listMoveEvents.get(0).hasImage()
        )
      {
        rectangle2nd  = searchRectangleAroundMouse(currentRec);
      }
    }

    BufferedImage imgPrev = null;
    BufferedImage imgAct = null;
    Rectangle rectCompareSurf = null;
    Point pCenterPoint = null;
    boolean bWindowBoundsKnownBySps = false;

    // Normal case: a 100x80 area around the current mouse point is cropped from both screenshots.
    // The center point is the mouse position relative to the crop, e.g. mouse (500,300) and crop
    // origin (450,260) give (50,40).
    if(!mae.bWaitForWindowActive)
    {
      // Es muss in currentRec ein Screenshot enthalten sein
      rectCompareSurf = RectangleServices.buildRectangleAroundPoint(currentRec.pMousePosition,
                                                               currentRec.rectScreen,
                                                               100, 80, true);
      pCenterPoint = new Point(currentRec.pMousePosition.x - rectCompareSurf.x,
                               currentRec.pMousePosition.y - rectCompareSurf.y);
      // Without a previous record there is nothing to compare, so false is returned and
      // rectDetctdByAnalysis is left untouched.
      if(previousRec == null)
        return false;
      imgAct = ImageUtilities.cropBufferedImg(currentRec.imageScreenShot, rectCompareSurf);
      imgPrev = ImageUtilities.cropBufferedImg(previousRec.imageScreenShot, rectCompareSurf);
    }
    else
    {
      // Letztes analysiertes Element mit gleichem Fenster als Vergleich heranziehen
      MAE maePrevious = (MAE) ListMacroElementsTools.searchLastWindowsPropertiesWithSameId(
              currentRec.windowsPropertiesCurrentWindow, GlobalMacroRecAnData.getListAnalyzedElements());
      // While waiting for a window to become active, the comparison uses the last analyzed element
      // of the same window: its mouse position, its screen and its processed screenshot.
      if(maePrevious != null)
      {
        pCenterPoint = maePrevious.getMousePosAbsolute();
        rectCompareSurf = RectangleServices.buildRectangleAroundPoint(pCenterPoint,
                                                                 maePrevious.getRectScreen(),
                                                                 100, 80, true);
        imgAct = ImageUtilities.cropBufferedImg(currentRec.imageScreenShot, rectCompareSurf);
        imgPrev = maePrevious.getImageScreenshotsProcessedNotNull();
        if(imgPrev != null)
        {
          // Verarbeitetes Bild über MAFE aufbereiten und ausschneiden
          MAFE mafe = new MAFE(maePrevious);
          mafe.setImageProcessed(imgPrev);
          imgPrev = ImageUtilities.cropBufferedImg(mafe.getImageScreenshotsProcessed(), rectCompareSurf);
        }
      }
      // Only when a previous image exists is the center made relative to the crop and bit 15
      // chosen instead of bit 0 below.
      if(imgPrev != null)
      {
        pCenterPoint = new Point(maePrevious.getMousePosAbsolute().x - rectCompareSurf.x,
                                 maePrevious.getMousePosAbsolute().y - rectCompareSurf.y);
        bWindowBoundsKnownBySps = true;
      }
    }

    // Both images are compared around the same center point; only a match leads on to rectangle
    // detection.
    if(pCenterPoint != null)
    {
      ComplexComparison compare = new ComplexComparison(imgAct, imgPrev,
                     pCenterPoint, pCenterPoint, 650, 0.5f, 0.92f,3);
      boolean isMatch = compare.compareSmallImages(true);

      if(isMatch)
      {
        // The matched points feed the detector; a detected point then triggers the search around
        // the current mouse position and sets the hint bit for the comparison source.
        SurfRectangleDetector srd = new SurfRectangleDetector(compare.getMapMatchedPoints(),
                                                              pCenterPoint,
                                                              imgAct.getRaster().getBounds(),
                                                              imgPrev.getRaster().getBounds(),
                                                              rectCompareSurf.width,
                                                              rectCompareSurf.height, 1);
        AnalyzedRectangle rectangleDetected = new AnalyzedRectangle();
        rectangleDetected.rectangle = srd.getNewRectangle(null, false, false, 0);
        rectangleDetected.point = srd.getPtDetctd();
        if(rectangleDetected.point != null)
        {
          rectangleSurf = searchRectangleAroundMouse(currentRec);
          if(bWindowBoundsKnownBySps ==  true)
          {
            mae.lAlgorithmHints1 = mae.lAlgorithmHints1 | 0x00008000L; // Bit 15
          }
          else
          {
            mae.lAlgorithmHints1 = mae.lAlgorithmHints1 | 0x00000001L; // Bit 0
          }
        }
      }
    }
    // When both candidates exist, a found one beats a NOT_FOUND one; when both are found and one
    // contains the other, the inner one wins, e.g. (10,10,50,20) inside (0,0,200,100). Otherwise
    // rectangle2nd wins.
    if(rectangle2nd != null && rectangleSurf != null)
    {
      if(rectangle2nd.detctdRectangleState == DetctdRectangleState.NOT_FOUND)
        mae.rectDetctdByAnalysis = rectangleSurf;
      else if(rectangleSurf.detctdRectangleState == DetctdRectangleState.NOT_FOUND)
        mae.rectDetctdByAnalysis = rectangle2nd;
      else
      {
        if(rectangle2nd.rectangle.contains(rectangleSurf.rectangle))
          mae.rectDetctdByAnalysis = rectangleSurf;
        else if(rectangleSurf.rectangle.contains(rectangle2nd.rectangle))
          mae.rectDetctdByAnalysis = rectangle2nd;
        else
          mae.rectDetctdByAnalysis = rectangle2nd;
      }
    }
    else if(rectangle2nd != null && rectangle2nd.detctdRectangleState != DetctdRectangleState.NOT_FOUND)
      mae.rectDetctdByAnalysis = rectangle2nd;

    else if(rectangleSurf != null && rectangleSurf.detctdRectangleState != DetctdRectangleState.NOT_FOUND)
      mae.rectDetctdByAnalysis = rectangleSurf;

    else
      mae.rectDetctdByAnalysis = buildNotFoundAnalyzedRectangle(currentRec.rectScreen, currentRec.pMousePosition);

    // 2.Plausibilität - Dabei darf das Rechteck nicht grösser als das Fenster sein
    if(mae.rectDetctdByAnalysis.detctdRectangleState != DetctdRectangleState.NOT_FOUND)
    {
      // If the rectangle, enlarged by 2, covers the whole window, it is treated as too large: it
      // is kept in rectDetctdByAnalysisFalse and replaced by the 12x12 default, marked
      // NOT_FOUND_CAUSE_WINDOW_OUTSIDE.
      Rectangle rectEnlargedBya2 = RectangleServices.enlargeRectangleSize(mae.rectDetctdByAnalysis.rectangle, 2);
      if(rectEnlargedBya2.contains(mae.windowsProperties.rectWindow))
      {
        mae.rectDetctdByAnalysisFalse = mae.rectDetctdByAnalysis;
        Rectangle rect2 = RectangleServices.buildRectangleAroundPoint(currentRec.pMousePosition,
                                                                      currentRec.rectScreen,
                                                                      DIM_DEFAULT_DIMENSION_RECT.width,
                                                                      DIM_DEFAULT_DIMENSION_RECT.height, true);
        mae.rectDetctdByAnalysis = new AnalyzedRectangle();
        mae.rectDetctdByAnalysis.rectangle = rect2;
        mae.rectDetctdByAnalysis.detctdRectangleState = DetctdRectangleState.NOT_FOUND_CAUSE_WINDOW_OUTSIDE;
      }

      // The click point is the mouse position when it lies inside the rectangle, otherwise the
      // rectangle's center, e.g. (100,50,40,20) gives (120,60); this also applies to the 12x12
      // replacement.
      if(mae.rectDetctdByAnalysis.rectangle.contains(mae.pMousePosAbs))
        mae.rectDetctdByAnalysis.point = mae.pMousePosAbs;
      else
      {
        int x = mae.rectDetctdByAnalysis.rectangle.x + mae.rectDetctdByAnalysis.rectangle.width / 2;
        int y = mae.rectDetctdByAnalysis.rectangle.y + mae.rectDetctdByAnalysis.rectangle.height / 2;
        Point p = new Point(x,y);
        mae.rectDetctdByAnalysis.point = p;
      }
    }
    // Every path that gets past the previous-record check returns true, whether or not a rectangle
    // was found.
    return true;
  }

  /**
   * Builds the 12x12 default rectangle around the mouse point within the given screen rectangle,
   * marked NOT_FOUND; its point is left unset.
   */
  public static AnalyzedRectangle buildNotFoundAnalyzedRectangle (Rectangle rectScreen, Point pMousePosAbs)
  {
    Rectangle rectDefault = RectangleServices.buildRectangleAroundPoint(pMousePosAbs,
                                                                  rectScreen,
                                                                  DIM_DEFAULT_DIMENSION_RECT.width,
                                                                  DIM_DEFAULT_DIMENSION_RECT.height, true);
    AnalyzedRectangle ret = new AnalyzedRectangle();
    ret.rectangle = rectDefault;
    ret.detctdRectangleState = DetctdRectangleState.NOT_FOUND;
    return ret;
  }
  /**
   * <b>Dies ist keine Rule</b><br>.
   * Sucht ein Rechteck um den Punkt, an dem die Maus ein Button-Up auslöste.
   * Wird keines erkannt, wird ein Standardrechteck um den Mauspunkt gelegt.
   *
   * @param mse - das Event, dessen Rechteck ermittelt werden soll
   * @return das analysierte Rechteck
   */
  private AnalyzedRectangle searchRectangleAroundMouse(MRE mse)
  {
    // As the loop body stands, every pass sets NOT_FOUND and only the sizes grow (80x30 up to
    // 800x480, then 840 ends the loop), so the result is the 12x12 default around the event's
    // mouse position with no point set.
    AnalyzedRectangle newRectangle = new AnalyzedRectangle();

    // Erst mal wird es absichtlich kleiner angelegt
    int iRectCalcHDim = 80;
    int iRectCalcVDim = 30;

    while(newRectangle.detctdRectangleState != DetctdRectangleState.DETECTED
       && iRectCalcHDim <= maxRectWidth
       && iRectCalcVDim <= maxRectHeight
      )
    {
      newRectangle.detctdRectangleState = DetctdRectangleState.NOT_FOUND;

      iRectCalcHDim = iRectCalcHDim + 40;

      iRectCalcVDim = iRectCalcVDim + 25;
    }

    if(newRectangle.detctdRectangleState == DetctdRectangleState.NOT_FOUND)
    {
      newRectangle.rectangle = RectangleServices.buildRectangleAroundPoint(mse.pMousePosition,
                                                                          mse.rectScreen,
                                                                          DIM_DEFAULT_DIMENSION_RECT.width,
                                                                          DIM_DEFAULT_DIMENSION_RECT.height, true);
    }

    return newRectangle;
  }

  /**
   * Übernimmt die absolute Mausposition und berechnet die Position relativ zum aktiven Fenster.
   *
   * @param mae - Macro.Recording.Analyzing.MAE
   * @param mre -
   * @return
   */
  public static boolean analyzeMouseCoords(MAE mae, MRE mre)
  {
    // The relative position is the absolute one minus the window origin, e.g. (500,300) in a
    // window at (400,250) gives (100,50).
    mae.pMousePosAbs = mre.getMousePosAbsolute();

    try
    {
      int pMousePosToActiveWindowX = mae.pMousePosAbs.x - mae.windowsProperties.rectWindow.x;
      int pMousePosToActiveWindowY = mae.pMousePosAbs.y - mae.windowsProperties.rectWindow.y;
      mae.pMousePosInActiveWin = new Point(pMousePosToActiveWindowX, pMousePosToActiveWindowY);
    }
    catch(Exception e)
    {
      Output.println("error");
    }

    return true;
  }

  /**
   * Clears the wheel state so that the next wheel event on each axis opens a new element with
   * counters starting from zero.
   */
  public void resetMouseAnalyzer()
  {
    verticalWheelDelta = 0;
    verticalWheelSeen = false;
    horizontalWheelDelta = 0;
    horizontalWheelSeen = false;
  }
}
