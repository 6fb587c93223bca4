/*
 * Holds the framework's screen, settings, coin, ad, shop, sharing and error values as mutable
 * statics that the rest of the game reads and writes directly. It also holds a neutral gray tint
 * and a hook for a game-specific scene. GameInfo.loadSettings copies the saved music, help and
 * invite state into GAME_MUSIC_ON, GAME_HELP_SHOW and ENABLE_INVITE_FRIEND, so those three match
 * stored progress only after a load. Per the class comment, each game's Const extends this class.
 */
package com.nordelio.games.common;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;

import java.util.ArrayList;
import java.util.List;

/**
 * 框架的常量与全局变量，游戏的Const继承此类
 */
public class CommonConst {

	/** 屏幕 */
	public static int CAMERA_WIDTH = 800;//屏幕宽(取显示的长边)
	public static int CAMERA_HEIGHT = 480;//屏幕高(取显示的短边)
	public static final int CAMERA_MAX_WIDTH = 800;//设计宽度
	/**
	 * Documented as the ratio of CAMERA_WIDTH to CAMERA_MAX_WIDTH: with the defaults 800 / 800 it
	 * is 1.0, and a 400-wide camera would give 0.5.
	 */
	public static float RALE_SAMALL_VALUE = 1.0f;//CAMERA_WIDTH / CAMERA_MAX_WIDTH
	public static final float RALE_SMALL_STAR = 0.6f;//关卡选择中星星的缩放
	public static final int STAR_NUM = 3;//最多星数
	public static final int MIN_TOUCH_DEFAUT = 20;//点击与滑动的界限

	/** 设置 */
	public static boolean GAME_MUSIC_ON = true;
	public static boolean GAME_HELP_SHOW = true;
	public static boolean IS_GAMEOVER = false;
	public static String packageName = "";
	public static final String NAME_PREFERENCES = "F2FGame";

	/** 金币 */
	public static boolean IS_FIRST_PLAY_GAME = false;
	public static boolean IS_ADD_EVERYDAY_GOLDEN_MONEY = false;
	public static int ADD_EVERYDAY_GOLDEN_MONEY = 0;
	public static final String F2F_GAMES_PACKAGE_NAME = "com.lanrito.games";//同系列游戏的包名前缀
	public static final int INVITE_FRIEND_GOLD_NUMBER = 5;//邀请朋友奖励的金币
	public static final int PASS_LEVEL_GOLD_NUMBER = 2;//游戏中分享奖励的金币
	/**
	 * GameInfo recomputes this as inviteCount < INVITE_FRIEND_MAX_COUNT, so it turns false once
	 * the count reaches 5.
	 */
	public static boolean ENABLE_INVITE_FRIEND = true;//还可以邀请朋友
	public static final int INVITE_FRIEND_MAX_COUNT = 5;//最多邀请次数

	/** 广告 */
	public static boolean ENABLE_SHOW_ADVIEW = false;//true:广告已去掉
	public static final int AdViewHeight = 70;//广告条高度
	public static final long ADS_DEFAUT_VALUE = 0;//不去广告
	public static long DIALY_CLEAR_ADS_DEFAUT = ADS_DEFAUT_VALUE;//去广告一天的到期时间
	public static long FOREVER_CLEAR_ADS_DEFAUT = ADS_DEFAUT_VALUE;//-1:永久去广告

	/** 商店 */
	public static boolean FROM_GAMESCENE_TO_SHOP = false;
	public static int LAST_F2FDIALOG_TYPE = -1;
	public static int PASS_LEVEL_NUM = 0;

	/** 鱼塘 */
	public static boolean GAME_STORAGE_MODE_ON = false;
	public static int GAME_STORAGE_MODE_LEVEL = -1;

	/** 短信收费的小关卡 {levelIndex, sublevelIndex} */
	public static int[][] SMS_SUB_LEVEL = { { 0, 4 } };

	/** 分享 */
	public static String FACEBOOK_LINK = "http://www.facebook.com/sharer.php?u=http://market.android.com/details?id=";
	public static String TWITTER_LINK = "http://twitter.com/home?status=http://market.android.com/details?id=";
	public static String QQ_LINK = "http://v.t.qq.com/";
	public static String SINA_LINK = "http://v.t.sina.com.cn/share/share.php?title=";
	public static String RENREN_LINK = "http://www.renren.com/";

	/** 开关 */
	public static boolean enableFaceBook = false;
	public static boolean enableTwitter = false;
	public static boolean enableGmail = false;
	public static boolean enableQQ = false;
	public static boolean enableSina = false;
	public static boolean enableRenRen = false;
	public static boolean enableRankingList = false;
	public static boolean enableDynamicPic = false;
	public static boolean enableCheckWire = false;

	/** 数据错误 */
	public enum ERROR_LEVEL {
		CORRECT, UNREPAIR, GAMEINFO_REPAIR, STORE_TABLE_TABLE_REPAIR, PERSONAL_PANNIER_REPAIR, PRODUCT_TABLE_REPAIR, GAME_TABLE_REPAIR, SALE_OFF_TABLE_REPAIR, PERSONALACCOUNT_REPAIR
	}

	/**
	 * Starts at CORRECT; the repair kinds name which stored table needs rebuilding.
	 */
	public static ERROR_LEVEL errorLevel = ERROR_LEVEL.CORRECT;
	/**
	 * A plain ArrayList that GameInfo.loadGameInfo appends GAMEINFO_REPAIR to when reading saved
	 * progress fails; the same kind can be added more than once.
	 */
	public static List<ERROR_LEVEL> errorList = new ArrayList<ERROR_LEVEL>();

	/**
	 * Red, green and blue are equal at 0.648, so the tint is neutral gray, with alpha 0.8; all
	 * four are non-final.
	 */
	public static class GrayColor
	{
		public static float red = 0.648f;
		public static float green = 0.648f;
		public static float blue = 0.648f;
		public static float alpha = 0.8f;
	}

	/**
	 * 游戏自定义的场景，由游戏的Const覆盖
	 */
	public static F2FScene createCustomozedScene(F2FGameActivity mContext) {
		// Static methods are hidden rather than overridden, so a call made through CommonConst
		// itself always gets null; a game's Const version is used only when called through that
		// class.
		return null;
	}
}
