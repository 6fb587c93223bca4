/*
 * Hosts the game on a fixed-step engine and picks the visible scene through a status state
 * machine. setStatus records the old status, clears mIsloadScene and shows a fresh loading scene.
 * On the next engine update, updateSceneStatus sees the cleared flag, unloads resources for
 * mLastStatus, loads them for mState and builds the new scene. The same per-frame handler also
 * creates the loading scene once common resources are ready, starts background music once, and
 * shows queued messages as dialogs. Lifecycle and key callbacks handle music, ad-removal state,
 * back navigation, ranking entry, mail results and SMS send results.
 */
package com.nordelio.games.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.adview.AdViewLayout;
import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.F2FMailSender;
import com.nordelio.games.common.GameInfo;
import com.nordelio.games.common.GoogleAnalyticsUtils;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.message.F2FMessage;
import com.nordelio.games.common.res.CommonRankingList;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.MoreGameConst;
import com.nordelio.games.common.res.SMSConst;
import com.nordelio.games.common.res.ShopConst;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.LevelScene;
import com.nordelio.games.common.scene.LoadingScene;
import com.nordelio.games.common.scene.LogoScene;
import com.nordelio.games.common.scene.MoreGameScene;
import com.nordelio.games.common.scene.SubLevelScene;
import com.nordelio.games.common.scene.dialog.F2FAlertDialog;
import com.nordelio.games.common.store.activity.ShopActivity;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.PersonalAccountTable;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.TableLoad;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.MainMenuScene;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.FixedStepEngine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public class F2FGameActivity extends F2FBaseGameActivity {
	/**
	 * Read every frame by updateSceneStatus, by onKeyDown and by loadResource. Here it is changed
	 * only by setStatus and by the SHOP branch, which rewrites it to LEVEL_OPTION.
	 */
	public Status mState = Status.UNDEFINED;
	/**
	 * False means the scene for mState is not built yet. setStatus clears it and each
	 * updateSceneStatus branch sets it once its scene is set, so every status change builds its
	 * scene once. startMusic also waits for it.
	 */
	private boolean mIsloadScene = false;
	/**
	 * Set true by checkResource when the loading scene is first created, and reset to false
	 * whenever a real scene is built. Branches still waiting for resources only switch to
	 * mLoadingScene while it is true.
	 */
	public boolean isLoadingCompleted = false;

	/* game scene */
	public Resource mResource = null;
	public CommonResource commonResource = null;
	public MainMenuScene mMainMenuScene;
	public GameScene mGameScene;
	private LevelScene mLevelOptionScene;
	private LoadingScene mLoadingScene;
	private SubLevelScene mSubLevelOptionScene;
	private MoreGameScene mMoreGameScene;
	public F2FScene mGameStorageScene;
	/**
	 * Static so getTableLoad needs no instance. It is created in loadResources only in store mode,
	 * otherwise it stays null; release clears it.
	 */
	private static TableLoad tableLoad;
	private GameInfo mGameInfo;

	// Gesture
	public GestureDetector myGesture;

	private boolean isFirstPlayMusic = true;
	private BroadcastReceiver mBroadcastReceiver;
	/**
	 * Time of the last setStatus that showed the loading scene. The GAME branch measures its 500
	 * ms wait from it.
	 */
	private long mSetGameSceneDelay = 0;

	/**
	 * Messages waiting to be shown. checkMessageQueue takes at most one per frame, and only when
	 * no dialog is open.
	 */
	public ArrayList<F2FMessage> mMessageQueue = new ArrayList<F2FMessage>();
	public boolean mGamePaused = false;
	/**
	 * Receives a score in msg.what and runs addToRankingList, which builds an AlertDialog, on the
	 * looper of the thread that created this activity.
	 */
	public Handler rankingListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			addToRankingList(msg.what);
		}
	};

	/**
	 * Ensures the logo textures are unloaded only once, on the first setResource.
	 */
	private boolean isUnloadLogo = false;
	/**
	 * Status before the last setStatus. unLoadResource uses it to free the resources of the scene
	 * being left; it holds MAINMENU until setStatus first overwrites it.
	 */
	public Status mLastStatus = Status.MAINMENU;
	/**
	 * One-shot guard, so the no-network dialog appears at most once per activity instance.
	 */
	public boolean enableShowWireLess = true;

	/**
	 * the current status;
	 * 
	 */
	public enum Status {
		/**
		 * UNDEFINED is the starting value of mState. As a message's showInSceneStatus, it matches
		 * every status.
		 */
		MAINMENU, GAME, GAME_STORAGE, LEVEL_OPTION, SUBLEVEL_OPTION, MORE_GAME, UNDEFINED, SHOP, LOADING, GAME_ERROR
	}

	/**
	 * Creates a fresh GameInfo and fills it from saved data, then initializes the score ranking
	 * list. checkAdViewEnable and onGameResumed read the data loaded here.
	 */
	public void loadGameInfo() {
		mGameInfo = new GameInfo();
		if (mGameInfo != null) {
			mGameInfo.initialize(this);
			mGameInfo.loadGameInfo(this);
		}

		// init score rank list;
		CommonRankingList.InitializeRankingList(this);
	}

	/**
	 * Persists the current game info; does nothing once release has cleared it.
	 */
	public void setGameInfo() {
		if (mGameInfo != null) {
			mGameInfo.saveGameInfo(this);
		}
	}

	public GameInfo getMGameInfo() {
		return mGameInfo;
	}

	public void setMGameInfo(GameInfo pGameInfo) {
		mGameInfo = pGameInfo;
	}

	/**
	 * Null when store mode is off or after release, so callers in store-only paths depend on store
	 * mode being on.
	 */
	public static TableLoad getTableLoad() {
		return tableLoad;
	}

	public void onLoadComplete() {
	};

	public Engine getEngine() {
		return mEngine;
	}

	public GameScene getmGameScene() {
		return mGameScene;
	}

	public void resetGameScene() {
		mGameScene = null;
	}

	public void resetSubLevelScene() {
		mSubLevelOptionScene = null;
	}

	/**
	 * Runs setup in dependency order: storage paths, package name, screen size, language and saved
	 * game info, then the camera and engine options that read the sizes.
	 */
	public Engine onLoadEngine() {
		TablePath.initialize(this);
		Const.packageName = getApplication().getPackageName();
		// Must come before the camera: it fills CAMERA_WIDTH, CAMERA_HEIGHT and RALE_SAMALL_VALUE,
		// which the camera and resolution policy below use.
		this.loadSceneSize();
		this.loadLanguage();
		this.loadGameInfo();
		SmoothCamera mBoundCamera;
		// The camera covers the whole landscape screen. Its maximum pan speed on each axis is that
		// screen size times the scale factor, and zoom may change by at most 1 per second.
		mBoundCamera = new SmoothCamera(0, 0, CommonConst.CAMERA_WIDTH,
				CommonConst.CAMERA_HEIGHT, CommonConst.CAMERA_WIDTH
						* CommonConst.RALE_SAMALL_VALUE, CommonConst.CAMERA_HEIGHT
						* CommonConst.RALE_SAMALL_VALUE, 1);

		// Full-screen landscape options. The ratio policy keeps the camera's aspect ratio, and
		// sound and music are enabled so Resource can load audio.
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(CommonConst.CAMERA_WIDTH,
						CommonConst.CAMERA_HEIGHT), mBoundCamera)
				.setNeedsSound(true)
				.setNeedsMusic(true);

		// The engine steps at a fixed 30 updates per second, so the per-frame handler registered
		// in onLoadScene runs on that fixed rate rather than per drawn frame.
		return new FixedStepEngine(engineOptions,
				30);
	}

	public void onLoadResources() {
	}

	@Override
	public void onGameResumed() {
		super.onResume();
		if (PortConst.enableStoreMode 
				&& mGameInfo != null
				&& mGameInfo.getMGameInfo() != null
				&& mGameInfo.getMGameInfo().getMGameInfo() != null) {
			// A saved forever-clear value other than -1, while the default has become -1, hides
			// the ads, marks the save as -1 and credits the prop in row 3 of ShopConst.PropInfo.
			// checkAdViewEnable later treats -1 as no ads.
			if (mGameInfo.getMGameInfo().getMGameInfo()
					.get_foreverClearAds() != -1
					&& CommonConst.FOREVER_CLEAR_ADS_DEFAUT == -1) {
				this.removeAdView();
				mGameInfo.getMGameInfo().getMGameInfo()
						.set_foreverClearAds(-1);
				String perPanId = ShopConst.PropInfo[3][0];
				String productId = ShopConst.PropInfo[3][1];
				getTableLoad().plusProp(perPanId, productId);
			} else if (mGameInfo.getMGameInfo().getMGameInfo()
					.get_dialyClearAds() <= 0
					&& CommonConst.DIALY_CLEAR_ADS_DEFAUT > 0) {
				// The daily branch works the same way with row 2. It stores an absolute expiry
				// rather than a flag.
				this.removeAdView();
				mGameInfo.getMGameInfo().getMGameInfo()
						.set_dialyClearAds(System.currentTimeMillis() + 86400000);// 24*60*60*1000);
				String perPanId = ShopConst.PropInfo[2][0];
				String productId = ShopConst.PropInfo[2][1];
				getTableLoad().plusProp(perPanId, productId);
			}
		}

		// back ground music
		if (CommonConst.GAME_MUSIC_ON && mGamePaused) {
			// Reached only after onGamePaused set mGamePaused, so music restarts only if this
			// activity paused it.
			mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			if (mGameScene != null) {
				mGameScene.operSound(true);
			}
			mGamePaused = false;
		}

		if (mMainMenuScene != null) {
			mMainMenuScene.downloadImage();
		}
		
		// Runs last, so a game scene left for the shop gets rechecked as soon as the activity is
		// back.
		updatePurchaseProp();
	}
	
	/**
	 * Acts once per return from a shop opened from the game scene. It clears game over, rechecks
	 * life for dialog type 11 or time for type 10, then resets both markers so later resumes skip
	 * it.
	 */
	public void updatePurchaseProp() {
		// update purchase prop;
		if (mState == Status.GAME && mGameScene != null && CommonConst.FROM_GAMESCENE_TO_SHOP) {
			mGameScene.isGameOver = false;
			if (CommonConst.LAST_F2FDIALOG_TYPE == 11) {
				mGameScene.checkLife();
			} else if (CommonConst.LAST_F2FDIALOG_TYPE == 10) {
				mGameScene.checkTime();
			}
			CommonConst.LAST_F2FDIALOG_TYPE = -1;
			CommonConst.FROM_GAMESCENE_TO_SHOP = false;
		}
	}

	/**
	 * If the game scene is showing with no child scene, opens its context menu so play is held on
	 * resume. It also pauses music and sets mGamePaused so onGameResumed restarts it.
	 */
	@Override
	public void onGamePaused() {
		if (this.mGameScene != null && mState == Status.GAME
				&& !mGameScene.hasChildScene()) {
			mGameScene.showContextMenu();
		}

		// back ground music
		if (CommonConst.GAME_MUSIC_ON) {
			mGamePaused = true;
			if (mResource != null) {
				mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			}
			if (mGameScene != null) {
				mGameScene.operSound(false);
			}
		}
	}

	/**
	 * Starts resource loading and the SMS receiver, then registers the per-frame manager. The logo
	 * scene is returned as the first scene; updateSceneStatus replaces it later.
	 */
	public Scene onLoadScene() {
		// load common resources
		loadResources();
		// init broadcast receiver
		checkSMS();
		// start management
		mEngine.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// checkResource runs first so a loading scene already exists when
				// updateSceneStatus may need to show it.
				checkResource();
				startMusic();
				updateSceneStatus();
				checkMessageQueue();
			}
		});

		return new LogoScene(this);
	}

	/**
	 * Runs only when the current scene has no child scene and the status is not LOADING. It shows
	 * the first message whose status is UNDEFINED or matches mState as dialog type 100, removes it
	 * and returns. Example: in MAINMENU with a queue of [GAME message, UNDEFINED message], the
	 * second is shown now and the first waits until GAME.
	 */
	private void checkMessageQueue() {
		if (mMessageQueue.size() > 0
				&& !getEngine().getScene().hasChildScene()
				&& this.mState != Status.LOADING) {
			for (int i = 0; i < mMessageQueue.size(); i++) {
				F2FMessage message = mMessageQueue.get(i);
				if (message != null
						&& (message.showInSceneStatus == Status.UNDEFINED || 
								message.showInSceneStatus == this.mState)) {
					showMsgDialog(100, message.messageId);
					mMessageQueue.remove(i);
					return;
				}
			}
		}
	}

	/**
	 * Creates the loading scene once, as soon as common resources report ready. Later calls skip
	 * it because mLoadingScene is then non-null.
	 */
	private void checkResource() {
		// loading scene
		if (this.mLoadingScene == null && commonResource != null
				&& commonResource.loadCommonResourceReady
				&& !isLoadingCompleted) {
			this.mLoadingScene = new LoadingScene(this);
			isLoadingCompleted = true;
		}
	}

	/**
	 * Creates both resource holders and starts common loading before table data and the gesture
	 * detector. Game-scene resources start loading last.
	 */
	private void loadResources() {
		if (PortConst.enableMoreGame) {
			MoreGameConst.loadMoreGame(this);
		}
		this.mResource = new Resource(this.mEngine, this);
		this.commonResource = new CommonResource(this.mEngine, this);
		this.commonResource.startLoad();
		if (PortConst.enableStoreMode) {
			tableLoad = new TableLoad(this);
			// A table initialization failure is logged and reported to analytics instead of
			// thrown, so startup continues with tableLoad still assigned.
			try {
				tableLoad.initialize();
			} catch (Exception e) {
				Log.e("f2f_F2FGameActivity_onLoadScene_tableLoad_initialize_error", String.valueOf(e.getMessage()));
				GoogleAnalyticsUtils.setTracker("f2f_F2FGameActivity_onLoadScene_tableLoad_initialize_error,detail is " + e.getMessage());
			}
		}
		this.myGesture = new GestureDetector(new MyGestureListener());
		// load game scene's resource
		mResource.startLoad();
	}

	/**
	 * Registered only when SMS is enabled. On the send-result broadcast, RESULT_OK sets SMS_STATUS
	 * to 0 and any other code sets 1. Either way the outcome is tracked and the current scene's
	 * child scene is cleared.
	 */
	private void checkSMS() {
		if (Const.enableSMS) {
			mBroadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String actionName = intent.getAction();
					int resultCode = this.getResultCode();
					if (actionName.equals("lab.sodino.sms.send")) { // 表示对短信的处理
						if (resultCode == Activity.RESULT_OK) {
							// 表示发送成功
							SMSConst.SMS_STATUS = 0;
							GoogleAnalyticsUtils
									.setTracker("/Send_SMS/success");
						} else {
							// 发送失败
							SMSConst.SMS_STATUS = 1;
							GoogleAnalyticsUtils
									.setTracker("/Send_SMS/fail");
						}
						F2FGameActivity.this.mEngine.getScene().clearChildScene();
					}
				}
			};
			registerReceiver(mBroadcastReceiver, new IntentFilter(
					"lab.sodino.sms.send"));
		}
	}

	/**
	 * Called every frame, but each branch acts only while mIsloadScene is false. Most branches
	 * work the same way: once common resources are ready, swap resources, build the scene, set the
	 * HUD, reset isLoadingCompleted and mark the scene loaded. Until then they show the loading
	 * scene if one exists.
	 */
	private void updateSceneStatus() {
		switch (this.mState) {
		case MAINMENU:
			// Unlike the other menus, this branch does not wait for loadCommonResourceReady.
			if (!mIsloadScene) {
				this.setResource();
				this.mMainMenuScene = new MainMenuScene(this);
				mEngine.setScene(this.mMainMenuScene);
				setHud(F2FGameActivity.Status.MAINMENU);
				isLoadingCompleted = false;
				mIsloadScene = true;

				// add analytics
				GoogleAnalyticsUtils.setTracker("/MainMenuScene");		

				// Pending errors take precedence: the error dialog replaces the gold dialogs and
				// the network check.
				if (CommonConst.errorList.size() > 0 || 
						CommonConst.errorLevel == CommonConst.ERROR_LEVEL.UNREPAIR) {
					// set error message
					this.setGameErrorMsg();
				} else {
					if (PortConst.enableStoreMode && PortConst.enableAddGold) {
						// On first play, shows dialog 0 and clears the daily flag too, so only one
						// gold dialog appears; a later daily grant shows dialog 1.
						if (CommonConst.IS_FIRST_PLAY_GAME) {
							CommonConst.IS_ADD_EVERYDAY_GOLDEN_MONEY = false;
							CommonConst.IS_FIRST_PLAY_GAME = false;
							this.showMsgDialog(0);
						} else if (CommonConst.IS_ADD_EVERYDAY_GOLDEN_MONEY) {
							CommonConst.IS_ADD_EVERYDAY_GOLDEN_MONEY = false;
							CommonConst.IS_FIRST_PLAY_GAME = false;
							this.showMsgDialog(1);
						}
					}
					if (Const.enableCheckWire) {
						showWireMsg();
					}
				}
			}
			break;
		case LEVEL_OPTION:
			if (!mIsloadScene) {
				if (this.commonResource.loadCommonResourceReady) {
					this.setResource();
					this.mLevelOptionScene = new LevelScene(this);
					mEngine.setScene(this.mLevelOptionScene);
					setHud(F2FGameActivity.Status.LEVEL_OPTION);
					isLoadingCompleted = false;
					mIsloadScene = true;
					
					// add analytics
					GoogleAnalyticsUtils.setTracker("/LevelOptionScene");
				} else {
					if (isLoadingCompleted) {
						mEngine.setScene(mLoadingScene);
						setHud(F2FGameActivity.Status.LOADING);
					}
				}
			}
			break;
		case SHOP: {
			if (!mIsloadScene) {
				// setStatus skips the loading scene for SHOP, so the current engine scene stays
				// under the shop activity. mState becomes LEVEL_OPTION for back-key and resource
				// handling, and setting mIsloadScene stops the shop from reopening every frame.
				startActivity(new Intent(this, ShopActivity.class));
				this.mState = Status.LEVEL_OPTION;
				setHud(F2FGameActivity.Status.LOADING);
				mIsloadScene = true;
				
				// add analytics
				GoogleAnalyticsUtils.setTracker("/ShopScene");
			}
			break;
		}

		case SUBLEVEL_OPTION:
			if (!mIsloadScene) {
				if (this.commonResource.loadCommonResourceReady) {
					this.setResource();
					this.mSubLevelOptionScene = new SubLevelScene(this);
					mEngine.setScene(this.mSubLevelOptionScene);
					setHud(F2FGameActivity.Status.SUBLEVEL_OPTION);
					isLoadingCompleted = false;
					mIsloadScene = true;
					
					// add analytics
					GoogleAnalyticsUtils.setTracker("/SubLevelOptionScene");
				} else {
					if (isLoadingCompleted) {
						mEngine.setScene(mLoadingScene);
						setHud(F2FGameActivity.Status.LOADING);
					}
				}
			}
			break;
		case GAME:
			if (!mIsloadScene) {
				if (mResource.loadGameResourceReady) {
				}

				// Builds the game scene only when 500 ms have passed since setStatus showed the
				// loading scene. Example: setStatus at 1000 ms, so a frame at 1200 waits and one
				// at 1533 builds. If no loading scene was shown, the delay value may be 0 and the
				// build happens at once.
				long curTiem = System.currentTimeMillis();
				// keep the loading scene for at least 500 ms
				if ((curTiem - mSetGameSceneDelay) >= 500) {
					this.setResource();

					this.mGameScene = new GameScene(this);
					mEngine.setScene(this.mGameScene);
					this.mGameScene.setChildSceneClick(true);

					isLoadingCompleted = false;
					mIsloadScene = true;
				}
			}
			break;
		case GAME_STORAGE:
			if (!mIsloadScene) {

				// The scene comes from a factory. A null result keeps the loading scene and
				// retries next frame. This branch does not swap resources or set the HUD.
				mGameStorageScene = Const.createCustomozedScene(this);

				if (mGameStorageScene != null) {
					mEngine.setScene(mGameStorageScene);

					isLoadingCompleted = false;
					mIsloadScene = true;
				} else {
					if (isLoadingCompleted) {
						mEngine.setScene(mLoadingScene);
					}
				}
			}
			break;

		case MORE_GAME:
			if (!mIsloadScene) {
				if (this.commonResource.loadCommonResourceReady) {
					this.setResource();
					this.mMoreGameScene = new MoreGameScene(this);
					mEngine.setScene(this.mMoreGameScene);
					setHud(F2FGameActivity.Status.MORE_GAME);
					isLoadingCompleted = false;
					mIsloadScene = true;
					
					// add analytics
					GoogleAnalyticsUtils.setTracker("/MoreGameScene");
				} else {
					if (isLoadingCompleted) {
						mEngine.setScene(mLoadingScene);
						setHud(F2FGameActivity.Status.LOADING);
					}
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Starts background music once, after the first scene is built and resources are ready.
	 * isFirstPlayMusic is cleared only when this call starts the music, so the check repeats while
	 * it is already playing.
	 */
	private void startMusic() {
		// back ground music
		if (mIsloadScene 
				&& isFirstPlayMusic 
				&& mResource != null
				&& mResource.loadCommonResourceReady) {
			if (CommonConst.GAME_MUSIC_ON) {
				if (!mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey)
						.isPlaying()) {
					mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
					isFirstPlayMusic = false;
				}
			}
		}
	}

	/**
	 * True only when the ad layout exists and is not INVISIBLE.
	 */
	public boolean isAdViewEnable() {	
		return adViewLayout != null && adViewLayout.getVisibility() != View.INVISIBLE;
	}

	/**
	 * ENABLE_SHOW_ADVIEW true means no ad view. The game view is stretched back to full height
	 * before the ad is hidden.
	 */
	public void removeAdView() {
		CommonConst.ENABLE_SHOW_ADVIEW = true;

		if (layoutParams != null) {
			layoutParams.height = RelativeLayout.LayoutParams.FILL_PARENT;
			mRenderSurfaceView.setLayoutParams(layoutParams);
		}

		// set ad view invisible
		if (adViewLayout != null) {
			adViewLayout.setVisibility(View.INVISIBLE);
		}
	}
		
	/**
	 * Both are set in onSetContentView; adViewLayout only when ads are shown. removeAdView reuses
	 * layoutParams to resize the game view.
	 */
	AdViewLayout adViewLayout;
	RelativeLayout.LayoutParams layoutParams;
	
	/**
	 * Stacks an optional bottom-aligned ad above a render view. With ads, the game view height is
	 * CAMERA_HEIGHT minus AdViewHeight times the scale. Example: a 480-pixel screen, AdViewHeight
	 * 50 and scale 1.0 leave 430 pixels.
	 */
	@Override
	protected void onSetContentView() {
		RelativeLayout relativeLayout = new RelativeLayout(this);
		this.setContentView(relativeLayout);

		checkAdViewEnable();

		// add AdViewLayout
		if (!CommonConst.ENABLE_SHOW_ADVIEW) {
			adViewLayout = new AdViewLayout(this, "YOUR_ADVIEW_KEY");
			adViewLayout
					.setMaxHeight((int) (CommonConst.CAMERA_HEIGHT - CommonConst.AdViewHeight
							* CommonConst.RALE_SAMALL_VALUE));
			adViewLayout.setMaxWidth(CommonConst.CAMERA_WIDTH);
			
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			adParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.TRUE);
			relativeLayout.addView(adViewLayout, adParams);
			relativeLayout.invalidate();
		}

		// add RenderSurfaceView
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				RelativeLayout.TRUE);
		if (!CommonConst.ENABLE_SHOW_ADVIEW) {
			layoutParams.height = (int) (CommonConst.CAMERA_HEIGHT - CommonConst.AdViewHeight
					* CommonConst.RALE_SAMALL_VALUE);
		} else {
			layoutParams.height = RelativeLayout.LayoutParams.FILL_PARENT;
		}
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// Asks for a GL configuration without a depth buffer.
		this.mRenderSurfaceView.setEGLConfigChooser(false);
		// The engine is the renderer, so the engine draws each frame of this view.
		this.mRenderSurfaceView.setRenderer(mEngine);

		relativeLayout.addView(this.mRenderSurfaceView, layoutParams);

		// init google analytics
		GoogleAnalyticsUtils.getInstance(this);
	}
	

	/**
	 * -1 in forever-clear means no ads. Otherwise ads stay off while the daily expiry minus now is
	 * between 0 and 86,400,000 ms. Outside that window the daily value and its default are reset
	 * to ADS_DEFAUT_VALUE, and ENABLE_SHOW_ADVIEW keeps its previous value. Example: an expiry
	 * three hours past gives a negative difference and triggers the reset.
	 */
	public void checkAdViewEnable() {
		// check adview enable
		if (this.mGameInfo != null
				&& mGameInfo.getMGameInfo() != null 
				&& mGameInfo.getMGameInfo().getMGameInfo() != null) {
			if (mGameInfo.getMGameInfo().getMGameInfo()
					.get_foreverClearAds() == -1) {
				CommonConst.ENABLE_SHOW_ADVIEW = true;
			} else {
				if (mGameInfo.getMGameInfo().getMGameInfo()
						.get_dialyClearAds()
						- System.currentTimeMillis() > 0
						&& mGameInfo.getMGameInfo().getMGameInfo()
								.get_dialyClearAds()
								- System.currentTimeMillis() < 86400000)// 24*60*60*1000)
				{
					CommonConst.ENABLE_SHOW_ADVIEW = true;
				} else {
					mGameInfo.getMGameInfo().getMGameInfo()
							.set_dialyClearAds(CommonConst.ADS_DEFAUT_VALUE);
					CommonConst.DIALY_CLEAR_ADS_DEFAUT = CommonConst.ADS_DEFAUT_VALUE;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// After the normal teardown, the tracker is stopped and the process is killed, so all
		// static state, including the CommonConst fields, starts fresh on the next launch.
		super.onDestroy();

		GoogleAnalyticsUtils.stopTracker();

		// exit application;
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Releases scene and resource references after the base finish, then sends any pending
	 * analytics hits.
	 */
	public void finish() {
		super.finish();
		this.release();
		GoogleAnalyticsUtils.dispatchTracker();
	}

	/**
	 * Only mResource has its resources freed explicitly; the other fields are just dropped, and
	 * tableLoad is static, so clearing it affects getTableLoad everywhere.
	 */
	private void release() {
		mMainMenuScene = null;
		mGameScene = null;
		mLevelOptionScene = null;
		mSubLevelOptionScene = null;
		mLoadingScene = null;
		if (mResource != null) {
			mResource.releaseResource();
			mResource = null;
		}
		commonResource = null;
		myGesture = null;
		layoutParams = null;
		adViewLayout = null;
		mGameInfo = null;
		tableLoad = null;
	}

	/**
	 * The back key is always consumed (returns true), and its effect depends on mState; other keys
	 * go to the base class. In GAME and GAME_STORAGE, back closes the context menu if that is the
	 * child scene, ignores other child scenes, and otherwise opens the menu.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (this.mState) {
			case MAINMENU:
				// The exit dialog appears only when no other dialog is open on the main menu.
				if (mMainMenuScene != null && !mMainMenuScene.hasChildScene()) {
					this.gameFinish();
				}
				break;
			case LEVEL_OPTION:
				if (mLevelOptionScene != null) {
					this.mLevelOptionScene.backToMenu();
				} else {
					setStatus(F2FGameActivity.Status.MAINMENU);
				}
				break;
			case SUBLEVEL_OPTION:
				setStatus(F2FGameActivity.Status.LEVEL_OPTION);
				break;
			case GAME:
				if (mGameScene != null) {
					if (mGameScene.hasChildScene()) {
						if (mGameScene.getChildScene().equals(
								mGameScene.getmContextMenuScene())) {
							mGameScene.clearContextMenu();
						}
					} else {
						mGameScene.showContextMenu();
					}
				}

				break;
			case GAME_STORAGE:
				if (mGameStorageScene != null) {
					if (mGameStorageScene.hasChildScene()) {
						if (mGameStorageScene.getChildScene().equals(
								mGameStorageScene.getmContextMenuScene())) {
							mGameStorageScene.clearContextMenu();
						}
					} else {
						mGameStorageScene.showContextMenu();
					}
				}
				break;
			case MORE_GAME:
				if (mMoreGameScene != null) {
					mMoreGameScene.backToMenu();
				}
				break;
			default:
				break;
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	/**
	 * Drops the finished scene so the GAME branch builds a new one on the next frame after the
	 * loading delay.
	 */
	public void startNextLevel() {
		mGameScene = null;

		// start next game level
		setStatus(F2FGameActivity.Status.GAME);
	}

	/**
	 * finish game
	 */
	public void gameFinish() {
		showMsgDialog(15); // exit dialog
	}

	/**
	 * The game HUD is disabled when the game scene is current. The dialog is attached as a child
	 * scene that is drawn over the parent while blocking the parent's updates and touches.
	 */
	public void showMsgDialog(int dialogTypeID) {
		if (mGameScene != null
				&& getEngine().getScene().equals(mGameScene)) {
			mGameScene.disableHud();
		}

		final F2FAlertDialog alertDialog = new F2FAlertDialog(this);
		alertDialog.showDialog(dialogTypeID);
		getEngine().getScene().setChildScene(alertDialog, false, true, true);
	}

	/**
	 * Same as the single-argument form, but the dialog text comes from the string resource
	 * messageID.
	 */
	public void showMsgDialog(int dialogTypeID, int messageID) {
		if (mGameScene != null
				&& getEngine().getScene().equals(mGameScene)) {
			mGameScene.disableHud();
		}

		final F2FAlertDialog alertDialog = new F2FAlertDialog(this);
		String message = getResources().getString(messageID);
		alertDialog.showDialog(dialogTypeID, message);
		getEngine().getScene().setChildScene(alertDialog, false, true, true);
	}

	/**
	 * Dialog 14 is used for repairable errors and 13 for unrepairable ones.
	 */
	public void setGameErrorMsg() {
		if (CommonConst.errorLevel != CommonConst.ERROR_LEVEL.UNREPAIR) {
			this.showMsgDialog(14);
		} else {
			this.showMsgDialog(13);
		}
	}

	/**
	 * An unrepairable level or an empty error list exits without saving. Otherwise each listed
	 * error is repaired: GAMEINFO_REPAIR resets game info, any other kind resets table data. Any
	 * exception is logged and exits. The finally block clears the list and resets the level to
	 * CORRECT, so the errors are handled once.
	 */
	public void operateErrorBtn() {
		try {
			if (CommonConst.errorLevel == CommonConst.ERROR_LEVEL.UNREPAIR) {
				exitGame(false);
			} else if (CommonConst.errorList.size() > 0) {
				// operate every error item 
				int nCount = CommonConst.errorList.size();
				for (int i = 0; i < nCount; i++) {
					CommonConst.ERROR_LEVEL errorLevel = CommonConst.errorList.get(i);
					switch (errorLevel) {
					case GAMEINFO_REPAIR:
						// reset gamInfo
						this.getMGameInfo().rectGameInfo(this);
						break;
					default:
						// reset table
						this.getTableLoad().rectInitialData();
						break;
					}
				}
			} else {
				exitGame(false);
			}
		} catch (Exception e) {
			Log.e("f2f_operateErrorBtn_error", e.toString());
			exitGame(false);
		} finally {
			// clear error list
			CommonConst.errorList.clear();
			CommonConst.errorLevel = CommonConst.ERROR_LEVEL.CORRECT;
		}
	}

	/**
	 * Clears the error state before finish so static error data does not carry over. Background
	 * music is paused only if it is playing.
	 */
	public void exitGame(boolean pIsSaveGameInfo) {
		if (pIsSaveGameInfo) {
			this.setGameInfo();
		}
		CommonConst.errorList.clear();
		CommonConst.errorLevel = CommonConst.ERROR_LEVEL.CORRECT;

		// back ground music
		if (CommonConst.GAME_MUSIC_ON)
			if (mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying()) {
				mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			}

		finish();
	}

	/**
	 * Only GAME enables the game scene's HUD; every other status, LOADING included, disables it.
	 */
	public void setHud(Status pStatus) {
		if (this.mGameScene != null) {
			if (pStatus != Status.GAME) {
				mGameScene.disableHud();
			} else {
				mGameScene.enableHud();
			}
		}
	}

	/**
	 * Restores zoom 1, stops chasing and bounds the view to the screen. Example: an 800x480 screen
	 * centers at (400, 240) with integer division.
	 */
	public void resetCamera() {
		SmoothCamera mBoundCamera = ((SmoothCamera) getEngine().getCamera());
		mBoundCamera.setZoomFactor(1.0f);
		mBoundCamera.reset();
		mBoundCamera.setChaseShape(null);
		mBoundCamera.setBounds(0, CommonConst.CAMERA_WIDTH, 0,
				CommonConst.CAMERA_HEIGHT);
		mBoundCamera.setCenter(CommonConst.CAMERA_WIDTH / 2,
				CommonConst.CAMERA_HEIGHT / 2);
	}

	/**
	 * mLastStatus must be recorded before mState is overwritten, because unLoadResource uses it. A
	 * new loading scene appears only if one was already created, so before common resources are
	 * ready the current scene stays.
	 */
	public void setStatus(Status pStatus) {
		mLastStatus = mState;

		mState = pStatus;
		mIsloadScene = false;
		resetCamera();
		if (pStatus != Status.SHOP
				&& this.mLoadingScene != null) {
			mLoadingScene = null;
			mLoadingScene = new LoadingScene(this);
			mEngine.setScene(this.mLoadingScene);
			setHud(Status.LOADING);

			mSetGameSceneDelay = System.currentTimeMillis();
		}
	}

	/**
	 * Called just before each scene is built, so old resources are freed before new ones load.
	 * Example: startNextLevel goes from GAME to GAME and unloads, then reloads, the game
	 * resources.
	 */
	public void setResource() {
		unLoadResource();
		if (!isUnloadLogo) 
		{
			isUnloadLogo = true;
			commonResource.unloadLogoTextures();
		}
		loadResource();
	}

	/**
	 * Frees what the scene being left loaded in loadResource. Statuses without resources fall to
	 * default.
	 */
	public void unLoadResource() {

		switch (mLastStatus) {
		case MAINMENU:
			commonResource.unLoadMenuResource();
			mResource.unloadMenuTextures();
			break;
		case LEVEL_OPTION:
			commonResource.unloadLevelResource();
			break;
		case SUBLEVEL_OPTION:
			commonResource.unLoadSubLevelResource();
			break;
		case GAME:
			commonResource.unloadGameResource();
			mResource.unloadGameTextures();
			break;
		case MORE_GAME:
			commonResource.unloadMoreGameResource();
			break;
		default:
			break;
		}
	}

	/**
	 * Mirrors unLoadResource for the status being entered; MAINMENU and GAME also load Resource
	 * textures.
	 */
	public void loadResource() {
		switch (mState) {
		case MAINMENU:
			commonResource.loadMenuResource();
			mResource.loadMenuTextures();
			break;
		case LEVEL_OPTION:
			commonResource.loadLevelResource();
			break;
		case SUBLEVEL_OPTION:
			commonResource.loadSubLevelResource();
			break;
		case GAME:
			commonResource.loadGameResource();
			mResource.loadGameTextures();
			break;
		case MORE_GAME:
			commonResource.loadMoreGameResource();
			break;
		default:
			break;
		}
	}

	/**
	 * Width takes the larger side so the camera is landscape in any current orientation. Example:
	 * a 480x800 portrait display gives 800x480. The float cast keeps the scale from being an
	 * integer division.
	 */
	private void loadSceneSize() {
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		CommonConst.CAMERA_WIDTH = Math.max(display.getWidth(),
				display.getHeight());
		CommonConst.CAMERA_HEIGHT = Math.min(display.getWidth(),
				display.getHeight());
		CommonConst.RALE_SAMALL_VALUE = (float) CommonConst.CAMERA_WIDTH
				/ CommonConst.CAMERA_MAX_WIDTH;
	}

	/**
	 * Read from a string resource, so the value follows Android's locale-specific resource
	 * selection.
	 */
	public void loadLanguage() {
		Utils.LANGUAGE = this.getResources().getString(R.string.language);
	}

	/**
	 * classify gestures
	 * 
	 */
	public class MyGestureListener implements GestureDetector.OnGestureListener {
		final float mSwipeMinDistance = 10;

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		/**
		 * Forwards every fling with both events to the current scene. This requires every scene
		 * set on the engine to be an F2FScene, or the cast throws. The fling is always reported as
		 * handled.
		 */
		public boolean onFling(MotionEvent pMotionEventStart,
				MotionEvent pMotionEventEnd, float pVelocityX, float pVelocityY) {
			boolean isPing = true;
			if (F2FGameActivity.this.getEngine().getScene() != null
					&& pMotionEventStart != null && pMotionEventEnd != null) {
				((F2FScene) F2FGameActivity.this.getEngine().getScene())
						.onFling(pMotionEventStart, pMotionEventEnd,
								pVelocityX, pVelocityY);
			}
			return isPing;
		}

		public void onLongPress(MotionEvent e) {
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		public void onShowPress(MotionEvent e) {
		}

		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	}

	/**
	 * Does nothing unless the score ranks. Both buttons store the score, Yes with the typed name
	 * and Cancel with an empty name, so a ranking score is saved whichever button is pressed.
	 */
	public void addToRankingList(final int pScore) {
		if (CommonRankingList.getmRankingListInfo().checkIsTopScore(pScore)) {
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(
					R.layout.rankinglist_save, null);
			final EditText name = (EditText) textEntryView
					.findViewById(R.id.username_edit);

			String label_postiveButton = this.getResources().getString(
					R.string.str_button_yes);
			String label_negativeButton = this.getResources().getString(
					R.string.str_button_cancel);
			String title = this.getResources().getString(
					R.string.rankinglist_lable);

			new AlertDialog.Builder(this).setTitle(title).setView(textEntryView)
					.setPositiveButton(label_postiveButton,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									addToRankingList(name.getText().toString(),
											pScore);
								}
							})
					.setNegativeButton(label_negativeButton,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									addToRankingList("", pScore);
								}
							}).show();
		}
	}

	public void addToRankingList(String pName, int pScore) {
		CommonRankingList.getmRankingListInfo().addTopValue(pName, pScore);
	}

	/**
	 * Chooses by requestCode only; resultCode is ignored. Main-menu mail in store-and-gold mode
	 * records the invite, credits invite gold and shows dialog 5. In-game mail credits pass-level
	 * gold, saves game info and shows dialog 5, or without that mode shows the game scene's OK
	 * dialog.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == F2FMailSender.SEND_IN_MAINMENU) {
			if (PortConst.enableStoreMode 
					&& PortConst.enableAddGold) {
				if(mGameInfo != null) {
					mGameInfo.inviteFriend(this);
				}
				setGoldSore(CommonConst.INVITE_FRIEND_GOLD_NUMBER);
				showMsgDialog(5);
			}
		} else if (requestCode == F2FMailSender.SEND_IN_GAME) {
			if (PortConst.enableStoreMode 
					&& PortConst.enableAddGold) {
				setGoldSore(CommonConst.PASS_LEVEL_GOLD_NUMBER);
				mGameInfo.saveGameInfo(this);
				showMsgDialog(5);
			} else if (this.mGameScene != null) {
				mGameScene.showOKDialog();
			}
		}

	}

	public void sendMailInGame() {
		F2FMailSender.setMail(this, F2FMailSender.SEND_IN_GAME);
	}

	/**
	 * Adds the gold to the first account in the personal account table, then writes the table. If
	 * the write fails, the error is logged and the in-memory count stays raised.
	 */
	private void setGoldSore(int pGoldenCount) {
		if (PortConst.enableStoreMode) {
			PersonalAccountTable personalAccountTable = getTableLoad()
					.getmPersonalAccountTable();
			PersonalAccount accout = (PersonalAccount) personalAccountTable
					.getPersonalAccountList().get(0);
			accout.setGolden_count(accout.getGolden_count() + pGoldenCount);
			try {
				personalAccountTable.write();
			} catch (Exception e) {
				Log.e("f2fError", e.toString());
			}
		}
	}

	/**
	 * show wireless settings alert dialog;
	 */
	public void showWireMsg() {

		// Shown only when the network check fails, and only once because the flag is cleared
		// first.
		if (!Utils.checkNetWork(this) && enableShowWireLess) {
			enableShowWireLess = false;

			F2FAlertDialog alertDialog = new F2FAlertDialog(this);
			alertDialog.showDialog(16);
			getEngine().getScene().setChildScene(alertDialog, false, true,
					true);
		}
	}

	public void setWireless() {
		// Opens the system wireless settings screen.
		startActivity(new Intent(
				android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}

	/**
	 * Returns false for any id that was never saved.
	 */
	public boolean loadSMSPreferences(String id) {
		SharedPreferences settings = getSharedPreferences(
				CommonConst.NAME_PREFERENCES, Context.MODE_PRIVATE);

		boolean result = false;
		result = settings.getBoolean(id, false);
		return result;
	}

	/**
	 * Only true is ever stored; commit writes synchronously before returning.
	 */
	public void saveSMSSettings(String id) {
		SharedPreferences settings = getSharedPreferences(
				CommonConst.NAME_PREFERENCES, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(id, true);
		editor.commit();
	}

}
