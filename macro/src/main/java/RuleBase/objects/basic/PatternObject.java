/*
 * A rectangle where a pattern was matched, with its number and the approximate probability given
 * at construction.
 */
package RuleBase.objects.basic;

import java.awt.Rectangle;
import java.io.Serializable;

public class PatternObject extends GeoObject implements Serializable {
	private static final long serialVersionUID = -1l;
	protected int number;
	protected float value;

	public PatternObject(Rectangle recPattern, float probabilityApproximate,
			int number) {
		super(recPattern);
		this.number = number;
		// The probabilityApproximate argument is what getValue later returns.
		this.value = probabilityApproximate;
	}

	public int getNumber() {
		return number;
	}

	public float getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Reads the inherited rect field directly.
		return "PatternObject{number=" + number + ", value=" + value
				+ ", rectangle=" + rect + '}';
	}

	
}
