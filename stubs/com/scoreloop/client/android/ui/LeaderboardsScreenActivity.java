// Stand-in for the online leaderboard SDK's leaderboards screen: a plain empty activity.
package com.scoreloop.client.android.ui;

import android.app.Activity;

public class LeaderboardsScreenActivity extends Activity {
}
