/*
 * The account row as an object: built from seven split columns and written back by toString in the
 * same order. Id and e-mail are fixed once read. The counts and login date can be changed, while
 * the bonus count is only readable here.
 */
package com.nordelio.games.common.store.data;

import android.text.TextUtils;

/**
 * The device's account: id, e-mail, golden_count, finger_money_count, login_date, comsume_finger_money, bonus_finger_money.
 */
public class PersonalAccount {

	private String mId;
	private String mEmail;
	private int mGolden_count;
	private int mFinger_money_count;
	private long mLogin_date;
	private int mComsume_finger_money;
	private int mBonus_finger_money;

	/**
	 * Index i here must match position i in toString; a missing column throws
	 * ArrayIndexOutOfBoundsException and a non-numeric count throws NumberFormatException.
	 */
	public PersonalAccount(String[] pData) {
		mId = pData[0];
		mEmail = pData[1];
		mGolden_count = Integer.parseInt(pData[2]);
		mFinger_money_count = Integer.parseInt(pData[3]);
		mLogin_date = Long.parseLong(pData[4]);
		mComsume_finger_money = Integer.parseInt(pData[5]);
		mBonus_finger_money = Integer.parseInt(pData[6]);
	}

	@Override
	public String toString() {
		// The e-mail must not contain SEPARATOR_ITEM_0, or every later column would shift by one
		// when the row is split again.
		return TextUtils.join(TablePath.SEPARATOR_ITEM_0, new Object[] { mId, mEmail, mGolden_count, mFinger_money_count,
				mLogin_date, mComsume_finger_money, mBonus_finger_money });
	}

	public String getId() {
		return mId;
	}

	public int getGolden_count() {
		return mGolden_count;
	}

	public void setGolden_count(int pGolden_count) {
		mGolden_count = pGolden_count;
	}

	public int getFinger_money_count() {
		return mFinger_money_count;
	}

	public void setFinger_money_count(int pFinger_money_count) {
		mFinger_money_count = pFinger_money_count;
	}

	public long getLogin_date() {
		return mLogin_date;
	}

	public void setLogin_date(long pLogin_date) {
		mLogin_date = pLogin_date;
	}

	public int getComsume_finger_money() {
		return mComsume_finger_money;
	}

	public void setComsume_finger_money(int pComsume_finger_money) {
		mComsume_finger_money = pComsume_finger_money;
	}

	public int getBonus_finger_money() {
		return mBonus_finger_money;
	}
}
