/*
 * Creates and caches the framework's AndEngine texture regions in three maps keyed by the TEXTURE
 * and TILEDTURE key numbers. startLoad builds the common set on a background thread and then sets
 * loadCommonResourceReady; that set covers the loading screen, dialog, buttons and sharing icons.
 * Scenes call the load and unload pairs for logo, menu, level, sub-level, game and more-games
 * assets directly. Each load packs asset images into one atlas at fixed pixel offsets, registers
 * the regions and passes the atlas to the engine's texture manager. Each unload frees an atlas
 * through one of its regions and leaves the map entries in place.
 */
package com.nordelio.games.common.res;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.res.PortConst;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 框架共用的纹理资源： 启动、加载、对话框、按钮以及各选择场景的图片
 * 
 */
public class CommonResource {

	// ===========================================================
	// TextureRegion Manager
	// ===========================================================

	// the start-load thread fills the maps while the scenes load and read theirs
	private Map<Integer, TextureRegion> msTextureRegions = new ConcurrentHashMap<Integer, TextureRegion>();

	/**
	 * Holds whole arrays under one key: mode images, digits 0 to 9 and more-game icons.
	 */
	private Map<Integer, TextureRegion[]> msArrayTextureRegions = new ConcurrentHashMap<Integer, TextureRegion[]>();

	/**
	 * Every tiled region here is two columns by one row.
	 */
	private Map<Integer, TiledTextureRegion> msTiledTextureRegions = new ConcurrentHashMap<Integer, TiledTextureRegion>();

	// 共用资源加载完成
	public volatile boolean loadCommonResourceReady = false;

	// 上下文引用
	public Engine _engine;

	/**
	 * Used as the Context for reading asset images.
	 */
	public F2FGameActivity _context;

	// ===========================================================
	// Constructors
	// ===========================================================

	public CommonResource(Engine engine, F2FGameActivity context) {
		this._engine = engine;
		this._context = context;
	}

