/*
 * Builds FALSE_EVENT BackFallEvts from a FalseActionEvt, a SuccessfulActionEvt and the text the
 * user is expected to enter. Both methods return null when any input is null or when none of their
 * screenshot sources qualifies. Both take the false event's player element as the element to
 * proceed with and always switch on the continue button and image centering. They differ in the
 * order in which screenshot sources are tried and in whether a highlight rectangle is attached.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.BackFall;

import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt.SuccessfulActionEvt;
import Macro.Playing.MacroPlayerElement;

import SystemExt.Output;

/** For creating BackFall-Events. */
public class BackFallEvtFactory {

    /** General Event with Image, for User Text */
    public static BackFallEvt getDefaultEvtWithData(final FalseActionEvt falseEvt, final SuccessfulActionEvt successEvt, final String userTxt) {

        /** Check inputs */
        if(falseEvt == null
        || successEvt == null
        || userTxt == null)
            return null;

        /** Create MacroPlayerElement to proceed */
        MacroPlayerElement mpe = null;
        // When the false event has no player element, mpe stays null and the event is still built
        // with a null element.
        if(falseEvt.getMpeFalse() != null)
            mpe = falseEvt.getMpeFalse();

        /** Create Event with Data for creator */
        BackFallEvt evt = null;
        // Screenshot priority is the false recording's image, then the success recording's, then
        // the success-with-image recording's. The first non-null imageScreenShot wins and no
        // rectangle is attached. For example, if getMreFalse() is null but getMreSuccess() has an
        // image, that image is used.
        if(falseEvt.getMreFalse() != null
        && falseEvt.getMreFalse().imageScreenShot != null)
            evt = new BackFallEvt(BackFallEvtType.FALSE_EVENT, userTxt,
                                  true, falseEvt.getMreFalse().imageScreenShot, true,
                                  null, mpe);

        else if(successEvt.getMreSuccess() != null
             && successEvt.getMreSuccess().imageScreenShot != null)
            evt = new BackFallEvt(BackFallEvtType.FALSE_EVENT, userTxt,
                                  true, successEvt.getMreSuccess().imageScreenShot, true,
                                  null, mpe);

        else if(successEvt.getMreSuccessWithImg() != null
             && successEvt.getMreSuccessWithImg().imageScreenShot != null)
            evt = new BackFallEvt(BackFallEvtType.FALSE_EVENT, userTxt,
                                  true, successEvt.getMreSuccessWithImg().imageScreenShot, true,
                                  null, mpe);

        // Null when none of the three sources provides a screenshot.
        return evt;
    }

    /** Event with Image and the detected rectangle, for User Text */
    public static BackFallEvt getMouseEvtWithData(final FalseActionEvt falseEvt, final SuccessfulActionEvt successEvt, final String userTxt) {

        /** Check inputs */
        if(falseEvt == null
        || successEvt == null
        || userTxt == null)
            return null;

        /** Create MacroPlayerElement to proceed */
        MacroPlayerElement mpe = null;
        if(falseEvt.getMpeFalse() != null)
            mpe = falseEvt.getMpeFalse();

        /** Create Event with Data for creator */
        BackFallEvt evt = null;
        // Here the success screenshot is tried before the false one. Both branches also require
        // the false event's PlayerInteractionEvt with a non-null getRectToView(). The rectangle
        // stored in the event comes from getMpeFalse().getDetectedRectangle().
        if(successEvt.getMreSuccess() != null
        && successEvt.getMreSuccess().imageScreenShot != null
        && falseEvt.getMacPlayAnEvtDes() != null
        && falseEvt.getMacPlayAnEvtDes().getRectToView() != null)
            evt = new BackFallEvt(BackFallEvtType.FALSE_EVENT, userTxt,
                                  true, successEvt.getMreSuccess().imageScreenShot, true,
                                  mpe != null ? mpe.getDetectedRectangle() : null, mpe);

        else if(falseEvt.getMreFalse() != null
             && falseEvt.getMreFalse().imageScreenShot != null
             && falseEvt.getMacPlayAnEvtDes() != null
             && falseEvt.getMacPlayAnEvtDes().getRectToView() != null)
            evt = new BackFallEvt(BackFallEvtType.FALSE_EVENT, userTxt,
                                  true, falseEvt.getMreFalse().imageScreenShot, true,
                                  mpe != null ? mpe.getDetectedRectangle() : null, mpe);
        else
            Output.println("Fehler");

        // Null when neither branch matched; in that case a message was printed through Output.
        return evt;
    }

}
