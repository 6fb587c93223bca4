/*
 * Runs the animated main menu: a scrolling water background, rising bubble particles, a title and
 * a play button, and a net that keeps chasing fish swimming across the screen. The constructor
 * calls loadScene, which loads textures, font and string before startGame builds any entity,
 * because every setup step reads those fields. After setup, a per-frame update handler runs
 * createNet, createFish, checkFishing and checkOffScreen in that order, all sharing the
 * twelve-slot fish array and the net field. A fish the net touches frees its slot, and createFish
 * refills at most one empty slot per frame, alternating the side it enters from.
 */
package com.nordelio.games.scene;

import android.view.MotionEvent;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.FixedStepXModifier;
import com.nordelio.games.common.MainMenuButtons;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.entity.GameMode;
import com.nordelio.games.entity.SpriteWaveNet;
import com.nordelio.games.entity.WaveAnimatedSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The first constructor argument goes to F2FScene; this class adds entities only to layers 1, 2
 * and 3.
 */
public class MainMenuScene extends F2FScene {

	// ===========================================================
	// Fields
	// ===========================================================

	private Font mFontPlay;
	private String mStrPlay;
	private TextureRegion mTRBG, mTRUnderBG, mTRWave,
			mTRMenuBlank, mTRTitle, mTRNet;
	private float title_original_x, title_original_y;
	private float play_original_x = 0, play_original_y = 0;// 开始按钮左上角
	private Sprite mSpriteWave_Left, mSpriteWave_Right, mSpriteTitle,
			mSpritePlay;
	private Text mTextPlay;

	// fish related
	private TiledTextureRegion[] mTRFishs = new TiledTextureRegion[12];	// 鱼贴图资源
	/**
	 * Slot i always uses texture mTRFishs[i] and speed range Const.SPEED[i]; a null slot is empty
	 * and gets refilled by createFish.
	 */
	private WaveAnimatedSprite[] mSpriteFishs = new WaveAnimatedSprite[12];	// 多条鱼
	/**
	 * Flipped after every spawn, so successive fish enter from alternating sides.
	 */
	private boolean leftToRight = true;
	private MainMenuButtons mMainMenuButtons;

	/**
	 * Stays null through setup; the first update frame creates it.
	 */
	public SpriteWaveNet mSpriteNet;
	private float iniNetPositionX, iniNetPositionY;// 初始化Net的位置
	/**
	 * Set equal to the starting Y and handed to SpriteWaveNet when the net is built.
	 */
	private float netLimitedY;// Net的界限Y

	// 是否开启各种设置
	boolean isToolOn = true;
	boolean isLinkOn = true;
	boolean isMusicOn = true;
	boolean isAboutPicOn = true;

	float AboutFrameWidth, AboutFrameHeight;
	
	private TextureRegion mTRBubble;

	// ===========================================================
	// Constructors
	// ===========================================================

