// Stand-in for the SuperRewards offer-wall SDK, written from the game's caller
// TableLoad.updateUserPoints: it answers the points earned on the offer wall. There is no offer wall here, so
// nothing is earned: the total is 0 unless a test sets it with setTotalPointsForTest.
package com.adknowledge.superrewards.model;

import android.content.Context;

public class SRUserPoints {

	private static int sTotalPoints = 0;

	public SRUserPoints(Context pContext) {
	}

	/** For tests only: the total the offer wall reports as earned (reset it to 0 after the test). */
	public static void setTotalPointsForTest(int pTotalPoints) {
		sTotalPoints = pTotalPoints;
	}

	/** Fetches the points of user pUid; answers whether any have been earned. */
	public Boolean updatePoints(String pHParam, String pUid) {
		return sTotalPoints > 0;
	}

	public Integer getTotalPoints() {
		return sTotalPoints;
	}
}
