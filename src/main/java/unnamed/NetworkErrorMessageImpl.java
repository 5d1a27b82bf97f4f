package unnamed;

/**
 * Only forwards both constructors to NetworkErrorMessage.
 */
public class NetworkErrorMessageImpl extends NetworkErrorMessage {
    public NetworkErrorMessageImpl(boolean canSendAgain) { super(canSendAgain); }

    public NetworkErrorMessageImpl(String errorMessage) {
        super(errorMessage);
    }
}
