/*
 * A read-only product: six columns parsed by the constructor and joined back in the same order by
 * toString, with no setters.
 */
package com.nordelio.games.common.store.data;

import android.text.TextUtils;

/**
 * A product: id, icon (asset path), fingerprice, goldprice, name, comment (last, so it may hold the separator).
 */
public class Product {

	private String mId;
	private String mIcon;
	private int mFingerprice;
	private int mGoldprice;
	private String mName;
	private String mComment;

	public Product(String[] pData) {
		mId = pData[0];
		mIcon = pData[1];
		mFingerprice = Integer.parseInt(pData[2]);
		// ShopConst's seed rows use 0 here for a product that cannot be bought with gold.
		mGoldprice = Integer.parseInt(pData[3]);
		mName = pData[4];
		// The row is split with a limit of six, so the comment receives the rest of the row,
		// separators included.
		mComment = pData[5];
	}

	@Override
	public String toString() {
		return TextUtils.join(TablePath.SEPARATOR_ITEM_0, new Object[] { mId, mIcon, mFingerprice, mGoldprice, mName, mComment });
	}

	public String getId() {
		return mId;
	}

	public String getIcon() {
		return mIcon;
	}

	public int getFingerprice() {
		return mFingerprice;
	}

	public int getGoldprice() {
		return mGoldprice;
	}

	public String getName() {
		return mName;
	}

	public String getComment() {
		return mComment;
	}
}
