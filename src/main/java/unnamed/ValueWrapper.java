/*
 * Adds no behavior: both constructors pass their argument straight to NetworkErrorMessage.
 */
package unnamed;

public class ValueWrapper extends NetworkErrorMessage {
    public ValueWrapper(String msg) {
        super(msg);
    }

    public ValueWrapper(boolean cancelable) {
        super(cancelable);
    }
}
