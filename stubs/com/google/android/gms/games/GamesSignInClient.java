/* Stand-in for Google Play Games Services v2 (com.google.android.gms:play-services-games, not served here): a local player. */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Signs in the local player whenever asked.
 */
public class GamesSignInClient {
    public Task<AuthenticationResult> signIn() {
        return Tasks.forResult(new AuthenticationResult());
    }
}
