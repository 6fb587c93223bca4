/*
 * Reads and writes the store table file, one Store per row.
 */
package com.nordelio.games.common.store.data;

import com.nordelio.games.common.store.io.Utils;

import java.util.ArrayList;

public class StoreTable extends BaseTable<Store> {

	public StoreTable() {
		super(TablePath.T_STORE_PATH);
	}

	@Override
	protected Store parse(String pRow) {
		// The row is split into the seven columns Store reads.
		return new Store(Utils.getSplitData(pRow, 7));
	}

	public ArrayList<Store> getStoreList() {
		// Returns the live list, which write() saves.
		return mList;
	}
}
