// Stand-in for the SuperRewards offer-wall SDK, written from the game's callers (ShopActivity, PurchaseActivity).
package com.adknowledge.superrewards;

import java.util.Locale;

public class Utils {

	/** the device locale's country */
	public static String getCountryCode() {
		return Locale.getDefault().getCountry();
	}
}
