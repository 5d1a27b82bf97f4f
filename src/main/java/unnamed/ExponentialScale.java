/*
 * Returns baseValue times factor raised to multiplier, cut to a long. For example, base 100,
 * factor 2 and multiplier 3 give 800.
 */
package unnamed;

public class ExponentialScale implements Scale {

	private final long baseValue;
	private final int factor;

	public ExponentialScale(long baseValue, int factor) {
		this.baseValue = baseValue;
		this.factor = factor;
	}

	@Override
	public long scaleAt(int multiplier) {
		return (long) (baseValue * Math.pow(factor, multiplier));
	}
}
