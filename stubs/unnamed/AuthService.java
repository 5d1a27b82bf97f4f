// Stand-in for Firebase Auth's internal request dispatch (Firebase Auth is not served): it hands a
// result to its listener.
package unnamed;

public final class AuthService {
    private AuthService() {
    }

    public static final class Request {
        private Request() {
        }

        public static void deliverResult(AuthEvents.Listener listener, com.google.firebase.auth.AuthResult result) {
            listener.onAuthResult(result);
        }
    }
}
