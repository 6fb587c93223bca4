/*
 * Shows the player's stored pond. On construction it reads fish rows from a content provider,
 * deletes rows older than the life cycle, and totals counts and a score by type. It then builds
 * the background, the score panel, rotating per-type count labels, bubbles and a pause button.
 * Each frame an update handler spawns fish, smart fish and pearls up to the clamped counts,
 * bounces swimmers off the side borders and swaps the visible count label. A press turns nearby
 * swimmers, and the pause button opens a context menu as a child scene.
 */
package com.nordelio.games.scene;

import android.content.res.Resources;
import android.database.Cursor;
import android.opengl.GLES10;
import android.util.Log;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.FixedStepXModifier;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.entity.FishEntity;
import com.nordelio.games.entity.SpriteSmartFish;
import com.nordelio.games.provider.Fish;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;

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
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;

public class GameStorageScene extends F2FScene {

	
	private TextureRegion mTRBG;
	
	private TextureRegion mTRBubble;

	/**
	 * Dialog buttons, title, lines and fonts are stored by setDialogInfo and read by
	 * showTextDialog when it builds the dialog, so those two calls must come in that order.
	 */
	private TextureRegion mDialogBtn1;
	private TextureRegion mDialogBtn2;
	
	private TextureRegion mTRSNSScoreBG;
	
	
	private String mTitle;
	private Font mTitleFont;
	private String[] mText;
	private Font[] mTextFont;
	/**
	 * mStrFish is used as a format string for one count, while the length of mStrFishFormart is
	 * used only as the label text's character capacity.
	 */
	private String mStrFish;
	private String mStrFishFormart;
	/**
	 * The length of this string serves both as the zero-pad width of the score and as the score
	 * text's capacity.
	 */
	private String mStrScoreFormart;
	private String mStrTitleRules;
	private String noFishes;
	
	private Font mContentFont;
	private Font mTilteFont;
	
	private Rectangle mGameBackRect;
	
	/**
	 * Replaced in loadImages by the array from the resource store; indexes 0 to 11 are the normal
	 * species, matching stored type values below 12.
	 */
	private TiledTextureRegion[] mTRFishs = new TiledTextureRegion[12];
	/**
	 * One slot per species and per pond place; a null slot means that fish has not been spawned
	 * yet, and createFish fills the first null slot it finds.
	 */
	private FishEntity[][]mSpriteFishs = new FishEntity[12][Const.POUND_MAX_FISHCOUNT];
	
	
	/**
	 * Filled by createSmartFish and createPearl; a null entry means not yet spawned.
	 */
	private SpriteSmartFish[] mSpriteSmartFish = new SpriteSmartFish[Const.POUND_MAX_SMARTFISH_COUNT];
	private AnimatedSprite[] mSpritePearl = new AnimatedSprite[Const.POUND_MAX_PEARL_COUNT];
	private TiledTextureRegion mTTRSmartFish ;
	private TiledTextureRegion mTTRPearl;
	
	/**
	 * Shared by createFish and createSmartFish: each spawn takes its direction from this flag and
	 * then flips it, so consecutive spawns alternate between rightward and leftward.
	 */
	private boolean leftToRight = true;
	
	private Font mFont;
	private Sprite mSpriteScoreBlank;
	public boolean isInvincibility = false;
	private ChangeableText mTextScore;
	
	/**
	 * Rows read from the provider: the rows still alive, and the rows found expired before they
	 * were deleted.
	 */
	private ArrayList<RearingFish> mRearingFishes = new ArrayList<RearingFish>();
	private ArrayList<RearingFish> mDeadFishes = new ArrayList<RearingFish>();
	
	/**
	 * One provider row, reduced to a type code and a count.
	 */
	private class RearingFish {
		int mType = 0;
		int mCount = 0;
		public RearingFish(int pType, int pCount) {
			mType = pType;
			mCount =pCount;
		}
	}
	
	/**
	 * Fourteen count labels: entries 0 to 11 for the normal species, 12 for the smart fish and 13
	 * for pearls, shown one at a time by updateFishCount.
	 */
	private FishCountInfo[] mFishCount = new FishCountInfo[14];
	/**
	 * Pairs a type's icon with its count text; the constructor lays them out, addEntity puts both
	 * on a layer and starts their entrance, and removeEntity takes them off that same layer.
	 */
	private class FishCountInfo {
		private int mLayer;
		private AnimatedSprite mAnimatedSpriteFish;
		private float mFishX;
		private float mFishY;
		private ChangeableText mFishCount;
		private float mCountX;
		private float mCountY;
		
