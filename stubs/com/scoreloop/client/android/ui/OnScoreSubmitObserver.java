// Stand-in for the online leaderboard SDK's callback for a submitted score.
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver {
	void onScoreSubmit(int status, Exception error);
}
