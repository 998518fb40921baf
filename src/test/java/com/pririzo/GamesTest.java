/*
 * Checks Play Games sign-in through UBridge: login reports true to the game and enables
 * leaderboards, after which scores are submitted and the leaderboard screen starts; before sign-in
 * both are skipped.
 */
package com.pririzo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;

import java.util.List;

public class GamesTest extends LaunchedAppTest {
	void login() {
		UBridge.Login();
		// Lets the sign-in completion listener run before the checks.
		idle();
	}

	@Test
	public void loginTellsTheGameAndEnablesLeaderboards() {
		login();
		assertEquals(List.of("true"), received("callback_login"));
		assertTrue(UBridge.IsLeaderboardSupported());
	}

	@Test
	public void reportScoreSubmitsToTheLeaderboard() {
		login();
		UBridge.ReportScoreToLeaderboard(4200, "lb_high_score");
		// LeaderboardsClient.scores records each submitted score by leaderboard id.
		assertEquals(List.of(4200L), LeaderboardsClient.scores.get("lb_high_score"));
	}

	@Test
	public void showLeaderboardStartsItsScreen() {
		login();
		UBridge.ShowLeaderboard();
		idle();
		assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void beforeSignInNothingIsSubmittedOrShown() {
		assertFalse(UBridge.IsLeaderboardSupported());
		UBridge.ReportScoreToLeaderboard(10, "lb_before_login");
		UBridge.ShowLeaderboard();
		idle();
		assertNull(LeaderboardsClient.scores.get("lb_before_login"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
