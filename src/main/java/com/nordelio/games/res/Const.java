/*
 * Gathers the game's tuning numbers, asset paths, preference keys and lookup tables as static
 * members of one class that extends CommonConst, so other code reads them by name instead of
 * repeating literals. Most are static final constants of primitive or String type, which Java
 * inlines into the code that reads them, so changing one means recompiling those readers; the
 * non-final fields can be reassigned at runtime, and every reader then sees the new value. The two
 * speed tables, SPEED and SPEED_POND, each have 17 rows of two values, so row indices run from 0
 * to 16, and their row 13 is all zero. The one method loads the game storage textures through the
 * activity's resource holder and then builds the scene that uses them.
 */
package com.nordelio.games.res;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.scene.GameStorageScene;

public class Const extends CommonConst{

	/** HelpScene */
	public static final String HELP_FORMART_PICPATH = "help/help%d.png";
	/**
	 * Width and height are both 256, so the help picture is square.
	 */
	public static final int HELP_SIZE_WIDTH = 256;
	public static final int HELP_SIZE_HEIGHT = 256;
	
	public static final String HELP_SETTINGS_PREFERENCES = "IsFirstPlay";
	
	/** EngineOptions */
	public static final boolean SCREEN_LANDSCAPE = true;//是否横屏
    public static final boolean ONCE_LOAD_ALL_RESOURES = false;//一次加载全部资源
    
    
    /**
     * Not final, unlike most of its neighbours, so other code can reassign it at runtime and the
     * change is then seen everywhere it is read.
     */
    public static int Text_LOADING_PER_WIDTH = 10;//加载条中文描述字体宽度
    public static final float MODE_PICTURE_WIDHT = 400;//模式图宽
	public static final float MODE_PICTURE_HEIGHT = 400;//模式图高

    /** Ctrl */
	public static final long MAINMENU_NET_DIVING_INTERVAL = 1000;//每隔X毫秒 抛撒一个网
	public static final float RANDOM_WAVE = 15;//瞬时波浪写声效果
	public static final float RANDOM_WAVE_SPEED = 3;//瞬时波浪声效果的速度
	public static final float BASIC_WAVE = 10;//基本波浪声效果
	public static final float BASIC_WAVE_SPEED = 2;//基本波浪声效果的速度
	public static final float WAVE_ZHENFU = 6;//波浪的振幅
	public static final float WAVE_PINLV = 0.2f;//波浪的频率
	public static final float WAVE_LEFT_Y_SCALE = 0.2f;//最左侧波浪高度
	public static final float WAVE_RIGHT_Y_SCALE = 0.2f;//最右侧波浪高度
	public static final float SHIP_Y_SCALE = 0.16f;//渔船高度
	/**
	 * 10 * 1000 gives 10,000 milliseconds.
	 */
	public static final long MAIN_MENU_ENTITY_INTERVAL = 10 * 1000;//开场动画，大鱼出现的间隔
	public static final int REMAIN_TIME = 10;//剩余十秒以内显示红字
	public static final float SPEACH_ACTIVE_AREA = 100.0f;//说话气泡的激活点
	public static final int TICKER_DIALOGBOX_PERSECOND = 10;//对话框中文字每秒显示速度
	public static final int TICKER_CHARACTERS_PERSECOND = 5;//每秒刷新少于等于中文字个数
	public static final int TIME_RED_VALUE = 50;//红字标准计数值
	public static final int TIME_LAST_VALUE = 100;//用来计算勾的标准计数值
	public static final int TIME_PASS_STEP = 50;//用来计算变成勾的间隔时间
	public static final int WORD_LESS_WIDTH = 110;//小对话框中文字段的长度(少于X给汉字，显示小对话框)

	/** Config */
    public static final boolean DEBUG_MODE = false;
	public static final boolean FPSLOGGER_DEBUG_MODE = true;
	public static final boolean ENABLE_HUD = false;
	
