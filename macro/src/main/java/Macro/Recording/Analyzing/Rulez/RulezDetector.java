/*
 * Passes the analyzed-element list and the current element to
 * MaeServices.getLastWithSameWindowIfMouseBtnDown and ignores any result it returns.
 */
package Macro.Recording.Analyzing.Rulez;

import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.MaeServices;

import com.weltenia.almanach.macro.data.ListMacroElements;

/**
 * Detektiert Rulez in den analysierten Elementen.
 */
public class RulezDetector
{

  public RulezDetector(){
    
  }
  
  public void detectRulezInData(ListMacroElements<MAE> listAnalyzedElements, 
                                                                       MAE curAnalMacroElement, 
                                                                       boolean forceAnalysis)
  {
    MaeServices.getLastWithSameWindowIfMouseBtnDown(listAnalyzedElements, curAnalMacroElement);
  }
  
}
