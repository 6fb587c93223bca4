/*
 * Builds the pieces drawn for one level entry: a row of lit and gray stars, a one- or two-digit
 * level number, and a text label. Each setter only stores placement and texture data in a new
 * inner entity, and nothing reaches the scene until that entity's addStars, addLevelIndex or
 * addExplain is called. enable and disable forward to whichever entities exist. Each entity only
 * toggles the visibility of the sprites or text it has already created, so these calls do nothing
 * before the add methods run.
 */
package com.nordelio.games.common;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SubLevelUnit
{
	public StarEntity			mStarEntity;
	public NumberEntity			mNumberEntity;
	public ExplainEntity		mExplainEntity;

	public StarEntity getmStarEntity()
	{
		return mStarEntity;
	}

	public NumberEntity getmNumberEntity()
	{
		return mNumberEntity;
	}

	public ExplainEntity getmExplainEntity()
	{
		return mExplainEntity;
	}

	/**
	 * Replaces any earlier StarEntity; sprites the old one already added stay on the layer, and
	 * this unit's enable and disable no longer reach them.
	 */
	public void setmStarEntity(int pStarLightCount, Scene pScene, int pLayer, float pStartX, float pStartY,
			TextureRegion pTRStarLight, TextureRegion pTRStarGray )
	{
		this.mStarEntity = new StarEntity(pStarLightCount, pScene, pLayer, pStartX, pStartY, pTRStarLight, pTRStarGray);
	}

	/**
	 * pLevelIndex is zero-based and the shown number is pLevelIndex + 1; pTRNumbers is indexed
	 * directly by digit value, so it needs entries for 0 to 9.
	 */
	public void setmNumberEntity(int pLevelIndex, Scene pScene, int pLayer, float pStartX, float pStartY,
			TextureRegion[] pTRNumbers )
	{
		this.mNumberEntity = new NumberEntity(pLevelIndex, pScene, pLayer, pStartX, pStartY, pTRNumbers);
	}

	public void setmExplainEntity( Scene pScene, int pLayer, float pStartX, float pStartY, String pStream, Font pFont,
			boolean isEnable )
	{
		this.mExplainEntity = new ExplainEntity(pScene, pLayer, pStartX, pStartY, pStream, pFont, isEnable);
	}

	/**
	 * The null checks let this run before any setter has been called.
	 */
	public void disable()
	{
		if(mStarEntity != null){
			mStarEntity.disable();
		}
		if(mNumberEntity != null){
			mNumberEntity.disable();
		}
		if(mExplainEntity != null){
			mExplainEntity.disable();
		}
	}

	public void enable()
	{
		if(mStarEntity != null){
			mStarEntity.enable();
		}
		if(mNumberEntity != null){
			mNumberEntity.enable();
		}
		if(mExplainEntity != null){
			mExplainEntity.enable();
		}
	}

	public class NumberEntity
	{
		/**
		 * Slot 0 holds the only digit, or the tens digit; slot 1 holds the units digit and stays
		 * null for one-digit numbers.
		 */
		private Sprite[]			mLevelIndexUnit	= new Sprite[2];
		private float				mStartX;
		private float				mStartY;
		private int					mLevelIndex;
		private int					mLayer;
		private Scene				mScene;
		private TextureRegion[]		mTRLevelIndex;

		public NumberEntity(int pLevelIndex, Scene pScene, int pLayer, float pStartX, float pStartY,
				TextureRegion[] pTRNumbers )
		{
			this.mStartX = pStartX;
			this.mStartY = pStartY;
			this.mLevelIndex = pLevelIndex;
			this.mLayer = pLayer;
			this.mScene = pScene;
			this.mTRLevelIndex = pTRNumbers;
		}

		public void addLevelIndex()
		{
			int gewei, shiwei;
			float width, height;
			// Example: pLevelIndex 11 shows 12, giving gewei 2 and shiwei 1; pLevelIndex 4 shows
			// 5, giving shiwei 0, so the one-digit branch runs. pLevelIndex must stay below 99 so
			// shiwei stays a single digit.
			gewei = (mLevelIndex + 1) % 10;
			shiwei = (mLevelIndex + 1) / 10;

			if(shiwei > 0)
			{
				// width sums both scaled digit widths plus a scaled 5-unit gap, so the pair is
				// centred on mStartX; height comes from the tens digit only.
				width = (mTRLevelIndex[shiwei].getWidth()) * CommonConst.RALE_SAMALL_VALUE;
				height = (mTRLevelIndex[shiwei].getHeight()) * CommonConst.RALE_SAMALL_VALUE;

				width += 5 * CommonConst.RALE_SAMALL_VALUE;
				width += (mTRLevelIndex[gewei].getWidth()) * CommonConst.RALE_SAMALL_VALUE;

				// Sprites are raised by three quarters of their height above mStartY, so mStartY
				// lies near the lower quarter of the digits.
				mLevelIndexUnit[0] = new Sprite(mStartX - width / 2, mStartY - height * 3 / 4,
						mTRLevelIndex[shiwei].getWidth() * CommonConst.RALE_SAMALL_VALUE,
						mTRLevelIndex[shiwei].getHeight() * CommonConst.RALE_SAMALL_VALUE, mTRLevelIndex[shiwei]);
				// The units digit starts after the tens digit plus the same scaled gap counted in
				// width.
				mLevelIndexUnit[1] = new Sprite(
						mLevelIndexUnit[0].getX() + (mTRLevelIndex[shiwei].getWidth() + 5)
								* CommonConst.RALE_SAMALL_VALUE, mStartY - height * 3 / 4, mTRLevelIndex[gewei]
								.getWidth() * CommonConst.RALE_SAMALL_VALUE, mTRLevelIndex[gewei].getHeight()
								* CommonConst.RALE_SAMALL_VALUE, mTRLevelIndex[gewei]);
				mScene.getLayer(mLayer).addEntity(mLevelIndexUnit[0]);
				mScene.getLayer(mLayer).addEntity(mLevelIndexUnit[1]);
			}
			else
			{
				width = (mTRLevelIndex[gewei].getWidth()) * CommonConst.RALE_SAMALL_VALUE;
				height = (mTRLevelIndex[gewei].getHeight()) * CommonConst.RALE_SAMALL_VALUE;

				mLevelIndexUnit[0] = new Sprite(mStartX - width / 2, mStartY - height * 3 / 4, mTRLevelIndex[gewei]
						.getWidth()
						* CommonConst.RALE_SAMALL_VALUE, mTRLevelIndex[gewei].getHeight()
						* CommonConst.RALE_SAMALL_VALUE, mTRLevelIndex[gewei]);

				mScene.getLayer(mLayer).addEntity(mLevelIndexUnit[0]);
			}
		}
		
		/**
		 * Only hides the sprites; they stay attached to the layer, so enable can show them again.
		 */
		public void disable( )
		{
			if (mLevelIndexUnit[0] != null)
			{	
				mLevelIndexUnit[0].setVisible(false);
			}
			if (mLevelIndexUnit[1] != null)
			{	
				mLevelIndexUnit[1].setVisible(false);
			}
		}
		
		public void enable( )
		{
			if (mLevelIndexUnit[0] != null)
			{	
				mLevelIndexUnit[0].setVisible(true);
			}
			if (mLevelIndexUnit[1] != null)
			{	
				mLevelIndexUnit[1].setVisible(true);
			}
		}
	}

	public class ExplainEntity
	{
		private Text		mText;
		/**
		 * When false, addExplain draws the label dimmed; the flag does not change visibility.
		 */
		private boolean		mIsEnable	= false;
		private Scene		mScene;
		private int			mLayer;
		private String		mStream;
		private Font		mFont;
		private float		mStartX;
		private float		mStartY;

		public ExplainEntity( Scene pScene, int pLayer, float pStartX, float pStartY, String pStream, Font pFont,
				boolean isEnable )
		{
			this.mScene = pScene;
			this.mLayer = pLayer;
			this.mStream = pStream;
			this.mFont = pFont;
			this.mStartX = pStartX;
			this.mStartY = pStartY;
			this.mIsEnable = isEnable;
		}

		public void addExplain( )
		{
			// The Text is built first so its measured width can centre it on mStartX; mStartY is
			// used unchanged.
			this.mText = new Text(mStartX, mStartY, mFont, mStream);

			this.mText.setPosition(mStartX - this.mText.getWidth() / 2, mStartY);
			if (!mIsEnable)
			{
				// Gray at 0.3 on every channel marks an entry that is not enabled; enabled entries
				// keep the Text default color.
				this.mText.setColor(0.3f, 0.3f, 0.3f);
			}
			this.mScene.getLayer(mLayer).addEntity(this.mText);
		}
		
		public void disable( )
		{
			if (mText != null)
			{	
				mText.setVisible(false);
			}
		}
		
		public void enable( )
		{
			if (mText != null)
			{	
				mText.setVisible(true);
			}
		}
	}

	public class StarEntity
	{
		/**
		 * The number of stars drawn is always CommonConst.STAR_NUM; the default for
		 * mStarLightCount is overwritten by the constructor.
		 */
		private int				mStarCount		= CommonConst.STAR_NUM;
		private int				mStarLightCount	= CommonConst.STAR_NUM;
		private Sprite[]		mSpriteStars	= new Sprite[CommonConst.STAR_NUM];
		private float			mStartX;
		private float			mStartY;
		private TextureRegion	mTRStarLight;
		private TextureRegion	mTRStarGray;
		private int				mLayer;
		private Scene			mScene;

		public StarEntity( int pStarLightCount, Scene pScene, int pLayer, float pStartX, float pStartY,
				TextureRegion pTRStarLight, TextureRegion pTRStarGray )
		{
			this.mStartX = pStartX;
			this.mStartY = pStartY;
			this.mStarLightCount = pStarLightCount;
			this.mTRStarLight = pTRStarLight;
			this.mTRStarGray = pTRStarGray;
			this.mLayer = pLayer;
			this.mScene = pScene;
		}

		public void addStars( )
		{
			float starDistance = 2;
			float pX = this.mStartX;
			float pY = this.mStartY;
			TextureRegion pTRStar;

			for (int i = 0; i < mStarCount; i++)
			{
				// Lit stars come first: with a light count of 1, star 0 is lit and the rest gray.
				// A count of 0 or less makes every star gray, and one at or above mStarCount makes
				// every star lit.
				if (i < mStarLightCount)
				{
					pTRStar = this.mTRStarLight;
				}
				else
				{
					pTRStar = this.mTRStarGray;
				}

				// Each sprite gets its own clone of the region instead of sharing the same
				// TextureRegion object.
				mSpriteStars[i] = new Sprite(pX, pY,
						pTRStar.getWidth() * CommonConst.RALE_SAMALL_VALUE * CommonConst.RALE_SMALL_STAR,
						pTRStar.getHeight() * CommonConst.RALE_SAMALL_VALUE * CommonConst.RALE_SMALL_STAR,
						pTRStar.clone());

				mScene.getLayer(mLayer).addEntity(mSpriteStars[i]);

				// The step uses the current star's own width, so lit and gray textures of
				// different widths still line up left to right with a scaled 2-unit gap, at a
				// fixed y.
				pX += (pTRStar.getWidth() * CommonConst.RALE_SMALL_STAR + starDistance) * CommonConst.RALE_SAMALL_VALUE;
			}
		}

		public void disable( )
		{
			for(int i = 0; i < mStarCount; i++){

				if(mSpriteStars[i] != null){
					
					mSpriteStars[i].setVisible(false);
					
				}
			}
		}
		
		public void enable( )
		{
			for(int i = 0; i < mStarCount; i++){

				if(mSpriteStars[i] != null){
					
					mSpriteStars[i].setVisible(true);
					
				}
			}
		}
	}
}
