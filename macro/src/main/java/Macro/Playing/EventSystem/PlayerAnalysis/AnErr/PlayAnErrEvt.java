/*
 * Empty event type with no data; listeners receive only the instance.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.AnErr;

public final class PlayAnErrEvt {
}