	/**  GamingScene */
	public static final boolean enableGoogleAnalytices=true;//是否允许google统计
	public static final int ACTIVE_LEVEL = 0;//浮游生物的行动区域
	public static final float ACTIVE_DISTENCE = 10.0f;//浮游生物的行动半径
	public static final float FISHINGNET_SPEEDX = 20;//网的水平移动速度
	public static final float FISHINGNET_SPEEDY = 15;//网的竖直移动速度
	public static final float FISHINGNET_RADIUS = 20.0f;//渔网半径
	public static final float FISHINGNET_UPDWARDY = 5;//往上收的距离
	public static final float FISHINGNET_MOVESCALE = 4;//在网向上收的期间，有多大机率将网移 to the initial position +-FISHINGNET_UPDWARDY
	public static final float FISHINGNET_STARTY = 35;//初始渔网y轴向上增量
	/**
	 * NET_SHIP_DISTANCE and SUBMARINE_SCALE on the next line are plain statics, so they can be
	 * tuned at runtime, unlike the final net settings around them.
	 */
	public static float NET_SHIP_DISTANCE = 40.0f;
	public static float SUBMARINE_SCALE = 2.0f;//潜水艇的缩放比率
	
	public static final float NET_MOVE_UP_SPEED = 30.0f;//鱼网升上来的速度
	public static final float NET_MOVE_DOWN_SPEED = 2.0f;//鱼网降下去的速度
	public static final float NET_STEP_BY_STEP = 4.0f;//每次前进的步数
	public static final float NET_LIMITED_SPEED = 3.0f;//最大下降速度
	public static final float NET_HORIZON_WAVE = 25.0f;
	
	public static final float LIMITED_SPEED = 5.0f;//只能向右移动时最大移动距离

	public static final float MAP_UNIT_LENGTH = 32.0f;//地图块的大小
	
	/** 闪光参数 */
	public static final int BG_LIGHT_COUNT = 20;//背景光的出现个数
	public static final int BG_ENTITY_TYPE_COUNT = 6;//背景前景的种类

	public static final int BG_ENTITY_COUNT = 10;//背景前景的出现个数

	/** 钱币参数  */
	public static final int GOLD_TYPE_COUNT = 3;//钱币种类

	/** 移动速度 */
	public static float HORIZON_POSITION_X = 0;//地平线方向加速度
	/**
	 * Together with the X and Z fields beside it this forms the vector (0, 1, 0); all three are
	 * non-final and can be overwritten at runtime.
	 */
	public static float HORIZON_POSITION_Y = 1;//地平线上升加速度
	public static float HORIZON_POSITION_Z = 0;//地平线方向加速度

	/** 怪物参数 */
	public static final int TURTLE_TYPE_COUNT = 2;//乌龟
	public static final float TURTLE_NORMAL_SPEED = 40;
	/**
	 * The *_DURATION values here are products computed in int and then widened to long; at a few
	 * thousand milliseconds they stay far below the int limit.
	 */
	public static final long TURTLE_DEAD_DURATION = 3 * 1000;//乌龟死亡动作时间 3s
	
	public static final float CRAB_NORMAL_SPEED = 110;//螃蟹
	public static final long CRAB_DEAD_DURATION = 3 * 1000;
	public static final long CRAB_SCALE_DURATION = 10 * 1000;//变大的时间
	public static final long CRAB_SPEED_DURATION = 6 * 1000;//变快的事件
	public static final long CRAB_POWERFUL_DURATION = 6 * 1000;//变强的时间
	public static final long CRAB_INVINCIBLE_DURATION = 6 * 1000;//变无敌的时间
	
	public static final int GHOST_TYPE_COUNT = 6;//幽灵
	public static final float GHOST_NORMAL_SPEED = 60;//正常速度
	public static final long GHOST_DEAD_DURATION = 5 * 1000;//怪物死亡时间 5 秒
	public static final float GHOST_ACC_SPEED = 40;//鬼的加速度
	public static final long GHOST_DEAD_PROMPT = 1 * 1000;//闪动提示
	
	/**
	 * Has six rows, the same number as GHOST_TYPE_COUNT, and each row holds four 0/1 values; final
	 * fixes only the array reference, so any caller can still overwrite the elements.
	 */
	public static final int[][] GhostProperty = 
	{
		{0,0,0,0},
		{1,0,0,0},
		{1,0,1,0},
		{0,1,1,0},
		{1,1,0,0},
		{1,0,1,1},
	};
	
	public static final int SEASTAR_TYPE_COUNT = 6;//海星种类