		public FishCountInfo(float pX,float pY,float pWidth, float pHeight,TiledTextureRegion pTiledTextureRegion, Font pFont,int pCount) {
			mAnimatedSpriteFish = new AnimatedSprite(pX,pY,pWidth,pHeight,pTiledTextureRegion);
			mFishX = pX;
			mFishY = pY;
			mFishCount = new ChangeableText(
					0,
					0,
					pFont,
				String.format(mStrFish, pCount),
				mStrFishFormart.length());
			// The text sits 1.2 icon widths right of the icon's x, with its vertical middle at two
			// fifths of the icon height; for an icon at y 20 that is 50 high, with text 20 high,
			// the text's y is 20 + 20 - 10 = 30.
			mCountX = mAnimatedSpriteFish.getX() + mAnimatedSpriteFish.getWidth() * 1.2f;
			mCountY = mAnimatedSpriteFish.getY() + mAnimatedSpriteFish.getHeight() * 2.0f / 5 - mFishCount.getHeight() / 2.0f;
			mFishCount.setPosition(mCountX,mCountY);
		}
		public void addEntity(int pLayer) {
			// The layer is remembered so removeEntity detaches from the layer the entities were
			// added to.
			mLayer = pLayer;
			getLayer(pLayer).addEntity(mAnimatedSpriteFish);
			getLayer(pLayer).addEntity(mFishCount);
			// MoveModifier takes from-x, to-x, from-y, to-y, so x stays fixed while y runs from
			// minus the icon width, above the top edge, down to the stored y.
			mAnimatedSpriteFish.addShapeModifier(
					new MoveModifier(Const.POND_SHOW_FISH_COUNT_MOVE_TIME,
							mFishX,mFishX,
							0 - mAnimatedSpriteFish.getWidth(),
							mFishY
							));
			// The count text enters the same way, starting above the top edge by its own width.
			mFishCount.addShapeModifier(
					new MoveModifier(Const.POND_SHOW_FISH_COUNT_MOVE_TIME,
							mCountX,mCountX,
							0 - mFishCount.getWidth(),
							mCountY
							));
		}
		public void removeEntity() {
			getLayer(mLayer).removeEntity(mAnimatedSpriteFish);
			getLayer(mLayer).removeEntity(mFishCount);
		}
	}
	
	/**
	 * Starting at zero makes the first frame's interval check pass at once, so the rotation begins
	 * on the first update.
	 */
	private long mFishCountUpdateTime = 0;
	/**
	 * Only grows; it is always used modulo the label count.
	 */
	private int mCurrentFishIndex = 0;
	
	/**
	 * Totals set by loadFishes. The plain counts are clamped to the sprite array sizes and drive
	 * spawning; the Real counts are clamped to Const.MAX_FISH and feed the labels; mFishTotalCount
	 * sums the three kinds before any clamp.
	 */
	private int mDeadFishCount = 0;
	private int mDeadFishScore = 0;
	private int mCurrentFishCount = 0;
	private int mTotalScore = 0;
	private int[] mNormalFishCount = new int[12];
	private int[] mNormalFishRealCount = new int[12];
	private int mSmartFishCount = 0;
	private int mSmartFishRealCount = 0;
	private int mPearlCount = 0;
	private int mPearlRealCount = 0;
	private int mFishTotalCount = 0;
	
	/**
	 * Horizontal bounds that swimmers bounce between; the right bound is also the upper limit for
	 * a random spawn x.
	 */
	private float POUND_BORDER_LEFT = 0.0f;
	private float POUND_BORDER_RIGHT= CommonConst.CAMERA_WIDTH ;
	

	/**
	 * loadScene is empty, so everything visible is built by startGame after the resources and
	 * counts are loaded.
	 */
	public GameStorageScene(F2FGameActivity pContext) {
		super(4, pContext);
		loadResources();
		loadScene();
		startGame();
	}

	@Override
	public void loadScene() {

	}
	
	private void loadResources() {
		loadFonts();
		loadImages();
		iniStrings();
		loadFishes();
	}
	
