/*
 * Reads and writes the product table, one Product per row.
 */
package com.nordelio.games.common.store.data;

import com.nordelio.games.common.store.io.Utils;

import java.util.ArrayList;

public class ProductTable extends BaseTable<Product> {

	public ProductTable() {
		super(TablePath.T_PRODUCT_PATH);
	}

	@Override
	protected Product parse(String pRow) {
		// A limit of six keeps any separators inside the final comment column.
		return new Product(Utils.getSplitData(pRow, 6));
	}

	public ArrayList<Product> getProductList() {
		// Returns the live list, which write() saves.
		return mList;
	}
}