	public static final long SPEEDSTONE_DEAD_PROMPT = 1 * 1000;//速度石头消失时间
	
	/** SMS 参数 */
	public static boolean enableSMS = PortConst.enableSMS;
	/**
	 * SMS_LEVEL and SMS_CHALLENGE_MODE are one-element arrays that are neither final nor copied,
	 * so changing an element changes it for every reader.
	 */
	public static int[] SMS_LEVEL = {1};
	public static int[] SMS_CHALLENGE_MODE = {105};
	
	
	/** 难度定义 */
	public static final int GAME_BALL_TYPE = 1;//弹跳奖励的道具
	/**
	 * Starts at 0 and is non-final, so code that switches modes can store the current mode id
	 * here.
	 */
	public static int GAME_MODEID = 0;//游戏模式定义
	public static final int GAME_BALL_COUNT = 3;//关卡内弹跳奖励的个数
	public static final int GAME_HELP_COUNT = 1;//关卡内帮助奖励的个数
	public static int SPETIAL_FISH_INTERVAL_SCALE = 1;//特殊鱼出现的次数
	public static int SUBLEVEL_SINGLE_UNIT = 10;//每个子关卡所占的table
	public static int LIFE_COUNT = 3;//生命条
	
	/** 文字定义 */
	public static String GAME_NAME = "Mammon";//游戏名字
	/**
	 * The text width and height values from here on are non-final ints, so layout code can
	 * reassign them at runtime.
	 */
	public static int Text_PER_WIDTH = 8;
	public static int Text_PER_HEIGHT = 15;
	public static int Text_MENU_PER_WIDTH=10;
	public static int Text_MENU_PER_HEIGHT=13;
	public static int Text_GAME_SCORE_WIDTH = 6;//游戏得分字体宽度
	public static int Text_GAME_LIFE_WIDTH = 8;	//生命字体宽度
	public static int Text_GAME_HEIGHT = 13;
	public static int Text_GAMEOVER_WIDTH = 10;
	/**
	 * MAX_SCORE is six nines and MAX_FISH below is five nines, so each caps a counter at the
	 * largest value with that many digits.
	 */
	public static int MAX_SCORE = 999999;//最大得分
	public static int MAX_FISH=99999;
	/** game menu */
	public static final float GAME_MENU_STARTY = 70;//开始菜单的 y 坐标
    public static final float GAMESTRAT_MENU_STARTY = 130;//开始菜单的 y 坐标
    public static final long LOADING_SIMULATE_TIME = 100;
    public static final long STAR_SIMULATE_TIME = 12000;//运行时间
    
    public static final float START_ABOUT_MOVESPEED = -0.5f;	//开场菜单移动速度
    public static final float START_MENUSTONE_MOVETIME = 0.5f;	//开场菜单移动时间
    public static final float GAMEIN_MENU_MOVETIME = 0.5f; //进入游戏请求界面对话框移动时间
    public static final float SENSOR_MENU_MOVETIME = 0.5f; //传感器设置界面移动时间
    public static final float SENSOR_SAVEHINT_SCALE = 0.6f; //传感器保存设置的提示字体大小
    public static final float GAMEIN_MENU_SCALE = 0.33f;			//进入游戏请求界面对话框放大
    public static final float GAMEIN_CAPTION_TIME = 10;	
    public static final float GAME_STARTHINT_SCALE = 0.7f;
    public static final float GAME_ABOUT_MOVETIME = 0.5f; //关于界面移动时间
    public static final float GAME_PASSLEVEL_SCALE = 0.5f; //过关动画字号
	/**
	 * Non-final, unlike the button animation constants that follow, so it can be changed while the
	 * game runs.
	 */
	public static float BTN_SPEED = 0.5f; //按鈕彈跳速度
	
	public static final int BUTTON_FINAL_VALUE = 2;			//按鈕弹跳静止数值
	public static final int CLICK_FINISH = 2;				//点击按钮最终数值
	public static final float BUTTON_BIG_VALUE = 1.2f;				//放大时比率
	public static final float DIALOG_BIG_VALUE = 1.15f;
	public static final float BUTTON_DISTANCE_X = 20;		//点击動畫區域范圍
	public static final float BUTTON_DISTANCE_Y = 15;
	public static final float START_MENU_DISTANCE = 8;	
	public static final float START_MENU_SCALE_FROM = 1.0f;	 
	public static final float START_MENU_SCALE_TO = 1.2f;		
	public static final float START_MENU_SCALETIME = 0.8f;	
	public static final int FRAME_THICKNESS = 5;
    
