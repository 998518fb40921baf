/* Stand-in for Google Play Games Services v2 (com.google.android.gms:play-services-games, not served here): a local player. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the scores submitted to each leaderboard; its leaderboards screen is a plain Intent.
 */
public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final Map<String, List<Long>> scores = new HashMap<>();

    public void submitScore(String leaderboardId, long score) {
        scores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARDS));
    }
}
