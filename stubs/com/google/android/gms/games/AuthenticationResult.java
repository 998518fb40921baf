/* Stand-in for Google Play Games v2 (not served here). */
package com.google.android.gms.games;

public class AuthenticationResult {
	public boolean isAuthenticated() {
		return true;
	}
}
