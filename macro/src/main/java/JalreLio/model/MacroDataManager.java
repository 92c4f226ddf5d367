/*
 * Serves per-step tutorial data to playback from a GraphMafe built out of a macro file: click
 * rectangles, texts, font sizes, directions, images, audio paths and triggers. Most accessors take
 * an index into the graph's current elements, as filtered by getAnalyzedFileElements. That filter
 * hides default actions when the current step has alternatives. loadFirstElement, loadNextElement
 * and loadPrevElement change which elements are current, so they decide what every index-based
 * read returns. Callers also store the last elements seen with a mouse click, text input or OCR
 * data here.
 */
package JalreLio.model;

import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.File.Tools.MacroDataFileTools;
import Macro.Playing.PlayerAnalysis.InputCreation.MouseUserInputCreator;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.model.CommentAreaFile;
import Macro.Recording.CommentEditor.model.CommentEditorElement;
import Macro.Recording.CommentEditor.model.HideAreaFile;
import Macro.Recording.CommentEditor.model.Trigger;

import PelteDor.Math.Geometric.Directions;

import JalreLio.control.InteractionTextHandler;
import JalreLio.model.enums.TutorialElementLoadingState;

import com.weltenia.almanach.main.model.macro.GraphMafe;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class MacroDataManager {

    /**
     * This list, optionalTexts and hasAudio are only stored and returned; no method of this class
     * reads them.
     */
    private List<String> concatenatedStrings = new ArrayList<>();

    private List<String> optionalTexts = new ArrayList<>();
    private boolean hasAudio;

    /**
     * Set by callers; of these three, only the mouse-click element is read here, by
     * getLastMafeWithClickRectangle.
     */
    private MAFE lastMafeWithMouseClick;
    private MAFE lastMafeWithTextInput;
    private MAFE lastMafeWithOcrData;
    /**
     * Source of all step data; set to null by cleanUp.
     */
    private GraphMafe graph;

    public boolean isHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public List<String> getOptionalTexts() {
        return optionalTexts;
    }

    public void setOptionalTexts(List<String> optionalTexts) {
        this.optionalTexts = optionalTexts;
    }

    public List<String> getsConcatenatedStrings() {
        return concatenatedStrings;
    }

    public void setsConcatenatedStrings(List<String> concatenatedStrings) {
        this.concatenatedStrings = concatenatedStrings;
    }

    public MacroDataManager(MacroFile macroFile) {
        this.graph = new GraphMafe(macroFile);
    }

    /**
     * Both overloads pass straight through to the graph; the index form lets the graph pick among
     * several next elements.
     */
    public MAFE getNextElement(MAFE mafe) {
        return graph.getNextDirectElement(mafe);
    }

    public MAFE getNextElement(MAFE mafe, int index) {
        return graph.getNextDirectElement(mafe, index);
    }

    /**
     * Liefert das Element der analysierten Datei an der übergebenen Position
     *
     * @param index Position in der Liste der aktuellen Elemente
     * @return Element oder null, falls keines gefunden wurde
     */
    public MAFE getAnalyzedFileElement(int index) {
        // Any exception from the lookup, such as an index past the end of the list, is turned into
        // a null result.
        try {
            return getAnalyzedFileElements().get(index);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * With more than one current element and at least one non-default action, returns a new list
     * of only the non-default ones; otherwise returns the graph's list. Example: current elements
     * [default, click, text input] give [click, text input], so index 0 is the click. With
     * [default, default], or with a single element, the graph's list is returned unchanged.
     */
    public ArrayList<MAFE> getAnalyzedFileElements() {
        boolean onlyDefaultActions = true;

        if (graph == null || graph.getCurrentMafes() == null) {
            System.out.println("");
        }

        if (graph.getCurrentMafes().size() > 1) {
            for (MAFE mafe : graph.getCurrentMafes()) {
                if (mafe.getActionToTake().isDefaultAction() == false) {
                    onlyDefaultActions = false;
                }
            }
            if (!onlyDefaultActions) {
                // Durchlaufe Elemente und entferne Elemente, die Defaultaktionen sind
                ArrayList<MAFE> list = new ArrayList<>(2);
                for (MAFE mafe : graph.getCurrentMafes()) {
                    if (!mafe.getActionToTake().isDefaultAction()) {
                        list.add(mafe);
                    }
                }
                return list;
            }
        }

        return graph.getCurrentMafes();
    }

    /**
     * A non-null currentMafe takes precedence over index. A rectangle is returned only for
     * MOUSE_EVENT or DRAG_AND_DROP. The rectangle corrected by the user wins over the one found by
     * analysis, and null is returned when neither exists or the action is of another kind.
     */
    public Rectangle getClickRectangle(MAFE currentMafe, int index) {
        if (currentMafe == null) {
            currentMafe = getAnalyzedFileElement(index);
        }
        if (currentMafe.actionToTake == ActionToTake.MOUSE_EVENT || currentMafe.actionToTake == ActionToTake.DRAG_AND_DROP) {
            if (currentMafe.rectDetctdCorrByUser != null) {
                return currentMafe.rectDetctdCorrByUser.rectangle;
            } else if (currentMafe.rectDetctdByAnalysis != null) {
                return currentMafe.rectDetctdByAnalysis.rectangle;
            }
        } else {
            return null;
        }
        return null;
    }

    public Rectangle getInfoRectangle(int index) {
        MAFE currentMafe = getAnalyzedFileElement(index);
        if (currentMafe.getCommentEditorElement() != null) {
            return currentMafe.getCommentEditorElement().getInfoRectangle();
        }
        return null;
    }

    public Directions getInfoTextDirection(int index) {
        MAFE currentMafe = getAnalyzedFileElement(index);
        if (currentMafe.getCommentEditorElement() != null) {
            return currentMafe.getCommentEditorElement().getInfoTextDirection();
        }
        return null;
    }

    public int getiInterActionTextFontSize(int index) {
        MAFE currentMafe = getAnalyzedFileElement(index);
        if (currentMafe.getCommentEditorElement() != null) {
            return currentMafe.getCommentEditorElement().getiInterActionTextFontSize();
        }
        // 18 is the font size used when the element has no comment editor data.
        return 18;
    }

    public void setiInterActionTextFontSize(int newIFontSize, int index) {
        MAFE currentMafe = getAnalyzedFileElement(index);
        // Creates the comment editor element on demand so the new size can be stored.
        if (currentMafe.getCommentEditorElement() == null) {
            currentMafe.setCommentEditorElement(new CommentEditorElement());
        }
        currentMafe.getCommentEditorElement().setiInterActionTextFontSize(newIFontSize);
    }

    public Directions getInterActionFieldDirection(int index) {
        MAFE currentMafe = getAnalyzedFileElement(index);
        if (currentMafe.getCommentEditorElement() != null) {
            return currentMafe.getCommentEditorElement().getInterActionFieldDirection();
        }
        return null;
    }

    public void setInterActionFieldDirection(Directions eNewDirection, int index) {
        MAFE currentMafe = getAnalyzedFileElement(index);
        // Creates the comment editor element on demand, like the font size setter.
        if (currentMafe.getCommentEditorElement() == null) {
            currentMafe.setCommentEditorElement(new CommentEditorElement());
        }
        currentMafe.getCommentEditorElement().setInterActionFieldDirection(eNewDirection);
    }

    /**
     * Normalerweise wird der Text aus dem Interaktionsfenster verwendet
     * Für klassisches WelteNia werden aber auch generische Texte für Interaktionen verwendet
     *
     * @return Text für Interaktion mit Mausklicks
     */
    public String getMouseInteractionText(int index) {
        String sInteractionText;

        MAFE currentMafe = getAnalyzedFileElement(index);

        // Text written in the comment editor wins; otherwise a generic click text is built for the
        // element.
        if (currentMafe.getCommentEditorElement() != null &&
                currentMafe.getCommentEditorElement().getsInterActionText() != null) {
            sInteractionText = currentMafe.getCommentEditorElement().getsInterActionText();
        } else {
            sInteractionText = MouseUserInputCreator.getDefaultMouseClickText(currentMafe);
        }
        return sInteractionText;
    }

    public String getInfoText(int index) {
        String sInfoText = null;
        MAFE currentMafe = getAnalyzedFileElement(index);
        if (currentMafe.getCommentEditorElement() != null) {
            sInfoText = currentMafe.getCommentEditorElement().getsInfoText();
        }
        return sInfoText;
    }

    public ActionToTake getStepAction(int index) {
        return getAnalyzedFileElement(index).getActionToTake();
    }

    public ActionMouseToTake getStepMouseAction(int index) {
        return getAnalyzedFileElement(index).actionMouseToTake;
    }

    public boolean loadNextElement(int index) {
        // The index is passed to the graph, which reports whether a next element was loaded.
        return this.graph.loadNext(index);
    }

    public boolean loadPrevElement() {
        // True only when the graph reports the DEFAULT loading state for the step back.
        return graph.loadPrevious().equals(TutorialElementLoadingState.DEFAULT);
    }

    public BufferedImage getCurrentImage(int index) {
        return getAnalyzedFileElement(index).getImageScreenshotsProcessedNotNull();
    }

    public String getInteractionText(int index) {
        String sInteractionText = "";

        MAFE currentMafe = getAnalyzedFileElement(index);

        // Precedence: editor text first, then the generic text for optional input, then the
        // standard input text; the empty initial value is always replaced.
        if (currentMafe.getCommentEditorElement() != null &&
                currentMafe.getCommentEditorElement().getsInterActionText() != null) {
            sInteractionText = currentMafe.getCommentEditorElement().getsInterActionText();
        } else {
            if (currentMafe.bInputOptional) {
                sInteractionText = InteractionTextHandler.getStandardVariableUsrInputTxt(currentMafe);
            } else {
                sInteractionText = InteractionTextHandler.getStandardUserInputText(currentMafe);
            }
        }
        return sInteractionText;
    }

    public boolean isLastElement(int index) {
        return graph.isLastElement(index);
    }

    public boolean isFirstElement() {
        return graph.isFirstElement();
    }


    public CommentAreaFile getCommentArea(int index) {
        MAFE currentMafe = getAnalyzedFileElement(index);
        // Guards against the null that getAnalyzedFileElement returns for an invalid index.
        if (currentMafe == null) {
            return null;
        }
        if (currentMafe.getCommentEditorElement() != null) {
            return currentMafe.getCommentEditorElement().getCommentArea();
        }
        return null;
    }

    public int getiInfoTextFontSize(int index) {
        MAFE currentMafe = getAnalyzedFileElement(index);

        if (currentMafe.getCommentEditorElement() != null) {
            return currentMafe.getCommentEditorElement().getiInfoTextFontSize();
        }
        // Same default of 18 as the interaction text size.
        return 18;
    }

    public ArrayList<HideAreaFile> getHideAreas(int index) {
        // The element's comment editor data may be null here; handling that is left to
        // getHideAreaList.
        return CommentEditorElement.getHideAreaList(getAnalyzedFileElement(index).getCommentEditorElement());
    }

    public boolean isAllLoaded(int index) {
        return graph.allDataLoaded(index);
    }

    public boolean isInputOPtional(int index) {
        return getAnalyzedFileElement(index).bInputOptional;
    }

    public ActionToTake getInteractionTextActionToTake(int index) {
        // Returns the trigger's action, or null when there is no comment editor element or no
        // trigger; the mouse variant below follows the same rule.
        CommentEditorElement commentEditorElement = getAnalyzedFileElement(index).getCommentEditorElement();
        if (commentEditorElement != null) {
            Trigger trigger = commentEditorElement.getTrigger();
            if (trigger != null) {
                return trigger.actionToTake;
            }
        }
        return null;
    }

    public ActionMouseToTake getInteractionTextActionMouseToTake(int index) {
        CommentEditorElement commentEditorElement = getAnalyzedFileElement(index).getCommentEditorElement();
        if (commentEditorElement != null) {
            Trigger trigger = commentEditorElement.getTrigger();
            if (trigger != null) {
                return trigger.actionMouseToTake;
            }
        }
        return null;
    }

    public void loadFirstElement() {
        graph.loadFirstElement();
    }

    public void readMacroOcr(int index) {
        // Reads OCR data into the element only when it has an OCR data file; the second argument
        // is passed as null.
        if (getAnalyzedFileElement(index).getOcrDataFile() != null) {
            MacroDataFileTools.readMaeOcrData(getAnalyzedFileElement(index), null);
        }
    }

    public String getAudioFile(int index) {
        return getAnalyzedFileElement(index).getAudioFile();
    }

    public Point getInteractionPanelPosition(int index) {
        if (getAnalyzedFileElement(index).getCommentEditorElement() != null) {
            return getAnalyzedFileElement(index).getCommentEditorElement().getInteractionPanelPosition();
        }
        return null;
    }

    public MAFE getLastMafeWithMouseClick() {
        return lastMafeWithMouseClick;
    }

    public void setLastMafeWithMouseClick(final MAFE lastMafeWithMouseClick) {
        this.lastMafeWithMouseClick = lastMafeWithMouseClick;
    }

    /**
     * Same precedence as getClickRectangle, applied to the stored last-click element:
     * user-corrected rectangle, then analysis rectangle, else null.
     */
    public Rectangle getLastMafeWithClickRectangle() {
        MAFE currentMafe = lastMafeWithMouseClick;
        Rectangle rectangle = null;
        if (currentMafe != null) {
            if (currentMafe.actionToTake == ActionToTake.MOUSE_EVENT || currentMafe.actionToTake == ActionToTake.DRAG_AND_DROP) {
                if (currentMafe.rectDetctdCorrByUser != null) {
                    rectangle = currentMafe.rectDetctdCorrByUser.rectangle;
                } else if (currentMafe.rectDetctdByAnalysis != null) {
                    rectangle = currentMafe.rectDetctdByAnalysis.rectangle;
                }
            }
        }
        return rectangle;
    }

    public MAFE getLastMafeWithTextInput() {
        return lastMafeWithTextInput;
    }

    public void setLastMafeWithTextInput(MAFE lastMafeWithTextInput) {
        this.lastMafeWithTextInput = lastMafeWithTextInput;
    }

    public MAFE getLastMafeWithOcrData() {
        return lastMafeWithOcrData;
    }

    public void setLastMafeWithOcrData(MAFE lastMafeWithOcrData) {
        this.lastMafeWithOcrData = lastMafeWithOcrData;
    }

    /**
     * Normalerweise wird der Text aus dem Interaktionsfenster verwendet
     * Für klassisches WelteNia werden aber auch generische Texte für Interaktionen verwendet
     *
     * @return Text für Drag-and-Drop-Interaktion
     */
    public String getDragDropInteractionText(MAFE currentMafe, boolean isDragFromDragDropAction, int index) {
        String sInteractionText;

        if (currentMafe == null) {
            currentMafe = getAnalyzedFileElement(index);
        }

        // Editor text wins; otherwise isDragFromDragDropAction chooses the generic drag text over
        // the drop text.
        if (currentMafe.getCommentEditorElement() != null &&
                currentMafe.getCommentEditorElement().getsInterActionText() != null) {
            sInteractionText = currentMafe.getCommentEditorElement().getsInterActionText();
        } else {
            if (isDragFromDragDropAction) {
                sInteractionText = InteractionTextHandler.getDragText();
            } else {
                sInteractionText = InteractionTextHandler.getDropText();
            }
        }
        return sInteractionText;

    }

    /**
     * Drops the graph, so call it only once no further step data will be read.
     */
    public void cleanUp() {
        graph = null;
    }

    public GraphMafe getGraph() {
        return graph;
    }
}
