// Stand-in for the ad-exchange SDK's data service, which would fetch ads; none are fetched here.
package com.umeng.xp.controller;

public class ExchangeDataService {
	public int autofill;
}
