/*
 * Holds the saved progress and settings row. It is parsed from a row's split columns and written
 * back by toString in the same order, plus three trailing zero columns. The default constructor
 * gives a fresh state: current Const.Version, first stage, music and help on, no invites, ads not
 * cleared.
 */
package com.nordelio.games.common.store.data;

import android.text.TextUtils;

import com.nordelio.games.res.Const;

/**
 * Row 0 of InfoGame.txt (12 columns): version, levelIndex, subLevelIndex, insideIndex, musicOn, helpShow,
 * inviteCount, foreverClearAds (-1 = ads removed for good), dialyClearAds (ms the day without ads ends);
 * columns 9-11 are spare (written 0).
 */
public class GameInformation {

	/**
	 * A parsed row keeps its stored version rather than this default.
	 */
	private String mVersion = Const.Version;
	private int mLevelIndex = 0;
	private int mSubLevelIndex = 0;
	private int mInsideIndex = 0;
	private boolean mMusicOn = true;
	private boolean mHelpShow = true;
	private int mInviteCount = 0;
	private long mForeverClearAds = 0;
	private long mDialyClearAds = 0;

	public GameInformation() {
	}

	/**
	 * Reads exactly nine columns and ignores any more; a short array throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric value throws NumberFormatException.
	 */
	public GameInformation(String[] pData) {
		mVersion = pData[0];
		mLevelIndex = Integer.parseInt(pData[1]);
		mSubLevelIndex = Integer.parseInt(pData[2]);
		mInsideIndex = Integer.parseInt(pData[3]);
		// Boolean.parseBoolean returns false for anything other than "true" (in any case), so a
		// damaged flag column turns the flag off instead of failing.
		mMusicOn = Boolean.parseBoolean(pData[4]);
		mHelpShow = Boolean.parseBoolean(pData[5]);
		mInviteCount = Integer.parseInt(pData[6]);
		mForeverClearAds = Long.parseLong(pData[7]);
		mDialyClearAds = Long.parseLong(pData[8]);
	}

	@Override
	public String toString() {
		// The column order here must match the constructor's indexes; the three zeros keep the row
		// at 12 columns and are never read back.
		return TextUtils.join(TablePath.SEPARATOR_ITEM_0, new Object[] { mVersion, mLevelIndex, mSubLevelIndex, mInsideIndex,
				mMusicOn, mHelpShow, mInviteCount, mForeverClearAds, mDialyClearAds, 0, 0, 0 });
	}

	public int getLevelIndex() {
		return mLevelIndex;
	}

	public void setLevelIndex(int pLevelIndex) {
		mLevelIndex = pLevelIndex;
	}

	public int getSubLevelIndex() {
		return mSubLevelIndex;
	}

	public void setSubLevelIndex(int pSubLevelIndex) {
		mSubLevelIndex = pSubLevelIndex;
	}

	public int getInsideIndex() {
		return mInsideIndex;
	}

	public void setInsideIndex(int pInsideIndex) {
		mInsideIndex = pInsideIndex;
	}

	public boolean getMusicOn() {
		return mMusicOn;
	}

	public void setMusicOn(boolean pMusicOn) {
		mMusicOn = pMusicOn;
	}

	public boolean getHelpShow() {
		return mHelpShow;
	}

	public void setHelpShow(boolean pHelpShow) {
		mHelpShow = pHelpShow;
	}

	public int getInviteCount() {
		return mInviteCount;
	}

	public void setInviteCount(int pInviteCount) {
		mInviteCount = pInviteCount;
	}

	public long get_foreverClearAds() {
		return mForeverClearAds;
	}

	public void set_foreverClearAds(long pForeverClearAds) {
		mForeverClearAds = pForeverClearAds;
	}

	public long get_dialyClearAds() {
		return mDialyClearAds;
	}

	public void set_dialyClearAds(long pDialyClearAds) {
		mDialyClearAds = pDialyClearAds;
	}
}
