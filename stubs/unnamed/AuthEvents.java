// Stand-in for Firebase Auth's internal result listener (Firebase Auth is not served).
package unnamed;

public final class AuthEvents {
    private AuthEvents() {
    }

    public interface Listener {
        void onAuthResult(com.google.firebase.auth.AuthResult result);
    }
}