	 public static final float MOVE_LIMITED_SPEED = 0;	//只能向右移动时最大移动距离
	 
    /** MainMenu */
    public static final int MENU_SIMULATETIME = 1;//由黑到亮的时间
	public static final int CLICK_RED_NUM = 5;//连续点击一处的次数，变红点了一次

	/** SUBLEVEL */
    public static final String TMX_FILE_NAME = "tmx/tmxlevel%d_%d.tmx";
    /**
     * Takes two %d arguments, like TMX_FILE_NAME just above; formatting it with 1 and 3 gives "1 -
     * 3".
     */
    public static final String LEVEL1_FORMART_MENUTITLE = "%d - %d";

	/** Audio */
	public static final String AUDIO_PATH = "audio/";
	
	/**
	 * Holds bare file names with no folder; joining AUDIO_PATH with BACKGROUND gives
	 * audio/background.mp3.
	 */
	public static class Music
	{
		public static final String BACKGROUND = "background.mp3";//背景音乐
		public static final String SOUND_TURTLE = "turtle.mp3";
		public static final String SOUND_CRABDEAD = "crabdead.mp3";
		public static final String SOUND_GHOSTDEAD = "ghostdead.mp3";
		public static final String SOUND_BEGINE = "begine.mp3";//开始游戏
		public static final String SOUND_LIMITED_TIME = "time.mp3";//限时
		public static final String SOUND_PASSLEVEL = "passlevel.mp3";//过关
		public static final String SOUND_NOPASS = "nopass.mp3";//闯关失败
		public static final String SOUND_GET_STONE = "stone.mp3";//获得道具
		public static final String SOUND_GET_STAR = "star.mp3";//获得道具
		
	}
	/** path of the support [image/images/texture/texture] */
    public static final String BACKGROUND_PATH = "textures/background.png";
    /**
     * The textures/ prefix here and the gfx/ folders below are separate strings that callers join
     * themselves.
     */
    public static final String TEXTURES_PATH = "textures/";
    public static final String FONT_PATH = "font/";

    public static final String GFX_BACKGROUND_PATH = "gfx/background/";
    public static final String GFX_BUTTON_PATH = "gfx/button/";
    public static final String GFX_SNS_PATH = "gfx/sns/";
	public static final String GFX_DOLG_PATH = "gfx/dolg/";
	public static final String GFX_HELP_PATH = "gfx/help/";	
    /**
     * Both loading paths spell out textures/ and gfx/background/ in full, so editing TEXTURES_PATH
     * or GFX_BACKGROUND_PATH does not change them.
     */
    public static final String LOADING_BG_PATH = "textures/gfx/background/loading_bg.png";
    public static final String LOADING_TEXT_PATH = "textures/gfx/background/loading_text.png";
 

    
    
    /** color */
    public static class DarkBlueColor
    {
    	/**
    	 * Colour components are floats in the 0 to 1 range, and every field in these colour
    	 * holders is non-final, so any caller can retint them at runtime.
    	 */
    	public static float red = 0.09804f;
    	public static float green = 0.6274f;
    	public static float blue = 0.80784f;
    	public static float alpha = 1;
    }
    
    /**
     * Alpha 0.8 leaves this grey slightly see-through.
     */
    public static class GrayColor
    {
    	public static float red = 0.648f;
    	public static float green = 0.648f;
    	public static float blue = 0.648f;
    	public static float alpha = 0.8f;
    }
    
    public static class RectDarkColor
    {
    	public static float red = 0.0824f;
    	public static float green = 0.6549f;
    	public static float blue = 0.8392f;
    	public static float alpha = 1;
    }
    
