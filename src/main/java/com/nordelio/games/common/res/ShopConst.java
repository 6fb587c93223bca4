package com.nordelio.games.common.res;

import android.content.Context;
import android.text.TextUtils;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.store.data.TablePath;

/**
 * Seed rows of the store tables, written on the first run (TableLoad).
 */
public class ShopConst {

	/** {personal pannier id, product id}: delayer, extra life, no ads for a day, no ads for good */
	public static String[][] PropInfo = {
		{ "personalpannier0001", "product0001" },
		{ "personalpannier0001", "product0002" },
		{ "personalpannier0001", "product0003" },
		{ "personalpannier0001", "product0004" } };

	private static String row(Object... pColumns) {
		return TextUtils.join(TablePath.SEPARATOR_ITEM_0, pColumns);
	}

	/** id, product_id, total_count, saled_count, daily_limit, arrival_date (now), term (days) */
	public static String[] getTableStoreData() {
		long now = System.currentTimeMillis();
		return new String[] {
			row("store0001", PropInfo[0][1], 999, 0, 5, now, 3650),
			row("store0001", PropInfo[1][1], 999, 0, 5, now, 3650),
			row("store0001", PropInfo[2][1], 999, 0, 1, now, 3650),
			row("store0001", PropInfo[3][1], 1, 0, 1, now, 3650) };
	}

	/** the first play's props: one delayer, one extra life (user_id is set by TableLoad) */
	public static String[] getTablePersonalPannierData() {
		return new String[] {
			row(PropInfo[0][0], "", PropInfo[0][1], 1),
			row(PropInfo[1][0], "", PropInfo[1][1], 1) };
	}

	/** this game has no rows of its own in the game table */
	public static String[] getTableGameData() {
		return new String[0];
	}

	/** no discounts */
	public static String[] getTableSaleOffData() {
		return new String[0];
	}

	/** id, icon, fingerprice, goldprice (0: not for gold), name, comment */
	public static String[] getTableProductData(Context pContext) {
		return new String[] {
			row(PropInfo[0][1], "textures/mainmenu/remain.png", 1, 3, pContext.getString(R.string.product0001_name), pContext.getString(R.string.product0001_comment)),
			row(PropInfo[1][1], "textures/mainmenu/life.png", 1, 3, pContext.getString(R.string.product0002_name), pContext.getString(R.string.product0002_comment)),
			row(PropInfo[2][1], "textures/mainmenu/net.png", 2, 5, pContext.getString(R.string.product0003_name), pContext.getString(R.string.product0003_comment)),
			row(PropInfo[3][1], "textures/mainmenu/net.png", 20, 0, pContext.getString(R.string.product0004_name), pContext.getString(R.string.product0004_comment)) };
	}
}