	private void loadFishes() {
		// fish created more than one day ago are dead and get removed
		long timeLimited = System.currentTimeMillis()-Const.FISH_LIFE_CYCLE;
		// Expired rows are queried first, then deleted, then all remaining rows are queried, so
		// mRearingFishes holds none of the expired rows.
		mDeadFishes = managedQueryFishes("created < ?",new String[]{ String.valueOf(timeLimited)});
		removeDeadFishes("created < ?",new String[]{String.valueOf(timeLimited)});
		mRearingFishes = managedQueryFishes(null,null);
		// Expired rows are tallied into a dead count and a dead score by type: normal species by
		// their table score, smart fish by their constant, pearls at 500 each; other types add
		// only to the count.
		for (int i = 0; i < mDeadFishes.size();i++) {
			int count = mDeadFishes.get(i).mCount;
			int type = mDeadFishes.get(i).mType;
			mDeadFishCount += count;
			if (type < 12) {
				mDeadFishScore += Const.Score.NORMAL_FISH[type] * count;
			} else if (type == Const.Type.SMARTFISH) {
				mDeadFishScore += count * Const.Score.SMARTFISH;
			} else if (type == Const.Type.PEARL) {
				mDeadFishScore += count * 500;
			}
		}
		// Live rows of every type add to the current count, but only normal, smart-fish and pearl
		// types add to per-kind counts and the score; for example, type-3 rows with counts 2 and 4
		// give mNormalFishCount[3] = 6 and add 6 times NORMAL_FISH[3].
		for (int i = 0; i < mRearingFishes.size();i++) {
			mCurrentFishCount += mRearingFishes.get(i).mCount;
			int type = mRearingFishes.get(i).mType;
			int count = mRearingFishes.get(i).mCount;
			if (type < 12) {
				mNormalFishCount[type] += count;
				mTotalScore += Const.Score.NORMAL_FISH[type] * count;
			} else if (type == Const.Type.SMARTFISH) {
				mSmartFishCount += mRearingFishes.get(i).mCount;
				mTotalScore += Const.Score.SMARTFISH * count;
			} else if (type == Const.Type.PEARL) {
				mPearlCount += count;
				mTotalScore += Const.Score.PEARL * count; 
			}
		}
		// The score is capped before the score text is built from it.
		if (mTotalScore > Const.MAX_SCORE) {
			mTotalScore = Const.MAX_SCORE;
		}
		// Each kind keeps two copies: the Real count capped at MAX_FISH for its label, and the
		// plain count capped at the sprite array size, which keeps every loop that indexes the
		// sprite arrays in bounds.
		for (int i = 0 ; i < 12; i++) {
			mNormalFishRealCount[i] = mNormalFishCount[i];
			mFishTotalCount += mNormalFishCount[i];
			if (mNormalFishRealCount[i] > Const.MAX_FISH) {
				mNormalFishRealCount[i] = Const.MAX_FISH;
			} 
			if (mNormalFishCount[i] > Const.POUND_MAX_FISHCOUNT) {
				mNormalFishCount[i] = Const.POUND_MAX_FISHCOUNT;
			}
		}
		mFishTotalCount += mSmartFishCount;
		mSmartFishRealCount = mSmartFishCount;
		if (mSmartFishRealCount > Const.MAX_FISH) {
			mSmartFishRealCount = Const.MAX_FISH;
		}
		if (mSmartFishCount > Const.POUND_MAX_SMARTFISH_COUNT) {
			mSmartFishCount = Const.POUND_MAX_SMARTFISH_COUNT;	
		}
		mFishTotalCount += mPearlCount;
		mPearlRealCount = mPearlCount;
		if (mPearlRealCount > Const.MAX_FISH) {
			mPearlRealCount = Const.MAX_FISH;
		}
		if (mPearlCount > Const.POUND_MAX_PEARL_COUNT) {
			mPearlCount = Const.POUND_MAX_PEARL_COUNT;
		}
	}
	/**
	 * Deletes the provider rows matching the selection, with the arguments filling its ?
	 * placeholders in order.
	 */
	private void removeDeadFishes(String pSelection, String[] pSelectionArgs) {
		mContext.getContentResolver().delete(Fish.Fishes.CONTENT_URI, pSelection, pSelectionArgs);
	}
	
	/**
	 * Reads type and count from every row matching the selection, or from all rows when the
	 * selection is null, and returns an empty list when none match; managedQuery leaves the
	 * cursor's lifecycle to the activity, so it is not closed here.
	 */
	private ArrayList<RearingFish> managedQueryFishes(String pSelection, String[] pSelectionArgs) {
		ArrayList<RearingFish> arrayList = new ArrayList<GameStorageScene.RearingFish>();
		String[] columns = new String[] { "type", "count", "created"};
		Cursor cur = mContext.managedQuery(Fish.Fishes.CONTENT_URI, columns,pSelection,pSelectionArgs, null);
		if (cur.moveToFirst()) {
			Log.v(pSelection, String.valueOf(cur.getCount()));
			do {
				int type = cur.getInt(
						cur.getColumnIndex("type"));
				int count = cur.getInt(
						cur.getColumnIndex("count"));
				arrayList.add(new RearingFish(type,count));
			} while (cur.moveToNext());
		}
		return arrayList;
	}
	
	/**
	 * The title and content fonts feed the start-hint dialog; mFont draws the score and the count
	 * labels.
	 */
	private void loadFonts() {
		mTilteFont = mContext.mResource.getBaseFontByKey(
				Resource.FONT.DIALOG_TITLE.mKey);
		mContentFont = mContext.mResource.getBaseFontByKey(
				Resource.FONT.DIALOG_CONTEXT.mKey);
		mFont = mContext.mResource.getBaseFontByKey(
				Resource.FONT.HUD_CONTEXT.mKey);
	}
	
	/**
	 * The fish array must hold at least 12 tiled regions, since initializeFish, createFish and the
	 * touch code index species 0 to 11.
	 */
	private void loadImages() {
		mTRBG 	= mContext.mResource.getTextureRegionByKey(
				Resource.TEXTURE.BG_POOLBG.mKey);
		mTRFishs	= mContext.mResource.getArrayTiledTextureRegionByKey(
				Resource.TILEDTURE.FISH.mKey);
		mTRBubble 	= mContext.mResource.getTextureRegionByKey(
				Resource.TEXTURE.MENU_BUBBLE.mKey);
		mTTRSmartFish = mContext.mResource.getTiledTextureRegionByKey(
				Resource.TILEDTURE.SMARTFISH.mKey);
		mTTRPearl = mContext.mResource.getTiledTextureRegionByKey(
				Resource.TILEDTURE.PEARL.mKey);
		mTRSNSScoreBG = mContext.mResource.getTextureRegionByKey(
				Resource.TEXTURE.MENU_SCORE.mKey);
	}
	
