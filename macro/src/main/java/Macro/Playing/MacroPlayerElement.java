/*
 * Extends MAFE with per-element player bookkeeping. It holds flags for whether the element is
 * still needed, should be used again, or served a child or activate window, plus a use counter and
 * two kinds of OCR data. A static list of elements is shared by all instances through class-locked
 * accessors.
 */
package Macro.Playing;

import Macro.File.MAFE;
import Macro.Playing.Structs.DetctdRectangleState;

import RuleBase.objects.player.PlayerMaeOcrData;

import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;

import java.util.ArrayList;

public class MacroPlayerElement
  extends MAFE
{
  private boolean bIsNeededFurther = true;
  private boolean bUseNextTimeAgain = false;

  public boolean bUsedForChildWindow = false;

  public boolean bUsedForActivateWindow = false;

  private int iNumOfUses = 0;

  /**
   * incrementNumberOfUses does not check this limit, so the counter grows without bound.
   */
  public static final int I_NUM_MAX_ALLOWED_USES = 5;

  /**
   * getListMpeUsed hands out this list itself, so changes made through it happen outside the class
   * lock.
   */
  private static ArrayList<MacroPlayerElement> mpeUsedList = new ArrayList();

  protected PlayerMaeOcrData playerMaeOcrData = null;

  PlayerOcrProcessingData playerOcrData = null;

  public boolean  hasRectBeenDtctdOrCorrByUsr()
  {
    // A user correction counts on its own; an analysis result counts unless its state is
    // NOT_FOUND.
    if (this.rectDetctdCorrByUser != null) {
      return true;
    }

    if ((this.rectDetctdByAnalysis != null) && (this.rectDetctdByAnalysis.detctdRectangleState != DetctdRectangleState.NOT_FOUND)) {
      return true;
    }

    return false;
  }

  public void  incrementNumberOfUses() {
    this.iNumOfUses += 1;
  }

  public boolean  isIsNeededFurther() {
    return this.bIsNeededFurther;
  }

  public void  setIsNeededFurther(boolean bIsNeededFurther) {
    this.bIsNeededFurther = bIsNeededFurther;
  }

  public boolean  isUseNextTimeAgain() {
    return this.bUseNextTimeAgain;
  }

  public void  setUseNextTimeAgain(boolean bUseNextTimeAgain) {
    this.bUseNextTimeAgain = bUseNextTimeAgain;
  }

  public int  getNumOfUses() {
    return this.iNumOfUses;
  }

  public MacroPlayerElement() {
  }

  /**
   * Builds the player element from an existing MAFE through the superclass constructor.
   */
  public MacroPlayerElement(MAFE macroRecElement) { super(macroRecElement); }

  public static synchronized ArrayList<MacroPlayerElement> getListMpeUsed()
  {
    return mpeUsedList;
  }

  /**
   * Empties the static list of used elements, which is shared by all instances.
   */
  public static synchronized void  clearAudioFilesList() {
    mpeUsedList.clear();
  }

  /**
   * @return the playerMaeOcrData
   */
  public PlayerMaeOcrData  getPlayerMaeOcrData() {
	return this.playerMaeOcrData;
  }

  /**
   * @param playerMaeOcrData the playerMaeOcrData to set
   */
  public void  setPlayerMaeOcrData(PlayerMaeOcrData playerMaeOcrData) {
	this.playerMaeOcrData = playerMaeOcrData;
  }

  /**
   * @return the playerOcrData
   */
  public PlayerOcrProcessingData  getPlayerOcrData() {
	return this.playerOcrData;
  }

  /**
   * @param playerOcrData the playerOcrData to set
   */
  public void  setPlayerOcrData(PlayerOcrProcessingData playerOcrData) {
	this.playerOcrData = playerOcrData;
  }
}
