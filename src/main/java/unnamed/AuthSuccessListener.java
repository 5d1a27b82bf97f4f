/*
 * Adapts a Play services task success callback to an AuthEvents.Listener by casting the result to
 * a Firebase AuthResult and handing it to AuthService.Request.deliverResult.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

final class AuthSuccessListener implements OnSuccessListener {
    private final AuthEvents.Listener callback;

    private AuthSuccessListener(AuthEvents.Listener callback) {
        this.callback = callback;
    }

    public static OnSuccessListener create(AuthEvents.Listener callback) {
        return new AuthSuccessListener(callback);
    }

    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if the task result is not an AuthResult.
        AuthService.Request.deliverResult(this.callback, (com.google.firebase.auth.AuthResult) result);
    }
}
