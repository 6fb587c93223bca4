package com.nordelio.games.common.store.data;

/**
 * The shopping-guide (discount) table; its rows are kept as they are read.
 */
public class SaleOffTable extends BaseTable<String> {

	public SaleOffTable() {
		super(TablePath.T_SALEOFF_PATH);
	}

	@Override
	protected String parse(String pRow) {
		return pRow;
	}
}
