/*
 * Names the arrow placements that OnTopClickWindowModel picks and OnTopClickWindow maps onto
 * ArrowPanel setters; DEFAULT maps to none.
 */
package Macro.Playing.Interaction.Paint;

public enum ArrowFunction {
    
    setUpArrow0to81px,
    setUpArrow82to109px,
    setUpArrowMiddlepx,
    setUpArrowSWMin76px,
    setUpArrowSWMin30px,
    setDownArrow0to81px,
    setDownArrow82to114px,
    setDownArrowMiddlepx,
    setDownArrowSWMin76px,
    setDownArrowSWMin30px,
    DEFAULT;
}
