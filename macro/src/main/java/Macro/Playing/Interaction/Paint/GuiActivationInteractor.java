/*
 * Contract for hiding, restoring and querying helper GUIs and dropping temporary ones.
 */
package Macro.Playing.Interaction.Paint;

public interface GuiActivationInteractor {
    
    void removeAllTemporary();
    
    void restoreAllHiddenGUIs();
    
    boolean areAllGuisHidden();
    
    void hideAllGUIs();
    
    boolean isClickRectangleVisible();
}
