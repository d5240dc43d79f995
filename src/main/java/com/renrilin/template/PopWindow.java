/*
 * Shows an exchange ad list in the pop layout and tells GameActivity when it opens and closes. The
 * exchange library's static settings are set before its view manager fills the ad container and
 * list.
 */
package com.renrilin.template;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.tameragrenz.crazybomber.R;
import com.umeng.xp.common.ExchangeConstants;
import com.umeng.xp.controller.ExchangeDataService;
import com.umeng.xp.view.ExchangeViewManager;

public class PopWindow extends Activity {
	private ImageButton buttonClose;
	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.pop);
		
		// These settings are static and global to the exchange library, and they are set before
		// the manager below is created.
		ExchangeConstants.full_screen = false;
        ExchangeConstants.ONLY_CHINESE = false;
        ExchangeConstants.handler_auto_expand = true;
        ExchangeConstants.handler_left = true;
        ExchangeConstants.DEBUG_MODE = false;
        ExchangeConstants.text_color = "#000000";
        ExchangeConstants.CONTAINER_AUTOEXPANDED = false;
        
        ViewGroup adContainer = findViewById(R.id.AdList);
        ListView listContainer = findViewById(R.id.list);
        
        ExchangeDataService exchangeDataService = new ExchangeDataService();
        exchangeDataService.autofill = 0;
        ExchangeViewManager viewManager = new ExchangeViewManager(PopWindow.this, exchangeDataService);
        viewManager.addView(adContainer, listContainer);
        
        // GameActivity receives 1 when the popup opens and 2 when it closes.
        GameActivity.setHandleMsg(1);
        
		buttonClose = findViewById(R.id.button_close);
		buttonClose.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// After this, onDestroy also runs and sends 2 again, so closing by this button
				// delivers 2 twice.
				PopWindow.this.finish();

				GameActivity.setHandleMsg(2);
				
	 		}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This clears GameActivity's reference and flag and shows the keys again when the popup is
		// destroyed, whichever way it closes.
		GameActivity.havePopADS = false;
		GameActivity.popWindow = null;
		GameActivity.setHandleMsg(2);
		
	}
	
	
}
