/* Stand-in for Google Play Games v2 (not served here). */
package com.google.android.gms.games;

import android.app.Activity;

public class PlayGames {
	public static GamesSignInClient getGamesSignInClient(Activity activity) {
		return new GamesSignInClient();
	}

	public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
		return new LeaderboardsClient();
	}
}
