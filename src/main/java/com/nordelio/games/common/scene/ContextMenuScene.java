/*
 * Builds a pause-style overlay that is shown as a child scene. It consists of a translucent
 * full-screen rectangle and a bordered panel on the right quarter of the screen. The panel holds a
 * back button straddling its left edge and a vertical column of replay, menu, music and help
 * buttons. Both constructors fetch texture regions from the activity's common resources and then
 * call loadScene(true), which computes positions, creates the rectangles and sprites once, adds
 * them to the top layer and registers their touch areas. Touch handlers act on the F2FScene passed
 * in, or on the activity's game scene when none was given. Closing moves the panel entities
 * off-screen and clears the engine scene's child scene.
 */
package com.nordelio.games.common.scene;

import static com.nordelio.games.common.CommonConst.CAMERA_HEIGHT;
import static com.nordelio.games.common.CommonConst.CAMERA_WIDTH;
import static com.nordelio.games.common.CommonConst.GAME_MUSIC_ON;
import static com.nordelio.games.common.CommonConst.GrayColor;
import static com.nordelio.games.common.CommonConst.RALE_SAMALL_VALUE;
import static com.nordelio.games.res.Const.RectBlankColor;
import static com.nordelio.games.res.Const.RectDarkColor;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Resource.MUSICTURE;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Sprites and rectangles are kept between loadScene calls, so a later loadScene(false) restores
 * the layout by moving the same objects rather than rebuilding them.
 */
public class ContextMenuScene extends CameraScene {

    // ===========================================================
    // Fields
    // ===========================================================
    private Rectangle mRect1;
    /**
     * Outer panel rectangle, plus a darker fill inset 3 scaled units on each side so a border
     * shows; both are created on the first load only.
     */
    private Rectangle mRectBlank, mRectDarkGreen;

    private TextureRegion mLogoffRegion;
    private TextureRegion mBackButtonRegion;
    private TextureRegion mReplayRegion;
    /**
     * Tiled region where tile 0 marks music on and tile 1 music off, as the music handler and the
     * sync after creation use it.
     */
    private TiledTextureRegion mMusicTextureRegion;
    private TextureRegion mHelpPicRegion;

    private Sprite mHelpPicSprite;
    private Sprite mLogoffSprite;
    private Sprite mReplaySprite;
    private AnimatedSprite mMusicSprite;
    private Sprite mBackSprite;

    /**
     * Supplies the shared resources, the engine and the game scene used when mScene is null.
     */
    F2FGameActivity mContext;

    /**
     * Gap between neighbouring buttons before scaling by RALE_SAMALL_VALUE.
     */
    private final float mButtonDistance = 20f;

    /**
     * Replay and help default to shown; only the five-argument constructor can turn them off, and
     * then their sprites stay null.
     */
    private boolean mEnableReplay = true;
    private boolean mEnableHelp = true;
    
    /**
     * Receives menu, replay and help actions; when null the handlers use mContext.getmGameScene(),
     * and clearContextMenu also restores that game scene's state.
     */
    private F2FScene mScene;

    // ===========================================================
    // Constructors
    // ===========================================================

    public ContextMenuScene(final Camera pCamera, F2FGameActivity context) {
        // One layer is enough because every entity goes on getTopLayer().
        super(1, pCamera);
        mContext = context;
        // Regions must be loaded before loadScene, which reads their sizes.
        intRegion();
        this.loadScene(true);
    }

    public ContextMenuScene(final Camera pCamera, F2FGameActivity context, F2FScene scene, boolean replay, boolean help) {
        super(1, pCamera);
        mContext = context;
        mEnableReplay = replay;
        mEnableHelp = help;
        mScene = scene;
        intRegion();
        this.loadScene(true);
    }

    private void intRegion() {
        mBackButtonRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_PLAY.mKey);

        mLogoffRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_MENU.mKey);

        mReplayRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_REPLAY.mKey);

        mHelpPicRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_HELP.mKey);

        mMusicTextureRegion = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_MUSIC.mKey);

    }

    /**
     * With isNew true the entities are added and their touch areas registered, so true belongs to
     * the first call only; false just repositions the existing objects.
     */
    public void loadScene(boolean isNew) {

        mRect1 = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        mRect1.setColor(GrayColor.red, GrayColor.green, GrayColor.blue);
        mRect1.setAlpha(GrayColor.alpha);

        // This first pass lays the buttons out in a row across a bottom band a quarter of the
        // screen high; totalHeight is what the side panel uses from it, and the positions are
        // recomputed below.
        float x1 = 0;
        float y1 = 0;
        float width1 = CAMERA_WIDTH;
        float height1 = CAMERA_HEIGHT / 4f;

        x1 = 0;
        y1 = CAMERA_HEIGHT - height1;

        float logoffPicWidth = mBackButtonRegion.getWidth() * RALE_SAMALL_VALUE;
        float logoffPicHeight = mBackButtonRegion.getHeight() * RALE_SAMALL_VALUE;

        float logoffPX = (CAMERA_WIDTH - logoffPicWidth) / 2;
        float logoffPY = y1 - logoffPicHeight / 2;

        logoffPicWidth = mLogoffRegion.getWidth() * RALE_SAMALL_VALUE;
        logoffPicHeight = mLogoffRegion.getHeight() * RALE_SAMALL_VALUE;

        // Menu button sits one scaled gap left of the horizontal center, replay further left, and
        // music and help right of center.
        logoffPX = x1 + CAMERA_WIDTH / 2f - logoffPicWidth - mButtonDistance * RALE_SAMALL_VALUE;
        logoffPY = y1 + (height1 - logoffPicHeight) / 2;

        float replayPicWidth = mReplayRegion.getWidth() * RALE_SAMALL_VALUE;
        float replayPicHeight = mReplayRegion.getHeight() * RALE_SAMALL_VALUE;
        float replayPX = logoffPX - replayPicWidth - mButtonDistance * RALE_SAMALL_VALUE;
        float replayPY = logoffPY;

        float musicPicWidth = mMusicTextureRegion.getTileWidth() * RALE_SAMALL_VALUE;
        float musicPicHeight = mMusicTextureRegion.getTileHeight() * RALE_SAMALL_VALUE;
        float musicPX = logoffPX + logoffPicWidth + mButtonDistance * RALE_SAMALL_VALUE;
        float musicPY = logoffPY;

        float helpPicWidth = mHelpPicRegion.getWidth() * RALE_SAMALL_VALUE;
        float helpPicHeight = mHelpPicRegion.getHeight() * RALE_SAMALL_VALUE;
        float helpPX = musicPX + musicPicWidth + mButtonDistance * RALE_SAMALL_VALUE;
        float helpPY = musicPY;

        float totalWidth = mButtonDistance * RALE_SAMALL_VALUE + logoffPicWidth + replayPicWidth + mButtonDistance
                * RALE_SAMALL_VALUE + musicPicWidth + (mButtonDistance * RALE_SAMALL_VALUE + helpPicWidth);

        // Adds four button heights and three gaps regardless of the flags; for example scale 1,
        // heights of 80 and a gap of 20 give 380.
        float totalHeight = mButtonDistance * RALE_SAMALL_VALUE + logoffPicHeight + replayPicHeight + mButtonDistance
                * RALE_SAMALL_VALUE + musicPicHeight + (mButtonDistance * RALE_SAMALL_VALUE + helpPicHeight);

        // Buttons are stacked vertically in a panel on the right quarter of the screen
        width1 = CAMERA_WIDTH / 4f;
        height1 = CAMERA_HEIGHT;
        x1 = CAMERA_WIDTH - width1;
        y1 = 0;

        float backPicWidth = mBackButtonRegion.getWidth() * RALE_SAMALL_VALUE;
        float backPicHeight = mBackButtonRegion.getHeight() * RALE_SAMALL_VALUE;

        // Centers the back button on the panel's left edge: with CAMERA_WIDTH 800, width1 is 200
        // and a 100-wide button gets x 550.
        float backPX = CAMERA_WIDTH - width1 - backPicWidth / 2;
        float backPY = (CAMERA_HEIGHT - backPicHeight) / 2;

        // Centers the column vertically: with CAMERA_HEIGHT 480 and totalHeight 380, startY is 50,
        // so 80-high replay, menu, music and help buttons start at 50, 150, 250 and 350.
        float startY = (CAMERA_HEIGHT - totalHeight) / 2;

        // startY advances past each placed button plus one gap, so a disabled replay lets the menu
        // button take the first slot.
        if (mEnableReplay) {
            replayPicWidth = mReplayRegion.getWidth() * RALE_SAMALL_VALUE;
            replayPicHeight = mReplayRegion.getHeight() * RALE_SAMALL_VALUE;
            replayPX = x1 + (width1 - replayPicWidth) / 2;
            replayPY = startY;
            startY += replayPicHeight;
            startY += mButtonDistance * RALE_SAMALL_VALUE;
        }

        logoffPicWidth = mLogoffRegion.getWidth() * RALE_SAMALL_VALUE;
        logoffPicHeight = mLogoffRegion.getHeight() * RALE_SAMALL_VALUE;

        logoffPX = x1 + (width1 - logoffPicWidth) / 2;
        logoffPY = startY;
        startY += logoffPicHeight;
        startY += mButtonDistance * RALE_SAMALL_VALUE;

        musicPicWidth = mMusicTextureRegion.getTileWidth() * RALE_SAMALL_VALUE;
        musicPicHeight = mMusicTextureRegion.getTileHeight() * RALE_SAMALL_VALUE;
        musicPX = x1 + width1 / 2 - musicPicWidth / 2;
        musicPY = startY;
        startY += musicPicHeight;
        startY += mButtonDistance * RALE_SAMALL_VALUE;

        if (mEnableHelp) {
            helpPicWidth = mHelpPicRegion.getWidth() * RALE_SAMALL_VALUE;
            helpPicHeight = mHelpPicRegion.getHeight() * RALE_SAMALL_VALUE;
            helpPX = x1 + (width1 - helpPicWidth) / 2;
            helpPY = startY;
        }

        // Rectangles are created once; later calls only move them.
        if (mRectBlank == null || mRectDarkGreen == null) {
            mRectBlank = new Rectangle(x1, y1, width1, height1);
            mRectBlank.setColor(RectBlankColor.red, RectBlankColor.green, RectBlankColor.blue);

            mRectDarkGreen = new Rectangle(x1 + 3 * RALE_SAMALL_VALUE, y1 + 3 * RALE_SAMALL_VALUE, width1 - 6 * RALE_SAMALL_VALUE, height1 - 6 * RALE_SAMALL_VALUE);
            mRectDarkGreen.setColor(RectDarkColor.red, RectDarkColor.green, RectDarkColor.blue);
        }

        if (mBackSprite == null) {
            mBackSprite = new Sprite(backPX, backPY, backPicWidth, backPicHeight, mBackButtonRegion) {

                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    // Acts on touch-down only; returning true consumes every event on the sprite,
                    // including moves and ups.
                    switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        clearContextMenu(Status.GAME);
                        break;
                    default:
                        break;
                    }
                    return true;
                }
            };
        }

        if (mLogoffSprite == null) {
            mLogoffSprite = new Sprite(logoffPX, logoffPY, logoffPicWidth, logoffPicHeight, mLogoffRegion) {

                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        // Hides the panel and detaches this child scene before going to the upper
                        // menu; unlike clearContextMenu it does not re-enable the game scene's
                        // HUD.
                        removePauseScene();
                        mContext.getEngine().getScene().clearChildScene();

                        if(mScene != null)
                        {
                            mScene.backToUpMenu();
                        }
                        else {
                            mContext.getmGameScene().backToUpMenu();
                        }

                        break;
                    default:
                        break;
                    }
                    return true;
                }
            };
        }

        if (mReplaySprite == null && mEnableReplay) {
            mReplaySprite = new Sprite(replayPX, replayPY, replayPicWidth, replayPicHeight, mReplayRegion) {

                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        // The menu is closed before the restart, so the replayed game starts
                        // without the overlay.
                        clearContextMenu(Status.GAME);

                        if(mScene != null)
                        {
                            mScene.rePlayGame();
                        }
                        else {
                            mContext.getmGameScene().rePlayGame();
                        }
                        break;
                    default:
                        break;
                    }
                    return true;
                }
            };
        }

        if (mMusicSprite == null) {
            mMusicSprite = new AnimatedSprite(musicPX, musicPY, musicPicWidth, musicPicHeight, mMusicTextureRegion) {

                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        // The toggle is skipped when the activity has no resource object, and the
                        // icon stays as it is.
                        if (mContext.mResource != null) {
                            // The player's actual playing state decides the direction, and the
                            // shared static GAME_MUSIC_ON is then set to match.
                            if (mContext.mResource.getMusicByKey(MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying()) {
                                setCurrentTileIndex(1);
                                GAME_MUSIC_ON = false;
                                mContext.mResource.pauseMusic(MUSICTURE.BACKGROUD_MUSIC);
                            } else {
                                setCurrentTileIndex(0);
                                GAME_MUSIC_ON = true;
                                mContext.mResource.playMusic(MUSICTURE.BACKGROUD_MUSIC);
                            }
                        }
                    // Touch-down falls through to here, where it only breaks.
                    default:
                        break;
                    }
                    return true;
                }
            };
        }

        // Syncs the icon with the shared flag on each load, including reloads of an existing
        // sprite.
        if (GAME_MUSIC_ON) {
            mMusicSprite.setCurrentTileIndex(0);
        } else {
            mMusicSprite.setCurrentTileIndex(1);
        }

        if (mEnableHelp && mHelpPicSprite == null) {
            mHelpPicSprite = new Sprite(helpPX, helpPY, helpPicWidth, helpPicHeight, mHelpPicRegion) {

                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        // Help leaves the menu open on top.
                        if(mScene != null)
                        {
                            mScene.showHelpDialog();
                        }
                        else {
                            mContext.getmGameScene().showHelpDialog();
                        }
                        break;
                    default:
                        break;
                    }
                    return true;
                }
            };
        }

        // Adding order is drawing order: dim overlay, then border, then fill, then buttons on top.
        if (isNew) {
            mRect1.setPosition(0, 0);
            getTopLayer().addEntity(mRect1);

            mRectBlank.setPosition(x1, y1);
            mRectDarkGreen.setPosition(x1 + 3 * RALE_SAMALL_VALUE, y1 + 3 * RALE_SAMALL_VALUE);
            getTopLayer().addEntity(mRectBlank);
            getTopLayer().addEntity(mRectDarkGreen);

            getTopLayer().addEntity(mBackSprite);
            registerTouchArea(mBackSprite);

            getTopLayer().addEntity(mLogoffSprite);
            registerTouchArea(mLogoffSprite);

            if (mEnableReplay) {
                registerTouchArea(mReplaySprite);
                getTopLayer().addEntity(mReplaySprite);
            }

            getTopLayer().addEntity(mMusicSprite);
            registerTouchArea(mMusicSprite);

            if (mEnableHelp) {
                getTopLayer().addEntity(mHelpPicSprite);
                registerTouchArea(mHelpPicSprite);
            }
        } else {
            mRect1.setPosition(0, 0);

            // Brings back positions that removePauseScene moved off-screen.
            mRectBlank.setPosition(x1, y1);
            mRectDarkGreen.setPosition(x1 + 3 * RALE_SAMALL_VALUE, y1 + 3 * RALE_SAMALL_VALUE);

            mBackSprite.setPosition(backPX, backPY);
            mLogoffSprite.setPosition(logoffPX, logoffPY);

            if (mEnableReplay) {
                mReplaySprite.setPosition(replayPX, replayPY);
            }

            mMusicSprite.setPosition(musicPX, musicPY);

            if (mEnableHelp) {
                mHelpPicSprite.setPosition(helpPX, helpPY);
            }
        }
        // The scene draws no background of its own, so the scene beneath shows through the
        // translucent overlay.
        this.setBackgroundEnabled(false);
    }

    /**
     * Hides rather than removes: entities stay attached and registered, parked 30 units past the
     * right camera edge, so loadScene(false) can restore them; mRect1 is not moved.
     */
    private void removePauseScene() {
        mMusicSprite.setPosition(CAMERA_WIDTH + 30, 0);
        mLogoffSprite.setPosition(CAMERA_WIDTH + 30, 0);
        mBackSprite.setPosition(CAMERA_WIDTH + 30, 0);
        mRectBlank.setPosition(CAMERA_WIDTH + 30, 0);
        mRectDarkGreen.setPosition(CAMERA_WIDTH + 30 + 5 * RALE_SAMALL_VALUE, 0);

        if (mEnableHelp) {
            mHelpPicSprite.setPosition(CAMERA_WIDTH + 30, 0);
        }

        if (mEnableReplay) {
            mReplaySprite.setPosition(CAMERA_WIDTH + 30, 0);
        }
    }

    /**
     * Shared close path for the back and replay buttons: hides the panel and detaches the child
     * scene. When no F2FScene was given, it also calls settagetPosition, setChildSceneClick(true)
     * and enableHud on the activity's game scene.
     */
    public void clearContextMenu(Status pStatus) {
        removePauseScene();
        mContext.getEngine().getScene().clearChildScene();

        if(mScene == null)
        {
            mContext.getmGameScene().settagetPosition();
            mContext.getmGameScene().setChildSceneClick(true);
            mContext.getmGameScene().enableHud();
        }
    }

}