	private void iniStrings() {
		Resources res = mContext.getResources();
		mStrFish = res.getString(R.string.STR_FISH);
		mStrFishFormart = res.getString(R.string.STR_FISH_FORMART);
		mStrScoreFormart = res.getString(R.string.STR_SCORE_FORMART);
		mStrTitleRules = res.getString(R.string.game_title_rules);
		noFishes = res.getString(R.string.noFishes);
	}
	
	/**
	 * Labels and score come first, then bubbles on layer 1, the pause button on the top layer and
	 * the touch-swallowing rectangle on layer 3; the hint is offered only when the live rows'
	 * counts sum to zero or less.
	 */
	private void startGame() {
		iniBackGroud();
		initializeScore();
		initializeFish();
		initializeBubble();
		initializeButton();
		setRectBackGroup(this, 3);
		if (mCurrentFishCount <= 0) {
			showStartHint();
		}
		// Touch-area binding keeps a press's later move and up events on the area it started on,
		// and the scene itself receives the remaining touches through onSceneTouchEvent.
		setTouchAreaBindingEnabled(true);
		setOnSceneTouchListener(this);
		// Runs every frame while this scene updates; child scenes are set with modal update, so it
		// stops while a dialog or the context menu is shown.
		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				createFish();
				createSmartFish();
				createPearl();
				checkOffScreen();
				updateFishCount();
			}

