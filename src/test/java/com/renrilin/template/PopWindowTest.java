/*
 * Checks how PopWindow and the key pad work together: while the popup is up, GameActivity's keys
 * are removed and havePopADS is set. Closing the popup, by its close button or by Back, brings all
 * four keys back, and destroying it is expected to clear havePopADS and GameActivity.popWindow.
 */
package com.renrilin.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tameragrenz.crazybomber.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PopWindowTest {

	@Test
	public void popupHidesTheKeysUntilClosed() {
		// GameActivity is set up first so that its handler exists, because setHandleMsg drops
		// messages sent while that handler is null.
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);

		ActivityController<PopWindow> controller = Robolectric.buildActivity(PopWindow.class).setup();
		PopWindow popup = controller.get();
		GameActivity.popWindow = popup;
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(GameActivity.havePopADS);
		assertEquals(0, layout.getChildCount());
		// ExchangeViewManager.addView gives the list an empty adapter, so no ad rows are expected.
		assertEquals(0, ((ListView) popup.findViewById(R.id.list)).getCount());

		popup.findViewById(R.id.button_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(popup.isFinishing());
		assertEquals(4, layout.getChildCount());

		// The popup is driven through the rest of its lifecycle before the static flags are
		// checked.
		controller.pause().stop().destroy();
		assertFalse(GameActivity.havePopADS);
		assertNull(GameActivity.popWindow);
	}

	@Test
	public void backOutOfThePopupShowsTheKeysAgain() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		ActivityController<PopWindow> controller = Robolectric.buildActivity(PopWindow.class).setup();
		shadowOf(Looper.getMainLooper()).idle();

		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, layout.getChildCount());
	}
}
