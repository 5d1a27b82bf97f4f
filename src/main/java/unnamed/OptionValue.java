/*
 * Subclass that adds no behaviour of its own and passes a message or a status straight to
 * NetworkErrorMessage.
 */
package unnamed;

public class OptionValue extends NetworkErrorMessage {

    public OptionValue(String message) {
        super(message);
    }

    public OptionValue(boolean status) {
        super(status);
    }
}
