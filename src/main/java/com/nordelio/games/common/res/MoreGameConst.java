/*
 * Filters the fixed MORE_GAMES table down to the rows whose package Utils.checkGameInstall reports
 * as not installed, and keeps them in the shared static enableInstallGame list, which is only
 * meaningful after loadMoreGame has run.
 */
package com.nordelio.games.common.res;

import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多游戏：本工作室尚未安装的游戏 {包名, 市场链接}
 */
public class MoreGameConst {
	/** 本工作室的游戏(Utils.checkGameInstall按包名比较，不分大小写) */
	public static String[][] MORE_GAMES = {
		{ "com.lanrito.games.ghost", "market://details?id=com.lanrito.games.ghost" },
		{ "com.lanrito.games.crab", "market://details?id=com.lanrito.games.crab" },
		{ "com.lanrito.games.turtle", "market://details?id=com.lanrito.games.turtle" },
	};

	/**
	 * Holds the MORE_GAMES rows themselves, in table order, not copies of them.
	 */
	public static List<String[]> enableInstallGame = new ArrayList<String[]>();

	public static void loadMoreGame(F2FGameActivity pContext) {
		// Cleared first so that calling loadMoreGame again rebuilds the list instead of adding the
		// same games twice.
		enableInstallGame.clear();
		for (int i = 0; i < MORE_GAMES.length; i++) {
			if (!Utils.checkGameInstall(pContext, MORE_GAMES[i][0])) {
				enableInstallGame.add(MORE_GAMES[i]);
			}
		}
	}
}
