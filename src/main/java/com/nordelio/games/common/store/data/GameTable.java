package com.nordelio.games.common.store.data;

/**
 * The system-generated game table; its rows are kept as they are read.
 */
public class GameTable extends BaseTable<String> {

	public GameTable() {
		super(TablePath.T_GAME_PATH);
	}

	@Override
	protected String parse(String pRow) {
		return pRow;
	}
}
