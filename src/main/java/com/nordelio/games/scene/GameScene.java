/*
 * Runs one play session of a fishing game. Construction loads textures, fonts and strings. It then
 * builds the background, the HUD (score bar plus lives or a countdown), a pause button and bubble
 * particles, and registers a per-frame update handler. Each frame the handler spawns fish, bombs,
 * starfish, SmartFish, octopuses and pearls, wraps them at the screen edges, and tests them
 * against the touch-steered net to change score, lives and the clock. Dialogs appear as child
 * scenes, and mStatus decides what their OK and Cancel buttons do. Counts of caught things build
 * up in mFish4PondList and are written to a content provider when the player leaves.
 */
package com.nordelio.games.scene;

import android.content.ContentValues;
import android.content.res.Resources;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.FixedStepXModifier;
import com.nordelio.games.common.GoogleAnalyticsUtils;
import com.nordelio.games.common.RemovedObject;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.SMSConst;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.GameOverDialog;
import com.nordelio.games.common.scene.dialog.ImageDialog;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.entity.FishEntity;
import com.nordelio.games.entity.SpriteSmartFish;
import com.nordelio.games.entity.SpriteStarFish;
import com.nordelio.games.entity.SpriteWaveNet;
import com.nordelio.games.entity.WaveSprite;
import com.nordelio.games.provider.Fish;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class GameScene extends F2FScene {

	/**
	 * Stays true until the first timed-mode tick in updateRemainTime loads the stage's time limit
	 * and starts the one-second clock.
	 */
	private boolean isRemainTimeFirst = true;

	/**
	 * While true, the update handler skips all per-frame work. It is set by setGameOver, by a bomb
	 * hit that takes the last life, and by a successful game-over dialog. resetGame and
	 * updateCurrentLevelInfo clear it.
	 */
	public boolean isGameOver = false;

	/**
	 * True while the looping low-time warning sound is meant to be heard. disableHud, enableHud
	 * and operSound read it to pause and resume that sound around dialogs and pauses.
	 */
	public boolean isTimeLimitedPlaying = false;

	private int mScore = 0;

	/**
	 * Also picks the HUD and hazards: mode 0 shows lives and spawns bombs, mode 1 shows a
	 * countdown.
	 */
	private int level = 0;// 0:challenge 1:time

	/**
	 * Used here only as part of the key, together with level and insideIndex, under which the best
	 * score is stored and read.
	 */
	private int subLevel = 0;

	/**
	 * Row of PortConst.LEVEL_INFO that drives every spawn count, score threshold, time limit and
	 * direction rule for the current stage. checkPassLevel moves it forward.
	 */
	private int insideIndex = 0;// inner index

	/**
	 * Seconds left in time mode. It is counted down once per second by updateRemainTime, and the
	 * game ends when it drops below zero.
	 */
	private int remainTime = 0;

	/**
	 * Last touch point seen. Each move event steers the net from this point toward the new one,
	 * then replaces it.
	 */
	private float original_x = 0, original_y = 0;// 记录按屏幕坐标

	// -----------------Dialog------------------

	/** Dialog提示 */
	private TextureRegion mDialogBtn1, mDialogBtn2;

	/**
	 * This field and the other dialog fields are filled by setDialogInfo and read by
	 * showTextDialog, so each text dialog shows whatever was set last.
	 */
	private String mTitle;

	private String[] mText;

	private Font mTitleFont;

	private Font[] mTextFont;

	/**
	 * Copied from the global help flag. When true, the image help dialog opens first, and its
	 * cancel button then shows the start hint.
	 */
	public boolean isFirstPlayGame = true;

	/**
	 * Passed to setGameOver, whose body does not branch on the type.
	 */
	public final int TIME_OVER = 0x00;

	public final int LIFE_OVER = 0x01;

	// -------------------------------------
	/** Texture Region */
	private TextureRegion mTRBG;

	private TextureRegion mTRUnderBG;

	private TextureRegion mTRWave;

	private TextureRegion mTRNet;

	private TextureRegion mTRBubble;

	private TextureRegion mTRShip;

	private TextureRegion mTRScoreBG;

	private TextureRegion mTRLifeBG;

	private TextureRegion mTRBomb;

	private TextureRegion mTROctopus;

	private TextureRegion mTRStartfish;// 海星

	private TextureRegion mTRInk;// 墨汁

	private TextureRegion mTRRemainTimeBG;

	/**
	 * The 12-slot array built here is replaced by the array that loadTextures fetches. createFish
	 * indexes that array by fish type 0 to 11.
	 */
	private TiledTextureRegion[] mTRFishs = new TiledTextureRegion[12];// 12种鱼

	private TiledTextureRegion mTTRExplosion;

	private TiledTextureRegion mTTRSmartFish;

	private TiledTextureRegion mTTRPearl;

	/** Font */
	private Font mFontTextDialogTitle;

	private Font mFont;

	private Font mFontCaption;

	/** String */
	private String mStrTitleRules;

	private String mChallengeModeHint;

	private String mTimeModeHint;

	private String mStrScoreFormart;

	private String mStrLife;

	private String mStrLifeFormart;

	private String mStrRemainFormart;

	private ContextMenuScene mContextMenuScene;

	private int[] mStarLevel;

	/**
	 * Time of the last one-second countdown tick in updateRemainTime.
	 */
	private long gameupdateTime;

	/**
	 * This wave strip and the left one are parallax layers that scroll in opposite directions at
	 * different rates.
	 */
	private Sprite mSpriteWave_Right;

	private Sprite mSpriteWave_Left;

	/**
	 * Its x is aligned with the net's x each time the net is created.
	 */
	public Sprite mSpriteShip;

	/**
	 * Null after a bomb hit or a reset. createNet rebuilds it at the start position on the next
	 * frame, and every collision check skips while it is null.
	 */
	public SpriteWaveNet mSpriteNet;

	/**
	 * Red bar whose width shows the points gained in this stage against the points needed.
	 * mScoreProgressBlank is the gray backing at full width.
	 */
	private Rectangle mScoreProgress;

	private Rectangle mScoreProgressBlank;

	private Sprite mSpriteScoreBlank;

	private Sprite mSpriteLifeBlank;

	/**
	 * Spawn point of the net, computed once in loadInitialPosition.
	 */
	private float iniNetPositionX;

	private float iniNetPositionY;

	/**
	 * Passed to each new SpriteWaveNet and equal to the net's starting Y.
	 */
	private float netLimitedY;

	private HUD mHud;

	/** Life */
	private ChangeableText mTextLife;

	/** Remain Time in Time mode */
	private ChangeableText remainTimeText;

	/** score */
	private ChangeableText mTextScore;

	/** fish */
	private FishEntity[][] mSpriteFishs = new FishEntity[12][10];// 12*10

	/**
	 * Each special-entity array shares its index i with the matching mLastDestroy and mInterval
	 * arrays, and the slot count per stage comes from LEVEL_INFO.
	 */
	private WaveSprite[] mSpriteBomb = new WaveSprite[10];// 地雷

	private SpriteStarFish[] mSpriteStarFish = new SpriteStarFish[10];// 海星

	private SpriteSmartFish[] mSpriteSmartFish = new SpriteSmartFish[10];// 飞鱼

	private WaveSprite[] mSpriteOctopus = new WaveSprite[10];// 八爪鱼

	private AnimatedSprite[] mSpritePearl = new AnimatedSprite[10];// 珍珠

	private Sprite[] mSpriteInk = new Sprite[10];// 墨水

	private AnimatedSprite[] mSpriteExplosion = new AnimatedSprite[10];// 爆炸效果

	/**
	 * Time each slot was last hidden, destroyed or reset. The create methods measure elapsed time
	 * from here before showing the entity again.
	 */
	private long[] mLastDestroyStarFish = new long[10];

	private long[] mLastDestroySmartFish = new long[10];

	private long[] mLastDestroyOctopus = new long[10];

	private long[] mLastDestroyBomb = new long[10];

	private long[] mLastDestroyPearl = new long[10];

	/**
	 * Wait before a hidden entity may reappear. When it leaves the screen, this becomes its travel
	 * time multiplied by Const.SPETIAL_FISH_INTERVAL_SCALE. For example, a 4000 ms crossing with a
	 * scale of 2 gives an 8000 ms wait.
	 */
	private long[] mIntervalStarFish = new long[10];

	private long[] mIntervalSmartFish = new long[10];

	private long[] mIntervalOctopus = new long[10];

	private long[] mIntervalBomb = new long[10];

	private long[] mIntervalPearl = new long[10];

	/**
	 * Default respawn wait of 2000 ms, loaded into every interval slot by recordUpdateTime.
	 */
	private long mEntityInterVal = 2000;

	/**
	 * Explosion-end and ink-fade callbacks add finished shapes here. updateRemovedEntity removes
	 * one of them per frame, and the queue is locked on both sides.
	 */
	private Queue<RemovedObject> removedSpriteList = new LinkedList<RemovedObject>();

	/**
	 * Side that the next spawned entity starts from. It comes from the level's DIRECTION_FLAG, and
	 * in DOUBLEACTION mode each spawn flips it so entities alternate sides.
	 */
	private boolean mLeftToRight = true;

	/**
	 * Running total across stages. tempScore keeps its value from the start of the current stage
	 * so that a replay can restore it.
	 */
	private int gameScore = 0;

	private int life = Const.LIFE_COUNT;

	private int tempScore = 0;// 过关时保存的分数

	/**
	 * When true, a bomb hit costs neither a life nor the net.
	 */
	public boolean isInvincibility = false;// 是否无敌

	/**
	 * Recomputed each frame by checkInk. While true, no fish, pearl or SmartFish can be caught and
	 * no new ink is made.
	 */
	public boolean isAdhereByOctopus = false;

	/**
	 * While true, touch steering and checkStarFish are skipped. It is cleared when a bomb explodes
	 * and on a reset or replay.
	 */
	public boolean isAdhereByStarFish = false;

	/**
	 * Slot of the starfish that last stuck to the net. The bomb handler uses it to park that
	 * starfish off screen.
	 */
	public int mAdhereStarFishIndex = 0;

	/**
	 * Points needed within this stage: this stage's cumulative threshold minus the previous one.
	 * For thresholds of 100 and 250, stage index 1 needs 150.
	 */
	private int mScore4PassLevel = 0;

	/**
	 * Points earned since the current stage started. It drives the width of the progress bar.
	 */
	private int mScore4Get = 0;

	/**
	 * Full width of the progress bar, taken from the width of the score text.
	 */
	private float mScoreWidth = 0;

	/**
	 * Value of -1 means no stage is waiting for an SMS unlock. Otherwise it holds the stage index
	 * that checkSMSStatus is polling for.
	 */
	private int clickLevelIndex = -1;

	/**
	 * Keeps the SMS prompt dialog from showing again on every frame while a send is pending.
	 */
	private boolean isFirstShowSMSDialog = true;

	float[] sceneTouchdata = new float[5];

	/**
	 * Tells which dialog is open, so the OK and Cancel handlers know whether to resume, replay or
	 * leave.
	 */
	private ChildSceneStatus mStatus = ChildSceneStatus.UNDIFINE;

	private int mScoreValue;
	
	/**
	 * This flag and isPassAllLevel tell resetAllFishes which LEVEL_INFO row's counts to use when
	 * clearing. resetAllFishes consumes and clears both.
	 */
	private boolean isPassLevel = false;
	
	private boolean isPassAllLevel = false;
	
	/**
	 * Set by dialog buttons so that the first move event after a dialog closes does not steer the
	 * net. It is cleared on the next move or up event.
	 */
	private boolean isChildSceneClick = false;
	
	/**
	 * Deferred reset request. The update handler clears all entities at the start of the next
	 * frame and then lowers this flag.
	 */
	private boolean isResetAllFishes = false;
	
	/**
	 * Catch counts indexed by type, special types included. putFishToPond writes them out.
	 */
	private int[] mFish4PondList = new int[Const.Type.COUNT];

	/**
	 * Dialog states that the OK and Cancel handlers switch on.
	 */
	public enum ChildSceneStatus {
		UNDIFINE, GAME_HELP_DIALOG, GAME_START_DIALOG, GAME_OVER_FAIL, GAME_OVER_OK, GAME_NEXLLEVEL, GAME_PASSALLLEVEL, GAME_PASSALLLEVEL_LITE

	}

	public boolean isChildSceneClick() {
		return isChildSceneClick;
	}

	public void setChildSceneClick(boolean isChildSceneClick) {
		this.isChildSceneClick = isChildSceneClick;
	}

	/**
	 * The indices are read from game info before startGame uses insideIndex. loadResources must
	 * run before startGame because startGame builds its sprites from the loaded textures and
	 * fonts.
	 */
	public GameScene(F2FGameActivity pContext) {
		super(5, pContext);
		CommonConst.IS_GAMEOVER = false;
		level = mContext.getMGameInfo().getMLevelIndex();// 0:challenge
		// 1:time
		subLevel = mContext.getMGameInfo().getMSubLevelIndex();

		insideIndex = mContext.getMGameInfo().getMInsideIndex();
		loadResources();
		loadScene();
		startGame();
	}

	@Override
	public void loadScene() {

		// The scene is its own touch listener. Touch-area binding keeps a press on the pause
		// button routed to it.
		this.setOnSceneTouchListener(this);
		this.setTouchAreaBindingEnabled(true);
	}

	/**
	 * loadInitialPosition must come after loadTextures because it reads the size of the net
	 * texture.
	 */
	private void loadResources() {

		loadTextures();
		loadFont();
		loadStringsFromXml();
		loadHelpPreferences();
		loadInitialPosition();
	}

	private void loadInitialPosition() {

		// Places the net one net-width right of centre and an eighth of the way down. For example,
		// an 800-wide camera and a 64-wide net give x = 464.
		iniNetPositionX = CommonConst.CAMERA_WIDTH / 2 + mTRNet.getWidth();
		iniNetPositionY = CommonConst.CAMERA_HEIGHT / 8.0f;
		netLimitedY = iniNetPositionY;
	}

	/**
	 * Help shows only while the global flag is set. The flag is cleared so later scenes skip help,
	 * and then mContext.setGameInfo() is called.
	 */
	public void loadHelpPreferences() {
		isFirstPlayGame = CommonConst.GAME_HELP_SHOW;
		if (isFirstPlayGame) {// 第一次玩游戏
			CommonConst.GAME_HELP_SHOW = false;
		}
		mContext.setGameInfo();
	}

	private void loadStringsFromXml() {
		Resources res = mContext.getResources();
		mStrTitleRules = res.getString(R.string.game_title_rules);
		mChallengeModeHint = res.getString(R.string.captionMode1Str);
		mTimeModeHint = res.getString(R.string.captionMode2Str_1);
		// The time-mode hint joins two strings into one format that showStartHint fills with the
		// score target and the time limit.
		mTimeModeHint += res.getString(R.string.captionMode2Str_2);
		mStrScoreFormart = res.getString(R.string.STR_SCORE_FORMART);
		mStrRemainFormart = res.getString(R.string.STR_REMAINTIME_FORMART);
		mStrLife = res.getString(R.string.STR_LIFE);
		mStrLifeFormart = res.getString(R.string.STR_LIFE_FORMART);
	}

	/**
	 * Looks up every texture region from the activity's resource table by key. The fish array is
	 * indexed by type 0 to 11.
	 */
	private void loadTextures() {
		mTRBG = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.BG_NOMARL.mKey);

		mTRWave = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.BG_WAVE.mKey);

		mTRUnderBG = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.BG_UNDERBG.mKey);

		mTRFishs = mContext.mResource
				.getArrayTiledTextureRegionByKey(Resource.TILEDTURE.FISH.mKey);

		mTRNet = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.MENU_NET.mKey);

		mTRBubble = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.MENU_BUBBLE.mKey);

		mTRShip = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.BG_SHIP.mKey);

		mTRNet = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.MENU_NET.mKey);

		mTRScoreBG = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.MENU_SCORE.mKey);

		mTRLifeBG = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.MENU_LIFE.mKey);

		mTRRemainTimeBG = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.MENU_TIME.mKey);

		mTRBomb = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_BOMB.mKey);

		mTTRExplosion = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.EXPLOSION.mKey);

		mTTRSmartFish = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.SMARTFISH.mKey);

		mTROctopus = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_OCTOPUS.mKey);

		mTRStartfish = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_STARFISH.mKey);
		
		mTTRPearl = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.PEARL.mKey);
		
		mTRInk = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_INK.mKey);
	}

	/**
	 * Only time mode counts down. The first call loads the stage's time limit. After that, each
	 * call at least 1000 ms after the last tick takes off one second and restarts the clock from
	 * now, so leftover milliseconds are dropped. For a 60-second limit, the tick that reaches 10
	 * starts the warning, 0 is still shown, and the tick that reaches -1 ends the game.
	 */
	private void updateRemainTime() {
		if (!isGameOver && level == 1) {
			if (isRemainTimeFirst) {
				remainTime = PortConst.LEVEL_INFO[insideIndex][Const.Type.TIME];
				gameupdateTime = System.currentTimeMillis();
				isRemainTimeFirst = false;
			}
			if (System.currentTimeMillis() - gameupdateTime >= 1000) {
				gameupdateTime = System.currentTimeMillis();
				remainTime--;

				if (remainTime >= 0) {
					// The warning starts once when ten seconds or fewer remain. If a reset raises
					// the time above ten, the else branch pauses it.
					if (remainTime <= 10 && !isTimeLimitedPlaying) {

						Sound timeLimited = mContext.mResource
								.getSoundByKey(Resource.SOUNDTURE.SOUND_LIMITED_TIME.mKey);

						if (CommonConst.GAME_MUSIC_ON
								&& mContext.mResource != null) {
							isTimeLimitedPlaying = true;
							timeLimited.setLooping(true);
							mContext.mResource
									.playSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
						}

					} else if (remainTime > 10 && isTimeLimitedPlaying) {
						isTimeLimitedPlaying = false;
						mContext.mResource
								.pauseSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
					}
					// The countdown is zero-padded to the length of the format string, as the
					// score is.
					remainTimeText.setText(getScoreFormatString(remainTime,
							mStrRemainFormart.length()));
				} else {

					if (CommonConst.GAME_MUSIC_ON) {
						mContext.mResource
								.pauseSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
						isTimeLimitedPlaying = false;
					}
					// Sends an analytics event naming mode, stage and the time-out failure before
					// the game-over dialog opens.
					GoogleAnalyticsUtils.setTracker("play_end_"
							+ String.valueOf(mContext.getMGameInfo()
									.getMLevelIndex())
							+ "_"
							+ String.valueOf(mContext.getMGameInfo()
									.getMInsideIndex()
									+ "/failure/time"));
					setGameOver(TIME_OVER);

				}

			}

		}

	}

	public HUD getHud() {
		return mHud;
	}

	/**
	 * Pause button in the bottom-right corner, inset by 1.2 times its scaled size. A press opens
	 * the context menu only when no other child scene is showing, and the touch is always
	 * consumed.
	 */
	private void initializeButton() {
		TextureRegion mTRPause = mContext.commonResource
				.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_PAUSE.mKey);
		BaseSprite mSpritePause = new BaseSprite(CommonConst.CAMERA_WIDTH
				- mTRPause.getWidth() * 1.2f * CommonConst.RALE_SAMALL_VALUE,
				CommonConst.CAMERA_HEIGHT - mTRPause.getHeight() * 1.2f
						* CommonConst.RALE_SAMALL_VALUE,
				CommonConst.RALE_SAMALL_VALUE, mTRPause, false) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (!hasChildScene()) {
						showContextMenu();
					}
				}
				return true;
			}

		};
		this.getTopLayer().addEntity(mSpritePause);
		this.registerTouchArea(mSpritePause);
	}

	/**
	 * Builds the visuals, then opens the help or start-hint dialog, which hides the HUD. It seeds
	 * the spawn timers, direction and points needed for the stage, and finally registers the
	 * per-frame handler that runs the game.
	 */
	private void startGame() {

		iniBackGroud();

		iniScore();

		iniLife();

		iniRemainTime();

		initializeBubble();

		initializeButton();

		if (isFirstPlayGame) {
			showHelpDialog();
		} else {
			showStartHint();
		}

		mContext.getEngine().enableVibrator(mContext);
		// set update time
		recordUpdateTime();

		mLeftToRight = PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_FLAG] == 0;

		// Same per-stage target as in moveToNext. For stage 0 it is the whole threshold.
		mScore4PassLevel = insideIndex > 0 ? PortConst.LEVEL_INFO[insideIndex][Const.Type.SCORE]
				- PortConst.LEVEL_INFO[insideIndex - 1][Const.Type.SCORE]
				: PortConst.LEVEL_INFO[insideIndex][Const.Type.SCORE];

		// Order matters. A pending reset runs first so the create calls rebuild the cleared slots.
		// Edge wrapping runs before collision tests. checkInk runs before the catch checks so the
		// ink flag reflects this frame's overlap. The removal queue and the countdown run last.
		this.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (!isGameOver) {
					// check sms send status
					checkSMSStatus();

					// The reset is done here at the top of a frame rather than inside the scoring
					// path that requests it.
					if (isResetAllFishes) {
						resetAllFishes();
						isResetAllFishes = false;
					}

					createNet();

					createFish();

					createBomb();

					createStarfish();

					createSmartFish();

					createOctopus();

					createPearl();

					checkOffScreen();

					checkExplosion();
					
					checkInk();

					// While the net sits in ink, nothing can be caught and no new ink is spawned.
					if (!isAdhereByOctopus) {
						checkFishing();
						
						checkGetPearl();

						checkGetSmartFish();
						
						checkOctopus();
					}
					
					if(!isAdhereByStarFish){
						checkStarFish();
					}

					updateRemovedEntity();

					updateRemainTime();
				}
			}
		});
	}

	/**
	 * Runs every frame when SMS is enabled. On cancel it flushes catches and returns to level
	 * selection. While a stage is pending, it shows the prompt once and then polls
	 * SMSConst.SMS_STATUS. Status 0 saves the unlock key (stage + 100), clears the pending stage
	 * and shows a confirmation. Status 1 re-arms the prompt and shows another dialog.
	 */
	private void checkSMSStatus() {
		if (Const.enableSMS) {
			if (isSMSSendCanle) {
				isSMSSendCanle = false;
				clickLevelIndex = -1;
				GoogleAnalyticsUtils.setTracker("/Send_SMS/cancle");
				putFishToPond();
				mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
			} else {
				if (clickLevelIndex != -1) {
					if (isFirstShowSMSDialog) {
						mContext.showMsgDialog(19);
						GoogleAnalyticsUtils
								.setTracker("/Send_SMS/send_in_level_"
										+ String.valueOf(clickLevelIndex + 1));
						isFirstShowSMSDialog = false;

					}
					if (SMSConst.SMS_STATUS == 0) {

						mContext.saveSMSSettings(String
								.valueOf(clickLevelIndex + 100));
						clickLevelIndex = -1;
						mContext.showMsgDialog(20);

					} else if (SMSConst.SMS_STATUS == 1) {

						isFirstShowSMSDialog = true;

						mContext.showMsgDialog(18);

					}

				}
			}
		}
	}

	/**
	 * Callback used once an SMS unlock succeeds, so play goes on to the stage that was waiting.
	 */
	@Override
	public void setSMSNextProcess() {
		moveToNext();
	
	}

	/**
	 * Stage keys are the index plus 100, so stage index 3 looks for 103. Stages not listed in
	 * SMS_CHALLENGE_MODE never need SMS. Listed ones need it until the preference for that key is
	 * saved.
	 */
	private boolean checkIsNeedSMS(int imodeindex) {
		for (int i = 0; i < Const.SMS_CHALLENGE_MODE.length; i++) {
			if (imodeindex + 100 == Const.SMS_CHALLENGE_MODE[i]) {
				return !mContext.loadSMSPreferences(String
						.valueOf(imodeindex + 100));
			}
		}
		return false;
	}

	/**
	 * Called after every score change. Thresholds in LEVEL_INFO are cumulative totals. On a pass
	 * it records the best score, swaps the music for the pass sound and logs the result. It then
	 * either ends the run after the last row, holds for an SMS unlock, or moves to the next stage.
	 */
	private void checkPassLevel() {

		if (gameScore >= PortConst.LEVEL_INFO[insideIndex][Const.Type.SCORE]) {
			mContext.getMGameInfo().setMaxLevelScoreByIndex(level, subLevel, insideIndex, gameScore);

			if (CommonConst.GAME_MUSIC_ON && mContext.mResource != null) {

				if (mContext.mResource
						.getMusicByKey(
								Resource.MUSICTURE.BACKGROUD_MUSIC.mKey)
						.isPlaying()) {
					mContext.mResource
							.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
				}

				if (isTimeLimitedPlaying) {
					mContext.mResource
							.pauseSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
				}

				mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PASSLEVEL);

			}

			GoogleAnalyticsUtils.setTracker("play_end_"
					+ String.valueOf(mContext.getMGameInfo().getMLevelIndex())
					+ "_"
					+ String.valueOf(mContext.getMGameInfo().getMInsideIndex()
							+ "/success/" + String.valueOf(gameScore)));

			// After the last row, index and scores go back to zero and the all-clear dialog is
			// shown. For example, with 10 rows, passing index 9 ends the run.
			if (insideIndex + 1 >= PortConst.LEVEL_INFO.length) {
				insideIndex = 0;
				tempScore = 0;
				gameScore = 0;
				
				isPassAllLevel = true;
				
				loadPassAllLevelTips();
				
			} else {
				insideIndex++;
				// insideIndex is already the new stage, so the SMS key and clickLevelIndex refer
				// to the stage being unlocked.
				if (Const.enableSMS && checkIsNeedSMS(insideIndex)) {
					isSMSSendCanle = false;
					mContext.showMsgDialog(17);
					clickLevelIndex = insideIndex;
				} else {
					moveToNext();
				}
			}

		}

	}
	
	/**
	 * Called with insideIndex already advanced. isPassLevel makes resetAllFishes clear using the
	 * previous row's counts, the ones that spawned what is on screen. It restores lives or time,
	 * stores the score as the new stage's starting point, empties the progress bar, recomputes the
	 * target and direction, and shows the start hint.
	 */
	private void moveToNext() {
		
		isPassLevel = true;
		GoogleAnalyticsUtils.setTracker("/Level" + String.valueOf(insideIndex+1));
		updateCurrentLevelInfo();
		
		isResetAllFishes = true;// 重置 isResetAllFishes时会重置isPassAllLevel,所以resetAllFishes方法里先判断isPassAllLevel 再判断 isPassLevel
		tempScore = gameScore;
		mScore4Get = 0;

		mScoreProgress.setWidth(0);
		mScore4PassLevel = insideIndex > 0 ? PortConst.LEVEL_INFO[insideIndex][Const.Type.SCORE]
				- PortConst.LEVEL_INFO[insideIndex - 1][Const.Type.SCORE]
				: PortConst.LEVEL_INFO[insideIndex][Const.Type.SCORE];
		mLeftToRight = PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_FLAG] == 0;
		showStartHint();
	}

	@Override
	public void rePlayGame() {
		GoogleAnalyticsUtils.setTracker("play_start_"
				+ String.valueOf(mContext.getMGameInfo().getMLevelIndex())
				+ "_"
				+ String.valueOf(mContext.getMGameInfo().getMInsideIndex()
						+ "/replay"));
		resetGame();
		showStartHint();
	}

	/**
	 * Restores the score saved at the start of the stage, lives, the countdown and the HUD text.
	 * It asks for an entity reset and reseeds the spawn timers. isGameOver is cleared last so the
	 * update handler resumes only after all state is restored.
	 */
	private void resetGame() {
		if (CommonConst.GAME_MUSIC_ON && mContext.mResource != null) {
			if (!mContext.mResource
					.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey)
					.isPlaying()) {
				mContext.mResource
						.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			}
		}

		gameScore = tempScore;
		mScore4Get = 0;
		mScoreProgress.setWidth(0);
		life = Const.LIFE_COUNT;
		isAdhereByOctopus = false;
		isAdhereByStarFish = false;

		GoogleAnalyticsUtils.setTracker("/ReplayGameScene");

		mTextScore.setText(getScoreFormatString(gameScore,
				mStrScoreFormart.length()));
		if (level == 0) {
			updateLife();
		} else if (level == 1) {

			remainTime = PortConst.LEVEL_INFO[insideIndex][Const.Type.TIME];
			remainTimeText.setText(getScoreFormatString(remainTime,
					mStrRemainFormart.length()));

		}
		
		isResetAllFishes = true;// 重置 isResetAllFishes时会重置isPassAllLevel,所以resetAllFishes方法里先判断isPassAllLevel 再判断 isPassLevel

		recordUpdateTime();

		isGameOver = false;
	}

	/**
	 * 
	 * @param pGameOverType
	 *            0:time over 1:life over
	 */
	@Override
	public void setGameOver(int pGameOverType) {
		isGameOver = true;

		if (PortConst.enableStoreMode) {

		} else {
			loadGameOverTips();
		}
	}

	private void loadFont() {
		mFontTextDialogTitle = mContext.mResource
				.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
		mFontCaption = mContext.mResource
				.getBaseFontByKey(Resource.FONT.DIALOG_CONTEXT.mKey);

		mFont = mContext.mResource
				.getBaseFontByKey(Resource.FONT.HUD_CONTEXT.mKey);
	}

	/**
	 * Must be called before showTextDialog, which builds the dialog from these fields. The callers
	 * in this file pass null for both button regions.
	 */
	public void setDialogInfo(TextureRegion pDialogBtn1,
			TextureRegion pDialogBtn2, String pTitle, String[] pText,
			Font pTitleFont, Font[] pTextFont) {
		mDialogBtn1 = pDialogBtn1;
		mDialogBtn2 = pDialogBtn2;
		mTitle = pTitle;
		mText = pText;
		mTitleFont = pTitleFont;
		mTextFont = pTextFont;
	}

	/**
	 * Restarts background music if needed, stores the next stage index in game info and lets the
	 * activity start that stage.
	 */
	public void setNextLevel() {

		if (CommonConst.GAME_MUSIC_ON && mContext.mResource != null) {
			if (!mContext.mResource
					.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey)
					.isPlaying()) {
				mContext.mResource
						.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			}
		}

		GoogleAnalyticsUtils.setTracker("play_start_"
				+ String.valueOf(mContext.getMGameInfo().getMLevelIndex())
				+ "_"
				+ String.valueOf(mContext.getMGameInfo().getMInsideIndex()
						+ "/previous_level"));
		mContext.getMGameInfo().setMInsideIndex(insideIndex + 1);

		mContext.startNextLevel();
	}

	/**
	 * The GAME_PASSALLLEVEL status makes both OK and Cancel return to the mode menu.
	 */
	public void showPassAllHint() {
		String showMessage = "";

		showMessage = mContext.getResources().getString(
				R.string.gameSucessfulOver);

		String[] text = { showMessage };

		TextureRegion dialogBtn1 = null;

		TextureRegion dialogBtn2 = null;

		Font[] textFont = { mFontCaption };

		setDialogInfo(dialogBtn1, dialogBtn2, mStrTitleRules, text,
				mFontTextDialogTitle, textFont);
		mStatus = ChildSceneStatus.GAME_PASSALLLEVEL;
		showTextDialog();
	}

	/**
	 * Challenge mode shows only the score target, time mode also shows the time limit. The
	 * GAME_START_DIALOG status makes OK bring the HUD back.
	 */
	public void showStartHint() {
		String showMessage = "";

		if (level == 0) {
			showMessage = String.format(mChallengeModeHint,
					PortConst.LEVEL_INFO[insideIndex][Const.Type.SCORE]);
		} else if (level == 1) {
			showMessage = String.format(mTimeModeHint,
					PortConst.LEVEL_INFO[insideIndex][Const.Type.SCORE],
					PortConst.LEVEL_INFO[insideIndex][Const.Type.TIME]);
		}

		String[] text = { showMessage };
		
		TextureRegion dialogBtn1 = null;

		TextureRegion dialogBtn2 = null;
		
		 Font[] textFont = { mFontCaption };
		
		setDialogInfo(dialogBtn1, dialogBtn2, mStrTitleRules, text,
				mFontTextDialogTitle, textFont);
		mStatus = ChildSceneStatus.GAME_START_DIALOG;
		showTextDialog();
	}


	/**
	 * Both branches open the same dialog. They differ only in the status set afterwards, which
	 * overrides the GAME_PASSALLLEVEL that showPassAllHint sets along the way. The lite status
	 * makes OK replay, while the other goes to the mode menu.
	 */
	private void loadPassAllLevelTips() {
		if(PortConst.enableLiteVersion){
			showGameOverDialog(true, true, gameScore);
			mStatus = ChildSceneStatus.GAME_PASSALLLEVEL_LITE;
		}else{
			showGameOverDialog(true, true, gameScore);
			mStatus = ChildSceneStatus.GAME_PASSALLLEVEL;
		}	

	}

	/**
	 * Pauses the music and warning, plays the failure sound and vibrates for 200 ms. It then opens
	 * a failure dialog whose OK replays and whose Cancel leaves. The null check on mResource
	 * guards only the music pause.
	 */
	@Override
	public void loadGameOverTips() {

		if (CommonConst.GAME_MUSIC_ON) {

			if (mContext.mResource != null) {
				if (mContext.mResource
						.getMusicByKey(
								Resource.MUSICTURE.BACKGROUD_MUSIC.mKey)
						.isPlaying()) {
					mContext.mResource
							.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
				}
			}

			if (isTimeLimitedPlaying) {
				mContext.mResource
						.pauseSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
			}

			mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_NOPASS);
		}

		mContext.getEngine().vibrate(200l);

		showGameOverDialog(false, true, gameScore);
		
		mStatus = ChildSceneStatus.GAME_OVER_FAIL;

	}

	@Override
	public void showHelpDialog() {

		ImageDialog hintDialog = new ImageDialog(2,
				mContext.getEngine().getCamera(), null, 1, mContext);
		disableHud();
		this.setChildScene(hintDialog, false, true, true);
		mStatus = ChildSceneStatus.GAME_HELP_DIALOG;
	}

	/**
	 * Hides the HUD, which also pauses the time warning, before showing the dialog built from the
	 * setDialogInfo fields.
	 */
	private void showTextDialog() {
		TextDialog mTextDialog = new TextDialog(3,
				mContext.getEngine().getCamera(), mTitle, mText, mTitleFont,
				mTextFont, mDialogBtn1, mDialogBtn2, mContext);
		disableHud();
		this.setChildScene(mTextDialog, false, true, true);
	}

	private void unloadGameResource() {

	}

	/**
	 * Stores the result for showGameOverDialog() and sets the global game-over flag that operSound
	 * checks. Both branches go through showOKDialog, and a success also stops the update handler.
	 */
	private void showGameOverDialog(boolean pIsSucced, boolean isPallAll, int pScoreValue) {
			CommonConst.IS_GAMEOVER = true;
			mScoreValue = pScoreValue;
			mIsSucced = pIsSucced;
			mIsPallAll = isPallAll;
			if (pIsSucced) {
				isGameOver = true;
				showOKDialog();
			} else {
				showOKDialog();
			}
			
	}

	private boolean mIsPallAll;

	private boolean mIsSucced;
	
	@Override
	public void showScoreGame(){
		showGameOverDialog();
	}
	
	/**
	 * A full clear with score mode enabled shows message dialog 12 first. Any other result goes
	 * straight to the result dialog.
	 */
	@Override
	public void showOKDialog() {
		if (mIsPallAll && mIsSucced && PortConst.enableScoreGame) {
			mContext.showMsgDialog(12);
		}else{
			showGameOverDialog();
		}
	}

	@Override
	public void showGameOverDialog() {

		disableHud();
		
		if(isPassAllLevel){
			showPassAllHint();
		}else{
			
			GameOverDialog mGameOverDialog = new GameOverDialog(
					mContext.getEngine().getCamera(), mContext, (mIsSucced && !mIsPallAll),
					mIsSucced, String.valueOf(level + 1) + "-"
							+ String.valueOf(insideIndex + 1), mContext
							.getMGameInfo().getMaxLevelScoreByIndex(level, subLevel,
									insideIndex), mScoreValue, false,
					mContext.getMGameInfo().getStarClassification(mStarLevel, mScoreValue), CommonConst.STAR_NUM);
			mContext.getMGameInfo().setMaxLevelScoreByIndex(level, subLevel, insideIndex, mScoreValue);
	
			this.setChildScene(mGameOverDialog, false, true, true);
		}
		
	}

	/**
	 * Each dialog button handler sets isChildSceneClick so the touch that hit the button does not
	 * steer the net.
	 */
	public void onMenuBtn() {
		isChildSceneClick = true;
		backToUpMenu();
	}

	public void onReplayBtn() {
		isChildSceneClick = true;
		rePlayGame();
	}

	public void onNextLevelBtn() {
		isChildSceneClick = true;
		setNextLevel();
	}

	/**
	 * On the first play, closing the help image leads to the start hint. Later closes do nothing
	 * more.
	 */
	public void onImageDialogCancelBtn() {
		isChildSceneClick = true;

		if (isFirstPlayGame == true) {
			showStartHint();
			isFirstPlayGame = false;
		}

	}

	@Override
	public void onTextDialogOKBtn() {
		setMusicOn();
		isChildSceneClick = true;
		switch (mStatus) {
		case GAME_START_DIALOG:

			enableHud();

			break;
		case GAME_OVER_FAIL:
			rePlayGame();
			break;
		case GAME_OVER_OK:
			rePlayGame();

			break;
		case GAME_PASSALLLEVEL:
			backToModeMenu();
			break;
		case GAME_PASSALLLEVEL_LITE:
			rePlayGame();
			break;
		case UNDIFINE:

			enableHud();

			break;

		default:
			break;
		}

	}

	@Override
	public void onTextDialogCancelBtn() {

		setMusicOn();
		isChildSceneClick = true;
		switch (mStatus) {
		case GAME_OVER_FAIL:
			backToUpMenu();
			break;
		case GAME_PASSALLLEVEL:
			backToModeMenu();
			break;
		case GAME_PASSALLLEVEL_LITE:
			backToModeMenu();
			break;
		case GAME_NEXLLEVEL:
			backToUpMenu();
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the background music only if sound is enabled and it is not already playing.
	 */
	public void setMusicOn() {
		if (CommonConst.GAME_MUSIC_ON && mContext.mResource != null) {

			if (!mContext.mResource
					.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey)
					.isPlaying()) {
				mContext.mResource
						.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			}
		}
	}

	/**
	 * Resumes the low-time warning if it was active when the HUD was hidden.
	 */
	public void enableHud() {

		if (CommonConst.GAME_MUSIC_ON && isTimeLimitedPlaying) {

			mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);

		}

		if (mHud != null) {
			mHud.setVisible(true);

		}
	}

	/**
	 * Pauses the low-time warning along with hiding the HUD, so dialogs are silent.
	 */
	public void disableHud() {

		if (isTimeLimitedPlaying) {
			mContext.mResource
					.pauseSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
		}

		if (mHud != null) {
			mHud.setVisible(false);

		}
	}

	@Override
	public void operSound(boolean isPlay) {
		
		if (isPlay) {
			if (CommonConst.GAME_MUSIC_ON && !CommonConst.IS_GAMEOVER
					&& isTimeLimitedPlaying && remainTime <= 10) {
				mContext.mResource
						.playSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);

			}	
		} else {
			mContext.mResource
					.pauseSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
		}
	}

	// ===========================================================
	// Override
	// ===========================================================

	@Override
	public ContextMenuScene getmContextMenuScene() {
		return mContextMenuScene;
	}

	@Override
	public void clearContextMenu() {
		mContextMenuScene.clearContextMenu(F2FGameActivity.Status.GAME);
	}

	@Override
	public void showContextMenu() {
		disableHud();
		if (mContextMenuScene == null) {
			mContextMenuScene = new ContextMenuScene(mContext.getEngine()
					.getCamera(), mContext);

			this.setChildScene(mContextMenuScene, false, true, true);
		} else {
			mContextMenuScene.loadScene(false);
			this.setChildScene(mContextMenuScene, false, true, true);
		}
	}

	/**
	 * Catches are flushed first so their counts are written before the activity resets this scene.
	 */
	public void backToModeMenu() {

		putFishToPond();
		
		if (CommonConst.GAME_MUSIC_ON && mContext.mResource != null) {
			if (!mContext.mResource
					.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey)
					.isPlaying()) {
				mContext.mResource
						.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			}
		}
		
		disableHud();

		if (PortConst.enableSubLevelOption) {
			mContext.resetSubLevelScene();
		}

		mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
		mContext.resetGameScene();
	}

	@Override
	public void backToUpMenu() {

		putFishToPond();
		
		CommonConst.PASS_LEVEL_NUM = 0;

		if (CommonConst.GAME_MUSIC_ON && mContext.mResource != null) {
			if (!mContext.mResource
					.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey)
					.isPlaying()) {
				mContext.mResource
						.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			}
		}

		disableHud();

		if (PortConst.enableSubLevelOption) {
			mContext.resetSubLevelScene();
			mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
		} else {
			mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
		}

		unloadGameResource();
		mContext.resetGameScene();

	}

	/**
	 * For each special-entity slot of the current stage, sets a 2000 ms wait and a last-destroy
	 * time of now. Hidden ones then wait at least that long. Bombs use a fixed 1000 ms from
	 * mLastDestroyBomb in createBomb instead.
	 */
	private void recordUpdateTime() {
		for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.BOMB]; i++) {

			mIntervalBomb[i] = mEntityInterVal;
			mLastDestroyBomb[i] = System.currentTimeMillis();

		}

		for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.SMARTFISH]; i++) {

			mIntervalSmartFish[i] = mEntityInterVal;

			mLastDestroySmartFish[i] = System.currentTimeMillis();

		}

		for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.STARFISH]; i++) {

			mIntervalStarFish[i] = mEntityInterVal;

			mLastDestroyStarFish[i] = System.currentTimeMillis();

		}

		for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.OCTOPUS]; i++) {

			mIntervalOctopus[i] = mEntityInterVal;

			mLastDestroyOctopus[i] = System.currentTimeMillis();

		}
		
		for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.PEARL]; i++) {

			mIntervalPearl[i] = mEntityInterVal;

			mLastDestroyPearl[i] = System.currentTimeMillis();

		}

	}

	/**
	 * For example, with 150 points needed, 75 earned and a bar 200 wide, the bar becomes 100 wide.
	 * updateScore then tests the stage threshold.
	 */
	private void updateGameScore(int pScore) {
		gameScore += pScore;
		mScore4Get += pScore;
		mScoreProgress.setWidth(mScoreWidth * mScore4Get / mScore4PassLevel);
		updateScore();
	}

	/**
	 * The auto parallax scrolls at rate 10. The sky and seabed layers use factor 0 and stay still,
	 * and the two wave strips use -8 and 10 so they drift in opposite directions. The ship goes on
	 * layer 2, above the fish on layer 1.
	 */
	private void iniBackGroud() {

		Sprite BG = new Sprite(0, 0, CommonConst.CAMERA_WIDTH,
				CommonConst.CAMERA_HEIGHT, mTRBG);

		Sprite underBG = new Sprite(0, CommonConst.CAMERA_HEIGHT
				- mTRUnderBG.getHeight() * CommonConst.RALE_SAMALL_VALUE,
				CommonConst.CAMERA_WIDTH, mTRUnderBG.getHeight()
						* CommonConst.RALE_SAMALL_VALUE, mTRUnderBG);

		mSpriteWave_Left = new Sprite(0, CommonConst.CAMERA_HEIGHT * Const.WAVE_LEFT_Y_SCALE,
				mTRWave.getWidth() * CommonConst.RALE_SAMALL_VALUE,
				mTRWave.getHeight() * CommonConst.RALE_SAMALL_VALUE, mTRWave);

		mSpriteWave_Right = new Sprite(0, CommonConst.CAMERA_HEIGHT * Const.WAVE_RIGHT_Y_SCALE,
				mTRWave.getWidth() * CommonConst.RALE_SAMALL_VALUE,
				mTRWave.getHeight() * CommonConst.RALE_SAMALL_VALUE, mTRWave);

		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 10f);
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, BG));
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
				underBG));
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(-8.0f,
				mSpriteWave_Left));
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(10.0f,
				mSpriteWave_Right));

		this.setBackground(autoParallaxBackground);

		mSpriteShip = new Sprite(CommonConst.CAMERA_WIDTH / 2 - mTRShip.getWidth()
				* CommonConst.RALE_SAMALL_VALUE, Const.SHIP_Y_SCALE
				* CommonConst.CAMERA_HEIGHT, mTRShip.getWidth()
				* CommonConst.RALE_SAMALL_VALUE, mTRShip.getHeight()
				* CommonConst.RALE_SAMALL_VALUE, mTRShip);
		getLayer(2).addEntity(mSpriteShip);

	}

	private void initializeBubble() {
		// Two bubble emitters along the bottom edge, one starting at an eighth of the width and
		// one at three quarters.
		initializeBubble(CommonConst.CAMERA_WIDTH / 8, CommonConst.CAMERA_HEIGHT);
		initializeBubble(3 * CommonConst.CAMERA_WIDTH / 4, CommonConst.CAMERA_HEIGHT);
	}

	/**
	 * Emits from a strip a quarter of the camera wide along the given bottom point. It makes 1 to
	 * 3 particles per second, up to 30, with additive blending. Bubbles rise at 5 to 20 scaled
	 * units, grow from 0.1 to 0.24 scale, drift sideways through FixedStepXModifier and expire
	 * after 20 scaled seconds.
	 */
	private void initializeBubble(float pCenterX, float pCenterY) {
		final ParticleSystem particleSystem = new ParticleSystem(
				new RectangleParticleEmitter(pCenterX, pCenterY,
						CommonConst.CAMERA_WIDTH / 4,
						10 * CommonConst.RALE_SAMALL_VALUE), 1, 3, 30, mTRBubble);

		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		particleSystem
				.addParticleInitializer(new VelocityInitializer(0, 0, -5
						* CommonConst.RALE_SAMALL_VALUE, -20 * CommonConst.RALE_SAMALL_VALUE));
		particleSystem
				.addParticleModifier(new ScaleModifier(0.1f, 0.24f, 0,
						20 * CommonConst.RALE_SAMALL_VALUE));

		particleSystem.addParticleModifier(new FixedStepXModifier(
				CommonConst.CAMERA_WIDTH / 4 - 10 * CommonConst.RALE_SAMALL_VALUE, CommonConst.CAMERA_WIDTH / 4 + 10
						* CommonConst.RALE_SAMALL_VALUE, 0,
				20 * CommonConst.RALE_SAMALL_VALUE));

		particleSystem.addParticleModifier(new ExpireModifier(
				20 * CommonConst.RALE_SAMALL_VALUE));

		getLayer(1).addEntity(particleSystem);
	}

	/**
	 * The gray backing and the red bar are both the exact rectangle of the score text. Layering
	 * the backing on 1, the bars on 2 and the text on 3 keeps the digits drawn over the bar.
	 */
	private void iniScore() {
		mSpriteScoreBlank = new Sprite(CommonConst.CAMERA_WIDTH / 32.0f, CommonConst.CAMERA_HEIGHT / 48,
				mTRScoreBG.getWidth() * CommonConst.RALE_SAMALL_VALUE, mTRScoreBG.getHeight()
						* CommonConst.RALE_SAMALL_VALUE, mTRScoreBG);

		mTextScore = new ChangeableText(0, 0, mFont, getScoreFormatString(
				gameScore, mStrScoreFormart.length()), mStrScoreFormart.length());

		mTextScore.setPosition((mSpriteScoreBlank.getX() + mTRScoreBG.getWidth() * CommonConst.RALE_SAMALL_VALUE * 2 / 5),
				(mSpriteScoreBlank.getY() + mTRScoreBG.getHeight() * CommonConst.RALE_SAMALL_VALUE * 2 / 5 - mTextScore
						.getHeight() / 2));

		mScoreProgressBlank = new Rectangle(mTextScore.getX(), mTextScore.getY(), mTextScore.getWidth(), mTextScore.getHeight());
		mScoreProgress = new Rectangle(mTextScore.getX(), mTextScore.getY(), 0, mTextScore.getHeight());
		mScoreWidth = mTextScore.getWidth();
		mScoreProgressBlank.setColor(Const.GrayColor.red,
				Const.GrayColor.green, Const.GrayColor.blue, Const.GrayColor.alpha);
		mScoreProgress.setColor(1, 0, 0, 0.8f);

		getLayer(1).addEntity(mSpriteScoreBlank);
		getLayer(2).addEntity(mScoreProgressBlank);
		getLayer(2).addEntity(mScoreProgress);
		getLayer(3).addEntity(mTextScore);
	}

	/**
	 * Left-pads with zeros up to pLenght characters, and longer values are returned whole. For
	 * example, 42 with length 5 gives "00042".
	 */
	private String getScoreFormatString(int pValue, int pLenght) {
		String pScore = String.valueOf(pValue);
		int totalLength = pScore.length();
		for (int i = 0; i < (pLenght - totalLength); i++) {
			pScore = "0" + pScore;
		}
		return pScore;
	}

	/**
	 * Challenge mode only. The life text is centred over the right half of its background.
	 */
	private void iniLife() {

		if (level == 0) {
			mSpriteLifeBlank = new Sprite(
					CommonConst.CAMERA_WIDTH
							- CommonConst.CAMERA_WIDTH / 32.0f
							- mTRLifeBG.getWidth() * CommonConst.RALE_SAMALL_VALUE, CommonConst.CAMERA_HEIGHT / 48,
					mTRLifeBG.getWidth() * CommonConst.RALE_SAMALL_VALUE, mTRLifeBG.getHeight()
							* CommonConst.RALE_SAMALL_VALUE, mTRLifeBG);

			mTextLife = new ChangeableText(0, 0, mFont,
					String.format(mStrLife, life), mStrLifeFormart.length());

			mTextLife.setPosition((CommonConst.CAMERA_WIDTH - CommonConst.CAMERA_WIDTH / 32.0f - mSpriteLifeBlank.getWidth() / 2),
					(mSpriteLifeBlank.getY() + mSpriteLifeBlank.getHeight() * 2 / 5 - mTextLife
							.getHeight() / 2));

			getLayer(1).addEntity(mSpriteLifeBlank);
			getLayer(2).addEntity(mTextLife);
		}

	}

	/**
	 * Time mode only. It reuses mSpriteLifeBlank for the clock background, placed using the life
	 * texture's width but sized from the time texture.
	 */
	private void iniRemainTime() {

		if (level == 1) {
			mSpriteLifeBlank = new Sprite(
					CommonConst.CAMERA_WIDTH
							- CommonConst.CAMERA_WIDTH / 32.0f
							- mTRLifeBG.getWidth() * CommonConst.RALE_SAMALL_VALUE, CommonConst.CAMERA_HEIGHT / 48,
					mTRRemainTimeBG.getWidth() * CommonConst.RALE_SAMALL_VALUE,
					mTRRemainTimeBG.getHeight() * CommonConst.RALE_SAMALL_VALUE,
					mTRRemainTimeBG);

			remainTimeText = new ChangeableText(
					0,
					0,
					mFont,
					getScoreFormatString(PortConst.LEVEL_INFO[insideIndex][Const.Type.TIME],
							mStrRemainFormart.length()));

			remainTimeText.setPosition((CommonConst.CAMERA_WIDTH - CommonConst.CAMERA_WIDTH / 32.0f - mSpriteLifeBlank
					.getWidth() * 2 / 5), (mSpriteLifeBlank.getY() + mSpriteLifeBlank.getHeight() / 2 - remainTimeText
					.getHeight() / 2));

			getLayer(1).addEntity(mSpriteLifeBlank);
			getLayer(2).addEntity(remainTimeText);
		}

	}

	/**
	 * Lazily creates the net at its start point and moves the ship over it. It runs again after a
	 * bomb hit or a reset has nulled it.
	 */
	private void createNet() {
		if (mSpriteNet == null) {
			mSpriteNet = new SpriteWaveNet(iniNetPositionX,
					iniNetPositionY, mTRNet.getWidth()
							* CommonConst.RALE_SAMALL_VALUE, mTRNet.getHeight() * CommonConst.RALE_SAMALL_VALUE,
					netLimitedY, mTRNet, mContext);
			getLayer(2).addEntity(mSpriteNet);
			mSpriteShip.setPosition(mSpriteNet.getX(),
					mSpriteShip.getY());
		}
	}

	/**
	 * Spawns at most one fish per frame, returning after the first empty slot, so a stage fills in
	 * gradually. Speed is random between SPEED[i][0] and SPEED[i][0] + SPEED[i][1], so {20, 30}
	 * gives 20 to 50, then scaled. Right-to-left fish start at the right edge with negated speed,
	 * and tile 1 faces them that way.
	 */
	private void createFish() {
		for (int i = 0; i < 12; i++) {// 所有鱼 0~11
			for (int j = 0; j < PortConst.LEVEL_INFO[insideIndex][i]; j++) {// 每种鱼有不同的数量
				if (mSpriteFishs[i][j] == null) {
					float pathY = getPathStartY();
					float speed = MathUtils.random(Const.SPEED[i][0], Const.SPEED[i][1]
							+ Const.SPEED[i][0])
							* CommonConst.RALE_SAMALL_VALUE;
					float pathX;
					if (mLeftToRight) {
						pathX = 0 - mTRFishs[i].getTileWidth() * CommonConst.RALE_SAMALL_VALUE;
					} else {
						pathX = CommonConst.CAMERA_WIDTH;
						speed = 0 - speed;
					}

					mSpriteFishs[i][j] = new FishEntity(i, pathX, pathY, mTRFishs[i]
							.getTileWidth() * CommonConst.RALE_SAMALL_VALUE,
							mTRFishs[i].getTileHeight() * CommonConst.RALE_SAMALL_VALUE, speed,
							mTRFishs[i].clone());
					this.getLayer(1).addEntity(mSpriteFishs[i][j].mWaveAS);
					mSpriteFishs[i][j].mWaveAS
							.setCurrentTileIndex(mLeftToRight ? 0 : 1);

					if (PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_MODE] == Const.Direction.DOUBLEACTION)// 往复
						mLeftToRight = !mLeftToRight;

					return;

				}
			}
		}
	}

	/**
	 * Picks one of the six lanes PATH_FISH[0] to PATH_FISH[5] and scales it.
	 */
	private float getPathStartY() {
		return Const.PATH_FISH[MathUtils.random(0, 5)] * CommonConst.RALE_SAMALL_VALUE;
	}

	/**
	 * Challenge mode only. An empty bomb slot refills once 1000 ms have passed since its last
	 * destruction. It starts an extra BOMB_DISPLAY_DISTANCE_X off screen so it appears later than
	 * fish.
	 */
	private void createBomb() {

		if (level == 0) {

			for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.BOMB]; i++) {

				if (mSpriteBomb[i] == null) {

					// wait one second after the last destroy
					if (System.currentTimeMillis() - mLastDestroyBomb[i] >= 1000) {
						float pathX;
						if (mLeftToRight) {
							pathX = 0
									- mTRBomb.getWidth() * CommonConst.RALE_SAMALL_VALUE
									- Const.BOMB_DISPLAY_DISTANCE_X * CommonConst.RALE_SAMALL_VALUE;
						} else {
							pathX = CommonConst.CAMERA_WIDTH + Const.BOMB_DISPLAY_DISTANCE_X * CommonConst.RALE_SAMALL_VALUE;
						}

						float pathY = getPathStartY();

						float speed = MathUtils.random(Const.SPEED[Const.Type.BOMB][0],
								Const.SPEED[Const.Type.BOMB][1] + Const.SPEED[Const.Type.BOMB][0])
								* CommonConst.RALE_SAMALL_VALUE;

						if (!mLeftToRight) {
							speed = 0 - speed;
						}

						if (PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_MODE] == Const.Direction.DOUBLEACTION)// 往复
							mLeftToRight = !mLeftToRight;

						mSpriteBomb[i] = new WaveSprite(pathX, pathY, mTRBomb.getWidth()
								* CommonConst.RALE_SAMALL_VALUE, mTRBomb.getHeight()
								* CommonConst.RALE_SAMALL_VALUE, speed, mTRBomb.clone());
						getLayer(1).addEntity(mSpriteBomb[i]);

					}

				}

			}

		}

	}

	/**
	 * An empty slot creates a starfish at once. An existing hidden one reappears after its
	 * interval, with its clock restarted and its stored mSpeedX restored as velocity.
	 */
	private void createStarfish() {

		for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.STARFISH]; i++) {

			if (mSpriteStarFish[i] == null) {

				float pathX;
				if (mLeftToRight) {
					pathX = 0 - mTRStartfish.getWidth() * CommonConst.RALE_SAMALL_VALUE;
				} else {
					pathX = CommonConst.CAMERA_WIDTH;
				}

				float pathY = getPathStartY();

				float speed = MathUtils.random(Const.SPEED[Const.Type.STARFISH][0], Const.SPEED[Const.Type.STARFISH][1]
						+ Const.SPEED[Const.Type.STARFISH][0]) * CommonConst.RALE_SAMALL_VALUE;

				if (!mLeftToRight) {
					speed = 0 - speed;
				}

				if (PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_MODE] == Const.Direction.DOUBLEACTION)// 往复
					mLeftToRight = !mLeftToRight;

				mSpriteStarFish[i] = new SpriteStarFish(pathX, pathY,
						mTRStartfish.getWidth() * CommonConst.RALE_SAMALL_VALUE,
						mTRStartfish.getHeight() * CommonConst.RALE_SAMALL_VALUE, speed,
						mTRStartfish.clone(), mContext);
				getLayer(1).addEntity(mSpriteStarFish[i]);

			} else if (mSpriteStarFish[i] != null) {
				if (!mSpriteStarFish[i].isVisible()) {

					if (System.currentTimeMillis() - mLastDestroyStarFish[i] >= mIntervalStarFish[i]) {
						mSpriteStarFish[i].setVisible(true);
						mSpriteStarFish[i].mStartTime = System
								.currentTimeMillis();
						mSpriteStarFish[i]
								.setVelocityX(mSpriteStarFish[i].mSpeedX);
					}

				}

			}

		}

	}

	/**
	 * Same spawn-then-reappear pattern as the starfish, using the SmartFish texture's tile size
	 * and the SmartFish timers.
	 */
	private void createSmartFish() {
		for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.SMARTFISH]; i++) {

			if (mSpriteSmartFish[i] == null) {

				float pathX;

				if (mLeftToRight) {
					pathX = 0 - mTTRSmartFish.getTileWidth()
							* CommonConst.RALE_SAMALL_VALUE;
				} else {
					pathX = CommonConst.CAMERA_WIDTH;
				}

				float pathY = getPathStartY();

				float speed = MathUtils.random(Const.SPEED[Const.Type.SMARTFISH][0], Const.SPEED[Const.Type.SMARTFISH][1]
						+ Const.SPEED[Const.Type.SMARTFISH][0]) * CommonConst.RALE_SAMALL_VALUE;

				if (!mLeftToRight) {
					speed = 0 - speed;
				}

				if (PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_MODE] == Const.Direction.DOUBLEACTION)// 往复
					mLeftToRight = !mLeftToRight;

				mSpriteSmartFish[i] = new SpriteSmartFish(pathX, pathY,
						mTTRSmartFish.getTileWidth()
								* CommonConst.RALE_SAMALL_VALUE, mTTRSmartFish
								.getTileHeight()
								* CommonConst.RALE_SAMALL_VALUE, speed, mTTRSmartFish
								.clone(), mContext);
				getLayer(1).addEntity(mSpriteSmartFish[i]);

			} else if (mSpriteSmartFish[i] != null) {

				if (!mSpriteSmartFish[i].isVisible()) {

					if (System.currentTimeMillis()
							- mLastDestroySmartFish[i] >= mIntervalSmartFish[i]) {

						mSpriteSmartFish[i].setVelocityX(mSpriteSmartFish[i].mSpeedX);

						mSpriteSmartFish[i].mStartTime = System
								.currentTimeMillis();
						mSpriteSmartFish[i].setVisible(true);
					}

				}

			}

		}

	}

	/**
	 * Same spawn-then-reappear pattern as the starfish, using the octopus timers.
	 */
	private void createOctopus() {
		for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.OCTOPUS]; i++) {

			if (mSpriteOctopus[i] == null) {

				float pathX;
				if (mLeftToRight) {
					pathX = 0 - mTROctopus.getWidth()
							* CommonConst.RALE_SAMALL_VALUE;
				} else {
					pathX = CommonConst.CAMERA_WIDTH;
				}

				float pathY = getPathStartY();

				float speed = MathUtils.random(Const.SPEED[Const.Type.OCTOPUS][0], Const.SPEED[Const.Type.OCTOPUS][1]
						+ Const.SPEED[Const.Type.OCTOPUS][0]) * CommonConst.RALE_SAMALL_VALUE;

				if (!mLeftToRight) {
					speed = 0 - speed;
				}

				if (PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_MODE] == Const.Direction.DOUBLEACTION)// 往复
					mLeftToRight = !mLeftToRight;

				mSpriteOctopus[i] = new WaveSprite(pathX, pathY,
						mTROctopus.getWidth()
								* CommonConst.RALE_SAMALL_VALUE,
						mTROctopus.getHeight() * CommonConst.RALE_SAMALL_VALUE, speed,
						mTROctopus.clone());
				getLayer(1).addEntity(mSpriteOctopus[i]);

			} else if (mSpriteOctopus[i] != null) {

				if (!mSpriteOctopus[i].isVisible()) {

					// the interval is greater than the mIntervalOctopus
					if (System.currentTimeMillis()
							- mLastDestroyOctopus[i] >= mIntervalOctopus[i]) {

						mSpriteOctopus[i].setVisible(true);
						mSpriteOctopus[i].mStartTime = System
								.currentTimeMillis();
						mSpriteOctopus[i].setVelocityX(mSpriteOctopus[i].mSpeedX);
					}

				}

			}

		}

	}

	private void createPearl() {
		 // Pearls sit at a random x near the bottom, raised 1.3 tile heights, and shine on a loop.
		 // A shown pearl hides, and a hidden one reappears somewhere new. Each switch needs 10 to
		 // 20 s since the last one, with the limit drawn again every frame, so it fires on the
		 // first frame whose draw is at most the elapsed time.
		 for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.PEARL]; i++) {
			 if (mSpritePearl[i] == null) {
	            	
	              	float pathX= MathUtils.random(0, CommonConst.CAMERA_WIDTH - mTTRPearl.getTileWidth() * CommonConst.RALE_SAMALL_VALUE);
	            	float pathY= CommonConst.CAMERA_HEIGHT - mTTRPearl.getTileHeight() * CommonConst.RALE_SAMALL_VALUE *1.3f;
	              	mSpritePearl[i] = new AnimatedSprite(pathX, pathY, 
	              			mTTRPearl.getTileWidth()
	                        * CommonConst.RALE_SAMALL_VALUE, mTTRPearl.getTileHeight()
	                        * CommonConst.RALE_SAMALL_VALUE, mTTRPearl.clone());
	              	mSpritePearl[i].animate(Const.PEARL_SHINING_INTERVAL, true);
	              	getLayer(1).addEntity(mSpritePearl[i]);
	            } else if (!mSpritePearl[i].isVisible()) {
	                float pathX;
	                float pathY;
	                if (System.currentTimeMillis() - mLastDestroyPearl[i] >= MathUtils
	                        .random(10000, 20000)) {
	                    pathX = MathUtils.random(0, CommonConst.CAMERA_WIDTH - mTTRPearl.getTileWidth() * CommonConst.RALE_SAMALL_VALUE);
	                    pathY = CommonConst.CAMERA_HEIGHT - mTTRPearl.getTileHeight() * CommonConst.RALE_SAMALL_VALUE *1.3f;
	                    mSpritePearl[i].setPosition(pathX, pathY);
	                    mSpritePearl[i].setVisible(true);
	                    mLastDestroyPearl[i] = System.currentTimeMillis();
	                }
	            } else if (mSpritePearl[i].isVisible()) {
	                if (System.currentTimeMillis() - mLastDestroyPearl[i] >= MathUtils
	                        .random(10000, 20000)) {
	                    mSpritePearl[i].setVisible(false);
	                    mLastDestroyPearl[i] = System.currentTimeMillis();
	                }
	            }
	        }

	}

	/**
	 * Wraps anything that has fully left the screen. In SINGLE direction mode it moves the entity
	 * to the opposite edge on a new lane; otherwise it reverses it. Fish and bombs stay visible.
	 * SmartFish, octopuses and starfish are hidden and stopped, with their respawn interval set
	 * from their travel time, and the matching create method brings them back.
	 */
	private void checkOffScreen() {

		for (int i = 0; i < 12; i++) {

			float pathY = 0;
			for (int j = 0; j < PortConst.LEVEL_INFO[insideIndex][i]; j++) {// 鱼

				if (mSpriteFishs[i][j] != null
						&& mSpriteFishs[i][j].mWaveAS != null) {

					if (mSpriteFishs[i][j].mWaveAS.getVelocityX() < 0
							&& mSpriteFishs[i][j].mWaveAS.getX() < (0 - mSpriteFishs[i][j].mWaveAS
									.getWidth() * CommonConst.RALE_SAMALL_VALUE)) {// 左边距离屏幕左边超过本身宽

						// In SINGLE mode a fish keeps its direction and re-enters from the far
						// edge. Otherwise it turns around and shows tile 0 or 1 to face its new
						// direction.
						if (PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_MODE] == Const.Direction.SINGLE) {
							pathY = getPathStartY();

							mSpriteFishs[i][j].mWaveAS.setPosition(
									CommonConst.CAMERA_WIDTH, pathY);

						} else {
							mSpriteFishs[i][j].mWaveAS.setCurrentTileIndex(0);
							mSpriteFishs[i][j].mWaveAS.setVelocityX(0 - mSpriteFishs[i][j].mWaveAS
									.getVelocityX());
						}

					} else if (mSpriteFishs[i][j].mWaveAS.getVelocityX() > 0
							&& mSpriteFishs[i][j].mWaveAS.getX() > CommonConst.CAMERA_WIDTH) {

						if (PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_MODE] == Const.Direction.SINGLE) {
							pathY = getPathStartY();
							mSpriteFishs[i][j].mWaveAS
									.setPosition(
											0 - mTRFishs[i].getTileWidth()
													* CommonConst.RALE_SAMALL_VALUE,
											pathY);

						} else {
							mSpriteFishs[i][j].mWaveAS.setCurrentTileIndex(1);
							mSpriteFishs[i][j].mWaveAS.setVelocityX(0 - mSpriteFishs[i][j].mWaveAS
									.getVelocityX());
						}

					}

				}

			}
		}

		for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.BOMB]; i++) {// 地雷

			if (mSpriteBomb[i] != null) {
				float pathX = 0;
				float pathY;
				if (mSpriteBomb[i].getVelocityX() < 0
						&& mSpriteBomb[i].getX() < (0
								- mSpriteBomb[i].getWidth()
								* CommonConst.RALE_SAMALL_VALUE - Const.BOMB_DISPLAY_DISTANCE_X * CommonConst.RALE_SAMALL_VALUE)) {

					// A bomb that leaves in SINGLE mode restarts from the far side, also offset by
					// the display distance, on a new lane.
					if (PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_MODE] == Const.Direction.SINGLE) {
						mLastDestroyBomb[i] = System.currentTimeMillis();
						mIntervalBomb[i] = (System.currentTimeMillis() - mSpriteBomb[i].mStartTime)
								* Const.SPETIAL_FISH_INTERVAL_SCALE;

						mSpriteBomb[i].mStartTime = System
								.currentTimeMillis();

						pathX = CommonConst.CAMERA_WIDTH + Const.BOMB_DISPLAY_DISTANCE_X
								* CommonConst.RALE_SAMALL_VALUE;
						pathY = getPathStartY();
						mSpriteBomb[i].setX(pathX);
						mSpriteBomb[i].setY(pathY);

					} else {
						pathY = getPathStartY();
						mSpriteBomb[i]
								.setVelocityX(0 - mSpriteBomb[i].getVelocityX());
						mSpriteBomb[i].setY(pathY);
					}

			
				} else if (mSpriteBomb[i].getVelocityX() > 0
						&& mSpriteBomb[i].getX() > (CommonConst.CAMERA_WIDTH + Const.BOMB_DISPLAY_DISTANCE_X)) {

					if (PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_MODE] == Const.Direction.SINGLE) {

						mLastDestroyBomb[i] = System.currentTimeMillis();

						mIntervalBomb[i] = (System.currentTimeMillis() - mSpriteBomb[i].mStartTime)
								* Const.SPETIAL_FISH_INTERVAL_SCALE;

						mSpriteBomb[i].mStartTime = System
								.currentTimeMillis();

						pathX = 0 - mSpriteBomb[i].getWidth()
								* CommonConst.RALE_SAMALL_VALUE - Const.BOMB_DISPLAY_DISTANCE_X * CommonConst.RALE_SAMALL_VALUE;
						pathY = getPathStartY();
						mSpriteBomb[i].setX(pathX);
						mSpriteBomb[i].setY(pathY);

					} else {
						pathY = getPathStartY();
						mSpriteBomb[i]
								.setVelocityX(0 - mSpriteBomb[i].getVelocityX());
						mSpriteBomb[i].setY(pathY);
					}
				}

			}
		}

		for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.SMARTFISH]; i++) {// 飞鱼

			if (mSpriteSmartFish[i] != null) {
				// Only a visible SmartFish is checked. Once hidden it waits in place until
				// createSmartFish reshows it.
				if (mSpriteSmartFish[i].isVisible()) {
					boolean hasChangeSpeed = false;
					float pathX = 0;
					float pathY = 0;
					if (mSpriteSmartFish[i].getVelocityX() < 0
							&& mSpriteSmartFish[i].getX() < (0 - mSpriteSmartFish[i]
									.getWidth() * CommonConst.RALE_SAMALL_VALUE)) {

						// In SINGLE mode the re-entry side and sign follow the current
						// mLeftToRight, using the absolute backup speed. Otherwise it re-enters
						// from the edge it left, with the backup speed negated.
						if (PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_MODE] == Const.Direction.SINGLE) {

							if (mLeftToRight) {
								pathX = 0
										- mSpriteSmartFish[i].getWidth()
										* CommonConst.RALE_SAMALL_VALUE;
							} else {
								pathX = CommonConst.CAMERA_WIDTH;
							}

							mSpriteSmartFish[i].mSpeedX = mLeftToRight ? Math
									.abs(mSpriteSmartFish[i].mSpeedXBackup) : 0
									- Math.abs(mSpriteSmartFish[i].mSpeedXBackup);

						} else {
							pathX = 0
									- mSpriteSmartFish[i].getWidth()
									* CommonConst.RALE_SAMALL_VALUE;
							mSpriteSmartFish[i].mSpeedX = 0
									- mSpriteSmartFish[i].mSpeedXBackup;
						}

						hasChangeSpeed = true;
						
					} else if (mSpriteSmartFish[i].getVelocityX() > 0
							&& mSpriteSmartFish[i].getX() > CommonConst.CAMERA_WIDTH) {

						if (PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_MODE] == Const.Direction.SINGLE) {

							if (mLeftToRight) {
								pathX = 0
										- mSpriteSmartFish[i].getWidth()
										* CommonConst.RALE_SAMALL_VALUE;
							} else {
								pathX = CommonConst.CAMERA_WIDTH;
							}

							mSpriteSmartFish[i].mSpeedX = mLeftToRight ? Math
									.abs(mSpriteSmartFish[i].mSpeedXBackup) : 0
									- Math.abs(mSpriteSmartFish[i].mSpeedXBackup);

						} else {
							pathX = CommonConst.CAMERA_WIDTH;
							mSpriteSmartFish[i].mSpeedX = 0
									- mSpriteSmartFish[i].mSpeedXBackup;
						}

						hasChangeSpeed = true;
					}
					// Stores the speed in mSpeedX but sets velocity to zero and hides the fish.
					// createSmartFish restores the velocity when the interval ends. Tile 0 faces
					// right and tile 2 faces left.
					if (hasChangeSpeed) {
						mSpriteSmartFish[i].setVelocityX(0);

						mLastDestroySmartFish[i] = System.currentTimeMillis();
						mIntervalSmartFish[i] = (System.currentTimeMillis() - mSpriteSmartFish[i].mStartTime)
								* Const.SPETIAL_FISH_INTERVAL_SCALE;
						mSpriteSmartFish[i].mStartTime = System
								.currentTimeMillis();
						pathY = getPathStartY();

						mSpriteSmartFish[i].stopAnimation();
						if (mSpriteSmartFish[i].mSpeedX > 0)
							mSpriteSmartFish[i].setCurrentTileIndex(0);
						else
							mSpriteSmartFish[i].setCurrentTileIndex(2);
						mSpriteSmartFish[i].setPosition(pathX, pathY);
						mSpriteSmartFish[i].setVisible(false);

					}
				}
			}

		}

		for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.OCTOPUS]; i++) {// 章鱼

			if (mSpriteOctopus[i] != null) {
				boolean hasChangeSpeed = false;
				float pathX = 0;
				float pathY;
				if (mSpriteOctopus[i].getVelocityX() < 0
						&& mSpriteOctopus[i].getX() < (0 - mSpriteOctopus[i]
								.getWidth() * CommonConst.RALE_SAMALL_VALUE)) {

					// In SINGLE mode mSpeedX is left unchanged, so the octopus comes back the same
					// way from the opposite edge. Otherwise it waits at the edge it left and will
					// swim back.
					if (PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_MODE] == Const.Direction.SINGLE) {

						pathX = CommonConst.CAMERA_WIDTH;
					} else {
						pathX = 0
								- mSpriteOctopus[i].getWidth()
								* CommonConst.RALE_SAMALL_VALUE;
						mSpriteOctopus[i].mSpeedX = 0 - mSpriteOctopus[i]
								.getVelocityX();
					}

					hasChangeSpeed = true;
				} else if (mSpriteOctopus[i].getVelocityX() > 0
						&& mSpriteOctopus[i].getX() > CommonConst.CAMERA_WIDTH) {

					if (PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_MODE] == Const.Direction.SINGLE) {
						pathX = 0 - mSpriteOctopus[i].getWidth()
								* CommonConst.RALE_SAMALL_VALUE;
					} else {
						pathX = CommonConst.CAMERA_WIDTH;
						mSpriteOctopus[i].mSpeedX = 0 - mSpriteOctopus[i]
								.getVelocityX();
					}

					hasChangeSpeed = true;
				}
				if (hasChangeSpeed) {

					mLastDestroyOctopus[i] = System.currentTimeMillis();

					mIntervalOctopus[i] = (System.currentTimeMillis() - mSpriteOctopus[i].mStartTime)
							* Const.SPETIAL_FISH_INTERVAL_SCALE;

					mSpriteOctopus[i].mStartTime = System
							.currentTimeMillis();

					pathY = getPathStartY();

					mSpriteOctopus[i].setPosition(pathX, pathY);
					mSpriteOctopus[i].setVelocityX(0);
					mSpriteOctopus[i].setVisible(false);
				}
			}

		}
		
		for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.STARFISH]; i++) {// 海星

			if (mSpriteStarFish[i] != null) {
				boolean hasChangeSpeed = false;
				float pathX = 0;
				float pathY;
				if (mSpriteStarFish[i].getVelocityX() < 0
						&& mSpriteStarFish[i].getX() < (0 - mSpriteStarFish[i]
								.getWidth() * CommonConst.RALE_SAMALL_VALUE)) {

					// In SINGLE mode the current velocity is saved as mSpeedX, so the starfish
					// repeats its direction from the far side. Otherwise the velocity is negated
					// so it turns back from the edge it left.
					if (PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_MODE] == Const.Direction.SINGLE) {

						pathX = CommonConst.CAMERA_WIDTH;
						mSpriteStarFish[i].mSpeedX = mSpriteStarFish[i].getVelocityX();
					} else {
						pathX = 0
								- mSpriteStarFish[i].getWidth()
								* CommonConst.RALE_SAMALL_VALUE;
						mSpriteStarFish[i].mSpeedX = 0 - mSpriteStarFish[i]
								.getVelocityX();
					}

					hasChangeSpeed = true;
				} else if (mSpriteStarFish[i].getVelocityX() > 0
						&& mSpriteStarFish[i].getX() > CommonConst.CAMERA_WIDTH) {

					if (PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_MODE] == Const.Direction.SINGLE) {
						pathX = 0 - mSpriteStarFish[i].getWidth()
								* CommonConst.RALE_SAMALL_VALUE;
						mSpriteStarFish[i].mSpeedX = mSpriteStarFish[i].getVelocityX();
					} else {
						pathX = CommonConst.CAMERA_WIDTH;
						mSpriteStarFish[i].mSpeedX = 0 - mSpriteStarFish[i]
								.getVelocityX();
					}

					hasChangeSpeed = true;
				}
				if (hasChangeSpeed) {

					mLastDestroyStarFish[i] = System.currentTimeMillis();

					mIntervalStarFish[i] = (System.currentTimeMillis() - mSpriteStarFish[i].mStartTime)
							* Const.SPETIAL_FISH_INTERVAL_SCALE;

					mSpriteStarFish[i].mStartTime = System
							.currentTimeMillis();

					pathY = getPathStartY();

					mSpriteStarFish[i].setPosition(pathX, pathY);
					mSpriteStarFish[i].setVelocityX(0);
					mSpriteStarFish[i].setVisible(false);
				}
			}

		}

	}

	/**
	 * Challenge mode only. Touching a bomb destroys the bomb and, unless the player is invincible,
	 * costs a life and the net. createNet and createBomb rebuild them on later frames. It also
	 * releases any starfish or ink hold, and shows an explosion halfway between the two centres.
	 * For example, net centre (100,200), bomb centre (140,220) and a 64x64 tile give an explosion
	 * at (88,178).
	 */
	private void checkExplosion() {
		float bomb_centerX, bomb_centerY;
		float net_centerX, net_centerY;

		float explosion_x, explosion_y;

		if (level == 0) {
			for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.BOMB]; i++) {

				if (mSpriteBomb[i] != null && mSpriteNet != null) {
					if (mSpriteNet.collidesWith(mSpriteBomb[i])) {

						net_centerX = mSpriteNet.getX() + mSpriteNet
								.getWidth() / 2;
						net_centerY = mSpriteNet.getY() + mSpriteNet
								.getHeight() / 2;

						bomb_centerX = mSpriteBomb[i].getX() + mSpriteBomb[i]
								.getWidth() / 2;
						bomb_centerY = mSpriteBomb[i].getY() + mSpriteBomb[i]
								.getHeight() / 2;

						explosion_x = (net_centerX + bomb_centerX)
								/ 2
								- mTTRExplosion.getTileWidth()
										* CommonConst.RALE_SAMALL_VALUE / 2;
						explosion_y = (net_centerY + bomb_centerY)
								/ 2
								- mTTRExplosion.getTileHeight()
										* CommonConst.RALE_SAMALL_VALUE / 2;

						// Only one explosion per bomb slot at a time. It plays once at 180 ms per
						// frame.
						if (mSpriteExplosion[i] == null) {

							mSpriteExplosion[i] = new AnimatedSprite(
									explosion_x, explosion_y, mTTRExplosion
											.getTileWidth()
											* CommonConst.RALE_SAMALL_VALUE, mTTRExplosion
											.getTileHeight()
											* CommonConst.RALE_SAMALL_VALUE,
									mTTRExplosion.clone());
							mSpriteExplosion[i].animate(180, 0,

							new AnimatedSprite.IAnimationListener() {
								@Override
								public void onAnimationEnd(
										AnimatedSprite pAnimatedSprite) {
									// The callback only queues the sprite. The update handler
									// removes it from layer 2 on a later frame.
									synchronized (removedSpriteList) {
										removedSpriteList
												.offer(new RemovedObject(
														pAnimatedSprite, 2));
									}

									for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.BOMB]; i++) {

										if (mSpriteExplosion[i] != null
												&& mSpriteExplosion[i]
														.equals(pAnimatedSprite)) {

											mSpriteExplosion[i] = null;
										}
									}

									// When the last life is gone, isGameOver has already stopped
									// the update handler. The game-over dialog opens here, after
									// the explosion finishes.
									if (life <= 0) {

										setGameOver(LIFE_OVER);

									}
									
									isAdhereByStarFish = false;
									isAdhereByOctopus = false;

								}
							});
							getLayer(2).addEntity(mSpriteExplosion[i]);
							mContext.getEngine().vibrate(100l);

						}

						if (CommonConst.GAME_MUSIC_ON) {
						}

						if (!isInvincibility) {

							life--;
							updateLife();
							if (life <= 0) {

								// Setting the flag here stops all further per-frame work at once,
								// before the explosion animation ends.
								isGameOver = true;

							}

							getLayer(2).removeEntity(mSpriteNet);
							mSpriteNet = null;
						}

						mLastDestroyBomb[i] = System.currentTimeMillis();

						mIntervalBomb[i] = (System.currentTimeMillis() - mSpriteBomb[i].mStartTime)
								* Const.SPETIAL_FISH_INTERVAL_SCALE;

						getLayer(1).removeEntity(mSpriteBomb[i]);
						mSpriteBomb[i] = null;

						// The starfish stuck to the net is parked off screen on the side it came
						// from, hidden, and given a new respawn interval.
						if(isAdhereByStarFish&&mSpriteStarFish[mAdhereStarFishIndex]!=null){
							
							float pathX;
							if (mSpriteStarFish[mAdhereStarFishIndex].mSpeedX > 0) {// 从左向右
								pathX = 0
										- mSpriteStarFish[mAdhereStarFishIndex].getWidth()
										* CommonConst.RALE_SAMALL_VALUE;
							} else {
								pathX = CommonConst.CAMERA_WIDTH;
							}
							
							mLastDestroyStarFish[mAdhereStarFishIndex] = System
									.currentTimeMillis();

							mIntervalStarFish[mAdhereStarFishIndex] = (System
									.currentTimeMillis() - mSpriteStarFish[mAdhereStarFishIndex].mStartTime)
									* Const.SPETIAL_FISH_INTERVAL_SCALE;
							
							
							
							float pathY = getPathStartY();

							mSpriteStarFish[mAdhereStarFishIndex].setPosition(pathX, pathY);
							mSpriteStarFish[mAdhereStarFishIndex].setVelocityX(0);
							mSpriteStarFish[mAdhereStarFishIndex].setVisible(false);
							
							
						}

						isAdhereByOctopus = false;
						isAdhereByStarFish = false;

					}

				}
			}

		}

	}

	/**
	 * A caught fish is removed, scored and counted, and its slot is nulled so createFish respawns
	 * it. The score update may pass the stage, and the entity reset that follows happens on the
	 * next frame.
	 */
	private void checkFishing() {

		for (int i = 0; i < 12; i++) {// 鱼 type
			for (int j = 0; j < PortConst.LEVEL_INFO[insideIndex][i]; j++) {// number
																			// of
																			// fish

				if (mSpriteNet != null && mSpriteFishs[i][j] != null) {
					if (mSpriteFishs[i][j].mWaveAS != null
							&& mSpriteFishs[i][j].mWaveAS.isVisible()) {
						if (mSpriteNet.collidesWith(mSpriteFishs[i][j].mWaveAS)) {

							this.getLayer(1).removeEntity(
									mSpriteFishs[i][j].mWaveAS);

							updateGameScore(mSpriteFishs[i][j].mScore);
							putFishToRearingPond(mSpriteFishs[i][j].mType);
							mSpriteFishs[i][j].mWaveAS = null;
							mSpriteFishs[i][j] = null;
							playSoundFishing();
						}
					}

				}

			}
		}

	}

	/**
	 * A caught pearl is only hidden. Restarting its timer makes createPearl wait another 10 to 20
	 * s before showing it again.
	 */
	private void checkGetPearl() {

		for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.PEARL]; i++) {
			if (mSpriteNet != null && mSpritePearl[i] != null) {

				if (mSpritePearl[i].isVisible()) {
					if (mSpriteNet.collidesWith(mSpritePearl[i])) {

						if (CommonConst.GAME_MUSIC_ON) {
						}

						mSpritePearl[i].setVisible(false);

						updateGameScore(Const.Score.PEARL);
						putFishToRearingPond(Const.Type.PEARL);
						playSoundFishing();
						mLastDestroyPearl[i] = System.currentTimeMillis();
					}
				}

			}
		}

	}

	/**
	 * The first visible starfish touching the net is told to stick, and its index is kept for the
	 * bomb handler. Scanning stops there.
	 */
	private void checkStarFish() {

		if (mSpriteNet != null) {
			for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.STARFISH]; i++) {
				if (mSpriteStarFish[i] != null && mSpriteStarFish[i].isVisible()) {

						if (!isAdhereByStarFish) {
							if (mSpriteNet.collidesWith(mSpriteStarFish[i])) {
								
								mSpriteStarFish[i].setAdhereByStarFish();
								mAdhereStarFishIndex = i;
								return;
							}
						}

				}

			}
		}
	}
	
	public void playStarFishMusic() {
		if (CommonConst.GAME_MUSIC_ON) {
		}
	}

	/**
	 * Touching an octopus creates one ink blot per octopus slot, halfway between the net and
	 * octopus centres. The octopus itself stays. Until that blot finishes, later touches by the
	 * same octopus add nothing.
	 */
	private void checkOctopus() {

		if (mSpriteNet != null) {
			for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.OCTOPUS]; i++) {
				if (mSpriteOctopus[i] != null) {

					if (mSpriteNet.collidesWith(mSpriteOctopus[i])) {

						if (mSpriteInk[i] == null) {

							if (CommonConst.GAME_MUSIC_ON) {
							}

							float net_centerX = mSpriteNet.getX() + mSpriteNet
									.getWidth() / 2;
							float net_centerY = mSpriteNet.getY() + mSpriteNet
									.getHeight() / 2;

							float octopus_centerX = mSpriteOctopus[i]
									.getX() + mSpriteOctopus[i].getWidth() / 2;
							float octopus_centerY = mSpriteOctopus[i]
									.getY() + mSpriteOctopus[i].getHeight() / 2;

							float ink_x = (net_centerX + octopus_centerX)
									/ 2
									- mTRInk.getWidth()
											* CommonConst.RALE_SAMALL_VALUE / 2;
							float ink_y = (net_centerY + octopus_centerY)
									/ 2
									- mTRInk.getHeight()
											* CommonConst.RALE_SAMALL_VALUE / 2;

							mSpriteInk[i] = new Sprite(
									ink_x,
									ink_y,
									mTRInk.getWidth()
											* CommonConst.RALE_SAMALL_VALUE,
									mTRInk.getHeight()
											* CommonConst.RALE_SAMALL_VALUE,
									mTRInk.clone());

							// The ink fades in over 2 s, stays opaque for 4 s and fades out over 1
							// s. When done it is queued for removal, its slot is freed and the
							// octopus hold is released.
							mSpriteInk[i].addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() {
								
								@Override
								public void onModifierFinished(IModifier<IShape> pModifier, IShape pShape) {
									synchronized (removedSpriteList) {
										removedSpriteList
												.offer(new RemovedObject(
														pShape, 2));
									}
									
									for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.OCTOPUS]; i++) {

										if (mSpriteInk[i] != null
												&& mSpriteInk[i].equals(pShape)) {

											mSpriteInk[i] = null;
										}
									}
									
									isAdhereByOctopus = false;
									
								}
							},new AlphaModifier(2, 0, 1), new AlphaModifier(4, 1, 1), new AlphaModifier(1, 1, 0)));
							
							getLayer(2).addEntity(mSpriteInk[i]);

						}

					}

				}
			}
		}

	}
	
	/**
	 * Rebuilds the octopus hold from scratch each frame: false, then true if the net overlaps any
	 * ink blot. With no net, the flag is left as it was.
	 */
	private void checkInk() {

		if (mSpriteNet != null) {
			isAdhereByOctopus = false;
			for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.OCTOPUS]; i++) {
				if (mSpriteInk[i] != null) {

					if (!isAdhereByOctopus) {

						if (mSpriteNet.collidesWith(mSpriteInk[i])) {

							isAdhereByOctopus = true;
							
						}

					}

				}
			}
		}

	}

	/**
	 * A caught SmartFish is stopped, hidden, scored and counted. It is then moved to a new lane at
	 * the edge it was swimming from, and its respawn timers are recorded so createSmartFish can
	 * bring it back.
	 */
	private void checkGetSmartFish() {

		if (mSpriteNet != null) {

			for (int i = 0; i < PortConst.LEVEL_INFO[insideIndex][Const.Type.SMARTFISH]; i++) {
				if (mSpriteSmartFish[i] != null
						&& mSpriteSmartFish[i].isVisible()) {

					if (mSpriteNet.collidesWith(mSpriteSmartFish[i])) {

						mSpriteSmartFish[i].setVelocityX(0);
						mSpriteSmartFish[i].setVisible(false);

						updateGameScore(Const.Score.SMARTFISH);
						putFishToRearingPond(Const.Type.SMARTFISH);
						if (CommonConst.GAME_MUSIC_ON) {
						}
						float pathX = mSpriteSmartFish[i].mSpeedX > 0 ? 0 - mSpriteSmartFish[i].getWidth() : CommonConst.CAMERA_WIDTH;// 从游向的一侧重新游入
						float pathY;
						if (mSpriteSmartFish[i].getVelocityX() < 0
								&& mSpriteSmartFish[i].getX() < (0 - mSpriteSmartFish[i]
										.getWidth() * CommonConst.RALE_SAMALL_VALUE)) {

							if (PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_MODE] == Const.Direction.SINGLE) {

								if (mLeftToRight) {
									pathX = 0
											- mSpriteSmartFish[i].getWidth()
											* CommonConst.RALE_SAMALL_VALUE;
								} else {
									pathX = CommonConst.CAMERA_WIDTH;
								}

								mSpriteSmartFish[i].mSpeedX = mLeftToRight ? Math
										.abs(mSpriteSmartFish[i].mSpeedXBackup)
										: 0
												- Math.abs(mSpriteSmartFish[i].mSpeedXBackup);

							} else {

								pathX = 0
										- mSpriteSmartFish[i].getWidth()
										* CommonConst.RALE_SAMALL_VALUE;
								mSpriteSmartFish[i].mSpeedX = 0
										- mSpriteSmartFish[i].mSpeedXBackup;
							}

						} else if (mSpriteSmartFish[i].getVelocityX() > 0
								&& mSpriteSmartFish[i].getX() > CommonConst.CAMERA_WIDTH) {

							if (PortConst.LEVEL_INFO[insideIndex][Const.Type.DIRECTION_MODE] == Const.Direction.SINGLE) {

								if (mLeftToRight) {
									pathX = 0
											- mSpriteSmartFish[i].getWidth()
											* CommonConst.RALE_SAMALL_VALUE;
								} else {
									pathX = CommonConst.CAMERA_WIDTH;
								}

								mSpriteSmartFish[i].mSpeedX = mLeftToRight ? Math
										.abs(mSpriteSmartFish[i].mSpeedXBackup)
										: 0
												- Math.abs(mSpriteSmartFish[i].mSpeedXBackup);

							} else {
								pathX = CommonConst.CAMERA_WIDTH;
								mSpriteSmartFish[i].mSpeedX = 0
										- mSpriteSmartFish[i].mSpeedXBackup;
							}

						}
						mLastDestroySmartFish[i] = System
								.currentTimeMillis();
						mIntervalSmartFish[i] = (System.currentTimeMillis() - mSpriteSmartFish[i].mStartTime)
								* Const.SPETIAL_FISH_INTERVAL_SCALE;
						pathY = getPathStartY();
						mSpriteSmartFish[i].setPosition(pathX, pathY);

					}

				}
			}

		}

	}

	/**
	 * Gives the new stage full lives or its full time limit and releases any starfish or ink hold.
	 * In time mode the countdown text is not refreshed here.
	 */
	private void updateCurrentLevelInfo() {
		
		isGameOver = false;
		life = Const.LIFE_COUNT;
		isAdhereByOctopus = false;
		isAdhereByStarFish = false;
		
		if (level == 0) {
			updateLife();

		} else if (level == 1) {

			remainTime = PortConst.LEVEL_INFO[insideIndex][Const.Type.TIME];
		}

	}

	/**
	 * Every score change also tests the stage threshold through checkPassLevel.
	 */
	private void updateScore() {
		mTextScore.setText(getScoreFormatString(gameScore,
				mStrScoreFormart.length()));
		checkPassLevel();

	}

	private void updateLife() {
		mTextLife.setText(String.format(mStrLife, life));
	}

	/**
	 * Plays the catch sound only when sound is enabled.
	 */
	private void playSoundFishing() {

		if (CommonConst.GAME_MUSIC_ON) {
			mContext.mResource.getSoundByKey(
					Resource.SOUNDTURE.SOUND_GET_FISH.mKey).play();
		}
	}

	/**
	 * Removes at most one queued shape per frame, from the layer stored with it (2 for explosions
	 * and ink). The lock matches the one the callbacks take when they add shapes.
	 */
	private void updateRemovedEntity() {
		synchronized (removedSpriteList) {

			RemovedObject removedItem = removedSpriteList.poll();
			if (removedItem != null) {
				this.getLayer(removedItem._layer).removeEntity(
						removedItem._ishape);
			}
		}

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		if (!isAdhereByStarFish) {
			if (!hasChildScene()) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					mContext.getEngine().vibrate(100l);
					original_x = pSceneTouchEvent.getX();
					original_y = pSceneTouchEvent.getY();

				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if(isChildSceneClick){
						isChildSceneClick = false;
					}else{
						driveFishingNet(original_x, original_y,
								pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
						original_x = pSceneTouchEvent.getX();
						original_y = pSceneTouchEvent.getY();
					}
		
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if(isChildSceneClick){
						isChildSceneClick = false;
					}

				}
			}

		}
		return true;
	}

	/**
	 * The net always moves at speed 30 in the direction the finger moved. For example, a move of
	 * (3,4) gives sin 0.6 and cos 0.8, so speed (18,24). A zero move gives atan2(0,0) = 0 and
	 * speed (0,30), straight down.
	 */
	private void driveFishingNet(float original_x, float original_y,
			float target_x, float target_y) {

		if (mSpriteNet != null) {

			float speedNet = 30;
			float rangle;

			float xSpeedNet;
			float ySpeedNet;

			rangle = (float) Math.atan2(target_x - original_x, target_y
					- original_y);

			xSpeedNet = (float) (Math.sin(rangle) * speedNet);
			ySpeedNet = (float) (Math.cos(rangle) * speedNet);

			mSpriteNet.setSpeed(xSpeedNet, ySpeedNet);
		}

	}
	
	/**
	 * Clears all entities spawned under the row of LEVEL_INFO that created them. After a full
	 * clear that is the last row, after a stage pass it is the previous row, and otherwise the
	 * current one. Slots are nulled and layers emptied so the create methods rebuild everything on
	 * later frames.
	 */
	private void resetAllFishes() {

		int tempLevelIndex = insideIndex;
		if(isPassAllLevel){
			tempLevelIndex = PortConst.LEVEL_INFO.length-1;
			isPassAllLevel = false;
		}else if(isPassLevel){
			tempLevelIndex--;
			isPassLevel = false;
		}
		
		for (int i = 0; i < 12; i++) {// 鱼
			for (int j = 0; j < PortConst.LEVEL_INFO[tempLevelIndex][i]; j++) {

				if (mSpriteFishs[i][j] != null && mSpriteFishs[i][j].mWaveAS != null) {
					this.getLayer(1).removeEntity(mSpriteFishs[i][j].mWaveAS);
					mSpriteFishs[i][j].mWaveAS = null;
					mSpriteFishs[i][j] = null;
				}

			}
		}

		if (mSpriteNet != null) {
			this.getLayer(2).removeEntity(mSpriteNet);
			mSpriteNet = null;

		}

		for (int i = 0; i < PortConst.LEVEL_INFO[tempLevelIndex][Const.Type.STARFISH]; i++) {
			if (mSpriteStarFish[i] != null) {

				this.getLayer(1).removeEntity(mSpriteStarFish[i]);

				mSpriteStarFish[i] = null;

				mIntervalStarFish[i] = System.currentTimeMillis();

				mLastDestroyStarFish[i] = System.currentTimeMillis();
			}

		}

		for (int i = 0; i < PortConst.LEVEL_INFO[tempLevelIndex][Const.Type.SMARTFISH]; i++) {
			if (mSpriteSmartFish[i] != null) {

				this.getLayer(1).removeEntity(mSpriteSmartFish[i]);

				mSpriteSmartFish[i] = null;

				mIntervalSmartFish[i] = System.currentTimeMillis();

				mLastDestroySmartFish[i] = System.currentTimeMillis();
			}

		}

		for (int i = 0; i < PortConst.LEVEL_INFO[tempLevelIndex][Const.Type.OCTOPUS]; i++) {
			if (mSpriteOctopus[i] != null) {

				this.getLayer(1).removeEntity(mSpriteOctopus[i]);

				mSpriteOctopus[i] = null;

				mIntervalOctopus[i] = System.currentTimeMillis();

				mLastDestroyOctopus[i] = System.currentTimeMillis();
			}

		}

		for (int i = 0; i < PortConst.LEVEL_INFO[tempLevelIndex][Const.Type.PEARL]; i++) {
			if (mSpritePearl[i] != null) {

				this.getLayer(1).removeEntity(mSpritePearl[i]);

				mSpritePearl[i] = null;

				mIntervalPearl[i] = System.currentTimeMillis();

				mLastDestroyPearl[i] = System.currentTimeMillis();
			}
		}

		for (int i = 0; i < PortConst.LEVEL_INFO[tempLevelIndex][Const.Type.BOMB]; i++) {

			if (mSpriteBomb[i] != null) {
				this.getLayer(1).removeEntity(mSpriteBomb[i]);
				mSpriteBomb[i] = null;
				mIntervalBomb[i] = System.currentTimeMillis();
			}

		}

		// Ink slots are indexed like octopus slots, so the octopus count bounds this loop.
		for (int i = 0; i < PortConst.LEVEL_INFO[tempLevelIndex][Const.Type.OCTOPUS]; i++) {if(mSpriteInk[i]!=null){
			this.getLayer(2).removeEntity(mSpriteInk[i]);
			mSpriteInk[i] = null;
		}
		}

		// Explosion slots follow bomb slots, so the bomb count bounds this loop.
		for (int i = 0; i < PortConst.LEVEL_INFO[tempLevelIndex][Const.Type.BOMB]; i++) {
			if (mSpriteExplosion[i] != null) {
				this.getLayer(2).removeEntity(mSpriteExplosion[i]);
				mSpriteExplosion[i] = null;
			}

		}

	}
	
	/**
	 * Indexed by fish type or by the Const.Type code of pearls and SmartFish, so the array has
	 * Const.Type.COUNT slots.
	 */
	private void putFishToRearingPond(int pFishType){
		mFish4PondList[pFishType]++;
	}
	
	/**
	 * Inserts one row per type with a non-zero count, holding "type" and "count" columns, through
	 * the content resolver at Fish.Fishes.CONTENT_URI.
	 */
	private void putFishToPond(){
		
		for(int i=0;i< mFish4PondList.length;i++){
			if(mFish4PondList[i]>0){
				ContentValues values = new ContentValues();
				values.put("type", i);
				values.put("count", mFish4PondList[i]);
				mContext.getContentResolver().insert(Fish.Fishes.CONTENT_URI, values);
			}
			
		}
		
	}

}
