/*
 * One bag entry as a four-column row, parsed by the constructor and rebuilt by toString in the
 * same order. Only the owner and the count change after parsing.
 */
package com.nordelio.games.common.store.data;

import android.text.TextUtils;

/**
 * A prop in the player's bag: id, user_id, product_id, product_count.
 */
public class PersonalPannier {

	private String mId;
	private String mUser_id;
	private String mProduct_id;
	private int mProduct_count;

	/**
	 * Fewer than four columns throw ArrayIndexOutOfBoundsException; a non-numeric count throws
	 * NumberFormatException.
	 */
	public PersonalPannier(String[] pData) {
		mId = pData[0];
		mUser_id = pData[1];
		mProduct_id = pData[2];
		mProduct_count = Integer.parseInt(pData[3]);
	}

	@Override
	public String toString() {
		return TextUtils.join(TablePath.SEPARATOR_ITEM_0, new Object[] { mId, mUser_id, mProduct_id, mProduct_count });
	}

	public String getId() {
		return mId;
	}

	public String getUser_id() {
		return mUser_id;
	}

	/**
	 * Seed rows from ShopConst leave user_id empty, and this fills in the owner.
	 */
	public void setUser_id(String pUser_id) {
		mUser_id = pUser_id;
	}

	public String getProduct_id() {
		return mProduct_id;
	}

	public int getProduct_count() {
		return mProduct_count;
	}

	public void setProduct_count(int pProduct_count) {
		mProduct_count = pProduct_count;
	}
}
