// Stand-in for Firebase Auth's sign-in result (Firebase Auth is not served): the signed-in user's id.
package com.google.firebase.auth;

/**
 * Firebase's AuthResult is an interface with getUser() instead.
 */
public class AuthResult {
    private final String userId;

    public AuthResult(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
