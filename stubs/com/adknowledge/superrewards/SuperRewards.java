// Stand-in for the SuperRewards offer-wall SDK, written from the game's callers (ShopActivity, PurchaseActivity).
package com.adknowledge.superrewards;

import android.app.Activity;

public interface SuperRewards {

	void showOffers(Activity pActivity, String pHParam, String pUid, String pCountryCode);
}
