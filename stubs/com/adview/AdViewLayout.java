// Stand-in for the AndEngine game engine, written from the game's callers; it draws nothing.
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

	public int getMaxWidth() {
		return mMaxWidth;
	}

	public void setMaxWidth(int pMaxWidth) {
		mMaxWidth = pMaxWidth;
	}

	public int getMaxHeight() {
		return mMaxHeight;
	}

	public void setMaxHeight(int pMaxHeight) {
		mMaxHeight = pMaxHeight;
	}
}
