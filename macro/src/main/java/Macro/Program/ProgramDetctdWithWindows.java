/*
 * Pairs a detected program with the properties of the window it was seen in and that window's
 * parent chain, whose last entry is treated as the top-level window. It also records the handle of
 * another window this entry was assigned to, with -1 meaning unassigned.
 */
package Macro.Program;

import PelteDor.utils.OperatingSystems.ParentWindowsProperties;
import PelteDor.utils.OperatingSystems.WindowsProperties;

import java.io.Serializable;
import java.util.ArrayList;

public class ProgramDetctdWithWindows implements Serializable {
    private MacroProgramDetected macroProgDtctd = null;
    private WindowsProperties windowsProperties = null;
    private ArrayList<ParentWindowsProperties> listWindPropParent = null;
    
    /**
     * handle of the window the recorded functions of this program's window belong to,
     * -1 if not assigned
     */
    private Long belongsToWindowIdInList = -1l;



	public ProgramDetctdWithWindows(MacroProgramDetected pr,
                                    WindowsProperties win,
                                    ArrayList<ParentWindowsProperties> listParent) {
		super();
		this.macroProgDtctd = pr;
		this.windowsProperties = win;
		this.listWindPropParent = listParent;
	}
        
        /**
         * When parents exist, the last parent's title decides; without any, the window's own title
         * decides, which then needs windowsProperties to be non-null. A null title counts as
         * empty.
         */
        public boolean isMostParentWindowEmptyString() {
          if(listWindPropParent!=null && !listWindPropParent.isEmpty() ) {
              WindowsProperties mostParentWindowsProperties = listWindPropParent.get(listWindPropParent.size() - 1);
              if (mostParentWindowsProperties.sWindowName == null
                  || mostParentWindowsProperties.sWindowName.equals("")) {
                return true;
              }
          } else {
              if (windowsProperties.sWindowName == null
                      || windowsProperties.sWindowName.equals("")) {
                return true;
              }
          }

          return false;
        }
        
        /**
         * Falls back to the window itself when the parent list is null or empty, so one accessor
         * serves windows with and without parents.
         */
        public WindowsProperties getMostParentWindowsProperties() {
          if(listWindPropParent!=null && !listWindPropParent.isEmpty() ) {
              WindowsProperties mostParentWindowsProperties = listWindPropParent.get(listWindPropParent.size() - 1);
              return mostParentWindowsProperties; 
          } else {
              return windowsProperties;
          }
          
        }

	public MacroProgramDetected getMacroProgDtctd() {
		return macroProgDtctd;
	}

	public WindowsProperties getWindowsProperties() {
		return windowsProperties;
	}

	public ArrayList<ParentWindowsProperties> getListWindPropParent() {
		return listWindPropParent;
	}

  public long getBelongsToWindowIdInList() {
    // The field is a boxed Long; null is stored back as -1 before unboxing, so this getter does
    // not throw on it and reports the entry as unassigned.
    if(belongsToWindowIdInList == null) {
      belongsToWindowIdInList = -1L;
    }
    return belongsToWindowIdInList;
  }

  public void setBelongsToWindowIdInList(long belongsToWindowHandleInList) {
    this.belongsToWindowIdInList = belongsToWindowHandleInList;
  }


  
  public void setMacroProgDtctd(MacroProgramDetected macroProgDtctd) {
    this.macroProgDtctd = macroProgDtctd;
  }
  
  
  
  
        
        
}
