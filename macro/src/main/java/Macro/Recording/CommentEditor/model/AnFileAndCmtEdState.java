/*
 * Pairs an analyzed file's name with a flag telling whether the comment editor has loaded it yet;
 * the state starts as NOT_LOADED_YET unless the two-argument constructor supplies one. Equality
 * compares only the file name, with two null names counting as equal, so instances for the same
 * file match whatever their state.
 */
package Macro.Recording.CommentEditor.model;

/**
 * This class holds the name of an analyzed file and its comment editor loaded state.<br>
 * Two instances are equal if their file names are equal.
 */
public class AnFileAndCmtEdState {
    
    public String sFileName = null;
    //whether the file was loaded in the comment editor or not
    public MAFECmtEdLoadedState mafeCmtEdLoadedState = MAFECmtEdLoadedState.NOT_LOADED_YET;

    /**
     * Leaves the name null and the state NOT_LOADED_YET; both can be set later through the public
     * fields.
     */
    public AnFileAndCmtEdState(){}
    
    public AnFileAndCmtEdState(String sFileName){
        this.sFileName = sFileName;
    }
    
    public AnFileAndCmtEdState(String sFileName, MAFECmtEdLoadedState mafeCmtEdLoadedState){
        this.sFileName = sFileName;
        this.mafeCmtEdLoadedState = mafeCmtEdLoadedState;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AnFileAndCmtEdState other = (AnFileAndCmtEdState) obj;
        if ((this.sFileName == null) ? (other.sFileName != null) : !this.sFileName.equals(other.sFileName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + (this.sFileName != null ? this.sFileName.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "AnFileAndCmtEdState{" + "sFileName=" + sFileName + ", mafeCmtEdLoadedState=" + mafeCmtEdLoadedState + '}';
    }

}
