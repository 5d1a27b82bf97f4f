package unnamed;

/**
 * A representation of the Credential including its current {@link CredentialStatus status}.
 */
public interface CredentialState {

    /**
     * The {@link CredentialStatus status} of this Credential
     */
    CredentialStatus getState();

    /**
     * Whether this credential is ready.
     */
    boolean isReady();

    String getId();
}