	/**
	 * Each call starts a new thread. The volatile flag is set only after loadCommonTextures
	 * returns, so a reader that sees true also sees the map entries. If loading throws, the flag
	 * stays false.
	 */
	public void startLoad() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadCommonTextures();
				loadCommonResourceReady = true;
			}
		}).start();
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public TextureRegion getTextureRegionByKey(final int pKey) {
		// Returns null for a key whose load has not run, or has not finished yet.
		return msTextureRegions.get(pKey);
	}

	public TiledTextureRegion getTiledTextureRegionByKey(final int pKey) {
		return msTiledTextureRegions.get(pKey);
	}

	public TextureRegion[] getArrayTextureRegionByKey(final int pKey) {
		return msArrayTextureRegions.get(pKey);
	}

	// ===========================================================
	// Load Textures
	// ===========================================================

	private void putTexture(final Texture pTexture, final TEXTURE pType, final int pX, final int pY) {
		// Places the asset named by pType.mValue at (pX, pY) in the atlas and replaces any earlier
		// region with the same key.
		msTextureRegions.put(pType.mKey, TextureRegionFactory.createFromAsset(pTexture, _context, pType.mValue, pX, pY));
	}

	private void putTiledTexture(final Texture pTexture, final TILEDTURE pType, final int pX, final int pY) {
		// The 2 and 1 split the image into two side-by-side frames, with tile 0 on the left.
		msTiledTextureRegions.put(pType.mKey, TextureRegionFactory.createTiledFromAsset(pTexture, _context,
				pType.mValue, pX, pY, 2, 1));
	}

	private void unloadTexture(final TextureRegion pTextureRegion) {
		if (pTextureRegion != null) {
			// Unloading the texture frees the whole atlas, so every region sharing it goes too. A
			// null region, meaning one never loaded, is ignored.
			_engine.getTextureManager().unloadTexture(pTextureRegion.getTexture());
		}
	}

	// 加载画面、对话框、按钮（暂停菜单、商店、翻页）等一直使用的纹理
	private void loadCommonTextures() {
		// In this 256x256 atlas the background is at the top and the loading text starts at y=128.
		final Texture mTextureLoading = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		putTexture(mTextureLoading, TEXTURE.LOADING_BG, 0, 0);
		putTexture(mTextureLoading, TEXTURE.LOADING_TEXT, 0, 128);

		// 对话框
		final Texture mTextureDialog = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The dialog background takes the top of the atlas, and the small items sit in one row at
		// y=240.
		putTexture(mTextureDialog, TEXTURE.GAME_DIALOG_BG, 0, 0);
		putTexture(mTextureDialog, TEXTURE.BUTTON_BLANK, 0, 240);
		putTexture(mTextureDialog, TEXTURE.GAME_NEW_RECORD, 128, 240);
		putTexture(mTextureDialog, TEXTURE.STAR_LINGHT, 256, 240);
		putTexture(mTextureDialog, TEXTURE.STAR_UNLINGHT, 288, 240);
		putTexture(mTextureDialog, TEXTURE.BUTTON_CLOSE, 320, 240);

		// 按钮
		final Texture mTextureButton = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Array order fixes each cell on a 64-pixel grid of 8 per row at (i%8*64, i/8*64); index
		// 9, MOREGAME_ICON, lands at (64, 64). Reordering the array moves the images.
		final TEXTURE[] buttons = { TEXTURE.BUTTON_LEFT, TEXTURE.BUTTON_PAUSE, TEXTURE.BUTTON_PLAY,
				TEXTURE.BUTTON_MENU, TEXTURE.BUTTON_REPLAY, TEXTURE.BUTTON_HELP, TEXTURE.BUTTON_NEXTLEVEL,
				TEXTURE.BUTTON_RANKINGLIST, TEXTURE.SHOP_ICON, TEXTURE.MOREGAME_ICON };
		for (int i = 0; i < buttons.length; i++) {
			putTexture(mTextureButton, buttons[i], i % 8 * 64, i / 8 * 64);
		}
		// Indices 8 and 9 fill x 0 to 127 on row y=64, so the tiled strips on that row start at
		// x=128.
		putTiledTexture(mTextureButton, TILEDTURE.BUTTON_MUSIC, 128, 64);
		putTiledTexture(mTextureButton, TILEDTURE.TILED_POINT, 256, 64);
		putTiledTexture(mTextureButton, TILEDTURE.BUTTON_UP_PAGE, 0, 128);
		putTiledTexture(mTextureButton, TILEDTURE.BUTTON_DOWN_PAGE, 96, 128);

		// 分享
		final Texture mTextureSNS = new Texture(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TEXTURE[] sns = { TEXTURE.BUTTON_FACEBOOK, TEXTURE.BUTTON_TWITTER, TEXTURE.BUTTON_INVITE,
				TEXTURE.BUTTON_QQ, TEXTURE.BUTTON_SINA, TEXTURE.BUTTON_RENREN };
		for (int i = 0; i < sns.length; i++) {
			// Six 64-pixel cells at x = i*64 use 384 of the atlas's 512 pixels.
			putTexture(mTextureSNS, sns[i], i * 64, 0);
		}
		// All four atlases are handed over in one call, after every region is registered.
		_engine.getTextureManager().loadTextures(mTextureLoading, mTextureDialog, mTextureButton, mTextureSNS);
	}

	public void loadLogoTextures() {
		final Texture mTextureLogo = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		putTexture(mTextureLogo, TEXTURE.LOGO_SELF, 0, 0);
		_engine.getTextureManager().loadTexture(mTextureLogo);
	}

	// 第一张合作商logo，之后的图片由LogoScene载入同一纹理
	public void loadPartnerLogoTextures() {
		final Texture mTexturePartner = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The enum path is empty, so the region comes from the first PortConst.PARTERNERLOGO_PATH
		// entry.
		msTextureRegions.put(TEXTURE.PARTERLOGO.mKey, TextureRegionFactory.createFromAsset(mTexturePartner,
				_context, PortConst.PARTERNERLOGO_PATH[0], 0, 0));
		_engine.getTextureManager().loadTexture(mTexturePartner);
	}

	public void unloadLogoTextures() {
		// Frees both logo atlases; getTextureRegionByKey still returns the stale regions.
		unloadTexture(msTextureRegions.get(TEXTURE.LOGO_SELF.mKey));
		unloadTexture(msTextureRegions.get(TEXTURE.PARTERLOGO.mKey));
	}

	public void loadMenuResource() {
		final Texture mTextureMenu = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The arrow strip is at (0, 0) and the about button at x=128.
		putTiledTexture(mTextureMenu, TILEDTURE.BUTTON_LEFT_RIGHT, 0, 0);
		putTexture(mTextureMenu, TEXTURE.BUTTON_ABOUT, 128, 0);
		_engine.getTextureManager().loadTexture(mTextureMenu);
	}

	public void unLoadMenuResource() {
		// This frees the whole menu atlas, BUTTON_LEFT_RIGHT included.
		unloadTexture(msTextureRegions.get(TEXTURE.BUTTON_ABOUT.mKey));
	}

	// 模式选择：背景和每种模式的图片
	public void loadLevelResource() {
		final Texture mTextureLevel = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// One image per PortConst.LevelTitle entry, with files numbered from 1 in two digits: mode
		// 0 reads game_mode_01.png. Images are placed 300 pixels apart, so modes sit at x 0, 300,
		// 600 and so on.
		final TextureRegion[] modes = new TextureRegion[PortConst.LevelTitle.length];
		for (int i = 0; i < modes.length; i++) {
			modes[i] = TextureRegionFactory.createFromAsset(mTextureLevel, _context,
					String.format(TEXTURE.LEVEL_MODE.mValue, i + 1), i * 300, 0);
		}
		msArrayTextureRegions.put(TEXTURE.LEVEL_MODE.mKey, modes);
		// The background goes below the mode images, at y=300.
		putTexture(mTextureLevel, TEXTURE.LEVEL_BG, 0, 300);
		_engine.getTextureManager().loadTexture(mTextureLevel);
	}

	public void unloadLevelResource() {
		// LEVEL_BG shares its atlas with the mode images, so they are freed too.
		unloadTexture(msTextureRegions.get(TEXTURE.LEVEL_BG.mKey));
	}

	// 子关卡选择：背景、关卡格子和数字0-9
	public void loadSubLevelResource() {
		final Texture mTextureSubLevel = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		putTexture(mTextureSubLevel, TEXTURE.SUBLEVEL_BG, 0, 0);
		// The enabled and disabled cells sit 100 pixels apart, at x 256 and 356.
		putTexture(mTextureSubLevel, TEXTURE.SUBLEVEL_ENABLE, 256, 0);
		putTexture(mTextureSubLevel, TEXTURE.SUBLEVEL_DISABLE, 356, 0);
		// Digits go on row y=128 at x = i*24, so digit 7 is at x=168.
		final TextureRegion[] numbers = new TextureRegion[10];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = TextureRegionFactory.createFromAsset(mTextureSubLevel, _context,
					String.format(TEXTURE.NUMBER.mValue, i), i * 24, 128);
		}
		msArrayTextureRegions.put(TEXTURE.NUMBER.mKey, numbers);
		_engine.getTextureManager().loadTexture(mTextureSubLevel);
	}

	public void unLoadSubLevelResource() {
		// Frees the whole sub-level atlas, digits included.
		unloadTexture(msTextureRegions.get(TEXTURE.SUBLEVEL_BG.mKey));
	}

	// 游戏中：帮助图片（ImageDialog在同一纹理中载入后续页）和HUD
	public void loadGameResource() {
		final Texture mTextureHelp = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		putTexture(mTextureHelp, TEXTURE.GAME_HELP, 0, 0);
		final Texture mTextureHud = new Texture(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// HUD icons sit in 128-pixel columns.
		putTexture(mTextureHud, TEXTURE.HUD_LIFE, 0, 0);
		putTexture(mTextureHud, TEXTURE.HUD_SCORE, 128, 0);
		putTexture(mTextureHud, TEXTURE.HUD_TIME_LEVEL, 256, 0);
		_engine.getTextureManager().loadTextures(mTextureHelp, mTextureHud);
	}

	public void unloadGameResource() {
		// The game assets use two atlases, so one region from each is unloaded.
		unloadTexture(msTextureRegions.get(TEXTURE.GAME_HELP.mKey));
		unloadTexture(msTextureRegions.get(TEXTURE.HUD_LIFE.mKey));
	}

	// 更多游戏：背景和每个未安装游戏的图标（与MoreGameConst.enableInstallGame同序）
	public void loadMoreGameResource() {
		// Each icon gets its own 128x128 atlas, separate from this background, so icons load and
		// unload individually.
		final Texture mTextureBG = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		putTexture(mTextureBG, TEXTURE.MOREGAME_BG, 0, 0);
		_engine.getTextureManager().loadTexture(mTextureBG);
		// The array follows the MoreGameConst.enableInstallGame order, and element [0] of each
		// entry fills the %s in the file path.
		final TextureRegion[] icons = new TextureRegion[MoreGameConst.enableInstallGame.size()];
		for (int i = 0; i < icons.length; i++) {
			final Texture mTextureIcon = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			icons[i] = TextureRegionFactory.createFromAsset(mTextureIcon, _context,
					String.format(TEXTURE.MORE_GAME.mValue, MoreGameConst.enableInstallGame.get(i)[0]), 0, 0);
			_engine.getTextureManager().loadTexture(mTextureIcon);
		}
		msArrayTextureRegions.put(TEXTURE.MORE_GAME.mKey, icons);
	}

	public void unloadMoreGameResource() {
		unloadTexture(msTextureRegions.get(TEXTURE.MOREGAME_BG.mKey));
		// Iterates the array stored by loadMoreGameResource, so it must come after that load;
		// otherwise get returns null and the loop throws.
		for (TextureRegion icon : msArrayTextureRegions.get(TEXTURE.MORE_GAME.mKey)) {
			unloadTexture(icon);
		}
	}

	// ================================================
	// TextureRegion
	// ================================================

	public enum TEXTURE {
		// 启动和加载
		LOGO_SELF(0, "textures/gfx/background/logo.png"),
		/**
		 * Its region is built in loadPartnerLogoTextures, not from this path.
		 */
		PARTERLOGO(1, ""), // PortConst.PARTERNERLOGO_PATH
		LOADING_BG(2, "textures/gfx/background/loading_bg.png"),
		LOADING_TEXT(3, "textures/gfx/background/loading_text.png"),

		// 按钮
		BUTTON_ABOUT(100, "textures/gfx/button/about.png"),
		BUTTON_BLANK(101, "textures/gfx/dolg/button_blank.png"),
		BUTTON_CLOSE(102, "textures/gfx/dolg/button_close.png"),
		BUTTON_HELP(103, "textures/gfx/button/help.png"),
		BUTTON_LEFT(104, "textures/gfx/button/left.png"),
		BUTTON_MENU(105, "textures/gfx/button/menu.png"),
		BUTTON_NEXTLEVEL(106, "textures/gfx/button/nextlevel.png"),
		BUTTON_PAUSE(107, "textures/gfx/button/pause.png"),
		BUTTON_PLAY(108, "textures/gfx/button/play.png"),
		BUTTON_RANKINGLIST(109, "textures/gfx/button/rankinglist.png"),
		BUTTON_REPLAY(110, "textures/gfx/button/replay.png"),
		MOREGAME_ICON(111, "textures/gfx/button/moregame.png"),
		SHOP_ICON(112, "textures/gfx/button/shop.png"),

		// 分享
		BUTTON_FACEBOOK(200, "textures/gfx/sns/facebook.png"),
		BUTTON_INVITE(201, "textures/gfx/sns/invite.png"),
		BUTTON_QQ(202, "textures/gfx/sns/qq.png"),
		BUTTON_RENREN(203, "textures/gfx/sns/renren.png"),
		BUTTON_SINA(204, "textures/gfx/sns/sina.png"),
		BUTTON_TWITTER(205, "textures/gfx/sns/twitter.png"),

		// 对话框
		GAME_DIALOG_BG(300, "textures/gfx/dolg/dialog_bg.png"),
		GAME_NEW_RECORD(301, "textures/gfx/dolg/new_record.png"),
		STAR_LINGHT(302, "textures/gfx/dolg/star_light.png"),
		STAR_UNLINGHT(303, "textures/gfx/dolg/star_unlight.png"),

		// 游戏中
		GAME_HELP(400, "help/help1.png"), // Const.HELP_FORMART_PICPATH 第一页
		HUD_LIFE(401, "textures/gfx/hud/life.png"),
		HUD_SCORE(402, "textures/gfx/hud/score.png"),
		HUD_TIME_LEVEL(403, "textures/gfx/hud/time_level.png"),

		// 模式、子关卡选择
		LEVEL_BG(500, "textures/gfx/background/level_bg.png"),
		LEVEL_MODE(501, "textures/gfx/level/game_mode_%02d.png"), // 数组，每种模式一张
		SUBLEVEL_BG(502, "textures/gfx/background/sublevel_bg.png"),
		SUBLEVEL_ENABLE(503, "textures/gfx/level/sublevel_enable.png"),
		SUBLEVEL_DISABLE(504, "textures/gfx/level/sublevel_disable.png"),
		NUMBER(505, "textures/gfx/level/number_%d.png"), // 数组 0-9

		// 更多游戏
		MOREGAME_BG(600, "textures/gfx/background/moregame_bg.png"),
		MORE_GAME(601, "textures/gfx/moregame/%s.png"), // 数组，按包名

		;

		/**
		 * Map key for the region. Keys must be unique within TEXTURE because a duplicate
		 * overwrites; each category uses its own hundred.
		 */
		public final int mKey;
		public final String mValue;

		private TEXTURE(final int pKey, final String pValue) {
			mKey = pKey;
			mValue = pValue;
		}
	}

	// ================================================
	// TiledTextureRegion
	// ================================================

	public enum TILEDTURE {
		// 2 x 1 tiles
		BUTTON_LEFT_RIGHT(0, "textures/gfx/button/left_right.png"), // 0 ◀, 1 ▶
		BUTTON_MUSIC(1, "textures/gfx/button/music.png"), // 0 开, 1 关
		BUTTON_UP_PAGE(2, "textures/gfx/button/up_page.png"), // 0 可用, 1 不可用
		BUTTON_DOWN_PAGE(3, "textures/gfx/button/down_page.png"),
		TILED_POINT(4, "textures/gfx/button/point.png"), // 0 当前页, 1 其他页

		;

		/**
		 * These keys index a separate map, so they may repeat TEXTURE key numbers such as 0 and 1.
		 */
		public final int mKey;
		public final String mValue;

		private TILEDTURE(final int pKey, final String pValue) {
			mKey = pKey;
			mValue = pValue;
		}
	}
}
