/* Stand-in for Google Play Games v2 (not served here). */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
	/**
	 * Records every submitted score per leaderboard here instead of sending it.
	 */
	public static final Map<String, List<Long>> scores = new HashMap<>();

	public void submitScore(String leaderboardId, long score) {
		scores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
	}

	public Task<Intent> getAllLeaderboardsIntent() {
		return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARDS));
	}
}
