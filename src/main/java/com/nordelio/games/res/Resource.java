/*
 * Builds, caches and frees a game's textures, fonts, music, sounds and one bitmap for an AndEngine
 * engine, each stored in a per-kind HashMap keyed by small integers from the nested enums. Each
 * texture loader creates Texture atlases and cuts regions out of asset images at fixed pixel
 * offsets. It stores the regions in the maps and then hands the atlases to the engine's
 * TextureManager; the getters read those maps back. The startLoad methods run loaders on a new
 * thread and set public ready flags afterwards, while the isFishLoad, isBGEntityLoad and
 * isSmartFishLoad guards let several scene loaders share pieces that are built once. Unload
 * methods free textures through the regions stored under the same keys, so a load must precede its
 * matching unload.
 */
package com.nordelio.games.res;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseFontFactory;
import com.nordelio.games.common.base.BaseStrokeFont;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 应对处理游戏中的所有资源文件： 包括图片字体特效等一切资源文件
 * 
 */
public class Resource {

	// ===========================================================
	// TextureRegion Manager
	// ===========================================================

	private HashMap<Integer, TextureRegion> msTextureRegions = new HashMap<Integer, TextureRegion>();

	// 定义textureRegion 数组

	private HashMap<Integer, TextureRegion[]> msArrayTextureRegions = new HashMap<Integer, TextureRegion[]>();

	/**
	 * Single tiled regions keyed by TILEDTURE.mKey; each kind has its own map, so a TILEDTURE key
	 * may equal a TEXTURE key (PEARL and BG_NOMARL are both 3) without clashing.
	 */
	private HashMap<Integer, TiledTextureRegion> msTiledTextureRegions = new HashMap<Integer, TiledTextureRegion>();
	
	
	// 定义tiledTextureRegion 组

	private HashMap<Integer, TiledTextureRegion[]> msArrayTiledTextureRegions = new HashMap<Integer, TiledTextureRegion[]>();

	// =========================================================
	// Music Manager
	// ========================================================
	private HashMap<Integer, Music> msMusic = new HashMap<Integer, Music>();

	/**
	 * Sounds keyed by SOUNDTURE.mKey; an entry is absent when loadSound threw before reaching it,
	 * which playSound and pauseSound tolerate through their null checks.
	 */
	private HashMap<Integer, Sound> msSound = new HashMap<Integer, Sound>();

	// 字体管理
	private HashMap<Integer, BaseFont> msFont = new HashMap<Integer, BaseFont>();

	/**
	 * Outlined fonts keyed by STROKEFONT.mKey, filled by loadStrokeFont.
	 */
	private HashMap<Integer, BaseStrokeFont> msStrokeFont = new HashMap<Integer, BaseStrokeFont>();

	// 定义数据变量

	private HashMap<Integer, Bitmap> msBitmap = new HashMap<Integer, Bitmap>();

	private HashMap<Integer, Drawable> msDrawable = new HashMap<Integer, Drawable>();

	// 关卡管理类
	private HashMap<Integer, TMXTiledMap> msTmxTiledMap = new HashMap<Integer, TMXTiledMap>();

	// 加载各部分资源 的状态
	public boolean loadMainMenuResourceReady = false;

	/**
	 * Set only after loadGameTextures returns normally, so it stays false if that loader throws.
	 */
	public boolean loadGameResourceReady = false;

	/**
	 * Set only after loadGameStorageTextures returns normally.
	 */
	public boolean loadGameStorageReady = false;

	/**
	 * Doubles as a guard: loadCommonResource does nothing once it is true, so fonts, music, sounds
	 * and the bitmap are built at most once through that method.
	 */
	public boolean loadCommonResourceReady = false;

	// 是否可以释放资原文件
	public  boolean enableReleaseResource = false;

	/**
	 * True between loadFish and unloadFish; lets the menu, game and storage loaders each call
	 * loadFish without building the twelve fish textures again.
	 */
	public boolean isFishLoad = false;

	/**
	 * Guard for loadBGEntity, cleared by unloadBGEntity.
	 */
	public boolean isBGEntityLoad = false;

	/**
	 * Guard for loadSmartFish, cleared by unloadSmartFish.
	 */
	public boolean isSmartFishLoad = false;

	// 上下文引用
	public Engine _engine;

	/**
	 * Supplies asset access for every createFromAsset call and for loadBitMap.
	 */
	public F2FGameActivity _context;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Resource(Engine engine, F2FGameActivity context) {
		this._engine = engine;
		this._context = context;
	}

	/**
	 * Each phase method sets its ready flag only after its loader returns normally, so an
	 * exception leaves the flag false.
	 */
	public void loadMainMenuResource() {
		loadMenuTextures();
		loadMainMenuResourceReady = true;
	}

	public void loadGameResource() {
		loadGameTextures();
		loadGameResourceReady = true;
	}

	public void loadGameStorageResource() {
		loadGameStorageTextures();
		loadGameStorageReady = true;
	}