    /**
     * White at alpha 0.6, a translucent overlay.
     */
    public static class RectBlankColor
    {
    	public static float red = 1;
    	public static float green = 1;
    	public static float blue = 1;
    	public static float alpha = 0.6f;
    }
    
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000, worked out in int; that fits below the int maximum of
     * 2,147,483,647 before it is widened to long.
     */
    public static final long ONE_DAY_TIME_MILLIS = 24 * 60 * 60 * 1000;

    /** 地图相关 */
    public static class TileMap
    {
    	/**
    	 * Layer indices 0, 1 and 2 go from back to front as the names order them.
    	 */
    	public static final int LAYER_BACKGROUND = 0;
    	public static final int LAYER_MAP = 1;
    	public static final int LAYER_FOREGROUND = 2;
    }
    
    /** 鱼类定义 */
	public static class Type
	{
		/**
		 * Each of the twelve entries equals its own position, so NORMAL_FISH[i] == i for i from 0
		 * to 11.
		 */
		public static final int NORMAL_FISH[] =
		{
			0,
			1,
			2,
			3,
			4,
			5,
			6,
			7,
			8,
			9,
			10,
			11,
		};
		
		/**
		 * Special type ids carry on from 12 with no gaps up to DIRECTION_FLAG = 20.
		 */
		public static final int SMARTFISH = 12;
		public static final int PEARL = 13;
		public static final int OCTOPUS = 14;
		public static final int STARFISH = 15;		
		public static final int BOMB = 16;
		public static final int SCORE = 17;
		public static final int TIME = 18;
		public static final int DIRECTION_MODE = 19;//改变方向道具
		public static final int DIRECTION_FLAG = 20;//改变方向道具

		/**
		 * One more than the highest id (20), so an array of length COUNT has a slot for every id
		 * from 0 to 20.
		 */
		public static final int COUNT = 21;		
		
	}
	
	public static class Direction
	{
		public static final int SINGLE = 0;
		/**
		 * Derived from SINGLE, so it is 1 and stays one above SINGLE if SINGLE changes.
		 */
		public static final int DOUBLEACTION = SINGLE + 1;
	}
	
	/** 生物的速度*/
	public static final float SPEED[][]=
	{
		{
			60,40
		},
		{
			60,40
		},
		{
			60,40
		},		
		{
			60,40
		},	
		{
			120,40
		},
		{
			120,40
		},
		{
			120,40
		},		
		{
			120,40
		},	
		{
			90,40
		},
		{
			90,40
		},
		{
			90,40
		},		
		{
			90,40
		},			
		{
			100,40
		},
		{
			0,0
		},	
		{
			100,40
		},	
		{
			100,40
		},					
		{
			100,40
		}
	};
	
	/** 生物的海平面速度*/
	public static final float SPEED_POND[][]=
	{
		{
			60,30
		},
		{
			60,30
		},
		{
			60,30
		},		
		{
			60,30
		},	
		{
			90,30
		},
		{
			90,30
		},
		{
			90,30
		},		
		{
			90,30
		},	
		{
			80,30
		},
		{
			80,30
		},
		{
			80,30
		},		
		{
			80,30
		},			
		{
			90,30
		},
		{
			0,0
		},	
		{
			0,0
		},	
		{
			0,0
		},					
		{
			0,0
		}
	};
	
	
	/** 生物的缩放系数*/
	public static final float NORMAL_FISH_L_SCALE=1.5f;
	public static final int NORMAL_FISH_L=4;
	
    /** speakbox */
    public static final int SPEACH_COUNT = 1;
    /**
     * 10 * 1000 gives a 10,000 millisecond gap.
     */
    public static final long SPEACH_INTERVAL_TIME = 10 * 1000;//说话气泡的间隔
    public static final long VIBRATE_DURATION = 100;
	/** 过关分数系数*/
	public static final float SCORE_LEVEL_SCALE[]={0.3f,0.6f,0.9f};

	/** 浮游生物行动的路径*/
	public static final float PATH_FISH[] = {
		150, 196, 242, 288, 334, 380
	};  	
	/**
	 * Six values from 90 to 380 in steps of 58 (90, 148, 206, ...), the same length and end point
	 * as PATH_FISH, whose steps are 46 from 150.
	 */
	public static final float PATH_FISH_POND[] = {
		90, 148, 206,264, 322, 380
	};  	

