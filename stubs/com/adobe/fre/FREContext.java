// Stand-in for the Adobe AIR runtime's extension context, which is not available here. The game
// that would receive the status events runs in that runtime, so this one writes each to the log.
package com.adobe.fre;

import android.util.Log;

public class FREContext {

	public void dispatchStatusEventAsync(String code, String level) {
		Log.i("FREContext", code + " " + level);
	}
}