	// 加载共用资源
	public void loadCommonResource() {
		// Repeated calls are no-ops once the flag is set; because the flag is set last, a loader
		// that throws out of this method leaves it false and the next call starts the whole
		// sequence over.
		if (!loadCommonResourceReady) {
			loadFont();
			loadStrokeFont();
			loadMusic();
			loadSound();
			loadBitMap();
			loadCommonResourceReady = true;
		}
	}

	/**
	 * Runs all four phases in this order on one new background thread and returns at once, without
	 * waiting for any of them.
	 */
	public void startLoad() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				{
					loadCommonResource();
					// The menu, game and storage phases all call loadFish; only the first builds
					// the fish textures, and the later calls stop at the isFishLoad guard.
					loadMainMenuResource();
					loadGameResource();
					// The storage phase runs last, so its MENU_SCORE region replaces the one the
					// game phase stored under the same key.
					loadGameStorageResource();
				}
			}
		}).start();
	}

	public void startLoadCommonResource() {
		// Does nothing unless enableReleaseResource is true; startLoadMainMenuResource and
		// startLoadGameResource use the same gate.
		if (enableReleaseResource) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					{
						loadCommonResource();
					}
				}
			}).start();
		}
	}

	public void startLoadMainMenuResource() {
		// The release call and the load run in sequence on the same worker thread.
		if (enableReleaseResource) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					{
						releaseGameResource();
						loadMainMenuResource();
					}
				}
			}).start();
		}
	}

	public void startLoadGameResource() {
		if (enableReleaseResource) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					{
						releaseMainMenuResource();
						releaseGameResource();
						loadGameResource();
					}
				}
			}).start();
		}
	}

	public void releaseLogoResource() {

	}

	public void releaseMainMenuResource() {

	}

	public void releaseGameResource() {

	}

	/**
	 * Drops every map reference without unloading textures or stopping audio; afterwards any
	 * getter or loader on this object dereferences null, so realseMusic and realseSound must run
	 * before it, and nothing may follow it.
	 */
	public void releaseResource() {
		msTextureRegions = null;
		msArrayTextureRegions = null;
		msTiledTextureRegions = null;
		msArrayTiledTextureRegions = null;
		msMusic = null;
		msSound = null;
		msFont = null;
		msStrokeFont = null;
		msBitmap = null;
		msDrawable = null;
		msTmxTiledMap = null;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public BaseFont getBaseFontByKey(final int pKey) {
		// Like every getter below, returns null when nothing was stored under the key, for example
		// when the matching loader has not run.
		return msFont.get(pKey);
	}

	public BaseStrokeFont getStrokeFontByKey(final int pKey) {
		return msStrokeFont.get(pKey);
	}

	public TextureRegion getTextureRegionByKey(final int pKey) {
		return msTextureRegions.get(pKey);
	}

	public TiledTextureRegion getTiledTextureRegionByKey(final int pKey) {
		return msTiledTextureRegions.get(pKey);
	}

	public TiledTextureRegion[] getArrayTiledTextureRegionByKey(final int pKey) {
		return msArrayTiledTextureRegions.get(pKey);
	}
	
	

	public TextureRegion[] getArrayTextureRegionByKey(final int pKey) {
		return msArrayTextureRegions.get(pKey);
	}

	public Bitmap getBitmapByKey(final int pKey) {
		return msBitmap.get(pKey);
	}

	public Drawable getDrawableByKey(final int pKey) {
		return msDrawable.get(pKey);
	}

	public Sound getSoundByKey(final int pKey) {
		return msSound.get(pKey);
	}

	public Music getMusicByKey(final int pKey) {
		return msMusic.get(pKey);
	}

	public TMXTiledMap getTmxTiledMapByKey(final int pKey) {
		return msTmxTiledMap.get(pKey);
	}

	// ===========================================================
	// Load Game Operation Texture
	// ===========================================================

	public void loadGameStorageTextures() {
		// 背景-水池背景图
		final Texture mTextureBG = new Texture(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The pool background has a 1024x512 atlas of its own, placed at the top-left corner.
		msTextureRegions.put(TEXTURE.BG_POOLBG.mKey,
				TextureRegionFactory.createFromAsset(mTextureBG, _context,
						TEXTURE.BG_POOLBG.mValue, 0, 0));

		// 加载鱼的资源
		loadFish();
		// Both helpers return immediately if their guard flag is already set, so running after the
		// menu or game phase reuses the existing fish textures.
		loadSmartFish();

		// 加入分数背景图
		final Texture mTextureBlank = new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Replaces any MENU_SCORE entry left by loadGameTextures; the key then resolves to this
		// 256x128 atlas, and the earlier region is no longer reachable through the map.
		msTextureRegions.put(TEXTURE.MENU_SCORE.mKey,
				TextureRegionFactory.createFromAsset(mTextureBlank, _context,
						TEXTURE.MENU_SCORE.mValue, 0, 0));

		// Regions are created first, and both atlases are handed to the TextureManager last in a
		// single call.
		_engine.getTextureManager().loadTextures(mTextureBG, mTextureBlank);
	}

	/**
	 * Requires the keys it reads to be filled, since each map lookup is dereferenced without a
	 * null check.
	 */
	public void unloadGameStorageTextures() {

		// 卸载Game游戏中所有使用的Buff
		BufferObjectManager.getActiveInstance().clear();

		// 卸载游戏资源

		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.BG_POOLBG.mKey).getTexture());
		// MENU_SCORE resolves to whichever loader stored it last, so only that atlas is freed
		// here.
		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.MENU_SCORE.mKey).getTexture());

		// These calls also clear the fish and smart-fish guard flags, so the next loadFish and
		// loadSmartFish rebuild them.
		unloadFish();
		unloadSmartFish();
	}

	/**
	 * Freeing the SMARTFISH region's texture also frees PEARL, because loadSmartFish cuts both
	 * from the same 256x64 atlas.
	 */
	public void unloadSmartFish() {
		_engine.getTextureManager().unloadTexture(
				msTiledTextureRegions.get(TILEDTURE.SMARTFISH.mKey)
						.getTexture());
		isSmartFishLoad = false;
	}

	public void loadSmartFish() {
		if (isSmartFishLoad) {
			return;
		}
		// One 256x64 atlas holds both strips: smart fish as 4 columns by 1 row starting at x=0,
		// and pearl as 2 columns by 1 row starting at x=144.
		Texture mTextureSmartFish = new Texture(256, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		msTiledTextureRegions.put(TILEDTURE.SMARTFISH.mKey,
				TextureRegionFactory.createTiledFromAsset(mTextureSmartFish,
						_context, TILEDTURE.SMARTFISH.mValue, 0, 0, 4, 1));
		msTiledTextureRegions.put(TILEDTURE.PEARL.mKey,
				TextureRegionFactory.createTiledFromAsset(mTextureSmartFish,
						_context, TILEDTURE.PEARL.mValue, 144, 0,
						2, 1));
		_engine.getTextureManager().loadTextures(mTextureSmartFish);
		// The flag is set only after the atlas is handed to the TextureManager.
		isSmartFishLoad = true;
	}

	public void unloadFish() {
		// Walks exactly 12 slots, matching the array size built by loadFish, and needs that array
		// to be in the map.
		for (int i = 0; i < 12; i++) {
			_engine.getTextureManager().unloadTexture(
					msArrayTiledTextureRegions.get(TILEDTURE.FISH.mKey)[i]
							.getTexture());
		}
		// The net atlas also carries MENU_BUBBLE, so both regions are freed together.
		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.MENU_NET.mKey).getTexture());
		isFishLoad = false;
	}

	public void loadFish() {
		if (isFishLoad) {
			return;
		}
		// Each of the 12 fish gets its own 128x64 texture and a 2-column by 1-row tiled region;
		// the file name is the FISH pattern formatted with i+1, so i=0 reads fish1.png and i=11
		// reads fish12.png.
		Texture[] mTextureFishs = new Texture[12];
		TiledTextureRegion[] mTRFishs = new TiledTextureRegion[12];
		for (int i = 0; i < 12; i++) {
			mTextureFishs[i] = new Texture(128, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mTRFishs[i] = TextureRegionFactory.createTiledFromAsset(
					mTextureFishs[i], _context,
					String.format(TILEDTURE.FISH.mValue, i + 1), 0, 0, 2, 1);
			// Fish textures are loaded one at a time inside the loop, unlike the batched
			// loadTextures calls elsewhere.
			_engine.getTextureManager().loadTexture(mTextureFishs[i]);
		}
		// The whole array is stored under one key and read back by
		// getArrayTiledTextureRegionByKey.
		msArrayTiledTextureRegions.put(TILEDTURE.FISH.mKey, mTRFishs);
		// 加入主界面的网
		final Texture mTextureNet = new Texture(128, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The net sits at x=0 and the bubble at x=64 of the same 128x64 atlas.
		msTextureRegions.put(TEXTURE.MENU_NET.mKey,
				TextureRegionFactory.createFromAsset(mTextureNet, _context,
						TEXTURE.MENU_NET.mValue, 0, 0));
		msTextureRegions.put(TEXTURE.MENU_BUBBLE.mKey,
				TextureRegionFactory.createFromAsset(mTextureNet, _context,
						TEXTURE.MENU_BUBBLE.mValue, 64, 0));
		_engine.getTextureManager().loadTextures(mTextureNet);
		isFishLoad = true;
	}

	public void loadBGEntity() {
		if (isBGEntityLoad) {
			return;
		}
		// 背景-海面背景图
		final Texture mTextureBg = new Texture(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// One 1024x512 atlas stacks three backgrounds vertically: wave at y=0, main at y=32 and
		// underwater at y=440. That leaves 32 rows for the wave, 408 for the main background and
		// 72 for the underwater image.
		msTextureRegions.put(TEXTURE.BG_WAVE.mKey,
				TextureRegionFactory.createFromAsset(mTextureBg, _context,
						TEXTURE.BG_WAVE.mValue, 0, 0));

		// 背景-主背景图片
		msTextureRegions.put(TEXTURE.BG_NOMARL.mKey,
				TextureRegionFactory.createFromAsset(mTextureBg, _context,
						TEXTURE.BG_NOMARL.mValue, 0, 32));
		// 背景-水底背景图
		msTextureRegions.put(TEXTURE.BG_UNDERBG.mKey,
				TextureRegionFactory.createFromAsset(mTextureBg, _context,
						TEXTURE.BG_UNDERBG.mValue, 0, 440));
		_engine.getTextureManager().loadTextures(mTextureBg);
		isBGEntityLoad = true;
	}

	public void unloadBGEntity() {
		// Unloading the atlas through BG_WAVE also frees BG_NOMARL and BG_UNDERBG, since all three
		// regions share it.
		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.BG_WAVE.mKey).getTexture());
		isBGEntityLoad = false;
	}

	// 卸载主菜单纹理
	public void unloadMenuTextures() {
		// Clears the buffer objects held by the active BufferObjectManager before the menu
		// textures are unloaded.
		BufferObjectManager.getActiveInstance().clear();
		// Needs loadMenuTextures to have filled TITLE and MENU_BLANK; a missing entry makes this
		// dereference throw.
		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.TITLE.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.MENU_BLANK.mKey).getTexture());
		// Shared pieces are unloaded here too, which resets isFishLoad and isBGEntityLoad.
		unloadFish();
		unloadBGEntity();
	}

	// 加载主菜单纹理
	public void loadMenuTextures() {
		// 快乐逮鱼标题图片
		final Texture mTextureBg = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The title path goes through Utils.getImageName before loading; every other texture in
		// this class uses its enum path as it stands.
		msTextureRegions.put(TEXTURE.TITLE.mKey,
				TextureRegionFactory.createFromAsset(mTextureBg, _context,
						Utils.getImageName(TEXTURE.TITLE.mValue), 0, 0));

		// 加入网的图片
		final Texture mTextureMenuBlank = new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		msTextureRegions.put(TEXTURE.MENU_BLANK.mKey,
				TextureRegionFactory.createFromAsset(mTextureMenuBlank,
						_context, TEXTURE.MENU_BLANK.mValue, 0, 0));
		// Background and fish upload their own atlases inside these calls; only the title and menu
		// atlases are passed to loadTextures below.
		loadBGEntity();
		loadFish();
		// 加载所用的资源位图
		_engine.getTextureManager().loadTextures(mTextureBg, mTextureMenuBlank);

	}

	// 卸载游戏资源
	public void unloadGameTextures() {
		// 卸载游戏中所有使用到的图像

		BufferObjectManager.getActiveInstance().clear();

		// 船的图片

		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.BG_SHIP.mKey).getTexture());
		// 加入分数背景图
		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.MENU_SCORE.mKey).getTexture());
		// Each texture is looked up from the map and freed. The octopus atlas also carries
		// GAME_STARFISH, and the MENU_SCORE atlas carries MENU_LIFE and MENU_TIME when
		// loadGameTextures stored it last.
		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.GAME_BOMB.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.GAME_OCTOPUS.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(
				msTiledTextureRegions.get(TILEDTURE.EXPLOSION.mKey)
						.getTexture());
		_engine.getTextureManager().unloadTexture(
				msTiledTextureRegions.get(TILEDTURE.SMARTFISH.mKey)
						.getTexture());

		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.GAME_BOMB.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.GAME_INK.mKey).getTexture());

		// Resets the fish, smart-fish and background guard flags so the next scene loader rebuilds
		// them.
		unloadFish();
		unloadSmartFish();
		unloadBGEntity();
	}

	public void loadGameTextures() {
		// 船的图片

		final Texture mTextureShip = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The ship gets its own 128x128 atlas.
		msTextureRegions.put(TEXTURE.BG_SHIP.mKey,
				TextureRegionFactory.createFromAsset(mTextureShip, _context,
						TEXTURE.BG_SHIP.mValue, 0, 0));

		// 加入分数背景图
		final Texture mTextureBlank = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// One 512x256 atlas packs three HUD images: score at (0,0), life at (256,0) and time at
		// (0,128).
		msTextureRegions.put(TEXTURE.MENU_SCORE.mKey,
				TextureRegionFactory.createFromAsset(mTextureBlank, _context,
						TEXTURE.MENU_SCORE.mValue, 0, 0));

		msTextureRegions.put(TEXTURE.MENU_LIFE.mKey,
				TextureRegionFactory.createFromAsset(mTextureBlank, _context,
						TEXTURE.MENU_LIFE.mValue, 256, 0));

		msTextureRegions.put(TEXTURE.MENU_TIME.mKey,
				TextureRegionFactory.createFromAsset(mTextureBlank, _context,
						TEXTURE.MENU_TIME.mValue, 0, 128));
		// Shared background and fish atlases are built and uploaded here only if their guards are
		// clear.
		loadBGEntity();
		loadFish();

		final Texture mTextureBomb = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The bomb has a 64x64 atlas to itself.
		msTextureRegions.put(TEXTURE.GAME_BOMB.mKey,
				TextureRegionFactory.createFromAsset(mTextureBomb, _context,
						TEXTURE.GAME_BOMB.mValue, 0, 0));

		// 加入爆炸图片
		final Texture mTextureExplosion = new Texture(1024, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The explosion is cut as 9 frames in a single row from a 1024x64 atlas.
		msTiledTextureRegions.put(TILEDTURE.EXPLOSION.mKey, TextureRegionFactory
				.createTiledFromAsset(mTextureExplosion, _context,
						TILEDTURE.EXPLOSION.mValue, 0, 0, 9, 1));

		// 鱼类中的精灵
		loadSmartFish();

		// 加入章鱼图片
		final Texture mTextrueOctopus = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The octopus sits at x=0 and the starfish at x=64 of the same 128x128 atlas.
		msTextureRegions.put(TEXTURE.GAME_OCTOPUS.mKey,
				TextureRegionFactory.createFromAsset(mTextrueOctopus, _context,
						TEXTURE.GAME_OCTOPUS.mValue, 0, 0));

		msTextureRegions.put(TEXTURE.GAME_STARFISH.mKey,
				TextureRegionFactory.createFromAsset(mTextrueOctopus, _context,
						TEXTURE.GAME_STARFISH.mValue, 64, 0));

		// 添加墨水图片
		final Texture mTextrueInk = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		msTextureRegions.put(TEXTURE.GAME_INK.mKey, TextureRegionFactory
				.createFromAsset(mTextrueInk, _context,
						TEXTURE.GAME_INK.mValue, 0, 0));
		// 加载所用的资源位图
		_engine.getTextureManager().loadTextures(mTextureBomb,
				mTextureExplosion, mTextureBlank, mTextureShip,
				mTextrueOctopus, mTextrueInk);
	}

	public void loadMusic() {
		try {
			// If creation throws, nothing is put, the catch logs it under the tag Resource, and
			// the BACKGROUD_MUSIC key stays absent, which playMusic and pauseMusic check for.
			msMusic.put(MUSICTURE.BACKGROUD_MUSIC.mKey, MusicFactory
					.createMusicFromAsset(_engine.getMusicManager(), _context,
							MUSICTURE.BACKGROUD_MUSIC.mValue));
			// Looping is set once here, so each resume in playMusic keeps the track repeating.
			msMusic.get(MUSICTURE.BACKGROUD_MUSIC.mKey).setLooping(true);
		} catch (final Exception e) {
			Log.e("Resource", e.toString());
		}
	}

	public void loadSound() {
		try {
			// All nine sounds share one try block, so an exception on any of them skips every
			// later put and leaves those keys null for playSound.
			msSound.put(SOUNDTURE.SOUND_NOPASS.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.SOUND_NOPASS.mValue));
			msSound.put(SOUNDTURE.SOUND_GET_FISH.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.SOUND_GET_FISH.mValue));
			msSound.put(SOUNDTURE.SOUND_DONTADHERE.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.SOUND_DONTADHERE.mValue));
			msSound.put(SOUNDTURE.SOUND_NERVERSEE.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.SOUND_NERVERSEE.mValue));
			msSound.put(SOUNDTURE.SOUND_PASSLEVEL.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.SOUND_PASSLEVEL.mValue));

			msSound.put(SOUNDTURE.SOUND_NOBOMB.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.SOUND_NOBOMB.mValue));
			msSound.put(SOUNDTURE.SOUND_UNSEE.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.SOUND_UNSEE.mValue));
			msSound.put(SOUNDTURE.SOUND_VALUABLE.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.SOUND_VALUABLE.mValue));
			msSound.put(SOUNDTURE.SOUND_LIMITED_TIME.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.SOUND_LIMITED_TIME.mValue));

		} catch (final Exception e) {
			Log.e("Resource", e.toString());
		}
	}

	public void loadBitMap() {
		try {
			// The finally block below closes this stream whether decoding succeeds or throws.
			InputStream in = _context.getAssets().open(BITMAP.FACEBOOK.mValue);
			try {
				// BitmapFactory.decodeStream returns null for data it cannot decode, and that null
				// is then stored under the key.
				msBitmap.put(BITMAP.FACEBOOK.mKey, BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}

		} catch (final IOException e) {
			// Only IOException is caught here; any other exception propagates to the caller.
			Log.e("Resource", e.toString());
		}
	}

	public void loadFont() {
		// Sets the BaseFontFactory asset folder before any createFromAsset call, so FontConst file
		// names are looked up under fonts/.
		BaseFontFactory.setAssetBasePath("fonts/");

		// Every font gets its own 512x256 texture; the first four use the bold default typeface at
		// sizes 20, 35, 25 and 25.
		final Texture texture = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		final BaseFont bf = new BaseFont(texture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.RED,
				CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.SUBLEVEL_SCORE.mKey, bf);

		// 加入对话框标题字体
		final Texture mFontTextureDialogTitle = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BaseFont mFontTextDialogTitle = new BaseFont(
				mFontTextureDialogTitle, Typeface.create(Typeface.DEFAULT,
						Typeface.BOLD), 35, true, Color.WHITE,
				CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.DIALOG_TITLE.mKey, mFontTextDialogTitle);

		// 加入游戏内部标题字体
		final Texture mFontTextureHud = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BaseFont mFontHud = new BaseFont(mFontTextureHud, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 25, true, Color.GREEN,
				CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.HUD_CONTEXT.mKey, mFontHud);

		// 加入对话框内容字体
		final Texture mFontTextureDialog = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BaseFont mFontDialog = new BaseFont(mFontTextureDialog,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 25, true,
				Color.WHITE, CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.DIALOG_CONTEXT.mKey, mFontDialog);

		// Textures are loaded before their fonts, in two batches: the four system-typeface fonts
		// here, the rest at the end.
		_engine.getTextureManager().loadTextures(texture, mFontTextureHud,
				mFontTextureDialogTitle, mFontTextureDialog);
		_engine.getFontManager().loadFonts(bf, mFontHud, mFontTextDialogTitle,
				mFontDialog);

		// 加入主菜单关于标题
		final Texture mFontTextureAboutTitle = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// From here on, fonts come from asset files named by FontConst, except GAMEIN_SCORE, which
		// uses the bold default typeface again.
		final BaseFont mFontAbout_Title = BaseFontFactory.createFromAsset(
				mFontTextureAboutTitle, _context,
				FontConst.START_FONT_ABOUT_TITLE, 30, true, Color.WHITE,
				CommonConst.RALE_SAMALL_VALUE);

		msFont.put(FONT.MAINMENU_ABOUTTITLE.mKey, mFontAbout_Title);

		// 加入主菜单关于内容
		final Texture mFontTextureAbout = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BaseFont mFontAbout = BaseFontFactory.createFromAsset(
				mFontTextureAbout, _context, FontConst.START_FONT_ABOUT, 18,
				true, Color.WHITE, CommonConst.RALE_SAMALL_VALUE);

		msFont.put(FONT.MAINMENU_ABOUTCONTENT.mKey, mFontAbout);

		// 加入主菜单play字体
		final Texture mFontTexturePlay = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BaseFont mFontPlay = BaseFontFactory.createFromAsset(
				mFontTexturePlay, _context, FontConst.START_FONT_PLAY, 40,
				true, Color.WHITE, CommonConst.RALE_SAMALL_VALUE);

		msFont.put(FONT.MAINMENU_PLAY.mKey, mFontPlay);

		// 加入游戏中分数提示字体

		final Texture mFontTextureGetScore = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BaseFont mFontGetScore = new BaseFont(
				mFontTextureGetScore,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20, true,
				Color.RED, CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.GAMEIN_SCORE.mKey, mFontGetScore);

		// 加入关卡标题字体
		final Texture mTextureLevelDescrib = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BaseFont mFontLevelDescrib = BaseFontFactory.createFromAsset(
				mTextureLevelDescrib, _context, FontConst.LEVEL_DESCRIB_FONT,
				35, true, Color.RED, CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.LEVELDESCRIB.mKey, mFontLevelDescrib);

		// The second batch covers the five fonts created after the first upload.
		_engine.getTextureManager().loadTextures(mFontTextureAbout,
				mFontTextureAboutTitle, mFontTextureGetScore, mFontTexturePlay,
				mTextureLevelDescrib);
		_engine.getFontManager().loadFonts(mFontAbout, mFontAbout_Title,
				mFontGetScore, mFontPlay, mFontLevelDescrib);
	}

	public void loadStrokeFont() {
		// Uses the same base path as loadFont, and sets it again so this method also works when
		// called on its own.
		BaseFontFactory.setAssetBasePath("fonts/");

		final Texture dialogTitleTexture = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Each of the three stroke fonts has its own 512x256 texture and is loaded right after it
		// is built, texture first and then font.
		final BaseStrokeFont dialogTitle = BaseFontFactory
				.createStrokeFromAsset(dialogTitleTexture, _context,
						FontConst.DIALOG_TITLE_FONT, 40, true, Color.YELLOW, 2,
						Color.BLACK, false, CommonConst.RALE_SAMALL_VALUE);

		msStrokeFont.put(STROKEFONT.DIALOG_TITLE.mKey, dialogTitle);

		_engine.getTextureManager().loadTexture(dialogTitleTexture);
		_engine.getFontManager().loadFont(dialogTitle);

		final Texture dialogTipTexture = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		final BaseStrokeFont dialogTip = BaseFontFactory.createStrokeFromAsset(
				dialogTipTexture, _context, FontConst.DIALOG_TIP_FONT, 35,
				true, Color.BLACK, 2, Color.WHITE, false,
				CommonConst.RALE_SAMALL_VALUE);

		msStrokeFont.put(STROKEFONT.DIALOG_TIP.mKey, dialogTip);

		_engine.getTextureManager().loadTexture(dialogTipTexture);
		_engine.getFontManager().loadFont(dialogTip);

		final Texture dialogContentTexture = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		final BaseStrokeFont dialogContent = BaseFontFactory
				.createStrokeFromAsset(dialogContentTexture, _context,
						FontConst.DIALOG_CONTENT_FONT, 45, true, Color.WHITE,
						2, Color.BLACK, false, CommonConst.RALE_SAMALL_VALUE);

		msStrokeFont.put(STROKEFONT.DIALOG_CONTENT.mKey, dialogContent);

		_engine.getTextureManager().loadTexture(dialogContentTexture);
		_engine.getFontManager().loadFont(dialogContent);

	}

	/**
	 * Pauses every other track that is playing, then resumes the requested one if it exists and is
	 * not already playing; since loadMusic stores only BACKGROUD_MUSIC, the loop finds nothing
	 * else to pause.
	 */
	public void playMusic(final MUSICTURE pMusicType) {
		final Iterator<Map.Entry<Integer, Music>> iter = msMusic.entrySet()
				.iterator();
		while (iter.hasNext()) {
			final Map.Entry<Integer, Music> entry = iter.next();
			// The Integer key is unboxed for this comparison, so keys are compared by value, not
			// by reference.
			if ((entry.getKey() != pMusicType.mKey) && (entry.getValue() != null)) {
				if (entry.getValue().isPlaying()) {
					entry.getValue().pause();
				}
			}
		}
		if ((msMusic.get(pMusicType.mKey) != null)
				&& (!msMusic.get(pMusicType.mKey).isPlaying())) {
			// Uses resume rather than a fresh start, so a paused track carries on from where it
			// stopped.
			msMusic.get(pMusicType.mKey).resume();
		}
	}

	/**
	 * Does nothing when the track was never loaded or is not playing.
	 */
	public void pauseMusic(final MUSICTURE pMusicType) {
		if (msMusic.get(pMusicType.mKey) != null) {
			if (msMusic.get(pMusicType.mKey).isPlaying()) {
				msMusic.get(pMusicType.mKey).pause();
			}
		}
	}

	/**
	 * Stops and releases every loaded track; it must run before releaseResource, which nulls the
	 * map this loop reads.
	 */
	public void realseMusic() {
		final Iterator<Map.Entry<Integer, Music>> iter = msMusic.entrySet()
				.iterator();
		while (iter.hasNext()) {
			final Map.Entry<Integer, Music> entry = iter.next();
			entry.getValue().stop();
			entry.getValue().release();
		}
	}

	/**
	 * Same as realseMusic for sounds, with the same ordering rule relative to releaseResource.
	 */
	public void realseSound() {
		final Iterator<Map.Entry<Integer, Sound>> iter = msSound.entrySet()
				.iterator();
		while (iter.hasNext()) {
			final Map.Entry<Integer, Sound> entry = iter.next();
			entry.getValue().stop();
			entry.getValue().release();
		}
	}

	/**
	 * Plays only when the sound loaded; a missing key is ignored without any message.
	 */
	public void playSound(final SOUNDTURE pSoundType) {
		if (msSound.get(pSoundType.mKey) != null) {
			msSound.get(pSoundType.mKey).play();
		}
	}

	public void pauseSound(final SOUNDTURE pSoundType) {
		if (msSound.get(pSoundType.mKey) != null) {
			msSound.get(pSoundType.mKey).pause();
		}
	}

	// ================================================
	// Font
	// ================================================
	public enum FONT {
		/**
		 * Keys index msFont and must stay unique within FONT; the numbering is independent of the
		 * other enums because each kind has its own map.
		 */
		SUBLEVEL_SCORE(0), // 夹关分数提示
		DIALOG_TITLE(1), // 对话框标题字体
		DIALOG_CONTEXT(2), // 对话框字体
		HUD_CONTEXT(3), // 游戏标题字体
		MAINMENU_ABOUTTITLE(4), // 主菜单About标题字体
		MAINMENU_ABOUTCONTENT(5), // 主菜单About内容字体
		GAMEIN_SCORE(6), // 游戏中分数提示字体
		MAINMENU_PLAY(7), // 主界面play字体
		LEVELDESCRIB(8), // 关卡标题字体
		DEFOUT_FONT(9), // 缺省字体
		;
		public final int mKey;

		private FONT(final int pKey) {
			mKey = pKey;
		}
	}

	/**
	 * Keys index msStrokeFont; loadStrokeFont fills only DIALOG_TITLE, DIALOG_TIP and
	 * DIALOG_CONTENT, so getStrokeFontByKey returns null for the other constants.
	 */
	public enum STROKEFONT {
		MAINMENU_TITLE(0),
		DIALOG_TITLE(1),
		DIALOG_TIP(2),
		DIALOG_CONTENT(3),
		GAME_POINT_FONT(4),

		;

		public final int mKey;

		private STROKEFONT(final int pKey) {
			mKey = pKey;
		}
	}

	// ================================================
	// Drawable
	// ================================================

	public static final class drawable {
		public static final int facebook_icon = 0x7f020003;

	}

	// ===================================
	// TextureMap
	// ====================================

	public enum TILEDMAP {
		/**
		 * The path pattern has two %d placeholders and must be formatted with two integers before
		 * it names a file.
		 */
		TILEDMAP(0, "config/tmx/tmxlevel%d_%d.tmx"), // 关卡文件

		;
		public final int mKey;
		public final String mValue;

		private TILEDMAP(final int pKey, final String pValue) {
			mKey = pKey;
			mValue = pValue;
		}
	}

	// ================================================
	// Bitmap
	// ================================================

	public enum BITMAP {
		/**
		 * The path is relative to the app's assets folder and is opened by loadBitMap through the
		 * AssetManager.
		 */
		FACEBOOK(0, "CommonResource/buttons/facebook.png"),
		;

		public final int mKey;
		public final String mValue;

		private BITMAP(final int pKey, final String pValue) {
			mKey = pKey;
			mValue = pValue;
		}
	}

	// ================================================
	// TextureRegion
	// ================================================

	public enum TEXTURE {
		// 背景
		BG_NOMARL(3, "textures/background/background.png"),
		/**
		 * Keys fall into ranges: 3 to 7 for backgrounds, 100 to 105 for menu images and 200 to 205
		 * for game entities and the title; mValue is the asset path.
		 */
		BG_UNDERBG(4, "textures/background/underbackground.png"),
		BG_POOLBG(5, "textures/background/pool_bg.png"), // 游戏中的背景 pool
		BG_WAVE(6, "textures/background/wave.png"),
		BG_SHIP(7, "textures/background/ship.png"), // 船

		// 菜单
		MENU_BUBBLE(100, "textures/mainmenu/bubble.png"),
		MENU_LIFE(101, "textures/mainmenu/life.png"),
		MENU_BLANK(102, "textures/mainmenu/menu_blank.png"),
		MENU_NET(103, "textures/mainmenu/net.png"),
		MENU_TIME(104, "textures/mainmenu/remain.png"),
		MENU_SCORE(105, "textures/mainmenu/score.png"),

		// 游戏实体
		GAME_BOMB(200, "textures/gameentity/bomb.png"),
		GAME_INK(201, "textures/gameentity/ink.png"),
		GAME_OCTOPUS(202, "textures/gameentity/octopus.png"),
		GAME_STARFISH(203, "textures/gameentity/starfish.png"),
		GAME_X2(204, "textures/gameentity/X2.png"),

		TITLE(205, "textures/titles/title.png"),

		;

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
		// 游戏中道具
		EXPLOSION(1, "textures/gameentity/explosion.png"), // 爆炸图片

		// 游戏中生物 fish
		FISH(2, "textures/gameentity/fish%d.png"), // 小鱼图片
		/**
		 * FISH's path contains a %d that loadFish fills with 1 to 12; the other paths are used as
		 * they stand.
		 */
		PEARL(3, "textures/gameentity/pearl.png"), // 珍珠
		SMARTFISH(4, "textures/gameentity/smartfish.png"), // 聪明鱼

		;
		public final int mKey;
		public final String mValue;

		private TILEDTURE(final int pKey, final String pValue) {
			mKey = pKey;
			mValue = pValue;
		}

	}

	// ================================================
	// audio/sound
	// ================================================
	public enum SOUNDTURE {
		// 获取鱼通知

		SOUND_GET_FISH(5, "audio/sound/ding.mp3"),
		// 游戏中事件中资源
		// 游戏中的锤子点击声音

		SOUND_DONTADHERE(6, "audio/sound/dontadhere.wav"),

		// 游戏过关成功
		SOUND_PASSLEVEL(7, "audio/sound/passlevel.mp3"),

		// 游戏未达到分数
		SOUND_NOPASS(8, "audio/sound/nopass.mp3"),

		// 游戏中从未见过
		SOUND_NERVERSEE(9, "audio/sound/neversee.wav"),
		// 游戏中未发现炸弹

		SOUND_NOBOMB(10, "audio/sound/nobomb.wav"),

		// 游戏中未见过
		SOUND_UNSEE(11, "audio/sound/unseen.wav"),

		// 游戏中贵重物品
		SOUND_VALUABLE(12, "audio/sound/valuable.wav"),

		// 游戏中限时时间

		SOUND_LIMITED_TIME(13, "audio/sound/time.mp3"),
		;

		/**
		 * Keys 5 to 13 index msSound, and loadSound attempts all nine entries.
		 */
		public final int mKey;
		public final String mValue;

		private SOUNDTURE(final int pKey, final String pValue) {
			mKey = pKey;
			mValue = pValue;
		}
	}

	// ================================================
	// MUSIC
	// ================================================
	public enum MUSICTURE {
		/**
		 * The only music entry, stored under key 0 in msMusic by loadMusic.
		 */
		BACKGROUD_MUSIC(0, "audio/music/backmusic.mp3"),

		;

		public final int mKey;

		public final String mValue;

		private MUSICTURE(final int pKey, final String pValue) {
			mKey = pKey;
			mValue = pValue;
		}

	}

	// ================================================
	// Strings
	// ================================================
	public static final class string {
		public static final int exit_game_dialog_content = 0x7f050009;

		public static final int exit_game_dialog_no = 0x7f050003;

		public static final int exit_game_dialog_title = 0x7f050075;

		public static final int exit_game_dialog_yes = 0x7f050002;

		public static final int language = 0x7f050061;

		public static final int str_dilaog_fail = 0x7f050012;

		/*
		 * string提示字符
		 */
		public static final int str_dilaog_highscore = 0x7f05000f;

		public static final int str_dilaog_passlevel = 0x7f050010;
		public static final int str_dilaog_score = 0x7f050011;

	}

}
