package com.renrilin.template;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;

/**
 * The game screen with the on-screen arrow keys over it.
 */
public class GameActivity extends Activity {

	public static boolean isHaveVK = true;
	public static AneApp aneApp = new AneApp();
	public static boolean havePopADS = false;
	public static PopWindow popWindow = null;

	private static Handler mHandler;
	private KeyPad mKeyPad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout layout = new FrameLayout(this);
		setContentView(layout);

		aneApp.mext = new FREContext();

		mKeyPad = new KeyPad(this, layout);
		mKeyPad.ShowKeyPad();

		// The layout's own touches carry its coordinates, which KeyPad compares with the keys' bounds.
		layout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return mKeyPad.onTouchEvent(event);
			}
		});

		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					havePopADS = true;
					mKeyPad.HideKeyPad();
					break;
				case 2:
					mKeyPad.ShowKeyPad();
					break;
				}
			}
		};
	}

	/**
	 * 1: the ad popup is open, so the keys hide; 2: the popup has closed, so they come back.
	 */
	public static void setHandleMsg(int what) {
		if (mHandler != null) {
			mHandler.sendEmptyMessage(what);
		}
	}
}
