/*
 * One stage's unlock state, stars and best score, convertible to and from a six-column row. The
 * three index fields are fixed after construction, while unlock, stars and best score can change.
 */
package com.nordelio.games.common.store.data;

import android.text.TextUtils;

/**
 * One stage of InfoGame.txt: levelIndex (mode), subLevelIndex, insideIndex, isEnable (unlocked), star, levelScoreMax.
 */
public class LevelEntity {

	private int mLevelIndex;
	private int mSubLevelIndex;
	private int mInsideIndex;
	private boolean mIsEnable;
	private int mStar;
	private int mLevelScoreMax;

	public LevelEntity(int pLevelIndex, int pSubLevelIndex, int pInsideIndex, boolean pIsEnable, int pStar, int pLevelScoreMax) {
		mLevelIndex = pLevelIndex;
		mSubLevelIndex = pSubLevelIndex;
		mInsideIndex = pInsideIndex;
		mIsEnable = pIsEnable;
		mStar = pStar;
		mLevelScoreMax = pLevelScoreMax;
	}

	/**
	 * Columns must be in toString's order. A non-numeric column throws NumberFormatException, and
	 * the unlock flag reads as false unless the text is "true".
	 */
	public LevelEntity(String[] pData) {
		this(Integer.parseInt(pData[0]), Integer.parseInt(pData[1]), Integer.parseInt(pData[2]),
				Boolean.parseBoolean(pData[3]), Integer.parseInt(pData[4]), Integer.parseInt(pData[5]));
	}

	@Override
	public String toString() {
		// Joined with SEPARATOR_ITEM_0, so splitting on the same separator gives back the six
		// columns the String[] constructor reads.
		return TextUtils.join(TablePath.SEPARATOR_ITEM_0, new Object[] { mLevelIndex, mSubLevelIndex, mInsideIndex,
				mIsEnable, mStar, mLevelScoreMax });
	}

	public int getLevelIndex() {
		return mLevelIndex;
	}

	public int getSubLevelIndex() {
		return mSubLevelIndex;
	}

	public int getInsideIndex() {
		return mInsideIndex;
	}

	public boolean getIsEnable() {
		return mIsEnable;
	}

	public void setIsEnable(boolean pIsEnable) {
		mIsEnable = pIsEnable;
	}

	public int getStar() {
		return mStar;
	}

	public void setStar(int pStar) {
		mStar = pStar;
	}

	public int getLevelScoreMax() {
		return mLevelScoreMax;
	}

	public void setLevelScoreMax(int pLevelScoreMax) {
		mLevelScoreMax = pLevelScoreMax;
	}
}
