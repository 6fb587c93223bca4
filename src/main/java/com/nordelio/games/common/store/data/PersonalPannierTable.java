/*
 * Reads and writes the bag table file, turning each row into a PersonalPannier.
 */
package com.nordelio.games.common.store.data;

import com.nordelio.games.common.store.io.Utils;

import java.util.ArrayList;

public class PersonalPannierTable extends BaseTable<PersonalPannier> {

	public PersonalPannierTable() {
		super(TablePath.T_PER_PAN_PATH);
	}

	@Override
	protected PersonalPannier parse(String pRow) {
		// The row is split into at most four columns, the number the constructor reads.
		return new PersonalPannier(Utils.getSplitData(pRow, 4));
	}

	public ArrayList<PersonalPannier> getPersonalPannierList() {
		// Returns the live list; edits persist only through write().
		return mList;
	}
}
