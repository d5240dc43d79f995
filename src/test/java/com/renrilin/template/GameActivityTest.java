/*
 * Sets up GameActivity under Robolectric and checks its on-screen arrow keys: their bounds on two
 * screen sizes, that presses and releases reach the game as FREContext log lines, and that several
 * fingers each drive their own key. Touches are hand-built MotionEvents dispatched to the
 * activity's FrameLayout, so their pointer ids and action indexes decide which key a finger
 * belongs to.
 */
package com.renrilin.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private FrameLayout layout;

	@Before
	public void startGame() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Drains the main looper so layout has run and the keys have real bounds before a test
		// reads them.
		shadowOf(Looper.getMainLooper()).idle();
		layout = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Every child is cast to KeyView, and a code that no child has fails the test.
	 */
	private KeyPad.KeyView key(int code) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			KeyPad.KeyView view = (KeyPad.KeyView) layout.getChildAt(i);
			if (view.mKeyCode == code) {
				return view;
			}
		}
		throw new AssertionError("no key " + code);
	}

	private boolean touch(int action, KeyPad.KeyView... fingers) {
		return touch(action, 0, fingers);
	}

	// pointer ids run on from firstId, as they do after earlier fingers lifted
	private boolean touch(int action, int firstId, KeyPad.KeyView... fingers) {
		int count = fingers.length;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = firstId + i;
			coords[i] = new MotionEvent.PointerCoords();
			// inside the key, or the middle of the screen for null
			coords[i].x = fingers[i] == null ? layout.getWidth() / 2 : fingers[i].getLeft() + 20;
			coords[i].y = fingers[i] == null ? layout.getHeight() / 2 : fingers[i].getTop() + 20;
		}
		// Bits from 8 up in action give the index of the pointer that changed, as in
		// ACTION_POINTER_DOWN | (1 << 8).
		return layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords,
				0, 0, 1, 1, 0, 0, 0, 0));
	}

	private static void awaitSent(String event) throws InterruptedException {
		// Polls up to 250 times, 20 ms apart, so an event logged after the touch returns is still
		// found; FREContext logs the status code, a space, then the key code.
		for (int i = 0; i < 250; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FREContext")) {
				if (item.msg.equals(event)) {
					return;
				}
			}
			Thread.sleep(20);
		}
		fail("not sent to the game: " + event);
	}

	private void assertBounds(int code, int left, int top, int right, int bottom) {
		KeyPad.KeyView view = key(code);
		assertEquals(new Rect(left, top, right, bottom),
				new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
	}

	@Test
	public void showsArrowKeysAtTheBottomCorners() {
		int w = layout.getWidth(), h = layout.getHeight();
		assertEquals(320, w);
		assertEquals(4, layout.getChildCount());
		// With h as the layout height, keys are 70 px with a 10 px margin and 10 px gaps, so 39
		// starts at 80 + 10 = 90 and 38 ends at h - 80 - 10.
		assertBounds(37, 10, h - 80, 80, h - 10);
		assertBounds(39, 90, h - 80, 160, h - 10);
		assertBounds(38, w - 80, h - 160, w - 10, h - 90);
		assertBounds(40, w - 80, h - 80, w - 10, h - 10);
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp")
	public void wideScreenGetsLargerKeysAndGaps() {
		int h = layout.getHeight();
		// At 800 dp wide, keys are 90 px with 20 px gaps, so 39 starts at 10 + 90 + 20 = 120.
		assertBounds(39, 120, h - 100, 210, h - 10);
		assertBounds(38, 800 - 100, h - 210, 800 - 10, h - 120);
	}

	@Test
	public void keyPressAndReleaseReachTheGame() throws InterruptedException {
		for (int code : new int[] {38, 37, 39, 40}) {
			KeyPad.KeyView view = key(code);
			assertTrue(touch(MotionEvent.ACTION_DOWN, view));
			awaitSent("KeyDownEvent " + code);
			// A held key is expected to be 4 px wider than its resting 70.
			assertEquals(74, view.getLayoutParams().width);
			assertTrue(touch(MotionEvent.ACTION_UP, view));
			awaitSent("KeyUpEvent " + code);
			assertEquals(70, view.getLayoutParams().width);
		}
	}

	@Test
	public void touchBesideTheKeysIsNotTaken() {
		assertFalse(touch(MotionEvent.ACTION_DOWN, (KeyPad.KeyView) null));
	}

	@Test
	public void secondFingerWorksOnItsOwnKey() throws InterruptedException {
		KeyPad.KeyView left = key(37), up = key(38);
		touch(MotionEvent.ACTION_DOWN, left);
		assertTrue(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), left, up));
		awaitSent("KeyDownEvent 38");
		assertTrue(touch(MotionEvent.ACTION_POINTER_UP | (1 << 8), left, up));
		awaitSent("KeyUpEvent 38");
		assertEquals(70, up.getLayoutParams().width);
		assertEquals(74, left.getLayoutParams().width);
		touch(MotionEvent.ACTION_UP, left);
		awaitSent("KeyUpEvent 37");
	}

	@Test
	public void fingersLiftedFirstToLastReleaseTheirOwnKeys() {
		KeyPad.KeyView left = key(37), right = key(39), up = key(38);
		touch(MotionEvent.ACTION_DOWN, left);
		// Fingers are lifted oldest first, and each later event drops the lifted pointer and
		// starts its ids one higher, so keys must be released by pointer id, not by index.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), left, right);
		touch(MotionEvent.ACTION_POINTER_DOWN | (2 << 8), left, right, up);
		touch(MotionEvent.ACTION_POINTER_UP, left, right, up);
		assertTrue(touch(MotionEvent.ACTION_POINTER_UP, 1, right, up));
		assertEquals(70, right.getLayoutParams().width);
		touch(MotionEvent.ACTION_UP, 2, up);
		assertEquals(70, up.getLayoutParams().width);
	}

	@Test
	public void popupMessagesHideAndShowTheKeys() {
		// setHandleMsg only queues a message, so the looper is drained before the keys are
		// counted.
		GameActivity.setHandleMsg(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, layout.getChildCount());
		assertTrue(GameActivity.havePopADS);
		GameActivity.setHandleMsg(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, layout.getChildCount());
	}
}
