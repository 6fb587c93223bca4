// Stand-in for the AdView ad SDK, written from the game's callers (F2FGameActivity):
// a RelativeLayout that keeps the size limits it is given and shows no ad.
package com.adview;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdViewLayout extends RelativeLayout {

	private int mMaxWidth;
	private int mMaxHeight;

	public AdViewLayout(Activity pActivity, String pKey) {
		super(pActivity);
	}

	public void setMaxWidth(int pMaxWidth) {
		mMaxWidth = pMaxWidth;
	}

	public void setMaxHeight(int pMaxHeight) {
		mMaxHeight = pMaxHeight;
	}
}
