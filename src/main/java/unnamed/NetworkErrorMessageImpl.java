package unnamed;

/**
 * Only forwards both constructors to NetworkErrorMessage. Posted as the anonymous sign-in's result
 * (AbstractLoginHelper), which HomeActivity shows; a login with a receipt posts ReceiptLoginResult.
 */
public class NetworkErrorMessageImpl extends NetworkErrorMessage {
    public NetworkErrorMessageImpl(boolean success) { super(success); }

    public NetworkErrorMessageImpl(String errorMessage) {
        super(errorMessage);
    }
}
