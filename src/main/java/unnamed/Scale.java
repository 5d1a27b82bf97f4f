/*
 * One method: given a step count, it returns the long value for that step.
 */
package unnamed;

/** A value that grows with a step count, such as a retry delay (ExponentialScale). */
public interface Scale {
    long scaleAt(int multiplier);
}
