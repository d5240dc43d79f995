// Stand-in for the online leaderboard SDK's result overlay: a plain empty activity.
package com.scoreloop.client.android.ui;

import android.app.Activity;

public class ShowResultOverlayActivity extends Activity {
}