			@Override
			public void reset() {
				
			}
			
		});
	}
	
	private void initializeButton() {
		TextureRegion mTRPause = mContext.commonResource.getTextureRegionByKey(
				CommonResource.TEXTURE.BUTTON_PAUSE.mKey);
		// Placed at the bottom-right corner, inset by 1.2 scaled button sizes, which leaves a gap
		// of 0.2 button sizes at both edges.
		BaseSprite mSpritePause = new BaseSprite(
				CommonConst.CAMERA_WIDTH - mTRPause.getWidth() * 1.2f * CommonConst.RALE_SAMALL_VALUE,
				CommonConst.CAMERA_HEIGHT - mTRPause.getHeight() * 1.2f * CommonConst.RALE_SAMALL_VALUE,
				CommonConst.RALE_SAMALL_VALUE,
				mTRPause, false) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// The menu opens only when no dialog or menu is already the child scene; every
					// touch on the button is consumed.
					if (!GameStorageScene.this.hasChildScene()) {
						GameStorageScene.this.showContextMenu();
					}
					break;
				default:
					break;
				}
				return true;
			}
		};
		
		getTopLayer().addEntity(mSpritePause);
		registerTouchArea(mSpritePause);
	}
	
	/**
	 * Shows a rules dialog with one menu button, no second button and the no-fish text, but only
	 * when the unclamped total of normal fish, smart fish and pearls is zero or less.
	 */
	public void showStartHint() {
		if (mFishTotalCount <= 0) {
			TextureRegion pTRButton1 = mContext.commonResource.getTextureRegionByKey(
					CommonResource.TEXTURE.BUTTON_MENU.mKey);
			TextureRegion pTRButton2 = null;
			String[] text = { noFishes }; 
			Font[] textFont = {mContentFont};
			setDialogInfo(
					pTRButton1, 
					pTRButton2, 
					mStrTitleRules,
					text,
					mTilteFont,
					textFont);
			showTextDialog();
		}
	}
	/**
	 * Builds the dialog from the fields stored by setDialogInfo and attaches it as a child scene
	 * whose flags keep the pond drawn behind it while the pond's updates and touches stop.
	 */
	private void showTextDialog() {
		TextDialog dialog = new TextDialog(
				3,
				mContext.getEngine().getCamera(),
				mTitle,
				mText,
				mTitleFont,
				mTextFont,
				mDialogBtn1,
				mDialogBtn2,
				mContext,
				this);
		setChildScene(dialog,false,true,true);
	}
	
	public void setDialogInfo(
			TextureRegion pDialogBtn1,
			TextureRegion pDialogBtn2,
			String pTitle,
			String[] pText,
			Font pTitleFont,
			Font[] pTextFont) {
		mDialogBtn1 = pDialogBtn1;
		mDialogBtn2 = pDialogBtn2;
		mTitle = pTitle;
		mText = pText;
		mTitleFont = pTitleFont;
		mTextFont = pTextFont;
	}
	
	/**
	 * With 14 entries the labels show in the order 1, 2, ..., 13, 0, 1 and so on, each one taking
	 * the previous one's place on layer 1.
	 */
	private void updateFishCount() {
		// rotate the displayed fish count entry every two seconds
		if (System.currentTimeMillis() - mFishCountUpdateTime >= Const.POND_SHOW_FISH_COUNT_INTERVAl) {
			mFishCount[mCurrentFishIndex % mFishCount.length].removeEntity();
			mCurrentFishIndex++;
			mFishCount[mCurrentFishIndex % mFishCount.length].addEntity(1);
			mFishCountUpdateTime = System.currentTimeMillis();
		}
	}

	private void iniBackGroud() {
		Sprite background = new Sprite(0,0,CommonConst.CAMERA_WIDTH,CommonConst.CAMERA_HEIGHT,mTRBG);
		// The only parallax entity has factor 0, so the picture stays still even though the
		// background auto-scrolls.
		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 10);
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, background));
		setBackground(autoParallaxBackground);
	}

	private void initializeBubble() {
		// Two bubble sources along the bottom edge, centred at one eighth and at three quarters of
		// the width.
		initializeBubble(CommonConst.CAMERA_WIDTH / 8, CommonConst.CAMERA_HEIGHT);
		initializeBubble(CommonConst.CAMERA_WIDTH * 3 / 4, CommonConst.CAMERA_HEIGHT);
	}

	private void initializeBubble(final float pCenterX ,final float pCenterY) {
		// Emits 1 to 3 bubbles per second, with at most 30 alive, from a strip a quarter of the
		// screen wide; the additive blend weights each bubble by its alpha and brightens what lies
		// beneath.
		final ParticleSystem particleSystem = new ParticleSystem(
				new RectangleParticleEmitter(pCenterX, pCenterY, CommonConst.CAMERA_WIDTH/4, CommonConst.RALE_SAMALL_VALUE * 10.f),
				1,3,
				30,mTRBubble);
		particleSystem.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
		
		// Horizontal velocity is zero and vertical velocity lies between -5 and -20 scaled units,
		// so every bubble rises.
		particleSystem.addParticleInitializer(new VelocityInitializer(
				0 ,
				0,
				-5 * CommonConst.RALE_SAMALL_VALUE,
				-20 * CommonConst.RALE_SAMALL_VALUE));
		// Bubbles grow from 0.1 to 0.24 scale over their first 20 scaled seconds and expire at
		// that same age.
		particleSystem.addParticleModifier(new ScaleModifier(0.1f, 0.24f, 0, 20.f * CommonConst.RALE_SAMALL_VALUE));
		particleSystem.addParticleModifier(new FixedStepXModifier(
				CommonConst.CAMERA_WIDTH/4- 10.f * CommonConst.RALE_SAMALL_VALUE,
				CommonConst.CAMERA_WIDTH/4+ 10.f * CommonConst.RALE_SAMALL_VALUE,
				0,
				20.f * CommonConst.RALE_SAMALL_VALUE));
		particleSystem.addParticleModifier(new ExpireModifier(20f * CommonConst.RALE_SAMALL_VALUE));
		getLayer(1).addEntity(particleSystem);
	}
	private void initializeScore ()
	{
		// The panel sits near the top-left at a thirty-second of the width and a forty-eighth of
		// the height.
		mSpriteScoreBlank =  new Sprite(
				CommonConst.CAMERA_WIDTH/32f, 
				CommonConst.CAMERA_HEIGHT /48,
				mTRSNSScoreBG.getWidth() * CommonConst.RALE_SAMALL_VALUE,
				mTRSNSScoreBG.getHeight() * CommonConst.RALE_SAMALL_VALUE,
				mTRSNSScoreBG);
		mTextScore = new ChangeableText(
				0,
				0,
				mFont,
				getScoreFormatString(mTotalScore,mStrScoreFormart.length()),
				mStrScoreFormart.length());
		// The text starts two fifths of the way into the scaled panel and is centred vertically on
		// the panel's two-fifths line; it goes on layer 2 so it draws above the panel on layer 1.
		mTextScore.setPosition(
				mSpriteScoreBlank.getX() + mTRSNSScoreBG.getWidth() * 2 / 5 * CommonConst.RALE_SAMALL_VALUE,
				mSpriteScoreBlank.getY() + mTRSNSScoreBG.getHeight() * 2 / 5 * CommonConst.RALE_SAMALL_VALUE - mTextScore.getHeight() / 2);
		getLayer(1).addEntity(mSpriteScoreBlank);
		getLayer(2).addEntity(mTextScore);
	}
	/**
	 * Left-pads with zeros to pLenght characters: 345 with length 6 gives 000345, while a value
	 * already that long or longer comes back unchanged.
	 */
	private String getScoreFormatString (int pValue,int pLenght) {
		String str = String.valueOf(pValue);
		int length = str.length();
		for (int i= 0; i < pLenght - length; i++) {
			str = "0" + str;
		}
		return str;
	}

	
	/**
	 * Normal species labels sit at 0.8 of the width on the twelfth-height line; the smart fish and
	 * pearl labels sit higher, on the fifteenth-height line, with the pearl at 0.75 of the width.
	 * Each y is raised by half the scaled icon height, so the icon is centred on its line.
	 */
	private void initializeFish() {
		for (int i = 0; i < mFishCount.length;i++) {
			if (i < 12) {
				float width = mTRFishs[i].getTileWidth() * CommonConst.RALE_SAMALL_VALUE;
				float height = mTRFishs[i].getTileHeight() * CommonConst.RALE_SAMALL_VALUE;
				mFishCount[i] =
						new FishCountInfo(
								CommonConst.CAMERA_WIDTH * 3.2f / 4.0f,
								CommonConst.CAMERA_HEIGHT / 12 - mTRFishs[i].getTileHeight() * CommonConst.RALE_SAMALL_VALUE / 2.0f,
								width,
								height,
								mTRFishs[i],
								mFont,
								mNormalFishRealCount[i]);
			} else if (i == 12) {
				mFishCount[i] =
						new FishCountInfo(
								CommonConst.CAMERA_WIDTH * 3.2f / 4.0f,
								CommonConst.CAMERA_HEIGHT / 15 - mTTRSmartFish.getTileHeight() * CommonConst.RALE_SAMALL_VALUE / 2.0f,
								mTTRSmartFish.getTileWidth() * CommonConst.RALE_SAMALL_VALUE,
								mTTRSmartFish.getTileHeight() * CommonConst.RALE_SAMALL_VALUE,
								mTTRSmartFish,
								mFont,
								mSmartFishRealCount);
				
			} else if (i == 13) {
				mFishCount[i] =
						new FishCountInfo(
								CommonConst.CAMERA_WIDTH * (30.0f / 40),
								CommonConst.CAMERA_HEIGHT / 15 - mTTRPearl.getTileHeight() * CommonConst.RALE_SAMALL_VALUE / 2.0f,
								mTTRPearl.getTileWidth()* CommonConst.RALE_SAMALL_VALUE,
								mTTRPearl.getTileHeight()* CommonConst.RALE_SAMALL_VALUE,
								mTTRPearl,
								mFont,
								mPearlRealCount);
				
			}
		}
	}

	private void setRectBackGroup(Scene pScene,int layerIndex) {
		// A full-screen gray rectangle placed just past the right edge on layer 3, above the pond;
		// its handler consumes any touch that lands on it.
		mGameBackRect = new Rectangle(CommonConst.CAMERA_WIDTH,0,CommonConst.CAMERA_WIDTH,CommonConst.CAMERA_HEIGHT) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return true;
			}
		}; 
		mGameBackRect.setColor(Const.GrayColor.red, Const.GrayColor.green, Const.GrayColor.blue);
		mGameBackRect.setAlpha(Const.GrayColor.alpha);
		pScene.getLayer(layerIndex).addEntity(mGameBackRect);
		pScene.getLayer(layerIndex).registerTouchArea(mGameBackRect);
	}
	
	/**
	 * Spawns at most one normal fish per frame: the first empty slot found across the species gets
	 * a fish and the method returns, so a pond of n fish fills over n frames.
	 */
	private void createFish() {
		for (int i = 0; i < 12; i++) {
			for (int j = 0;j < mNormalFishCount[i];j++) {
				if (mSpriteFishs[i][j] == null) {
					float pathY = getPathStartY();
					// Speed is drawn between SPEED_POND[i][0] and that value plus
					// SPEED_POND[i][1]; with 2 and 3 the range is 2 to 5 before scaling.
					float xSpeed = MathUtils.random(Const.SPEED_POND[i][0], Const.SPEED_POND[i][1] + Const.SPEED_POND[i][0]);
					xSpeed *= CommonConst.RALE_SAMALL_VALUE;
					// The start x runs from one fortieth of the width up to the right border.
					float pathX = MathUtils.random((POUND_BORDER_LEFT + CommonConst.CAMERA_WIDTH/40),POUND_BORDER_RIGHT);
					if (leftToRight == false) {
						xSpeed = 0 - xSpeed;
					}
					float width = mTRFishs[i].getTileWidth() * CommonConst.RALE_SAMALL_VALUE;
					float height = mTRFishs[i].getTileHeight() * CommonConst.RALE_SAMALL_VALUE;
					// Each fish gets its own clone of the region, so its tile index can differ
					// from the other fish of that species.
					mSpriteFishs[i][j] = new FishEntity(i,pathX, pathY, width,height,xSpeed,mTRFishs[i].clone());
					getLayer(1).addEntity(mSpriteFishs[i][j].mWaveAS);
					// Tile 0 faces right and tile 1 faces left, the same pairing the bounce and
					// touch code use.
					mSpriteFishs[i][j].mWaveAS.setCurrentTileIndex(leftToRight ? 0:1);
					leftToRight = !leftToRight;
					return ;
				}
			}
		}
	}
	
	private float getPathStartY() {
		// Picks one of six path rows, indexes 0 to 5 inclusive, and scales it.
		return Const.PATH_FISH_POND[MathUtils.random(0,5)] * CommonConst.RALE_SAMALL_VALUE;
	}
	
	/**
	 * Unlike createFish, this fills every empty smart-fish slot in a single frame, taking the
	 * speed sign from the direction flag before flipping it.
	 */
	private void createSmartFish() {
		for (int i = 0;i < mSmartFishCount;i++) {
			if (mSpriteSmartFish[i] == null) {
				float pathX = MathUtils.random((POUND_BORDER_LEFT + CommonConst.CAMERA_WIDTH/40),POUND_BORDER_RIGHT);
				float pathY = getPathStartY();
				float xSpeed = MathUtils.random(
						Const.SPEED[Const.Type.SMARTFISH][0],
						Const.SPEED[Const.Type.SMARTFISH][1] + Const.SPEED[Const.Type.SMARTFISH][0]);
				xSpeed *= CommonConst.RALE_SAMALL_VALUE;
				if (leftToRight == false) {
					xSpeed = 0 - xSpeed;
				}
				leftToRight = !leftToRight;
				mSpriteSmartFish[i] = new SpriteSmartFish(pathX,pathY,
						mTTRSmartFish.getTileWidth() * CommonConst.RALE_SAMALL_VALUE,
						mTTRSmartFish.getTileHeight() * CommonConst.RALE_SAMALL_VALUE,
						xSpeed,mTTRSmartFish.clone(),mContext);
				getLayer(1).addEntity(mSpriteSmartFish[i]);
			}
		}
	}
	/**
	 * Pearls rest near the bottom, 1.3 unscaled tile heights above it, at a random x that keeps an
	 * unscaled tile on screen; each loops its animation at 200 ms per frame.
	 */
	private void createPearl() {
		for (int i = 0;i < mPearlCount;i++) {
			if (mSpritePearl[i] == null) {
				float pathX = MathUtils.random(0, CommonConst.CAMERA_WIDTH - mTTRPearl.getTileWidth());
				float pathY = CommonConst.CAMERA_HEIGHT - mTTRPearl.getTileHeight() * 1.3f;
				mSpritePearl[i] = new AnimatedSprite(pathX, pathY,
						mTTRPearl.getTileWidth() * CommonConst.RALE_SAMALL_VALUE,
						mTTRPearl.getTileHeight() * CommonConst.RALE_SAMALL_VALUE,
						mTTRPearl.clone());
				mSpritePearl[i].animate(200,true);
				getLayer(1).addEntity(mSpritePearl[i]);
			}
		}
	}
	
	/**
	 * A normal fish past the left bound is pushed back to it, set to tile 0 and its x velocity
	 * negated; one past the right bound is placed so its right edge meets the bound and set to
	 * tile 1. The break ends that species' scan for this frame after one bounce.
	 */
	private void checkOffScreen() {
		for (int i = 0; i < 12; i++) {
			for (int j = 0;j < mNormalFishCount[i];j++) {
				if (mSpriteFishs[i][j] != null && mSpriteFishs[i][j].mWaveAS != null) {
					if (mSpriteFishs[i][j].mWaveAS.getX() < POUND_BORDER_LEFT) {
						mSpriteFishs[i][j].mWaveAS.setCurrentTileIndex(0);
						mSpriteFishs[i][j].mWaveAS.setPosition(POUND_BORDER_LEFT,mSpriteFishs[i][j].mWaveAS.getY());
						mSpriteFishs[i][j].mWaveAS.setVelocityX(0 - mSpriteFishs[i][j].mWaveAS.getVelocityX());
						break;
					} else if (mSpriteFishs[i][j].mWaveAS.getX() > POUND_BORDER_RIGHT - mSpriteFishs[i][j].mWaveAS.getWidth()) {
						mSpriteFishs[i][j].mWaveAS.setCurrentTileIndex(1);
						mSpriteFishs[i][j].mWaveAS.setPosition(POUND_BORDER_RIGHT - mSpriteFishs[i][j].mWaveAS.getWidth(),mSpriteFishs[i][j].mWaveAS.getY());
						mSpriteFishs[i][j].mWaveAS.setVelocityX(0 - mSpriteFishs[i][j].mWaveAS.getVelocityX());
						break;
					}
				}
			}
		}
		// Smart fish bounce the same way without the early exit, using tile 0 for rightward and
		// tile 2 for leftward swimming.
		for (int i = 0; i < mSmartFishCount; i++) {
			if (mSpriteSmartFish[i] != null) {
				if (mSpriteSmartFish[i].getX() < POUND_BORDER_LEFT) {
					mSpriteSmartFish[i].setCurrentTileIndex(0);
					mSpriteSmartFish[i].setPosition(POUND_BORDER_LEFT,mSpriteSmartFish[i].getY());
					mSpriteSmartFish[i].setVelocityX(0 - mSpriteSmartFish[i].getVelocityX());
				} else if (mSpriteSmartFish[i].getX() > POUND_BORDER_RIGHT - mSpriteSmartFish[i].getWidth()) {
					mSpriteSmartFish[i].setCurrentTileIndex(2);
					mSpriteSmartFish[i].setPosition(POUND_BORDER_RIGHT - mSpriteSmartFish[i].getWidth(),mSpriteSmartFish[i].getY());
					mSpriteSmartFish[i].setVelocityX(0 - mSpriteSmartFish[i].getVelocityX());
				}
				// When the draw from 0 to 100 is a multiple of 20, six outcomes out of 101, the
				// smart fish plays the two-frame swim for its direction three times, and the
				// listener then resets it to the resting tile for its current velocity.
				if (MathUtils.random(0, 100)%20 == 0) {
					int firstIndex = 0;
					float speedX = mSpriteSmartFish[i].getVelocityX();
					if (speedX > 0 ) {
						firstIndex = 0;
					} else {
						firstIndex = 2;
					}
					int lastIndex = speedX > 0?1: 3;
					mSpriteSmartFish[i].animate(
							new long[]{200,200},
							firstIndex,
							lastIndex,
							3,
							new AnimatedSprite.IAnimationListener() {
								
								@Override
								public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
									pAnimatedSprite.setCurrentTileIndex(pAnimatedSprite.getVelocityX()>0?0:2);
								}
							});
				}
			}
		}
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			turnNearbyFishes(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
			break;
		}
		return true;
	}
	
	/**
	 * Swimmers whose position lies within the touch box around the press are turned: normal fish
	 * turn toward the touch point and smart fish turn away from it. A normal fish left of the
	 * touch and swimming left gets positive velocity and tile 0, while a smart fish there swimming
	 * right is sent left with tile 2.
	 */
	private void turnNearbyFishes(float pTargetX, float pTargetY) {
		for (int i = 0; i < 12; i++) {
			for (int j = 0;j < mNormalFishCount[i];j++) {
				if (mSpriteFishs[i][j] != null && mSpriteFishs[i][j].mWaveAS != null) {
					if (Math.abs(mSpriteFishs[i][j].mWaveAS.getX() - pTargetX) <= Const.POND_TOUCH_ACTIVE_X * CommonConst.RALE_SAMALL_VALUE
							&& Math.abs(mSpriteFishs[i][j].mWaveAS.getY() - pTargetY) <= Const.POND_TOUCH_ACTIVE_Y * CommonConst.RALE_SAMALL_VALUE) {
						if (mSpriteFishs[i][j].mWaveAS.getX() <= pTargetX) {
							if (mSpriteFishs[i][j].mWaveAS.getVelocityX() < 0 ) {
								mSpriteFishs[i][j].mWaveAS.setVelocityX(-mSpriteFishs[i][j].mWaveAS.getVelocityX());
								mSpriteFishs[i][j].mWaveAS.setCurrentTileIndex(0);
							}
						} else {
							if (mSpriteFishs[i][j].mWaveAS.getVelocityX() > 0 ) {
								mSpriteFishs[i][j].mWaveAS.setVelocityX(-mSpriteFishs[i][j].mWaveAS.getVelocityX());
								mSpriteFishs[i][j].mWaveAS.setCurrentTileIndex(1);
							}
						}
					}
				}	
			}
		}
		for (int i = 0; i < mSmartFishCount; i++) {
			if (mSpriteSmartFish[i] != null) {
				if (Math.abs(mSpriteSmartFish[i].getX() - pTargetX) <= Const.POND_TOUCH_ACTIVE_X * CommonConst.RALE_SAMALL_VALUE
						&& Math.abs(mSpriteSmartFish[i].getY() - pTargetY) <= Const.POND_TOUCH_ACTIVE_Y * CommonConst.RALE_SAMALL_VALUE) {
					if (mSpriteSmartFish[i].getX() <= pTargetX) {
						if (mSpriteSmartFish[i].getVelocityX() > 0 ) {
							mSpriteSmartFish[i].setVelocityX(-mSpriteSmartFish[i].getVelocityX());
							mSpriteSmartFish[i].setCurrentTileIndex(2);
						}
					} else {
						if (mSpriteSmartFish[i].getVelocityX() < 0 ) {
							mSpriteSmartFish[i].setVelocityX(-mSpriteSmartFish[i].getVelocityX());
							mSpriteSmartFish[i].setCurrentTileIndex(0);
						}
					}
				}
			}
		}
		
	}

	private void unloadGameResource() {
		mContext.mResource.unloadGameStorageTextures();
	}
	
	@Override
	public void backToUpMenu(){
		mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
		unloadGameResource();
		mContext.mGameStorageScene = null;
	}

	private ContextMenuScene mContextMenuScene;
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
		if (mContextMenuScene == null) {
			mContextMenuScene = new ContextMenuScene(
					mContext.getEngine().getCamera(),
					mContext,
					this,
					false,
					false);
			setChildScene(mContextMenuScene,false,true,true);
		} else {
			mContextMenuScene.loadScene(false);
			setChildScene(mContextMenuScene,false,true,true);
		}
	}
	
	
}