	public MainMenuScene(final F2FGameActivity pContext) {
		super(4, pContext);

		this.loadScene();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void loadScene() {
		loadResources();
		startGame();
	}

	/**
	 * Starts at zero, so the first retarget check after the net exists passes at once, since the
	 * current time minus zero exceeds the interval.
	 */
	private long netUpdateTime = 0;// 网更新时间

	private void startGame() {
		// Must run before the first update frame, because createNet reads these positions and the
		// net texture.
		this.iniNetPosition();

		this.iniBackGroud();
		this.initMenuSprites();
		this.initPlayButton();

		this.initializeBubble();

		this.enableSceneTouch();

		this.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// createNet runs first, so on the first frame only the net is built and no fish
				// lookup happens yet.
				createNet();// 创建网
				createFish();
				checkFishing();// 鱼是否被网住
				checkOffScreen();// 鱼是否超出边界
			}
		});
	}

	private void initMenuSprites() {
		mMainMenuButtons = new MainMenuButtons(mContext, this, 2);
		mMainMenuButtons.createButtons();
	}

	private void loadResources() {
		// Sets global flags to pond storage mode before any resource is fetched.
		CommonConst.GAME_STORAGE_MODE_ON = true;
		CommonConst.GAME_STORAGE_MODE_LEVEL = GameMode.POND_MODE;

		this.loadImages();
		this.loadFont();
		this.loadStringsFromXml();
	}

	private void loadFont() {
		mFontPlay = this.mContext.mResource
				.getBaseFontByKey(Resource.FONT.MAINMENU_PLAY.mKey);
	}

	private void loadStringsFromXml() {
		mStrPlay = this.mContext.getResources().getString(
				R.string.str_startGame);
	}

	/*
	 * 初始化Net的位置
	 */
	private void iniNetPosition() {
		// Example: camera width 800 and net texture width 100 give a starting X of 400 + 100 =
		// 500.
		this.iniNetPositionX = CommonConst.CAMERA_WIDTH / 2
				+ this.mTRNet.getWidth();
		// Example: a height of 480 gives 60; the same value becomes netLimitedY.
		this.iniNetPositionY = CommonConst.CAMERA_HEIGHT / 8.0f;
		this.netLimitedY = this.iniNetPositionY;
	}

	private void iniBackGroud() {
		final Sprite background = new Sprite(0, 0, CommonConst.CAMERA_WIDTH,
				CommonConst.CAMERA_HEIGHT, this.mTRBG);
		// Anchored to the bottom edge: with height 480, texture height 100 and scale 0.5, y = 480
		// - 50 = 430.
		final Sprite underbackground = new Sprite(0, CommonConst.CAMERA_HEIGHT
				- this.mTRUnderBG.getHeight() * CommonConst.RALE_SAMALL_VALUE,
				CommonConst.CAMERA_WIDTH, this.mTRUnderBG.getHeight()
						* CommonConst.RALE_SAMALL_VALUE, this.mTRUnderBG);
		this.mSpriteWave_Left = new Sprite(0, CommonConst.CAMERA_HEIGHT * Const.WAVE_LEFT_Y_SCALE,
				this.mTRWave.getWidth() * CommonConst.RALE_SAMALL_VALUE,
				this.mTRWave.getHeight() * CommonConst.RALE_SAMALL_VALUE,
				this.mTRWave);
		this.mSpriteWave_Right = new Sprite(0,
				CommonConst.CAMERA_HEIGHT * Const.WAVE_RIGHT_Y_SCALE,
				this.mTRWave.getWidth() * CommonConst.RALE_SAMALL_VALUE,
				this.mTRWave.getHeight() * CommonConst.RALE_SAMALL_VALUE,
				this.mTRWave);

		// Black fill colour with a parallax change of 10 per second; background and
		// underbackground use factor 0 and stay still, while the left wave (-8) and right wave
		// (+10) scroll in opposite directions at different rates.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 10);
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(
				0.0f, background));
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(
				0.0f, underbackground));
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(
				-8.0f, this.mSpriteWave_Left));
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(
				+10.0f, this.mSpriteWave_Right));
		this.setBackground(autoParallaxBackground);
	}

	/*
	 * 创建气泡
	 */
	private void initializeBubble() {
		// Two emitters, at one eighth and three quarters of the width, both on the bottom edge of
		// the screen.
		initializeBubble( CommonConst.CAMERA_WIDTH / 8, CommonConst.CAMERA_HEIGHT);
		initializeBubble( CommonConst.CAMERA_WIDTH * 3/ 4, CommonConst.CAMERA_HEIGHT);
	}
	
    private void initializeBubble(float pCenterX, float pCenterY) {
    	
			// Emits 1 to 3 particles per second from a rectangle a quarter of the screen wide,
			// with at most 30 alive at once.
			final ParticleSystem particleSystemAvoid = new ParticleSystem(
					new RectangleParticleEmitter(pCenterX, pCenterY,
							CommonConst.CAMERA_WIDTH/4, CommonConst.RALE_SAMALL_VALUE * 10), 1, 3, 30,
							mTRBubble);

			// 叠加混合（GL_SRC_ALPHA, GL_ONE），产生发亮效果
			particleSystemAvoid.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

			// X velocity is always 0 and Y velocity lies between -5 and -20 (scaled), so bubbles
			// only rise.
			particleSystemAvoid.addParticleInitializer(new VelocityInitializer(
					0.0f, 0, -5 * CommonConst.RALE_SAMALL_VALUE, -20 * CommonConst.RALE_SAMALL_VALUE));

			// Bubbles grow from 0.1 to 0.24 scale over the same span that ExpireModifier uses as
			// their lifetime, so they vanish at full size.
			particleSystemAvoid.addParticleModifier(new ScaleModifier(0.1f, 0.24f, 0,
					CommonConst.RALE_SAMALL_VALUE * 20));
			particleSystemAvoid.addParticleModifier(new FixedStepXModifier(CommonConst.CAMERA_WIDTH / 4
					- CommonConst.RALE_SAMALL_VALUE * 10, CommonConst.CAMERA_WIDTH / 4 + CommonConst.RALE_SAMALL_VALUE * 10,
					0, CommonConst.RALE_SAMALL_VALUE * 20));
			particleSystemAvoid
					.addParticleModifier(new ExpireModifier(
							CommonConst.RALE_SAMALL_VALUE * 20));

			// Shares layer 1 with the fish and the net.
			getLayer(1).addEntity(particleSystemAvoid);

	}
	
	

	/*
	 * 读入图片资源
	 */
	private void loadImages() {
		this.mTRTitle = this.mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.TITLE.mKey);
		this.mTRWave = this.mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.BG_WAVE.mKey);
		this.mTRBG = this.mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.BG_NOMARL.mKey);
		this.mTRUnderBG = this.mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.BG_UNDERBG.mKey);
		this.mTRMenuBlank = this.mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.MENU_BLANK.mKey);
		this.mTRFishs = this.mContext.mResource
				.getArrayTiledTextureRegionByKey(Resource.TILEDTURE.FISH.mKey);
		this.mTRNet = this.mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.MENU_NET.mKey);
		
		this.mTRBubble = this.mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.MENU_BUBBLE.mKey);
	}

	/**
	 * Centres the title and the play button horizontally; the button's top edge sits half a button
	 * height below mid-screen, e.g. height 480 and scaled button height 80 give 240 + 40 = 280.
	 */
	private void iniPosition() {
		this.title_original_x = (CommonConst.CAMERA_WIDTH - this
				.mTRTitle.getWidth()
				* CommonConst.RALE_SAMALL_VALUE) / 2f;
		this.title_original_y = CommonConst.CAMERA_HEIGHT / 8;
		this.play_original_x = (CommonConst.CAMERA_WIDTH - this.mTRMenuBlank
				.getWidth()
				* CommonConst.RALE_SAMALL_VALUE) / 2f;
		this.play_original_y = CommonConst.CAMERA_HEIGHT
				/ 2
				+ (this.mTRMenuBlank.getHeight() * CommonConst.RALE_SAMALL_VALUE) * 0.5f;
	}

	/**
	 * 初始化标题和开始游戏按钮
	 */
	private void initPlayButton() {

		// Must run first, since both sprites below are built from the positions it sets.
		this.iniPosition();
		this.mSpriteTitle = new Sprite(this.title_original_x,
				this.title_original_y, this.mTRTitle.getWidth()
						* CommonConst.RALE_SAMALL_VALUE, this.mTRTitle.getHeight()
						* CommonConst.RALE_SAMALL_VALUE, this.mTRTitle);
		this.mSpritePlay = new Sprite(this.play_original_x,
				this.play_original_y, this.mTRMenuBlank.getWidth()
						* CommonConst.RALE_SAMALL_VALUE, this.mTRMenuBlank.getHeight()
						* CommonConst.RALE_SAMALL_VALUE, this.mTRMenuBlank) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// Only a press switches the activity to the level-option status; every action
				// still returns true, so the sprite consumes all its touches.
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {

					MainMenuScene.this.mContext
							.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
				}
				return true;
			};
		};

		// Created at the origin first because its measured width and height are needed to centre
		// it.
		this.mTextPlay = new Text(0, 0, this.mFontPlay, this.mStrPlay);
		// 先计算实体的中心点，然后把文字放在上面
		final float play_value_original_x = this.play_original_x
				+ (this.mTRMenuBlank.getWidth() * CommonConst.RALE_SAMALL_VALUE)
				/ 2f - this.mTextPlay.getWidth() / 2f;
		// Centres the text on the button: e.g. left 300, button width 200, text width 80 give 300
		// + 100 - 40 = 360 for X; Y is worked out the same way.
		final float play_value_original_y = this.play_original_y
				+ (this.mTRMenuBlank.getHeight() * CommonConst.RALE_SAMALL_VALUE)
				/ 2f - this.mTextPlay.getHeight() / 2f;
		this.mTextPlay.setPosition(play_value_original_x,
				play_value_original_y);

		this.getLayer(2).addEntity(this.mSpriteTitle);
		this.getLayer(2).addEntity(this.mSpritePlay);

		// Only the play sprite is a touch area; the title takes no input.
		this.registerTouchArea(this.mSpritePlay);

		// Layer 3 sits one above the button's layer 2, so the label stays over the button.
		this.getLayer(3).addEntity(this.mTextPlay);
	}

	/**
	 * Builds the net on the first call; afterwards, while the net is not diving and the interval
	 * has passed, aims it at a randomly chosen live fish.
	 */
	private void createNet() {
		if (this.mSpriteNet == null) {
			this.mSpriteNet = new SpriteWaveNet(this.iniNetPositionX,
					this.iniNetPositionY, this.mTRNet.getWidth()
							* CommonConst.RALE_SAMALL_VALUE, this.mTRNet.getHeight()
							* CommonConst.RALE_SAMALL_VALUE, this.netLimitedY, this.mTRNet,
					this.mContext);// 创建网
			this.getLayer(1).addEntity(
					this.mSpriteNet);// 添加网
		} else if (!this.mSpriteNet.isDiving) {// 如果网不在下沉过程中
			// 每1000ms更新一次网的方向
			if (System.currentTimeMillis() - this.netUpdateTime > Const.MAINMENU_NET_DIVING_INTERVAL) {
				final float x1 = this.mSpriteNet.getX();
				final float y1 = this.mSpriteNet.getY();
				// Draws a slot from 0 to 11 and keeps redrawing until it hits a slot that holds a
				// fish.
				int random = new Random().nextInt(12); // 随机取得鱼
				while (this.mSpriteFishs[random] == null) { // 取到空位则重新取
					random = new Random().nextInt(12);
				}
				final float x2 = this.mSpriteFishs[random].getX();
				// The target is the fish's bottom edge, its Y plus its height.
				final float y2 = this.mSpriteFishs[random].getY()
						+ this.mSpriteFishs[random].getHeight();// 获得网的目标位置

				this.driveFishingNet(x1, y1, x2, y2);

				// Resetting the timestamp limits retargeting to once per interval.
				this.netUpdateTime = System.currentTimeMillis();
			}

		}
	}

	/*
	 * 驱动鱼网，使其具有速度
	 */
	private void driveFishingNet(final float original_x,
			final float original_y, final float target_x, final float target_y) {
		if (this.mSpriteNet != null) {
			final float deltaX = (target_x - original_x);
			final float deltaY = (target_y - original_y);
			// Arguments are passed as (x, y), so the angle is measured from the Y axis and sin
			// gives the X share, cos the Y share; e.g. dx 30, dy 40 give 18 and 24, always a total
			// speed of 30.
			final float rangle = (float) Math.atan2(deltaX, deltaY);

			// 网在x,y方向的速度
			final float xSpeed = (float) (Math.sin(rangle) * 30);
			final float ySpeed = (float) (Math.cos(rangle) * 30);

			this.mSpriteNet.setSpeed(xSpeed, ySpeed);

		}
	}

	// 随机创建鱼
	private void createFish() {
		// 每次在第一个空位上创建一条鱼
		for (int i = 0; i < 12; i++) {

			// 创建不为空，继续循环
			if (this.mSpriteFishs[i] != null) {
				// The break below limits each call to filling the first empty slot only.
				continue;
			}
			// Y坐标获取
			final float pathY = this.getPathStartY();

			// 随机鱼速度
			float speed = (int) (Math.random() * Const.SPEED[i][1])
					+ Const.SPEED[i][0];
			speed = speed * CommonConst.RALE_SAMALL_VALUE;
			float x_Left_Or_Right;// X坐标与初速度
			if (this.leftToRight) {// 如果从左到右
				// Starts exactly one scaled tile width left of the screen, fully hidden;
				// checkOffScreen tests strictly less than minus the width, so this start does not
				// trigger a bounce.
				x_Left_Or_Right = 0
						- this.mTRFishs[i].getTileWidth() * CommonConst.RALE_SAMALL_VALUE;// 0点的左侧，获得鱼的宽度（根据鱼种有变化）
			} else {
				// Starts at the right edge with a negated speed; the strict greater-than test in
				// checkOffScreen leaves this start alone too.
				x_Left_Or_Right = CommonConst.CAMERA_WIDTH;// 屏幕右侧
				speed = 0 - speed;
			}

			// Each fish gets a cloned region, so setting its tile index does not change the shared
			// texture region.
			this.mSpriteFishs[i] = new WaveAnimatedSprite(x_Left_Or_Right,
					pathY, this.mTRFishs[i].getTileWidth()
							* CommonConst.RALE_SAMALL_VALUE,
					this.mTRFishs[i].getTileHeight()
							* CommonConst.RALE_SAMALL_VALUE, speed,
					this.mTRFishs[i].clone());
			this.getLayer(1).addEntity(
					this.mSpriteFishs[i]);

			// 设置鱼的图像朝向
			this.mSpriteFishs[i].setCurrentTileIndex(this.leftToRight ? 0 : 1);
			this.leftToRight = !this.leftToRight;

			break;
		}
	}

	/*
	 * 碰撞检测（进行网和鱼的监测）
	 */
	private void checkFishing() {
		if (this.mSpriteNet == null) {
			return; // 网不存在
		}

		// Every fish touching the net is removed from layer 1 and its slot cleared, and a sound
		// plays for each catch in the same frame.
		for (int i = 0; i < 12; i++) {
			if (this.mSpriteFishs[i] != null
					&& this.mSpriteNet.collidesWith(this.mSpriteFishs[i])) // 该位置鱼存在且碰撞
			{
				// Layer层去除并在集合中去除
				this.getLayer(1).removeEntity(
						this.mSpriteFishs[i]);
				this.mSpriteFishs[i] = null;

				// 播放捞起音效
				this.playSoundFishing();
			}
		}
	}

	/*
	 * 播放捞起音效
	 */
	private void playSoundFishing() {
		// Plays only when the global music flag is on and the resource holder exists.
		if (CommonConst.GAME_MUSIC_ON && this.mContext.mResource != null) {
			this.mContext.mResource
					.playSound(Resource.SOUNDTURE.SOUND_GET_FISH);
		}
	}

	/*
	 * 获得鱼起始Y坐标
	 */
	private float getPathStartY() {
		// 从PATH_FISH数组里随机取一个
		return CommonConst.RALE_SAMALL_VALUE * Const.PATH_FISH[new Random().nextInt(6)];
	}

	/*
	 * 判断项目是否超出边界
	 */
	private void checkOffScreen() {
		for (int i = 0; i < 12; i++) {
			if (this.mSpriteFishs[i] != null) { // 该位置鱼存在，判断是否越界
				// A fish fully past the left edge is turned to face right and its X velocity is
				// negated to send it back.
				if (this.mSpriteFishs[i].getX() < 0 - this.mSpriteFishs[i]
						.getWidth()) {
					this.mSpriteFishs[i].setCurrentTileIndex(0);
					this.mSpriteFishs[i]
							.setVelocityX(0 - this.mSpriteFishs[i]
									.getVelocityX());
				} else if (this.mSpriteFishs[i].getX() > CommonConst.CAMERA_WIDTH) {
					// A fish past the right edge turns to face left and reverses in the same way.
					this.mSpriteFishs[i].setCurrentTileIndex(1);
					this.mSpriteFishs[i]
							.setVelocityX(0 - this.mSpriteFishs[i]
									.getVelocityX());
				}
			}
		}
	}

}
