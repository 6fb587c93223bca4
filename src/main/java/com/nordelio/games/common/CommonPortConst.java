/*
 * Holds global on/off switches and identifier strings for optional game features such as ads,
 * analytics, social sharing, stores, SD card storage and a partner splash screen. Every flag
 * starts false and the partner image path array starts empty, so each feature stays off until code
 * assigns these fields.
 */
package com.nordelio.games.common;

/**
 * Only static fields, no methods: the fields are not final, so one set of values is shared across
 * the program, and any code may reassign them, with no synchronization guarding reads or writes.
 */
public class CommonPortConst {
	/**
	 * 通过此变量是否开始添加广告
	 */
	static public boolean enableAds = false;
	/**
	 * google analytics id 
	 */
	static public String GoogleAnalytics = "YOUR_GOOGLE_ANALYTICS_ID";
	/**
	 * adview 的ID 
	 */
	static public String AdviewId = "YOUR_ADVIEW_ID";
	/*
	 * Google Analytics变量
	 */
	static public boolean enableGoogleAnalytics = false;
	/**
	 * 通过此变量是否开启twitter相关的分享
	 */
	static public boolean enableTwitter = false;
	/**
	 * 通过此变量是否开启Facebook相关的分享
	 */
	static public boolean enableFaceBook = false;
	/**
	 * 通过此变量是否结束获得金币接口
	 */
	static public boolean enableAddGold = false;
	/**
	 * 通过此变量是否开启游戏关卡选择功能
	 */
	static public boolean enableLevelOption = false;
	/**
	 * 通过此变量是否开启游戏小关卡功能
	 */
	static public boolean enableSubLevelOption = false;
	/**
	 * 通过此变量是否开启游戏Lite版本
	 */
	static public boolean enableLiteVersion = false;
	/**
	 * 通过此变量是否利用SD卡进行存储
	 */
	static public boolean enableSDCard = false;
	/**
	 * 通过此变量，打开邀请朋友，发送短信功能
	 */
	static public boolean enableInviteFriend = false;
	/**
	 * 通过此变量设置更新资源
	 */
	static public boolean enableReloadResource = false;
	/**
	 * 通过此变量设置得分面板
	 */
	static public boolean enableScoreGame = false;
	
	/**
	 * 通过此变量，打开游戏更多游戏选项
	 */
	static public boolean enableMoreGame = false;
	
	/**
	 * 通过此变量，显示help按钮事件
	 */
	static public boolean enableHelp = false;
	
	/**
	 * 通过此变量，打开和关闭道具功能
	 */
	static public boolean enableProp = false;
	
	/**
	 * 通过此变量，打开和关闭购买模式
	 */
	static public boolean enableStoreMode = false;
	/**
	 * 通过此变量设置是否允许写入短信接口
	 */
	static public boolean enableSMS = false;
	
	/**
	 * String setting with no doc comment; like the other ID strings in this class it is a mutable
	 * static, so it can be reassigned at startup before anything reads it.
	 */
	static public String AppSupserRewardsHParameter = "YOUR_SUPERREWARDS_PARAMETER";
	/**
	 * 通过此变量，设置是否没有sdcard，查看是否开启了sdcard
	 */
	static public boolean isNoSDCard = false;
	
	/**
	 * 控制合作方开屏时间
	 */
	static public long PARTERNERLOGO_TIME = 3000;
	
	/**
	 * 合作方开屏图片路径
	 */
	static public String[] PARTERNERLOGO_PATH = new String[]{

	};
	
	/**
	 * 控制动态游戏图片
	 */
	static public boolean enableDynamicPic = false;
	/**
	 * 控制是否开启mmadview
	 */
	static public boolean enableMMAdView = false;
	/**
	 * mmadview ID
	 */
	static public String MMAdviewID = "YOUR_MMADVIEW_ID";
	
	/**
	 * 控制荣誉榜
	 */
	static public boolean enableHoner = false;
	
	/**
	 * 控制下载图片功能
	 */
	static public boolean enableDownPic = false;

	/**
	 * 控制分享图片石否能用
	 */
	static public boolean enableCheckWire = false;
	
	/**
	 * 控制是否开启轮播消息
	 */
	static public boolean enableShowMarquee = false;
	
	/**
	 * 控制是否开启夜间模式
	 */
	static public boolean enableGameNightMode = false;
	
	/**
	 * 控制截屏缩放功能
	 */
	static public boolean enablePinchZoom = false;
	
	/**
	 * 控制QQ功能
	 */
	static public boolean enableQQ = false;
	
	/**
	 * 控制RenRen功能
	 */
	static public boolean enableRenRen = false;
	
	/**
	 * 控制Sina功能
	 */
	static public boolean enableSina = false;
}
