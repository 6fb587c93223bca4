// Stand-in for the AndEngine game engine, written from the game's callers; it draws nothing.
package com.adknowledge.superrewards;

import android.app.Activity;

public interface SuperRewards {

	void showOffers(Activity pActivity, String pHParam, String pUid, String pCountryCode);
}
