package com.nordelio.games.res;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.CommonPortConst;

/**
 * 本游戏的配置：开关沿用CommonPortConst的值，另加关卡表
 */
public class PortConst extends CommonPortConst {

	/**
	 * 关卡表，每行一关(挑战与限时模式共用)，列见Const.Type:
	 * 0-11 各种鱼的数量, 12 宝贝鱼, 13 珍珠, 14 章鱼, 15 海星, 16 炸弹,
	 * 17 过关累计分数, 18 限时秒数, 19 1:往复 0:单向, 20 0:从左向右
	 */
	public static int[][] LEVEL_INFO = {
		{ 3, 3, 2, 2, 1, 0, 0, 0, 2, 2, 0, 0, 0, 0, 0, 0, 0, 100, 60, 0, 0 },
		{ 3, 3, 3, 2, 2, 1, 0, 0, 2, 2, 1, 1, 0, 0, 1, 0, 1, 300, 60, 0, 1 },
		{ 3, 3, 3, 3, 2, 1, 1, 0, 2, 2, 2, 1, 1, 0, 1, 1, 1, 600, 70, 1, 0 },
		{ 2, 2, 3, 3, 2, 2, 1, 1, 2, 2, 2, 2, 1, 1, 1, 1, 2, 1000, 70, 0, 1 },
		{ 2, 2, 2, 2, 2, 2, 1, 1, 2, 2, 2, 2, 1, 1, 2, 1, 2, 1600, 80, 1, 0 },
		{ 2, 2, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 2, 1, 2, 2, 3, 2400, 80, 0, 1 },
		{ 1, 1, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 2, 1, 2, 2, 3, 3400, 90, 1, 0 },
		{ 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 2, 4, 5000, 90, 1, 1 },
	};

	/**
	 * 每个模式一行(0:挑战 1:限时)，[m][0]为该模式的关数，<=0则关闭该模式
	 */
	public static int[][] LevelInfo = {
		{ LEVEL_INFO.length },
		{ LEVEL_INFO.length },
	};

	/** 模式名称 */
	public static int[] LevelTitle = { R.string.game_mode_01, R.string.game_mode_02, R.string.game_mode_03 };
}
