/*
 * Shows the engine logo centred on a white background, holds it fully opaque and then fades it
 * out, and afterwards either switches the activity to the main menu or, when PortConst lists
 * partner logo paths, hands over to partner images. loadScene sets the flags and the per-image
 * timing. The fade listener sets isReadyLoadParterLogo, and from then on the registered update
 * handler calls updatePartnerLogo every frame. That method builds the partner sprite once, then
 * advances the image index each time the per-image duration passes.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.PortConst;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * 
 * Logo场景，负责显示的引擎默认logo和合作商家logo。
 * 
 */
public class LogoScene extends F2FScene {
	// ===========================================================
	// Fields
	// ===========================================================
	private TextureRegion mLogoTextureRegion;

	/**
	 * Wall-clock millis at which the current partner image started; reset when the partner sprite
	 * is created and after each image change.
	 */
	private long lastTime = 0;

	/**
	 * Index into PortConst.PARTERNERLOGO_PATH of the image now shown; reaching count - 1 ends the
	 * sequence.
	 */
	private int mLogoIndex = 0;

	/**
	 * Set by the fade listener; gates the update handler so partner images only start after the
	 * engine logo has faded.
	 */
	private boolean isReadyLoadParterLogo = false;

	/**
	 * True only when at least one partner path exists and its textures were loaded in loadScene.
	 */
	private boolean isLoadParnterLogo = false;

	/**
	 * Ensures createPartnerLogo runs a single time.
	 */
	private boolean isCreatePartnerLogo = false;

	private Texture mParterLogoTexture;

	private long mTime4PerImageDuration;

	private int mPartnerLogoCount;

	// ===========================================================
	// Constructors
	// ===========================================================
	/**
	 * 加载Logo场景
	 * 
	 * @param pContext
	 */
	public LogoScene(F2FGameActivity pContext) {
		super(1, pContext);
		loadScene();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	/**
	 * 加载场景， 覆盖基类方法
	 */
	@Override
	public void loadScene() {
		mContext.commonResource.loadLogoTextures();
		if (PortConst.PARTERNERLOGO_PATH.length > 0) {
			mPartnerLogoCount = PortConst.PARTERNERLOGO_PATH.length;
			// Total partner time split evenly, e.g. 3000 ms over two paths gives 1500 ms per
			// image.
			mTime4PerImageDuration = PortConst.PARTERNERLOGO_TIME
					/ PortConst.PARTERNERLOGO_PATH.length;
			mContext.commonResource.loadPartnerLogoTextures();
			mLogoTextureRegion = mContext.commonResource
					.getTextureRegionByKey(CommonResource.TEXTURE.PARTERLOGO.mKey);
			mParterLogoTexture = mLogoTextureRegion.getTexture();
			isLoadParnterLogo = true;
		}
		// 设置场景背景为白色
		setBackground(new ColorBackground(1, 1, 1));
		TextureRegion mTextureRegion = mContext.commonResource
				.getTextureRegionByKey(CommonResource.TEXTURE.LOGO_SELF.mKey);
		float logo_x = (CommonConst.CAMERA_WIDTH - mTextureRegion.getWidth()
				* CommonConst.RALE_SAMALL_VALUE) / 2;
		float logo_y = (CommonConst.CAMERA_HEIGHT - mTextureRegion.getHeight()
				* CommonConst.RALE_SAMALL_VALUE) / 2;
		Sprite logo = new Sprite(logo_x, logo_y, mTextureRegion.getWidth()
				* CommonConst.RALE_SAMALL_VALUE, mTextureRegion.getHeight()
				* CommonConst.RALE_SAMALL_VALUE, mTextureRegion);
		// AlphaMode
		logo.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// AlphaModifier(3, 1, 1) keeps alpha at 1 for 3 seconds, then AlphaModifier(2, 1, 0) fades
		// to 0 over 2 seconds; the listener fires after both, about 5 seconds in.
		logo.addShapeModifier(new SequenceShapeModifier(
				new IShapeModifier.IShapeModifierListener() {
					public void onModifierFinished(
							IModifier<IShape> pModifier, IShape pItem) {
						if (isLoadParnterLogo) {
							isReadyLoadParterLogo = true;
						} else {
							mContext.setStatus(F2FGameActivity.Status.MAINMENU);
						}

					}
				}, new AlphaModifier(3, 1, 1), new AlphaModifier(2, 1, 0)));

		getTopLayer().addEntity(logo);
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (isLoadParnterLogo && isReadyLoadParterLogo) {
					updatePartnerLogo();
				}
			}
		});
		lastTime = System.currentTimeMillis();
	}

	// ===========================================================
	// Methods
	// ===========================================================
	/** 创建Logo */
	private void createPartnerLogo() {
		// Removes the faded engine logo before placing the partner sprite, centred with the same
		// scaling.
		getTopLayer().clear();
		float mCenterX = (CommonConst.CAMERA_WIDTH - mLogoTextureRegion
				.getWidth() * CommonConst.RALE_SAMALL_VALUE) / 2;
		float mCenterY = (CommonConst.CAMERA_HEIGHT - mLogoTextureRegion
				.getHeight() * CommonConst.RALE_SAMALL_VALUE) / 2;
		Sprite mSpriteLogo = new Sprite(mCenterX, mCenterY,
				mLogoTextureRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE,
				mLogoTextureRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE,
				mLogoTextureRegion);

		// A sprite taller than it is wide is turned by -90 degrees.
		if (mSpriteLogo.getWidth() < mSpriteLogo.getHeight()) {
			mSpriteLogo.setRotation(-90);
		}
		// AlphaMode
		mSpriteLogo.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		getTopLayer().addEntity(mSpriteLogo);
	}

	private void updatePartnerLogo() {
		if (!isCreatePartnerLogo) {
			createPartnerLogo();
			isCreatePartnerLogo = true;
			lastTime = System.currentTimeMillis();
		}
		// With one partner path, index 0 already equals count - 1, so the first elapsed duration
		// goes straight to the main menu.
		if ((System.currentTimeMillis() - lastTime) >= mTime4PerImageDuration) {
			if (mLogoIndex >= mPartnerLogoCount - 1) {
				// 最后一张图片，显示完成后进入下一个场景
				mContext.setStatus(F2FGameActivity.Status.MAINMENU);
				// Clearing the flag stops the update handler from calling this method again.
				isReadyLoadParterLogo = false;
			} else {
				// 不是最后一张显示完成后会被调用
				mLogoIndex += 1;
				// Writes the next image into the shared partner texture at its origin; the sprite
				// from createPartnerLogo uses a region of that texture, so no new sprite is made.
				TextureRegionFactory.createFromAsset(mParterLogoTexture,
						mContext, PortConst.PARTERNERLOGO_PATH[mLogoIndex], 0,
						0);
				lastTime = System.currentTimeMillis();
			}
		}

	}

}
