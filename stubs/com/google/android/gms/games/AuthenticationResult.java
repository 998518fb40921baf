/* Stand-in for Google Play Games Services v2 (com.google.android.gms:play-services-games, not served here): a local player. */
package com.google.android.gms.games;

public class AuthenticationResult {
    public boolean isAuthenticated() {
        return true;
    }
}
