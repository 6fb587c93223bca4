/*
 * Builds a vertical list in code: a header, then one inflated row per saved ranking entry with its
 * 1-based place, name and score. It reads the shared static in CommonRankingList and creates it
 * from SharedPreferences if nothing has done so yet.
 */
package com.nordelio.games.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.res.CommonRankingList;

/**
 * 显示排行榜前十名
 */
public class RankingListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(this);
		// With attachToRoot set to false, the parent supplies only layout params, and the row is
		// added explicitly.
		layout.addView(inflater.inflate(R.layout.rankinglist_header, layout, false));

		if (CommonRankingList.getmRankingListInfo() == null) {
			CommonRankingList.InitializeRankingList(this);
		}
		CommonRankingList.RankingListInfo info = CommonRankingList.getmRankingListInfo();
		for (int i = 0; i < info.getCount(); i++) {
			View item = inflater.inflate(R.layout.rankinglist_item, layout, false);
			// An empty stored name is shown as the rankinglist_unknown string.
			String name = info.getName(i);
			((TextView) item.findViewById(R.id.TextView_top10_index)).setText(String.valueOf(i + 1));
			((TextView) item.findViewById(R.id.TextView_top10_name)).setText(
					name.equals("") ? getResources().getString(R.string.rankinglist_unknown) : name);
			((TextView) item.findViewById(R.id.TextView_top10_score)).setText(String.valueOf(info.getScore(i)));
			layout.addView(item);
		}
		// The content is set once, after all rows exist.
		setContentView(layout);
	}
}
