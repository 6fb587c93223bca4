/*
 * Builds a slide-out main-menu bar on one layer of a scene: an arrow toggle, plus about, music,
 * Facebook, Twitter and invite-friend buttons, and a shop button. createButtons first fetches
 * texture regions from the activity's common resource and computes each button's resting and open
 * positions, then creates the sprites and registers them as touch areas. At rest the buttons sit
 * in a row just past the right edge of the camera. Touching the arrow slides the arrow and the
 * buttons left by one shared distance, and touching it again slides them back. The arrow's x
 * coordinate is the only record of whether the bar is open or closed.
 */
package com.nordelio.games.common;

import android.widget.Toast;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.AboutScene;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class MainMenuButtons {
    private F2FGameActivity mContext;
    private F2FScene mScene;
    private AboutScene mAboutScene;
    /**
     * Default layer index; the constructor always overwrites it with the caller's value.
     */
    private int mLayer = 2;
    /**
     * Gates arrow presses: while false, the arrow ignores ACTION_DOWN and the bar cannot be opened
     * or closed.
     */
    private boolean isEnable = true;    
    float AboutFrameWidth = CommonConst.CAMERA_WIDTH * 0.5f;
    float AboutFrameHeight = CommonConst.CAMERA_HEIGHT;

    private Sprite mFaceBookSprite;
    /**
     * Each "original" pair is the closed position, off screen for the buttons, and each "target"
     * pair is the open position; setSpritePosition fills them and the move animation runs between
     * them.
     */
    private float facebook_original_y, facebook_original_x,
            facebook_target_y, facebook_target_x;
    private TextureRegion mFaceBookRegion;

    private Sprite mTwitterSprite;
    private float twitter_original_y, twitter_original_x, twitter_target_y,
            twitter_target_x;
    private TextureRegion mTwitterRegion;

    private Sprite mAboutSprite;
    private float about_original_y, about_original_x, about_target_y,
            about_target_x;
    private TextureRegion mAboutRegion;

    private Sprite mFriendSprite;
    private float friend_original_y, friend_original_x, friend_target_y,
            friend_target_x;
    private TextureRegion mFriendRegion;

    private AnimatedSprite mArrowSprite;
    private float menu_original_y, menu_original_x, menu_target_y,
            menu_target_x;
    private TiledTextureRegion mTTRArrowRegion;

    private AnimatedSprite mMusicSprite;
    private float music_original_y, music_original_x, music_target_y,
            music_target_x;
    private TiledTextureRegion mMusicRegion;

    /**
     * Size of one arrow tile after the small-scale factor; it is used for the arrow sprite and its
     * placement.
     */
    private float menu_Width, menu_Height;

    /**
     * Only stores references; no region is fetched and no sprite exists until createButtons runs.
     */
    public MainMenuButtons(F2FGameActivity pContext, F2FScene pScene,
            int pLayer) {
        this.mContext = pContext;
        this.mScene = pScene;
        this.mLayer = pLayer;
    }

    /**
     * Call once, after the activity's commonResource is loaded, because positioning reads region
     * sizes from it.
     */
    public void createButtons() {

        initMenuSprites(mScene, mLayer);
    }

    /**
     * setSpritePosition must run first: it loads every region and computes the coordinates that
     * the sprite constructors below take. The arrow's touch handler reaches the other sprites only
     * at touch time, so creating it before them is fine.
     */
    private void initMenuSprites(Scene pScene, int pLayerIndex) {
        setSpritePosition();
        initArrowSprite(pScene, pLayerIndex);
        initMusicSprite(pScene, pLayerIndex);
        initAboutSprite(pScene, pLayerIndex);
        initFacebookSprite(pScene, pLayerIndex);
        initTwitterSprite(pScene, pLayerIndex);
        initFriendSprite(pScene, pLayerIndex);
        // The shop button is added last to the same scene layer, tagged with the "MainMenu" origin
        // string.
        ShopButton shopButton = new ShopButton();
        shopButton.showShop(mContext, pScene, pLayerIndex,"MainMenu");
    }

    private void initArrowSprite(Scene pScene, int pLayerIndex) {
        mArrowSprite = new AnimatedSprite(menu_original_x, menu_original_y,
                menu_Width, menu_Height, mTTRArrowRegion) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN
                        && isEnable) {
                    // Exact float comparison with the two end positions decides the direction.
                    // While a slide is running, x matches neither value, so presses are ignored
                    // until the move ends.
                    if (this.getX() == menu_original_x) {
                        // Drops the looping pulse and resets the scale to 1, so the arrow does not
                        // stay enlarged mid-pulse while the bar is open.
                        this.clearShapeModifiers();
                        mArrowSprite.setScale(1.0f);
                        showMenuItmesMoveAnimation(true);
                    } else if (this.getX() == menu_target_x) {
                        showMenuItmesMoveAnimation(false);
                    }
                }
                // Always consumes the touch, even when it is ignored or not a press.
                return true;
            }
        };

        // Tile 0 is the left-pointing arrow, which shows the closed state.
        mArrowSprite.setCurrentTileIndex(0);
        // Starts the idle pulse that marks the closed bar; it runs until the arrow is opened.
        menuItmeAnimation();
        mArrowSprite.setRotation(0);
        pScene.getLayer(pLayerIndex).addEntity(mArrowSprite);
        pScene.getLayer(pLayerIndex).registerTouchArea(mArrowSprite);
    }
    
    /**
     * isOn true moves every sprite from its original to its target position (open); false reverses
     * it. Each move lasts 0.65 s, so the arrow and the buttons stay lined up for the whole slide.
     */
    private void showMenuItmesMoveAnimation(final boolean isOn) {
        mArrowSprite.addShapeModifier(new MoveModifier(0.65f,
                isOn ? menu_original_x : menu_target_x,
                isOn ? menu_target_x : menu_original_x,
                isOn ? menu_original_y : menu_target_y,
                isOn ? menu_target_y : menu_original_y,
                new IShapeModifier.IShapeModifierListener() {

                    // Only the arrow's move has a listener, so the arrow is the only sprite whose
                    // tile changes when a slide finishes.
                    @Override
                    public void onModifierFinished(
                            IModifier<IShape> pModifier, IShape pItem) {
                        if (isOn) {
                            mArrowSprite.setCurrentTileIndex(1);// right
                            // arrow
                        } else {
                            // Closing restores the left arrow and restarts the pulse that opening
                            // removed.
                            mArrowSprite.setCurrentTileIndex(0);// left
                                                                // arrow
                            menuItmeAnimation();
                        }

                    }
                }));

        // The buttons' moves have no listener. Disabled social and friend buttons still get a
        // modifier here even though they were never added to the layer, which is why those sprites
        // are always created.
        mAboutSprite.addShapeModifier(new MoveModifier(0.65f,
                isOn ? about_original_x : about_target_x,
                isOn ? about_target_x : about_original_x,
                isOn ? about_original_y : about_target_y,
                isOn ? about_target_y : about_original_y));
        mMusicSprite.addShapeModifier(new MoveModifier(0.65f,
                isOn ? music_original_x : music_target_x,
                isOn ? music_target_x : music_original_x,
                isOn ? music_original_y : music_target_y,
                isOn ? music_target_y : music_original_y));

        mFaceBookSprite.addShapeModifier(new MoveModifier(0.65f,
                isOn ? facebook_original_x : facebook_target_x,
                isOn ? facebook_target_x : facebook_original_x,
                isOn ? facebook_original_y : facebook_target_y,
                isOn ? facebook_target_y : facebook_original_y));

        mTwitterSprite.addShapeModifier(new MoveModifier(0.65f,
                isOn ? twitter_original_x : twitter_target_x,
                isOn ? twitter_target_x : twitter_original_x,
                isOn ? twitter_original_y : twitter_target_y,
                isOn ? twitter_target_y : twitter_original_y));
        mFriendSprite.addShapeModifier(new MoveModifier(0.65f,
                isOn ? friend_original_x : friend_target_x,
                isOn ? friend_target_x : friend_original_x,
                isOn ? friend_original_y : friend_target_y,
                isOn ? friend_target_y : friend_original_y));

    }

    /**
     * Loops 1.0→1.2 over 0.8 s, then 1.2→1.0 over 0.8 s, a 1.6 s cycle that repeats until
     * clearShapeModifiers removes it.
     */
    private void menuItmeAnimation() {
        mArrowSprite.addShapeModifier(new LoopShapeModifier(
                new SequenceShapeModifier(new ScaleModifier(0.8f, 1.0f, 1.2f),
                        new ScaleModifier(0.8f, 1.2f, 1.0f))));
    }

    private void initMusicSprite(Scene pScene, int layoutIndex) {

        // Width is half the whole region's width, while height is the full region height; both are
        // scaled by the small factor.
        mMusicSprite = new AnimatedSprite(music_original_x,
                music_original_y, mMusicRegion.getWidth() / 2.0f
                        * CommonConst.RALE_SAMALL_VALUE, mMusicRegion
                        .getHeight()
                        * CommonConst.RALE_SAMALL_VALUE, mMusicRegion) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    // With no resource object the press does nothing, and both the tile and the
                    // music flag stay as they were.
                    if (mContext.mResource != null) {
                        // Toggles on whether the background track is actually playing, not on the
                        // GAME_MUSIC_ON flag. Tile 1 shows music off and tile 0 shows music on,
                        // and the global flag is updated to match.
                        if (mContext.mResource.getMusicByKey(
                                Resource.MUSICTURE.BACKGROUD_MUSIC.mKey)
                                .isPlaying()) {
                            this.setCurrentTileIndex(1);
                            CommonConst.GAME_MUSIC_ON = false;
                            mContext.mResource
                                    .pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
                        } else {
                            this.setCurrentTileIndex(0);
                            CommonConst.GAME_MUSIC_ON = true;
                            mContext.mResource
                                    .playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);

                        }
                    }
                }
                return true;
            }
        };
        // The starting tile comes from the global flag, so the icon reflects the last saved choice
        // even before any music plays.
        if (CommonConst.GAME_MUSIC_ON) {
            mMusicSprite.setCurrentTileIndex(0);
        } else {
            mMusicSprite.setCurrentTileIndex(1);
        }

        pScene.getLayer(layoutIndex).addEntity(mMusicSprite);
        pScene.getLayer(layoutIndex).registerTouchArea(mMusicSprite);
    }

    private void initAboutSprite(final Scene pScene, int layoutIndex) {
        mAboutSprite = new Sprite(about_original_x, about_original_y,
                mAboutRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE,
                mAboutRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE,
                mAboutRegion) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    showAboutScene(pScene);
                }
                return true;
            }
        };
        pScene.getLayer(layoutIndex).addEntity(mAboutSprite);
        pScene.getLayer(layoutIndex).registerTouchArea(mAboutSprite);
    }

    /**
     * The about scene is built on first use and then reused on later presses. It is attached as a
     * child scene with the modal flags (false, true, true), so the menu behind it is still drawn
     * but gets no updates or touches while the about scene is shown.
     */
    public void showAboutScene(final Scene pScene) {
        if (mAboutScene == null) {
            mAboutScene = new AboutScene(mContext.getEngine()
                    .getCamera(), mContext);
        }
        pScene.setChildScene(mAboutScene, false, true, true);
        // Records the "/AboutScene" path with the analytics helper before the about scene's
        // slide-in starts.
        GoogleAnalyticsUtils.setTracker("/AboutScene");
        mAboutScene.showAboutSceneMoveAnimation(true);
    }

    private void initTwitterSprite(Scene pScene, int layoutIndex) {
        mTwitterSprite = new Sprite(twitter_original_x, twitter_original_y,
                mTwitterRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE,
                mTwitterRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE,
                mTwitterRegion) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Checked again inside the handler as well as at registration; when Twitter is
                // disabled, a touch does nothing.
                if (PortConst.enableTwitter) {
                    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                        // Opens Const.TWITTER_LINK with the application's package name appended.
                        Utils.link(mContext, Const.TWITTER_LINK
                                + mContext.getApplication()
                                        .getPackageName());
                    }
                }
                return true;
            }
        };
        // When disabled, the sprite is still created for the move animation but is neither drawn
        // nor touchable.
        if (PortConst.enableTwitter) {
            pScene.getLayer(layoutIndex).registerTouchArea(mTwitterSprite);
            pScene.getLayer(layoutIndex).addEntity(mTwitterSprite);
        }
    }

    private void initFriendSprite(Scene pScene, int layoutIndex) {
        mFriendSprite = new Sprite(friend_original_x, friend_original_y,
                mFriendRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE,
                mFriendRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE,
                mFriendRegion) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (PortConst.enableInviteFriend) {
                    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                        // Two separate flags apply: PortConst decides whether the button exists at
                        // all, and CommonConst.ENABLE_INVITE_FRIEND decides between opening the
                        // mail sender and showing a long toast.
                        if (CommonConst.ENABLE_INVITE_FRIEND) {
                            F2FMailSender.setMail(
                                    mContext,
                                    F2FMailSender.SEND_IN_MAINMENU);
                        } else {
                            Toast.makeText(
                                    mContext,
                                    mContext.getResources().getString(
                                            R.string.Enough_to_invite),
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                }
                return true;
            }
        };
        if (PortConst.enableInviteFriend) {
            pScene.getLayer(layoutIndex).registerTouchArea(mFriendSprite);
            pScene.getLayer(layoutIndex).addEntity(mFriendSprite);
        }
    }

    private void initFacebookSprite(Scene pScene, int layoutIndex) {

        mFaceBookSprite = new Sprite(facebook_original_x,
                facebook_original_y,
                mFaceBookRegion.getWidth()
                        * CommonConst.RALE_SAMALL_VALUE, mFaceBookRegion
                        .getHeight()
                        * CommonConst.RALE_SAMALL_VALUE, mFaceBookRegion) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (PortConst.enableFaceBook) {
                    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                        // Same pattern as Twitter: the Facebook link with the package name
                        // appended opens only on press and only when enabled.
                        Utils.link(mContext, Const.FACEBOOK_LINK
                                + mContext.getApplication()
                                        .getPackageName());
                    }
                }
                return true;
            }
        };
        // Registered only when enabled; otherwise the sprite exists only as a target for the move
        // animation.
        if (PortConst.enableFaceBook) {
            pScene.getLayer(layoutIndex).registerTouchArea(
                    mFaceBookSprite);
            pScene.getLayer(layoutIndex).addEntity(mFaceBookSprite);
        }
    }

    /**
     * Worked example with CAMERA_WIDTH 800, scale factor 1, offset 10 and every button 60 wide:
     * about starts at 800, music at 870, Facebook at 940, Twitter at 1010 and friend at 1080, and
     * target_x ends at 280 + 60 + 20 = 360. Every sprite, including the arrow, then opens at its
     * start x minus 360, so about lands at 440 and friend at 720.
     */
    private void setSpritePosition() {
        intRegion();
        // Gap in pixels between neighbouring buttons and between the arrow and the bottom edge.
        float offset = 10;
        float target_x = 0;
        menu_Width = mTTRArrowRegion.getTileWidth() * CommonConst.RALE_SAMALL_VALUE;
        menu_Height = mTTRArrowRegion.getTileHeight() * CommonConst.RALE_SAMALL_VALUE;
        // Leaves 0.3 of the arrow's width as a margin from the right edge and sits offset pixels
        // above the bottom.
        menu_original_x = CommonConst.CAMERA_WIDTH - menu_Width * 1.3f;
        menu_original_y = CommonConst.CAMERA_HEIGHT - menu_Height
                - offset;
        // Each button's y is set so that its centre lies on the arrow's horizontal centre line.
        float menu_center_y = menu_original_y + menu_Height / 2;
        about_original_x = CommonConst.CAMERA_WIDTH + target_x;
        about_original_y = menu_center_y
                - mAboutRegion.getHeight()
                        * CommonConst.RALE_SAMALL_VALUE
                        / 2;

        target_x += mAboutRegion.getWidth()
                * CommonConst.RALE_SAMALL_VALUE + offset;
        music_original_x = CommonConst.CAMERA_WIDTH + target_x;
        music_original_y = menu_center_y - mMusicRegion.getTileHeight()
                * CommonConst.RALE_SAMALL_VALUE / 2;

        target_x += mMusicRegion.getTileWidth()
                * CommonConst.RALE_SAMALL_VALUE + offset;
        // A disabled button takes no slot, so enabled buttons pack together and the slide distance
        // shrinks; the skipped button's coordinate fields keep their default 0.
        if (PortConst.enableFaceBook) {
            facebook_original_x = CommonConst.CAMERA_WIDTH + target_x;
            facebook_original_y = menu_center_y
                    - mFaceBookRegion.getHeight()
                    * CommonConst.RALE_SAMALL_VALUE / 2;
            target_x += mFaceBookRegion.getWidth()
            * CommonConst.RALE_SAMALL_VALUE +  offset;
        }

        if (PortConst.enableTwitter) {
            twitter_original_x = CommonConst.CAMERA_WIDTH + target_x;
            twitter_original_y = menu_center_y
                    - mTwitterRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE
                    / 2;
            target_x += mTwitterRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE+offset;
        }
        if (PortConst.enableInviteFriend) {
            friend_original_x = CommonConst.CAMERA_WIDTH + target_x;
            friend_original_y = menu_center_y
                    - mFriendRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE
                    / 2;
            // The friend button adds two offsets, which leaves an extra gap between the last
            // button and the open arrow.
            target_x += mFriendRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE
                    + offset + offset;
        }

        // Every sprite shifts by the same total target_x and keeps its y, so the spacing inside
        // the row is kept while it slides.
        about_target_x = about_original_x - target_x;
        about_target_y = about_original_y;

        music_target_x = music_original_x - target_x;
        music_target_y = music_original_y;
        if (PortConst.enableFaceBook) {
            facebook_target_x = facebook_original_x - target_x;
            facebook_target_y = facebook_original_y;
        }
        if (PortConst.enableTwitter) {
            twitter_target_x = twitter_original_x - target_x;
            twitter_target_y = twitter_original_y;
        }

        if (PortConst.enableInviteFriend) {
            friend_target_x = friend_original_x - target_x;
            friend_target_y = friend_original_y;
        }

        // The arrow moves left by the whole row width, which keeps it directly to the left of the
        // opened buttons.
        menu_target_x = menu_original_x - target_x;
        menu_target_y = menu_original_y;
    }

    /**
     * Looks up each region by its key in the common resource. Every size read in setSpritePosition
     * and in the sprite constructors depends on these fields, so this must run before them.
     */
    private void intRegion() {

        mTTRArrowRegion = mContext.commonResource
                .getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_LEFT_RIGHT.mKey);
        mMusicRegion = mContext.commonResource
                .getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_MUSIC.mKey);
        mFaceBookRegion = mContext.commonResource
                .getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_FACEBOOK.mKey);
        mTwitterRegion = mContext.commonResource
                .getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_TWITTER.mKey);

        mAboutRegion = mContext.commonResource
                .getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_ABOUT.mKey);

        mFriendRegion = mContext.commonResource
                .getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_INVITE.mKey);

    }

}
