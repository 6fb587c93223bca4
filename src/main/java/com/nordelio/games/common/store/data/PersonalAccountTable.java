/*
 * Reads and writes the account table file, parsing each row into a PersonalAccount.
 */
package com.nordelio.games.common.store.data;

import com.nordelio.games.common.store.io.Utils;

import java.util.ArrayList;

public class PersonalAccountTable extends BaseTable<PersonalAccount> {

	public PersonalAccountTable() {
		super(TablePath.T_PER_ACC_PATH);
	}

	@Override
	protected PersonalAccount parse(String pRow) {
		// The row is split into at most seven columns, the number the constructor reads.
		return new PersonalAccount(Utils.getSplitData(pRow, 7));
	}

	public ArrayList<PersonalAccount> getPersonalAccountList() {
		// Returns the live list; edits are saved only by write().
		return mList;
	}
}