	/** 增加的关卡目录 */
	public static class GAME_MODE
	{
		/**
		 * Mode ids 3 and 4 sit next to the default GAME_MODEID of 0.
		 */
		public static final int MORE_GAME_MODE = 3;
		public static final int GAME_MODE_SHOP = 4;
	}

	/** 画面上得分，数量的生命周期*/
	/** score and xn*/
	public static final long ZOOM_TIME_DURATION = 5 * 1000;//珍珠放大时间
	public static final long BOMB_ANIMATE_TIME = 1 * 1000;//炸弹动画时间
	public static final int BOMB_DISPLAY_DISTANCE_X = 0;

	public static final long SCORE_X_DURATION = 8 * 1000;//显示+100，X3时间 八秒
	public static final long CLEAR_X_DURATION = 3 * 1000;//显示清星时间 三秒
    public static final long OCTOPUS_SHOW_DURATION = 20 * 1000;//章鱼显示时间 二十秒
    public static final long STARFISH_SHOW_DURATION = 10 * 1000;//海星显示时间 十秒
    public static final long STAR_SHINING_TIME = 4 * 1000;//显示星光效果时间 四秒
    public static final long BOMB_SHOW_DURATION = 1 * 1000;//炸弹闪动的持续时间 一秒
    /**
     * 1 * 15 * 1000 = 15,000 ms; the value grows with SPEACH_COUNT.
     */
    public static final long SMARTFISH_SHOW_DURATION = SPEACH_COUNT * 15 * 1000;//宝贝闪动的持续时间 15秒
    /**
     * Declared int, while the neighbouring durations are long; its value is 10,000 ms.
     */
    public static final int PEARL_SHOW_DURATION = 10 * 1000;//珍珠闪动的持续时间 10秒
    /**
     * Non-final, so the pearl's blink interval can be changed at runtime.
     */
    public static  long PEARL_SHINING_INTERVAL = 1000;//珍珠闪烁的时间间隔
    public static final int STAR_DISPLAY = 3;
    public static final int X2_DISPLAY = 2;
    
	/**检察鱼的嘴是否与边碰撞的时间间隔 */
	public static final long CHECK_CROSSING_INTERVAL = 1000;
	public static final long UPDATE_POSITION_INTERVAL = 100;	
	public static final long STARFISH_ADHERE_INTERVAL = 2000;
	public static final long STARFISH_ADHERE_TIME = 4000;
	/**
	 * 24 * 3600 * 1000 = 86,400,000 ms, the same value as ONE_DAY_TIME_MILLIS, and likewise
	 * computed in int without overflow.
	 */
	public static final long FISH_LIFE_CYCLE = 24 * 3600 * 1000;
	public static final long POND_SHOW_FISH_COUNT_INTERVAl = 2000;
	public static final float POND_SHOW_FISH_COUNT_MOVE_TIME = 0.5f;	
	public static final float POND_TOUCH_ACTIVE_X = 300.0f;
	public static final float POND_TOUCH_ACTIVE_Y = 100.0f;
	
	
	public static final float SMARTFISH_DETECT_DISTANCE_X = 120.0f;
	public static final float SMARTFISH_DETECT_DISTANCE_Y = 80.0f;
	
	public static final int ARROW_LEFT = 0;
	public static final int ARROW_RIGHT = 1;
	public static final int MAX_PER_TYPE_COUNT = 10;
 	public static final int POUND_MAX_SMARTFISH_COUNT = 10;
 	public static final int POUND_MAX_FISHCOUNT = 30;
 	public static final int MAX_FISHCOUNT = 12;
 	public static final int POUND_MAX_PEARL_COUNT = 10;
 	public static final int BASIC_SPEEDY = 25;
	public static class Score
	{
		/**
		 * Twelve entries, the same length as Type.NORMAL_FISH, so any index from 0 to 11 is valid
		 * in both; values run from 1 to 100.
		 */
		public static final int NORMAL_FISH[] =
		{
			1,
			1,
			1,
			1,
			5,
			20,
			50,
			100,
			2,
			2,
			2,
			2,
		};		
		/**
		 * The special fish score fixed values rather than per-type array entries.
		 */
		public static final int SMARTFISH = 500;
		public static final int PEARL = 1000;
	}
	
