/*
 * A store offer as a seven-column row, parsed in order by the constructor and rebuilt by toString.
 * The stock and sold counts can change; the id, product, daily limit, arrival time and term stay
 * as read.
 */
package com.nordelio.games.common.store.data;

import android.text.TextUtils;

/**
 * A product on offer in a store: id, product_id, total_count, saled_count (today), daily_limit, arrival_date (ms), term (days).
 */
public class Store {

	private String mId;
	private String mProduct_id;
	private int mTotal_count;
	private int mSaled_count;
	private int mDaily_limit;
	private long mArrival_date;
	private int mTerm;

	public Store(String[] pData) {
		mId = pData[0];
		mProduct_id = pData[1];
		mTotal_count = Integer.parseInt(pData[2]);
		mSaled_count = Integer.parseInt(pData[3]);
		mDaily_limit = Integer.parseInt(pData[4]);
		// Parsed as a long because it holds milliseconds; ShopConst seeds it with the current
		// time.
		mArrival_date = Long.parseLong(pData[5]);
		// The term is in days; ShopConst seeds 3650.
		mTerm = Integer.parseInt(pData[6]);
	}

	@Override
	public String toString() {
		return TextUtils.join(TablePath.SEPARATOR_ITEM_0, new Object[] { mId, mProduct_id, mTotal_count, mSaled_count,
				mDaily_limit, mArrival_date, mTerm });
	}

	public String getId() {
		return mId;
	}

	public String getProduct_id() {
		return mProduct_id;
	}

	public int getTotal_count() {
		return mTotal_count;
	}

	public void setTotal_count(int pTotal_count) {
		mTotal_count = pTotal_count;
	}

	public int getSaled_count() {
		return mSaled_count;
	}

	public void setSaled_count(int pSaled_count) {
		mSaled_count = pSaled_count;
	}

	public int getDaily_limit() {
		return mDaily_limit;
	}

	public long getArrival_date() {
		return mArrival_date;
	}

	public int getTerm() {
		return mTerm;
	}
}
