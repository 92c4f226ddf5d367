/*
 * Base of the entries of a panel handler registry; every entry is registered under its key.
 */
package PelteDor.utils.panel;

public abstract class PanelHandlerEintrag {

	private final String sKey;

	public PanelHandlerEintrag(String sKey) {
		this.sKey = sKey;
	}
}
