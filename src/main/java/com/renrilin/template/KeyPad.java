/*
 * Builds four arrow-key views inside the given FrameLayout and turns multi-touch input on them
 * into key-down and key-up status events. ShowKeyPad sizes the keys from the display width read in
 * the constructor, anchors left and right at the bottom-left corner and up and down at the
 * bottom-right, and records them in mKeyList. HideKeyPad removes them again. isEnable and
 * GameActivity.isHaveVK guard both, so a repeated call does nothing. onTouchEvent hit-tests the
 * keys in mKeyList and ties each pressed key to a pointer id. KeyView.updateView resizes the key
 * and queues the event on one shared sender thread.
 */
package com.renrilin.template;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tameragrenz.crazybomber.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Four pointer-driven on-screen arrow keys that each report key-down and key-up as status events
 * carrying the key code.
 */
public class KeyPad {

	/**
	 * Key code constants; of these, only the four arrow codes (37 to 40) are passed to key views
	 * in this class.
	 */
	public static final class KEY {
		public static final int KEYCODE_BACKSPACE = 8;
		public static final int KEYCODE_TAB = 9;
		public static final int KEYCODE_SHIFT = 16;
		public static final int KEYCODE_CTRL = 17;
		public static final int KEYCODE_CAPS = 20;
		public static final int KEYCODE_ESCAPE = 21;
		public static final int KEYCODE_SPACE = 32;
		public static final int KEYCODE_PAGEUP = 33;
		public static final int KEYCODE_PAGEDOWN = 34;
		public static final int KEYCODE_END = 35;
		public static final int KEYCODE_HOME = 36;
		public static final int KEYCODE_UP = 38;
		public static final int KEYCODE_DOWN = 40;
		public static final int KEYCODE_LEFT = 37;
		public static final int KEYCODE_RIGHT = 39;
		public static final int KEYCODE_SELECT = 41;
		public static final int KEYCODE_INSERT = 45;
		public static final int KEYCODE_DELETE = 46;
		public static final int KEYCODE_0 = 48;
		public static final int KEYCODE_1 = 49;
		public static final int KEYCODE_2 = 50;
		public static final int KEYCODE_A =65;
		public static final int KEYCODE_B =66;
		public static final int KEYCODE_C =67;
		public static final int KEYCODE_ENTER = 31;
	}

	/**
	 * True while the keys are attached to the layout; ShowKeyPad and HideKeyPad each act only from
	 * the opposite state.
	 */
	public boolean isEnable = false;
	/**
	 * Keys currently attached, in the order onTouchEvent scans them. It is empty while hidden, so
	 * touches then return false.
	 */
	public List<KeyView> mKeyList = new ArrayList<KeyView>();
	private FrameLayout mLayout;

	private int screen_w;
	/**
	 * Static, so every KeyPad instance shares this one sender thread.
	 */
	private static final ExecutorService mSender = Executors.newSingleThreadExecutor();

	public KeyPad(Context act, FrameLayout layout) {

		mLayout = layout;

		
		mUpKey = new KeyView(act, KEY.KEYCODE_UP, R.drawable.up);
		
		mDownKey = new KeyView(act, KEY.KEYCODE_DOWN, R.drawable.down);
		
		mLeftKey = new KeyView(act, KEY.KEYCODE_LEFT, R.drawable.left);

		
		mRightKey = new KeyView(act, KEY.KEYCODE_RIGHT, R.drawable.right);

		
		
		
		
		// The width is read once here; ShowKeyPad chooses key sizes from this stored value and not
		// from the current display.
		WindowManager wManager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
		Display display = wManager.getDefaultDisplay();
		screen_w = display.getWidth();
		
	}
	
	

	/**
	 * The four key views are created once in the constructor and reused across every show and hide
	 * cycle.
	 */
	private KeyView mUpKey;

	private KeyView mDownKey;

	private KeyView mLeftKey;

	private KeyView mRightKey;
	
	
	
