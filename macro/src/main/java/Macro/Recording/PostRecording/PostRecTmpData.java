/*
 * Bundles the job queue and the job in progress into one object, so MacroPostRecThread can save
 * and reload both together through XStream.
 */
package Macro.Recording.PostRecording;

import java.io.Serializable;
import java.util.ArrayList;

public class PostRecTmpData implements Serializable {

    private ArrayList<PostRecordingElement> listPostRecEls = null;
    private PostRecordingElement postRecElCur = null;

    public PostRecTmpData(ArrayList<PostRecordingElement> listPostRecEls, PostRecordingElement postRecElCur
) {
        this.listPostRecEls = listPostRecEls;
        this.postRecElCur = postRecElCur;
    }

    public ArrayList<PostRecordingElement> getListPostRecEls() {
        return listPostRecEls;
    }

    public PostRecordingElement getPostRecElCur() {
        return postRecElCur;
    }

}
