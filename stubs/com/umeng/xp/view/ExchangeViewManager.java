// Stand-in for the ad-exchange SDK's view manager: it serves no ads, so the list it fills stays
// empty.
package com.umeng.xp.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.umeng.xp.controller.ExchangeDataService;

public class ExchangeViewManager {
	private Context mContext;

	public ExchangeViewManager(Context context, ExchangeDataService dataService) {
		mContext = context;
	}

	public void addView(ViewGroup container, ListView list) {
		list.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1));
	}
}
