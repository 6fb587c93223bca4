package com.nordelio.games.common.store.data;

import com.nordelio.games.common.store.io.Utils;

import java.util.ArrayList;

/**
 * A table file at its TablePath path: one row per entity, the row being the entity's toString().
 */
public abstract class BaseTable<T> {

	private final String mPath;

	protected final ArrayList<T> mList = new ArrayList<T>();

	protected BaseTable(String pPath) {
		mPath = pPath;
	}

	/** the entity of one row */
	protected abstract T parse(String pRow) throws Exception;

	public void createFile() throws Exception {
		Utils.createFile(mPath);
	}

	public String[] readFile() throws Exception {
		return Utils.readFile(mPath);
	}

	/** replaces the entities by the rows; null (nothing read) leaves the table empty */
	public void serlize(String[] pRows) throws Exception {
		mList.clear();
		if (pRows != null)
			for (String row : pRows)
				mList.add(parse(row));
	}

	public void write() throws Exception {
		String[] rows = new String[mList.size()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = mList.get(i).toString();
		Utils.writeFile(mPath, rows);
	}
}