	public void ShowKeyPad() {

		if (!isEnable && GameActivity.isHaveVK) {

			mKeyList.clear();
			
			// Key size and gap by width: 800 or more gives 90 and 20, 320 to 799 gives 70 and 10,
			// below 320 keeps 80 and 5. For example, a width of 480 gives 70-pixel keys 10 apart.
			int key_w = 80;
			int key_gap = 5;
			if(screen_w >= 800){
				key_w = 90;
				key_gap = 20;
			}else if(screen_w >= 320){
				key_w = 70;
				key_gap = 10;
			}
			
			
			int key_coordinate_x;
			int key_coordinate_y;
			
			key_coordinate_x = 10;
			key_coordinate_y = 10;

			// With 70 and 10, the right key gets a left margin of 10 + 80 = 90, so it sits beside
			// the left key at margin 10.
			mLayout.addView(mRightKey, LeftBottomParams(key_w, key_w,
					key_coordinate_x + (key_w + key_gap) * 1, key_coordinate_y));
			// Adding order sets the hit-test order: right, left, up, down.
			mKeyList.add(mRightKey);

			mLayout.addView(mLeftKey, LeftBottomParams(key_w, key_w,
					key_coordinate_x + (key_w + key_gap) * 0, key_coordinate_y));
			mKeyList.add(mLeftKey);

			// Up uses the bottom-right anchor with its bottom margin raised by one key plus gap
			// (90 with 70 and 10), so it sits directly above down.
			mLayout.addView(mUpKey, RightBottomParams(key_w, key_w,
					key_coordinate_x, key_coordinate_y + (key_w + key_gap) * 1));
			mKeyList.add(mUpKey);

			mLayout.addView(mDownKey, RightBottomParams(key_w, key_w,
					key_coordinate_x + (key_w + key_gap) * 0, key_coordinate_y));
			mKeyList.add(mDownKey);

			isEnable = true;
		}
	}

	public void HideKeyPad() {

		if (isEnable && GameActivity.isHaveVK) {

			// The flag is cleared before the views are removed.
			isEnable = false;

			for (int j = 0; j < mKeyList.size(); j++) {
				KeyView mV = mKeyList.get(j);
				mLayout.removeView(mV);
			}

			mKeyList.clear();
		}
	}

	/**
	 * A key is a FrameLayout with the arrow drawable as its background. It holds the key code it
	 * reports and the id of the pointer pressing it.
	 */
	public class KeyView extends FrameLayout{
		private boolean isClick = false;
		public int mKeyCode = -1;
		public int mKeyIcon = -1;
		/**
		 * -1 means no pointer is holding this key; the touch handlers set and reset it.
		 */
		public int point_Id = -1;
		public float touchpart_x;
		public float touchpart_y;

		public KeyView(Context act, int key_code, int key_icon) {
			super(act);

			mKeyCode = key_code;
			mKeyIcon = key_icon;

			this.setBackgroundResource(mKeyIcon);

		}

		public void setClick(boolean isClick) {
			this.isClick = isClick;
		}
		
		
		/**
		 * If isClick is set, the layout size grows by 4 pixels in each dimension and KeyDownEvent
		 * is queued, then isClick is reset. Otherwise the size shrinks by 4 and KeyUpEvent is
		 * queued. A press followed by a release returns a 70-pixel key to 70 (70, 74, 70). The key
		 * code travels as its decimal string.
		 */
		public void updateView() {
			String strkeyCode = String.valueOf(mKeyCode);
			final int Inflate_pixels = 4;
			if (isClick) {
				// The cast needs the view to be attached to a FrameLayout; ShowKeyPad adds it with
				// FrameLayout.LayoutParams.
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams(); 
				Log.i("layoutParams.width", "layoutParams.width "+layoutParams.width);

				Log.i("layoutParams.height", "layoutParams.height "+layoutParams.height);
				layoutParams.width += Inflate_pixels;
				layoutParams.height += Inflate_pixels;

				this.setLayoutParams(layoutParams); 
				if(GameActivity.aneApp.mext!=null){
					// Events are dispatched from one sender thread, so down and up keep their order.
					mSender.execute(new Runnable(){
						public void run() {
							GameActivity.aneApp.mext.dispatchStatusEventAsync("KeyDownEvent",strkeyCode);
							Log.i("key event ", "mKeyCode: KEYDOWN " + mKeyCode);
						}
				});
					
				} else {
					Log.i("key event ", "Get the FREContext Error");
				}
				// Reset here, so the next call without setClick(true) takes the release branch.
				isClick = false;
			} else {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
				layoutParams.width -= Inflate_pixels;
				layoutParams.height -= Inflate_pixels;
				this.setLayoutParams(layoutParams); 
				if(GameActivity.aneApp.mext!=null){
					mSender.execute(new Runnable(){
						public void run() {
							GameActivity.aneApp.mext.dispatchStatusEventAsync("KeyUpEvent",strkeyCode);
							Log.i("key event ", "mKeyCode: KEYUP " + mKeyCode);
						}
				});
					
				} else {
					Log.i("key event ", "Get the FREContext Error");
				}
				Log.i("key event ", "mKeyCode: KEYUP " + mKeyCode);
			}
		}
	}

