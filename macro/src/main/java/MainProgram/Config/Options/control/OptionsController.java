/*
 * Runs the options dialog: the constructor builds one sub-controller per panel of the view (user,
 * recording, playback, comment editor). OK first validates the proxy and then saves every panel,
 * while Cancel pushes each model's loaded values back into its panel. In both cases the dialog is
 * hidden and the button's code is stored for getReturnState.
 */
package MainProgram.Config.Options.control;

import MainProgram.Config.Options.view.OptionsDlgView;

public class OptionsController
{
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    public static final int RET_DEFAULT = 2;
    
    /**
     * Stays RET_DEFAULT (2) until a button closes the dialog, so a caller reading it earlier gets
     * 2.
     */
    private int returnState=RET_DEFAULT;
    private OptionsDlgView view=null;
    
    private OptionsCtrlUsr userCtrl = null;
    private OptionsCtrlRec recCtrl = null;
    private OptionsCtrlPlay playCtrl = null;
    private OptionsCtrlCmtEd cmtEdCtrl = null;

    
    /**
     * Each sub-controller loads its model and fills its panel here, so the view's panels must
     * already exist.
     */
    public OptionsController(OptionsDlgView view) {
        this.view=view;
        userCtrl = new OptionsCtrlUsr( this.view.getPanelUserView());
        recCtrl = new OptionsCtrlRec( this.view.getPanelRecView());
        playCtrl = new OptionsCtrlPlay(this.view.getPanelPlayView());
        cmtEdCtrl = new OptionsCtrlCmtEd(this.view.getPanelCmtEdView());

    }
    
    public void okBtnPressed() {
          this.closeDialog(RET_OK);
    }
    
    public void cancelBtnPressed() {
          this.closeDialog(RET_CANCEL);
    }
    
    private void closeDialog(int returnStatus) 
    {    	
    	if (returnStatus == RET_OK) {  
        	// A failed proxy check keeps the dialog open, saves nothing and leaves returnState
        	// unchanged.
        	if (!userCtrl.checkProxy()) {
                this.view.showProxyErrorDlg();
        		return;
            }
    		userCtrl.saveData();
    		recCtrl.saveData();
    		playCtrl.saveData();
    		cmtEdCtrl.saveData();
    	} else if (returnStatus == RET_CANCEL){
    		// Restoring the loaded values discards edits, so the panels show the stored state the
    		// next time the dialog opens.
    		userCtrl.resetDefaultData();
    		recCtrl.resetDefaultData();
    		playCtrl.resetDefaultData();
    		cmtEdCtrl.resetDefaultData();
    	}
        view.setVisible(false);
        returnState=returnStatus;
    }

    public int getReturnState() {
        return returnState;
    }
    
}
