/* Stand-in for Google Play Games v2 (not served here). */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
	public Task<AuthenticationResult> signIn() {
		return Tasks.forResult(new AuthenticationResult());
	}
}
