/*
 * Opens ScoreDialog with a score passed as the string extra "Score" and checks its buttons.
 * Submitting a numeric score shows a progress dialog, then the result overlay, and adds a
 * leaderboard extra to the later leaderboards intent. An empty or non-numeric score starts
 * nothing, and cancel finishes the dialog.
 */
package com.renrilin.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;
import com.tameragrenz.crazybomber.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoreDialogTest {

	private static ScoreDialog open(String score) {
		Intent intent = new Intent().putExtra("Score", score);
		return Robolectric.buildActivity(ScoreDialog.class, intent).setup().get();
	}

	private static Intent view(ScoreDialog dialog) {
		dialog.findViewById(R.id.btView).performClick();
		// getNextStartedActivity removes the intent it returns, so callers must read any earlier
		// started activity before calling this.
		Intent started = shadowOf(dialog).getNextStartedActivity();
		assertEquals(LeaderboardsScreenActivity.class.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void submitStoresTheScoreLocallyAndShowsTheResult() {
		ScoreDialog dialog = open("1200");
		assertEquals("1200", ((EditText) dialog.findViewById(R.id.TextScore)).getText().toString());

		dialog.findViewById(R.id.btSubmit).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		// ScoreloopManagerSingleton reports the submit through a main-looper post with status 2,
		// so the progress dialog only closes once the looper is drained.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
		assertEquals(ShowResultOverlayActivity.class.getName(),
				shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
		// The overlay intent was read above, so the next intent is the leaderboards screen opened
		// by view.
		assertEquals(3, view(dialog).getIntExtra("leaderboard", 0));
	}

	@Test
	public void viewWithoutSubmitOpensTheLeaderboardsPlainly() {
		assertFalse(view(open("1200")).hasExtra("leaderboard"));
	}

	@Test
	public void emptyOrNonNumericScoreSubmitsNothing() {
		// The latest dialog stays null across both passes only because neither score ever shows
		// one.
		for (String score : new String[] {"", "12a"}) {
			ScoreDialog dialog = open(score);
			dialog.findViewById(R.id.btSubmit).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(ShadowDialog.getLatestDialog());
			assertNull(shadowOf(dialog).getNextStartedActivity());
		}
	}

	@Test
	public void cancelClosesTheDialog() {
		ScoreDialog dialog = open("1200");
		dialog.findViewById(R.id.btCancel).performClick();
		assertTrue(dialog.isFinishing());
	}
}
