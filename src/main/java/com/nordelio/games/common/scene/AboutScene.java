/*
 * Builds and runs an about panel that slides in from the left edge over a dimmed screen, with a
 * back button and a title and body text that scroll on their own. The constructor calls
 * loadCommonInfo first, which loads the back texture and fonts and fixes the hidden and shown
 * positions, and then loadScene builds the shapes from those values. showAboutSceneMoveAnimation
 * moves every part between its hidden and shown position. Closing ends by clearing the engine
 * scene's child scene. A per-frame update handler and a drag on the inner panel rectangle share
 * mStopAout and the parallax value of the top layer.
 */
package com.nordelio.games.common.scene;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.ParallaxLayer;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Uses four layers: the gray full-screen dimmer is on layer 0, the two frame rectangles on layer
 * 1, the back sprite on layer 2, and the text parallax layer on the last index.
 */
public class AboutScene extends CameraScene {
	
	/**
	 * The last index (mLayerCount - 1) is replaced with a ParallaxLayer in loadScene, and both the
	 * drag handler and updateAbout cast it back.
	 */
	private static final int	mLayerCount = 4;

	private Rectangle					mRect1;
	
	private Rectangle					mRectBlank,mRectDarkGreen;
	
	/**
	 * These start at zero and are filled in by setSpritePosition before loadScene reads them to
	 * size the frame.
	 */
	private float						AboutFrameWidth = 0;
	private float						AboutFrameHeight = 0;

	/**
	 * The original values are the hidden, off-screen start of the slide, and the target values are
	 * the shown resting place.
	 */
	private float						aboutpic_original_x, aboutpic_original_y;
	
	private float						aboutpic_target_x, aboutpic_target_y;
	
	private float						aboutText_original_x, aboutText_original_y;
	
	private float						aboutText_target_x, aboutText_target_y;
	
	private TextureRegion 				mbackRegion;
	
	private Sprite						mbackSprite;
	
	private float						backpic_original_x, backpic_original_y;
	
	private float						backpic_target_x, backpic_target_y;
	
	/**
	 * Touch Y recorded on ACTION_DOWN; moves are measured against it, not against the previous
	 * move.
	 */
	private float						mLastY = 0;
	/**
	 * While true, updateAbout is skipped, so the text stops auto-scrolling while it is being
	 * dragged.
	 */
	private boolean						mStopAout = false;


	
	private BaseFont					mFontAbout_Title;
	
	private BaseFont					mFontAbout;
	

	private Text						mAboutTitle,mAboutText;
	
	private float						aboutTextTitle_target_x, aboutTextTitle_target_y;
	private float						aboutTextTitle_original_x, aboutTextTitle_original_y;
	
	
	F2FGameActivity mContext;
	
	
	
	

	
	/**
	 * Background drawing is turned off so the scene below stays visible behind the dimmer.
	 */
	public AboutScene(Camera pCamera,F2FGameActivity  pContext) {
		super(mLayerCount,pCamera);
		this.mContext = pContext;
		loadScene();
		setBackgroundEnabled(false);
		setTouchAreaBindingEnabled(true);
	}
	
	public void loadScene()
	{
		loadCommonInfo();
		
		// Runs every frame and advances the text scroll unless a drag is in progress.
		this.registerUpdateHandler(new IUpdateHandler(){
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if(!mStopAout) updateAbout();
			}
			@Override
			public void reset() {
			}
		});	
		
		float w = CommonConst.CAMERA_WIDTH;
		float h = CommonConst.CAMERA_HEIGHT;
		
		// The full-screen dimmer swallows every touch because it always returns true.
		mRect1 = new Rectangle(0,0,w,h )
		{
			@Override
			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX,	float pTouchAreaLocalY) {
				
				// The frame covers only the left half of the screen, so a press on the right half
				// closes the panel.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN
						&& pTouchAreaLocalX > CommonConst.CAMERA_WIDTH / 2)
				{
					showAboutSceneMoveAnimation(false);
				}
				