	/**
	 * The horizontal position comes from the centering gravity; y becomes the distance from the
	 * bottom edge.
	 */
	public static FrameLayout.LayoutParams CenterBottomParams(int w, int h,
			int x, int y) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
		params.bottomMargin = y;
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		return params;
	}

	/**
	 * Margins are measured from the bottom-left corner: x from the left edge and y from the
	 * bottom.
	 */
	public static FrameLayout.LayoutParams LeftBottomParams(int w, int h,
			int x, int y) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
		params.leftMargin = x;
		params.bottomMargin = y;
		params.gravity = Gravity.BOTTOM | Gravity.LEFT;
		return params;
	}

	/**
	 * Here x is measured inward from the right edge, so larger values move the view left.
	 */
	public static FrameLayout.LayoutParams RightBottomParams(int w, int h,
			int x, int y) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
		params.rightMargin = x;
		params.bottomMargin = y;
		params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		return params;
	}

	/**
	 * Returns true only when a key was pressed or released by this event, and false for moves,
	 * misses and out-of-range pointer indexes.
	 */
	public boolean onTouchEvent(MotionEvent event) {

		int X = 0, Y = 0;
		boolean isDown = false;

		int action = event.getAction();
		// pointer index is kept in the upper bits of the action
		int pointer_index = action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// Guards the getX, getY and getPointerId calls against an index past the current pointer
		// count.
		if(pointer_index < event.getPointerCount()){
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// The touch position is only recorded here; the hit test runs after the switch.
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				X = (int) event.getX(pointer_index);
				Y = (int) event.getY(pointer_index);
				isDown = true;
				break;
			// Moves are ignored, so sliding a finger off a key keeps it pressed until that pointer
			// lifts.
			case MotionEvent.ACTION_MOVE:
				break;
			// Another finger is still down, so only the key held by this pointer's id is released.
			case MotionEvent.ACTION_POINTER_UP:
				for (int j = 0; j < mKeyList.size(); j++) {
					KeyView mV = mKeyList.get(j);
					if (mV.point_Id == event.getPointerId(pointer_index)) {

						mV.setClick(false);
						mV.updateView();
						mV.point_Id = -1;
						return true;
					}
				}
				break;
			// Last pointer lifted: the first key in list order that still holds a pointer is
			// released, and the loop returns after that one key.
			case MotionEvent.ACTION_UP:
				for (int j = 0; j < mKeyList.size(); j++) {
					KeyView mV = mKeyList.get(j);
					if (mV.point_Id != -1) {

						mV.setClick(false);
						mV.updateView();
						mV.point_Id = -1;
						return true;
					}
				}
				break;
			}

			// The bounds test uses strict comparisons against the key's position within its
			// parent, so a touch exactly on an edge misses.
			if (isDown) {
				for (int j = 0; j < mKeyList.size(); j++) {
					KeyView mV = mKeyList.get(j);
					if (X > mV.getLeft()
							&& X < mV.getRight()
							&& Y > mV.getTop()
							&& Y < mV.getBottom()) {
						mV.setClick(true);
						mV.touchpart_x = X;
						mV.touchpart_y = Y;
						// The pointer id, not the index, is stored because an id stays the same
						// for a finger while indexes can shift as other pointers come and go.
						mV.point_Id = event.getPointerId(pointer_index);
						mV.updateView();
						return true;
					}
				}
			}
		}
		return false;
	}

}
