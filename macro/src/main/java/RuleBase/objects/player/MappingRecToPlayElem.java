/*
 * Pairs one recorder-side transition object with the tag list of a mapping element, seeded with
 * the reference tag handed to the base constructor.
 */
package RuleBase.objects.player;

import RuleBase.objects.basic.MacroTag;
import RuleBase.objects.basic.MacroTagList;
import RuleBase.transition.objects.TransitionObject;

public class MappingRecToPlayElem extends MacroTagList
{
    private TransitionObject transitionObjRecorder;

    public MappingRecToPlayElem(TransitionObject transitionObjRecorder, MacroTag refTag)
    {
        super(refTag);
        this.transitionObjRecorder = transitionObjRecorder;
    }

    public TransitionObject getTransitionObjRecorder()
    {
        return transitionObjRecorder;
    }
}
