// Stand-in for the online leaderboard SDK's manager. There is no leaderboard server here, so each
// score is kept on the device and the observer is told, on the main thread, that it was only
// stored locally (status 2).
package com.scoreloop.client.android.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ScoreloopManagerSingleton {
	private static final int STORED_LOCALLY = 2;

	private static final ScoreloopManagerSingleton sManager = new ScoreloopManagerSingleton();

	private final List<Double> mLocalScores = new ArrayList<Double>();
	private OnScoreSubmitObserver mObserver;

	public static ScoreloopManagerSingleton get() {
		return sManager;
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
		mObserver = observer;
	}

	public void onGamePlayEnded(Double score, Integer mode) {
		mLocalScores.add(score);
		final OnScoreSubmitObserver observer = mObserver;
		if (observer != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					observer.onScoreSubmit(STORED_LOCALLY, null);
				}
			});
		}
	}
}
