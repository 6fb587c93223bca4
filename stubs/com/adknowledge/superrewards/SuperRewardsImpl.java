// Stand-in for the SuperRewards offer-wall SDK, written from the game's callers (ShopActivity, PurchaseActivity): there is no
// wall here, so showOffers opens nothing and earns nothing.
package com.adknowledge.superrewards;

import android.app.Activity;
import android.util.Log;

public class SuperRewardsImpl implements SuperRewards {

	public SuperRewardsImpl(Class<?> pGeneratedRClass) {
	}

	@Override
	public void showOffers(Activity pActivity, String pHParam, String pUid, String pCountryCode) {
		Log.i("SuperRewards", "no offer wall in this build");
	}
}
