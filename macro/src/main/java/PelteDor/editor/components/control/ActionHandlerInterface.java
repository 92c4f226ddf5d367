/*
 * Declares what an action handler provides: initialization, building error elements, collecting
 * click-rectangle, info-rectangle, interaction-text and comment data, and toggling which elements
 * are skipped, with setPanel supplying the AbstractPanel it works on.
 */
package PelteDor.editor.components.control;

import PelteDor.editor.components.view.AbstractPanel;

import java.util.ArrayList;

public interface ActionHandlerInterface {

    void init();

    void buildErrorElement(Object element);

    void getClickRectangleInfo();

    void getInfoRectangleInfo();

    void getInteractionTextInfo();

    void getCommentInfo(boolean addToList);

    boolean guessModifierPartOfShortcut(ArrayList<String> array);

    void setPanel(AbstractPanel panel);

    void skipActivateModifierElements(boolean skip, ArrayList<String> array);

    void skipAdditionalMouseMoveElements(boolean skip);

    void skipAllNotNecessaryElements(boolean skip);
}
