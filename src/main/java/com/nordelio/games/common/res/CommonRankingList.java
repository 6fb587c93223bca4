/*
 * Keeps a descending top list of names and scores in a static RankingListInfo. The list is loaded
 * from private SharedPreferences and fully rewritten on each insert. InitializeRankingList must
 * run before getmRankingListInfo returns non-null, and entries sit under index-numbered keys such
 * as Name0 and Score0.
 */
package com.nordelio.games.common.res;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordelio.games.res.Const;

import java.util.ArrayList;

/**
 * 排行榜：前Const.RANKINGLIST_COUNT名，保存在SharedPreferences Const.RANKINGLIST_DATA
 */
public class CommonRankingList {
	private static final String KEY_NAME = "Name%d";
	private static final String KEY_SCORE = "Score%d";

	private static RankingListInfo mRankingListInfo;

	public static void InitializeRankingList(Context pContext) {
		mRankingListInfo = new RankingListInfo(pContext.getApplicationContext());
	}

	public static RankingListInfo getmRankingListInfo() {
		return mRankingListInfo;
	}

	public static class RankingListInfo {
		private Context mContext;
		private ArrayList<String> mNames = new ArrayList<String>();
		private ArrayList<Integer> mScores = new ArrayList<Integer>();

		public RankingListInfo(Context pContext) {
			mContext = pContext;
			SharedPreferences settings = mContext.getSharedPreferences(Const.RANKINGLIST_DATA, Context.MODE_PRIVATE);
			// Loading stops at the first missing score key, so entries are contiguous from index
			// 0. A missing name reads as "".
			for (int i = 0; i < Const.RANKINGLIST_COUNT && settings.contains(String.format(KEY_SCORE, i)); i++) {
				mNames.add(settings.getString(String.format(KEY_NAME, i), ""));
				mScores.add(settings.getInt(String.format(KEY_SCORE, i), 0));
			}
		}

		public boolean checkIsTopScore(int pScore) {
			// Returns true while the list has room; once it is full, only a score strictly above
			// the lowest one qualifies, so a tie does not.
			return mScores.size() < Const.RANKINGLIST_COUNT || pScore > mScores.get(mScores.size() - 1);
		}

		public void addTopValue(String pName, int pScore) {
			int index = 0;
			// Skips every score greater than or equal to pScore, so the new entry goes after equal
			// ones: with 90, 80, 80 and a new 80, the index is 3.
			while (index < mScores.size() && mScores.get(index) >= pScore) {
				index++;
			}
			// A full list with no lower score is left as it is, with no save.
			if (index >= Const.RANKINGLIST_COUNT) {
				return;
			}
			mNames.add(index, pName);
			mScores.add(index, pScore);
			// An insert into a full list drops the lowest entry, which now sits at index
			// RANKINGLIST_COUNT.
			if (mScores.size() > Const.RANKINGLIST_COUNT) {
				mNames.remove(Const.RANKINGLIST_COUNT);
				mScores.remove(Const.RANKINGLIST_COUNT);
			}
			SharedPreferences.Editor editor = mContext.getSharedPreferences(Const.RANKINGLIST_DATA,
					Context.MODE_PRIVATE).edit();
			// Rewrites keys 0 to size-1, and commit writes them synchronously. The list never
			// shrinks, so no stale keys remain past its end.
			for (int i = 0; i < mScores.size(); i++) {
				editor.putString(String.format(KEY_NAME, i), mNames.get(i));
				editor.putInt(String.format(KEY_SCORE, i), mScores.get(i));
			}
			editor.commit();
		}

		public int getCount() {
			return mScores.size();
		}

		public String getName(int pIndex) {
			return mNames.get(pIndex);
		}

		public int getScore(int pIndex) {
			return mScores.get(pIndex);
		}
	}
}