	//捕获的主角鱼的得分显示
	
    public static final String ADD_SCORE_FORMAT = "+ %d";
    /**
     * With 3 this gives "X 3"; ADD_SCORE_FORMAT above turns 100 into "+ 100".
     */
    public static final String X_SCORE_FORMAT = "X %d";
    public static class SNS
    {
    	/**
    	 * The same id text is written again inside URL_FACEBOOK, so both strings have to change
    	 * together.
    	 */
    	public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";	// facebook link
    	
    	/**
    	 * The field names go into one comma-separated string with no spaces.
    	 */
    	public static final String FACEBOOK_FIELD = "uid,name,sex,pic_square";	// facebook filelds
    }

    /** 排行榜相关 */
    public static final String RANKINGLIST_DATA = "RankingListData";
    /**
     * Sets how many entries the ranking list keeps.
     */
    public static final int RANKINGLIST_COUNT = 10;
    

    public static final String NAME_PREFERENCES = "Mammon";
    public static final String LIFE_PREFERENCES = "Life";
    public static final String SCORE_PREFERENCES = "Score";
    public static final String ROUND_PREFERENCES = "Score";
    public static final String CANRESUME_PREFERENCES = "CanResume";
    public static final String GAMEINFO_PREFERENCES = "GameInfo";
    public static final String MUSIC_SETTINGS_PREFERENCES = "IsMusicOn";

    public static final String VERSION_PREFERENCES = "Version";
    /**
     * The version text that goes with the VERSION_PREFERENCES key above.
     */
    public static final String Version = "3.0.004";

    public static final String PERFERANCE_LEVEL_NAME = "LevelPerferance";
    public static final String PERFERANCE_SUBLEVEL_NAME = "SubLevelPerferance";
    
    public static final String PERFERANCE_GAME_SETTINGS = "GameSettings";
    public static final String PERFERANCE_MUSIC_SETTINGS = "MusicSettings";
    /**
     * Formatting with a level number gives one key per level; for example, 2 gives "LevelIndex2".
     */
    public static final String PERFERANCE_LEVEL_INDEX = "LevelIndex%d";
    public static final String PERFERANCE_LEVEL_ISENABLE = "LevelEnable%d";
    
    /**
     * The three %d arguments are positional: formatting with 5, 1 and 2 gives
     * "MaxScore5_SubLevel1_Level2", so the argument order must match across writers and readers.
     */
    public static final String PERFERANCE_SUBLEVEL_MAXSCORE = "MaxScore%d_SubLevel%d_Level%d";
    public static final String PERFERANCE_SUBLEVEL_ISENABLE = "Enable%d_SubLevel%d_Level%d";
    public static final String PERFERANCE_SUBLEVEL_SUBINDEX = "InsideIndex%d_SubLevel%d_Level%d";
    public static final String PERFERANCE_SENSOR_X = "Sensor_X";
    public static final String PERFERANCE_SENSOR_Y = "Sensor_Y";
    public static final String PERFERANCE_SENSOR_Z = "Sensor_Z";
    
    public static final int ROUND_COUNT = 6;
    public static final long HELPSCENE_SHOWTIME = 8000;
    
    public static final String URL_TWITTER = "https://twitter.com/#!/ExampleStudio";
    public static final String URL_FACEBOOK = "http://www.facebook.com/apps/application.php?id=YOUR_FACEBOOK_APP_ID&v=wall";
    public static final String URL_REFERANCE_LEVELS = "http://www.game-studio.example";
    public static final String URL_TWITTER_LITE = "https://twitter.com/#!/ExampleStudio";
    /**
     * 30 * 1000 gives 30,000 milliseconds.
     */
    public static final long ADVIEW_INTERVAL = 30 * 1000;	// ad interval

	/**
	 *  loads the game storage textures and creates the game storage scene
	 */
	public static F2FScene createCustomozedScene(F2FGameActivity mContext){

		if(!mContext.mResource.loadGameStorageReady){
		}
		// Loads the storage textures before the scene is built; mContext must not be null, since
		// its mResource field is read directly.
		mContext.mResource.loadGameStorageTextures();
		
		// Builds a new scene on each call; nothing here caches or reuses one.
		return new GameStorageScene(mContext);
	}
}