				return true;
			}
		};
		
		mRect1.setColor(CommonConst.GrayColor.red,CommonConst.GrayColor.green,CommonConst.GrayColor.blue);
		mRect1.setAlpha(CommonConst.GrayColor.alpha);
		
		getLayer(0).addEntity(mRect1);
		
		registerTouchArea(mRect1);

		// With an 800 by 480 camera, the outer frame is 400 by 480 and starts at x = -400, just
		// past the left edge.
		float w1 = AboutFrameWidth;
		float h1 = AboutFrameHeight;
		float x = aboutpic_original_x;
		float y = aboutpic_original_y;
		
		if (mRectBlank == null || mRectDarkGreen == null) {
			mRectBlank = new Rectangle(x, y, w1, h1);
			mRectBlank.setColor(Const.RectBlankColor.red,
					Const.RectBlankColor.green,
					Const.RectBlankColor.blue);
	
			// Insets the inner rectangle by three scaled units on every side, so it is six
			// narrower and shorter and the outer rectangle shows as a border.
			x += 3 * CommonConst.RALE_SAMALL_VALUE;
			y += 3 * CommonConst.RALE_SAMALL_VALUE;
			w1 -= 6 * CommonConst.RALE_SAMALL_VALUE;
			h1 -= 6 * CommonConst.RALE_SAMALL_VALUE;
			
			// dragging vertically scrolls the about text layer
			mRectDarkGreen = new Rectangle(x, y, w1, h1)
			{
				boolean mGrabbed = false;
				float mGrabbedValue;
	
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
	
					// Scene coordinates are used so the measured distance does not depend on where
					// the rectangle has moved to.
					final float yTouch = pSceneTouchEvent.getY();
	
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						mLastY = yTouch;
						// Stores the scroll value at the press so each move sets an absolute value
						// rather than adding up steps.
						mGrabbedValue = ((ParallaxLayer) AboutScene.this.getLayer(mLayerCount - 1)).getParallaxValue();
						mGrabbed = true;
						mStopAout = mGrabbed;
						break;
					case TouchEvent.ACTION_MOVE:
						if (mGrabbed) {
							final float diff = (yTouch - mLastY);
	
							// Movements within ten scaled units of the press are ignored; with a
							// scale of 1, pressing at value 100 and dragging 25 down sets 125.
							if (Math.abs(diff) > 10 * CommonConst.RALE_SAMALL_VALUE) {
	
								ParallaxLayer mParallaxLayer = (ParallaxLayer) AboutScene.this.getLayer(mLayerCount - 1);
	
								mParallaxLayer.setParallaxValue(mGrabbedValue + diff);
							}
						}
						break;
					case TouchEvent.ACTION_CANCEL:
					// Cancel is handled like release, so auto-scroll resumes even when the gesture
					// is taken away.
					case TouchEvent.ACTION_UP:
						if (mGrabbed) {
							mGrabbed = false;
							mStopAout = mGrabbed;
						}
						break;
					}
	
					return true;
				}
	
			};
			
			mRectDarkGreen.setColor(Const.RectDarkColor.red,
					Const.RectDarkColor.green,
					Const.RectDarkColor.blue);
		}
		

		
		getLayer(1).addEntity(mRectBlank);
		getLayer(1).registerTouchArea(mRectBlank);
		
		getLayer(1).addEntity(mRectDarkGreen);
		getLayer(1).registerTouchArea(mRectDarkGreen);

		
		// The back button is sized by the scale factor and starts fully off-screen at its hidden
		// x.
		mbackSprite = new Sprite(backpic_original_x, backpic_original_y,
				mbackRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE,
				mbackRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE, 
				mbackRegion) 
				{
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
							float pTouchAreaLocalX,	float pTouchAreaLocalY) {
					
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
						{
							showAboutSceneMoveAnimation(false);
							
						}
							return true;					
					}
				};
		
		getLayer(2).addEntity(mbackSprite);


		
		final ParallaxLayer parallaxTitleLayer = new ParallaxLayer(2);

		final String gameAboutTilte = mContext.getResources().getString(
				R.string.str_gameabout_tilte);
		
		final String gameAboutTextOne = mContext.getResources().getString(
				R.string.str_gameabout_content);

		String frameworkVersion = mContext.getResources().getString(
				R.string.framework_version);
		// The body text is the about content with the framework version string appended.
		final String gameAboutText = gameAboutTextOne
				+ frameworkVersion;
		
		// The frame is half the camera width, so a quarter of the camera width is its center;
		// subtracting half the text width centers the title there.
		aboutTextTitle_target_x = CommonConst.CAMERA_WIDTH / 4
				- mFontAbout_Title.getStringWidth(gameAboutTilte)/ 2;
		
		// Starts the title two of its own widths left of zero, so it is off-screen before sliding
		// in.
		aboutTextTitle_original_x = -mFontAbout_Title.getStringWidth(gameAboutTilte)*2;
		
		aboutTextTitle_target_y = 30;
		aboutTextTitle_original_y = 30;
		
		mAboutTitle = new Text(aboutTextTitle_target_x, aboutTextTitle_target_y,
				mFontAbout_Title, 
				gameAboutTilte,
				HorizontalAlign.CENTER);
		
		

		aboutText_target_x = CommonConst.CAMERA_WIDTH / 4
				- Utils.getMaxCharacterLens(mFontAbout, gameAboutText) / 2;
		
		// The body starts one line-width left of its target and keeps the same y, so it slides
		// only horizontally.
		aboutText_original_x = aboutText_target_x - Utils.getMaxCharacterLens(mFontAbout, gameAboutText);
		
		// Places the body directly under the title.
		aboutText_target_y = aboutTextTitle_target_y + mAboutTitle.getHeightScaled();
		aboutText_original_y = aboutText_target_y;
		
		mAboutText = new Text(aboutText_target_x, aboutText_target_y,
				mFontAbout, 
				gameAboutText,
				HorizontalAlign.CENTER);



		parallaxTitleLayer.addEntity(mAboutTitle);
		parallaxTitleLayer.addEntity(mAboutText);

		// Replaces the top layer, which the scroll code reads by index.
		setLayer(mLayerCount-1, parallaxTitleLayer);

		registerTouchArea(mbackSprite);
		
	

	}
	
	
	/**
	 * isOn true slides every part from hidden to shown, false reverses; each move lasts half a
	 * second.
	 */
	public void showAboutSceneMoveAnimation(final boolean isOn)
	{
		
		// The text is hidden for the whole slide and shown again only by the frame's finish
		// listener when opening.
		mAboutTitle.setVisible(false);
		mAboutText.setVisible(false);
		
		mbackSprite.addShapeModifier(new MoveModifier(0.5f, isOn ? backpic_original_x
				: backpic_target_x,
				isOn ? backpic_target_x : backpic_original_x,
				isOn ? backpic_original_y : backpic_target_y,
				isOn ? backpic_target_y : backpic_original_y));
		
		mRectBlank.addShapeModifier(new MoveModifier(0.5f, isOn ? aboutpic_original_x
				: aboutpic_target_x,
				isOn ? aboutpic_target_x : aboutpic_original_x, isOn ? aboutpic_original_y
				: aboutpic_target_y,
				isOn ? aboutpic_target_y : aboutpic_original_y));
		
		// Adds the same three-unit inset used at construction so the inner rectangle stays aligned
		// with the outer one during the slide.
		mRectDarkGreen.addShapeModifier(new MoveModifier(0.5f, isOn ? (aboutpic_original_x+3*CommonConst.RALE_SAMALL_VALUE)
				: (aboutpic_target_x+3*CommonConst.RALE_SAMALL_VALUE),
				isOn ? (aboutpic_target_x+3*CommonConst.RALE_SAMALL_VALUE) : (aboutpic_original_x+3*CommonConst.RALE_SAMALL_VALUE), isOn ? (aboutpic_original_y+3*CommonConst.RALE_SAMALL_VALUE)
				: (aboutpic_target_y+3*CommonConst.RALE_SAMALL_VALUE),
				isOn ? (aboutpic_target_y+3*CommonConst.RALE_SAMALL_VALUE) : (aboutpic_original_y+3*CommonConst.RALE_SAMALL_VALUE),new IShapeModifier.IShapeModifierListener() { 
					@Override 
					public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) 
					{ 
						if (isOn) {
							mAboutTitle.setVisible(true);
							mAboutText.setVisible(true);
						} 
					}

				}));
		
		
		mAboutTitle.addShapeModifier(new MoveModifier(0.5f, isOn ? aboutTextTitle_original_x
				: aboutTextTitle_target_x,
				isOn ? aboutTextTitle_target_x : aboutTextTitle_original_x,
				isOn ? aboutTextTitle_original_y : aboutTextTitle_target_y,
				isOn ? aboutTextTitle_target_y : aboutTextTitle_original_y));


		mAboutText.addShapeModifier(new MoveModifier(0.5f, isOn ? aboutText_original_x   
				: aboutText_target_x,
				isOn ? aboutText_target_x : aboutText_original_x, isOn ? aboutText_original_y
				: aboutText_target_y,
				isOn ? aboutText_target_y : aboutText_original_y,new IShapeModifier.IShapeModifierListener() { 
					@Override 
					public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) 
					{ 
						// Only the closing slide removes the scene, once the body text reaches its
						// hidden spot; this relies on the engine's current scene holding this as
						// its child.
						if (!isOn) {
							mContext.getEngine().getScene().clearChildScene();
						} 
					}

				}));


	}

	
	/**
	 * Subtracts a fixed 0.5 per update call regardless of elapsed time, so the scroll speed
	 * follows the frame rate.
	 */
	private void updateAbout() {

		final ParallaxLayer parallaxLayer = (ParallaxLayer) getLayer(mLayerCount - 1);

		float mOffsetSpeed = -0.5f;

		float mValue = parallaxLayer.getParallaxValue() + mOffsetSpeed;

		parallaxLayer.setParallaxValue(mValue);

	}


	


	/**
	 * 加载公共区域
	 */
	private void loadCommonInfo() {
		// Must run before setSpritePosition, which reads the back texture's width.
		mbackRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_LEFT.mKey);
		
	
		loadFont();
		
		setSpritePosition();
	}

	


	private void loadFont() {
		mFontAbout_Title = mContext.mResource.getBaseFontByKey(Resource.FONT.MAINMENU_ABOUTTITLE.mKey);
		mFontAbout = mContext.mResource.getBaseFontByKey(Resource.FONT.MAINMENU_ABOUTCONTENT.mKey);
	}




	/**
	 * The frame size is assigned twice, and the second pair (half the camera width, full height)
	 * is the one loadScene uses.
	 */
	private void setSpritePosition() {

		
		
		AboutFrameWidth = CommonConst.CAMERA_WIDTH;
		AboutFrameHeight = CommonConst.CAMERA_HEIGHT*0.54f;
		
		aboutpic_original_x = -CommonConst.CAMERA_WIDTH/2;
		aboutpic_original_y = 0;

		// These text positions are recomputed in loadScene from the font measurements.
		aboutText_original_x = aboutpic_original_x;
		aboutText_original_y = aboutpic_original_y;
		
		aboutpic_target_x = 0;
		aboutpic_target_y = 0;
		
		
		
		backpic_original_x = -mbackRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE;
		backpic_original_y = CommonConst.CAMERA_HEIGHT * 3 / 5;
				
		AboutFrameWidth = CommonConst.CAMERA_WIDTH * 0.5f;
		AboutFrameHeight = CommonConst.CAMERA_HEIGHT;
		
		// Centers the back button on the frame's right edge: with a 400 frame, a 64-wide texture
		// and a scale of 1, it lands at 368, with y at three fifths of the camera height.
		backpic_target_x = AboutFrameWidth
				- mbackRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE
				/ 2;
		
		backpic_target_y = CommonConst.CAMERA_HEIGHT * 3 / 5;


	}

	
	

}
