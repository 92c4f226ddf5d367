/*
 * Records one mismatch found while playing. It holds the FalseActionEvtTypes kind, the recorded
 * element, the player element covering the faulty area, and the interaction data it was compared
 * against, either a PlayerInteractionEvt or KeyboardInteractionData. Constructors fill different
 * subsets and leave the rest null. The used-as-false-event flag is not held here; it is delegated
 * to whichever comparison object is present, so setting it changes that shared object.
 * BackFallEvtFactory reads the recording, player element and interaction to build a BackFallEvt.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts;

import Macro.File.MAFE;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck.KeyboardInteractionData;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.MRE;

/**
 * This Class is storing a false action detected while playing,
 * together with the elements it concerns.
 */
public class FalseActionEvt {

    /** The type of the false action */
    private FalseActionEvtTypes type = FalseActionEvtTypes.DEFAULT;

    /** The False recorded element */
    private MRE mreFalse = null;

    /** The False Player Element, its used rectangle defining the area, wehich is erroneous. */
    private MacroPlayerElement mpeFalse = null;

    /** Storage for comparison playing and analyzed action */
    private PlayerInteractionEvt macPlayAnEvtDes = null;

    /** Storage for comparison playing and analyzed keyboard action */
    private KeyboardInteractionData keybIntractDatDes = null;

    /**
     * Constructor
     * @param type | The Type of the desired Action, {@link FalseActionEvtTypes}
     * @param mreFalse | The {@link Macro.Recording.MRE}, on which this event is saved
     * @param macPlayAnEvtDes | The {@link PlayerInteractionEvt} of the match recording-False-file
     * @param mpeFalse | The False Player Element
     */
    public FalseActionEvt(final FalseActionEvtTypes type, final MRE mreFalse,
                          final PlayerInteractionEvt macPlayAnEvtDes, final MacroPlayerElement mpeFalse) {
        this.type = type;
        this.mreFalse = mreFalse;
        this.macPlayAnEvtDes = macPlayAnEvtDes;
        this.mpeFalse = mpeFalse;
    }

    /**
     * When mae is non-null it is wrapped into a MAFE and then a new MacroPlayerElement. When mae
     * is null, mpeFalse stays null.
     */
    public FalseActionEvt(final FalseActionEvtTypes type, final MRE mreFalse,
                          final PlayerInteractionEvt macPlayAnEvtDes, final MAE mae) {
        this.type = type;
        this.mreFalse = mreFalse;
        this.macPlayAnEvtDes = macPlayAnEvtDes;

        if(mae != null)
            this.mpeFalse = new MacroPlayerElement(new MAFE(mae));
    }

    /**
     * mreFalse stays null, so BackFallEvtFactory can only take a screenshot from the
     * SuccessfulActionEvt.
     */
    public FalseActionEvt(final FalseActionEvtTypes type, final MacroPlayerElement mpeFalse,
                          final PlayerInteractionEvt macPlayAnEvtDes) {
        this.type = type;
        this.mpeFalse = mpeFalse;
        this.macPlayAnEvtDes = macPlayAnEvtDes;
    }

    /**
     * Constructor for Keyboard
     * @param type | The Type of the desired Action, {@link FalseActionEvtTypes}
     * @param mreFalse | The {@link Macro.Recording.MRE}, on which this event is saved
     * @param keybIntractDatDes | The {@link KeyboardInteractionData} of the match recording-False-file
     */
    public FalseActionEvt(final FalseActionEvtTypes type, final MRE mreFalse,
                          final PlayerInteractionEvt macPlayAnEvtDes, final MacroPlayerElement mpeFalse,
                          final KeyboardInteractionData keybIntractDatDes) {
        // Takes both comparison objects. When macPlayAnEvtDes is non-null it wins over
        // keybIntractDatDes in the used-flag methods below.
        this.type = type;
        this.mreFalse = mreFalse;
        this.macPlayAnEvtDes = macPlayAnEvtDes;
        this.keybIntractDatDes = keybIntractDatDes;

        this.mpeFalse = mpeFalse;
    }

    public FalseActionEvt(final FalseActionEvtTypes type, final MRE mreFalse,
                          final PlayerInteractionEvt macPlayAnEvtDes, final MAE mae,
                          final KeyboardInteractionData keybIntractDatDes) {
        this.type = type;
        this.mreFalse = mreFalse;
        this.macPlayAnEvtDes = macPlayAnEvtDes;
        this.keybIntractDatDes = keybIntractDatDes;

        // Builds a fresh MacroPlayerElement from mae, so each event owns its own element instance.
        this.mpeFalse = new MacroPlayerElement(new MAFE(mae));
    }

    /**
     * Reads from macPlayAnEvtDes when present, else from keybIntractDatDes, else returns false.
     * For example, an event holding both returns the PlayerInteractionEvt's flag and ignores the
     * keyboard one.
     */
    public boolean isUsedByFalseEvent() {

        if(macPlayAnEvtDes != null)
            return macPlayAnEvtDes.isUsedAsFalseEvent();
        else if(keybIntractDatDes != null)
            return keybIntractDatDes.isUsedAsFalseEvent();
        else
            return false;
    }

    /**
     * Writes to the same object isUsedByFalseEvent reads, so a set followed by a get agrees. With
     * neither object present the call does nothing and the getter keeps returning false.
     */
    public void setUsedByFalseEvent(final boolean bUsed) {

        if(macPlayAnEvtDes != null)
            macPlayAnEvtDes.setUsedAsFalseEvent(bUsed);
        else if(keybIntractDatDes != null)
            keybIntractDatDes.setUsedAsFalseEvent(bUsed);
    }

    /**
     * Getters
     */
    public FalseActionEvtTypes getType() {
        return type;
    }

    public MRE getMreFalse() {
        return mreFalse;
    }

    /**
     * May be null, for example after the MAE constructor with a null mae. getDefaultEvtWithData
     * then builds its BackFallEvt with a null player element.
     */
    public MacroPlayerElement getMpeFalse() {
        return mpeFalse;
    }

    public PlayerInteractionEvt getMacPlayAnEvtDes() {
        return macPlayAnEvtDes;
    }

    public KeyboardInteractionData getKeybIntractDatDes() {
        return keybIntractDatDes;
    }
}
