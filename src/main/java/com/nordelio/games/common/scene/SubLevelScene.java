/*
 * Builds and runs a paged level-select screen for one game mode. It lays out one tile per level in
 * a grid that repeats on every page, and draws a number, stars and best score on unlocked tiles.
 * It also shows one dot per page, plus previous and next buttons. The constructor fills fields in
 * a fixed order, because each build step reads values the earlier steps set. handleTouchEvent
 * treats a touch-up either as a tap, which starts a level through onAreaTouch, or as a horizontal
 * swipe, which pages through doUp/doNext and updateStatus. A per-frame handler unlocks input after
 * a short delay and polls the SMS purchase flow that onAreaTouch can start.
 */
package com.nordelio.games.common.scene;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.F2FVector;
import com.nordelio.games.common.GoogleAnalyticsUtils;
import com.nordelio.games.common.ShopButton;
import com.nordelio.games.common.SubLevelUnit;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.SMSConst;
import com.nordelio.games.common.store.data.LevelEntity;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class SubLevelScene extends F2FScene
{
    private Sprite mSpriteBack;
    private TextureRegion mTRBack;

    /**
     * One tile sprite per level of the mode, indexed by level number across all pages; LoadExtras
     * sizes the array.
     */
    private Sprite mSpriteSubLevels[];

    /**
     * Per-level overlay holder; only unlocked levels get number, star and score entities attached.
     */
    private SubLevelUnit mLevelProperty[];

    private TextureRegion mTRBG;

    private Font mFont;

    private TiledTextureRegion mTRUpPage;
    private TiledTextureRegion mTRDownPage;

    private AnimatedSprite mUpSprite;
    private AnimatedSprite mNextSprite;

    private TextureRegion mTRStarLight;
    private TextureRegion mTRStarGray;

    private TiledTextureRegion mTTRPoint;
    /**
     * Page indicator dots; the array is sized to the level count, but only the first mPageCount
     * entries are filled and read.
     */
    private AnimatedSprite mSpritePoint[];

    private TextureRegion mTRSubLevelEnable;
    private TextureRegion mTRSubLevelDisable;

    /**
     * Screen position of each cell on one page; levels on later pages reuse the cell at their
     * index modulo SUBLEVEL_SINGLE_UNIT.
     */
    private float[][] mPosition = new float[Const.SUBLEVEL_SINGLE_UNIT][2];
    
    /**
     * Layer 0 holds the background, tiles, dots and buttons; layer 1 holds the per-tile number,
     * star and score entities.
     */
    private final int Layer_Zero = 0;
    private final int Layer_One = 1;

    /**
     * Selects the row of PortConst.LevelInfo used for the level count, and is stored into game
     * info on a tap; nothing here changes it from 0.
     */
    private int sublevel = 0;
    private int insideLevelCount = 0;
    /**
     * Tiles per row; the default 4 is kept only if every cell of a page fits across the camera
     * width.
     */
    private int columnCount = 4;

    private ArrayList<LevelEntity> levelList = new ArrayList<LevelEntity>();
    
    private String format_score;
    
    /**
     * Zero-based page currently shown.
     */
    private int mCurrentIndex = 0;
    
    /**
     * Page-button x positions; they stay at mid-screen when there are no pages, since
     * initializePoint then leaves them untouched.
     */
    private float mLeftButtonX = CommonConst.CAMERA_WIDTH/2;
    private float mRightButtonX = CommonConst.CAMERA_WIDTH/2;
    private float mPointCenterY = 0;
    
    /**
     * Startup delay state: remainTime is reset to 1 on the first frame and counts down in 200 ms
     * steps.
     */
    private boolean isRemainTimeFirst = true;
    private int remainTime = 120;
    
    private long gameupdateTime;
    /**
     * While true, ACTION_UP events are ignored, so taps and swipes do nothing until the delay
     * ends, and again after backToMenu.
     */
    private boolean isMove = true;
    private boolean mEnableOprate = false;
    
    private TextureRegion mTRLevelIndex[] = new TextureRegion[10];
    
    /**
     * Touch-down and touch-up points in scene coordinates, compared to tell a tap from a swipe.
     */
    private float tagetPX = 0;
    private float tagetPY = 0;
    private float curretPX = 0;
    private float curretPY = 0;
    
    private int mPageCount = 0;

    /**
     * Tapped level index minus one for a request awaiting an SMS result; -1 when none is pending.
     */
    private int clickLevelIndex = -1;
    
    /**
     * Lets checkSMSStatus show dialog 19 only once per pending request.
     */
    private boolean isFirstShowSMSDialog = true;

    /**
     * loadResource sizes the arrays and fetches the level data, format and font that
     * initializeSubLevelInfo uses. initializePoint sets the coordinates initializeUpNextButton
     * reads, and updateStatus needs both page buttons to exist, so the call order must stay as it
     * is.
     */
    public SubLevelScene(F2FGameActivity pContext)
    {
        super(2, pContext);

        loadResource();

        initializeBackGroud();

        ShopButton mShopButton = new ShopButton();
        mShopButton.showShop(mContext, this, 1, "SubLevelScene");

        initializeSubLevelInfo();

        initializeButton();
        
        initializePoint();

        initializeUpNextButton();

        updateStatus();

        enableSceneTouch();

        // Register update handler
        registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) 
            {
                // Polls the SMS flow every frame, even before input is unlocked.
                checkSMSStatus();
            	
                if (!mEnableOprate) {
                    // Example: the first frame sets remainTime to 1 and stamps the time; the first
                    // frame at least 200 ms later drops it to 0, which unlocks taps and swipes.
                    if (isRemainTimeFirst) {
                        remainTime = 1;
                        gameupdateTime = System.currentTimeMillis();
                        isRemainTimeFirst = false;
                    }

                    if (System.currentTimeMillis() - gameupdateTime >= 200) {
                        gameupdateTime = System.currentTimeMillis();
                        remainTime = remainTime - 1;
                    }

                    if (remainTime <= 0) {
                        mEnableOprate = true;
                        isMove = false;
                    }

                }
            }
        });
    }

    @Override
    public void loadScene()
    {
    }

    /**
     * Must run after sublevel is final and before any sprite is built, since every per-level array
     * is sized here.
     */
    private void LoadExtras()
    {
        insideLevelCount = PortConst.LevelInfo[Const.GAME_MODEID][sublevel];
        mSpriteSubLevels = new Sprite[insideLevelCount];
        mLevelProperty = new SubLevelUnit[insideLevelCount];
        mSpritePoint = new AnimatedSprite[insideLevelCount];
        // Ceiling division: if SUBLEVEL_SINGLE_UNIT were 12, then 20 levels give 2 pages, 24 give
        // 2, 25 give 3 and 0 give 0.
        mPageCount = ((insideLevelCount % Const.SUBLEVEL_SINGLE_UNIT) != 0 ? (insideLevelCount/Const.SUBLEVEL_SINGLE_UNIT + 1) : (insideLevelCount/Const.SUBLEVEL_SINGLE_UNIT));
    }

    private void loadResource()
    {
        loadTextrue();
        LoadExtras();
        loadSubLevelInfos();
        loadStringsFromXml();
    }

    private void loadStringsFromXml()
    {
        // Format string later filled with each unlocked level's best score.
        format_score = mContext.getResources().getString(R.string.str_score_formart);
    }

    private void loadTextrue()
    {
        mTRBG = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.SUBLEVEL_BG.mKey);
        mTRBack = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_LEFT.mKey);

        mTRUpPage = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_UP_PAGE.mKey);
        mTRDownPage = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_DOWN_PAGE.mKey);

        mTRStarLight = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.STAR_LINGHT.mKey);
        mTRStarGray = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.STAR_UNLINGHT.mKey);

        mTTRPoint = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.TILED_POINT.mKey);

        mTRSubLevelEnable = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.SUBLEVEL_ENABLE.mKey);
        mTRSubLevelDisable = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.SUBLEVEL_DISABLE.mKey);

        // Digit regions handed to each tile's number entity.
        mTRLevelIndex = mContext.commonResource.getArrayTextureRegionByKey(CommonResource.TEXTURE.NUMBER.mKey);

        mFont = mContext.mResource.getBaseFontByKey(Resource.FONT.SUBLEVEL_SCORE.mKey);
    }

    private void loadSubLevelInfos()
    {
        // Must hold at least insideLevelCount entries, since tiles are built by indexing it up to
        // that count.
        levelList = mContext.getMGameInfo().getLevelInfoByModeID(Const.GAME_MODEID);
    }

    /**
     * Lays out all tiles. It first finds how many columns fit and centres that row width, then
     * walks the levels row by row, attaching overlays only to unlocked ones.
     */
    private void initializeSubLevelInfo()
    {
        mTRSubLevelEnable = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.SUBLEVEL_ENABLE.mKey);
        mTRSubLevelDisable = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.SUBLEVEL_DISABLE.mKey);

        float unitLength_x = (mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.SUBLEVEL_ENABLE.mKey)
                .getWidth() * CommonConst.RALE_SAMALL_VALUE);
        float unitLength_y = (mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.SUBLEVEL_ENABLE.mKey)
                .getHeight() * CommonConst.RALE_SAMALL_VALUE);
        float offset_x = (unitLength_x / 4);
        float offset_y = 100 * CommonConst.RALE_SAMALL_VALUE;

        float x = offset_x;
        float y = offset_y;

        // Example: camera width 480 and scaled tile width 100, so the gap is 25. x becomes 150,
        // 275, 400, then 525 at i = 3, which exceeds 480, so columnCount is 3.
        for (int i = 0; i < Const.SUBLEVEL_SINGLE_UNIT; i++)
        {
            x += (unitLength_x + offset_x);
            if (x > CommonConst.CAMERA_WIDTH) {
                columnCount = i;
                break;
            }
        }
        // Continuing the example, the row width is 3*125 - 25 = 350, so the first column starts at
        // (480 - 350)/2 = 65.
        x = (columnCount * (unitLength_x + offset_x) - offset_x);
        x = (CommonConst.CAMERA_WIDTH - x) / 2;

        int column = 0;

        for (int i = 0; i < insideLevelCount; i++)
        {

            // Starting a new row moves down by 1.5 tile heights and re-centres x.
            if (column + 1 > columnCount) {
                y += 1.5f * unitLength_y;
                x = (CommonConst.CAMERA_WIDTH - (columnCount * (unitLength_x + offset_x) - offset_x)) / 2;
                column = 0;
            }

            // Only first-page indices are stored. Reading back through getPosition makes every
            // later page reuse the first page's cell positions, replacing the x and y just
            // computed.
            savePosition(i, x, y);

            x = getPosition(i).getX();
            y = getPosition(i).getY();

            boolean isEnable = (levelList.get(i).getIsEnable());
            
            mSpriteSubLevels[i] = new Sprite(x, y, mTRSubLevelEnable.getWidth() * CommonConst.RALE_SAMALL_VALUE,
                    mTRSubLevelEnable.getHeight() * CommonConst.RALE_SAMALL_VALUE, (isEnable ? mTRSubLevelEnable : mTRSubLevelDisable));

            getLayer(Layer_Zero).addEntity(mSpriteSubLevels[i]);

            mLevelProperty[i] = new SubLevelUnit();

            float center_x = x + unitLength_x / 2;
            float center_y = y + unitLength_y / 2;

            // Stars sit inside the tile near its bottom-left with fixed scaled insets; the score
            // text is centred 10 scaled units below the tile.
            float star_x = x + 17.5f * CommonConst.RALE_SAMALL_VALUE;
            float star_y = (y + mSpriteSubLevels[i].getHeight()) - (mTRStarLight.getHeight() * CommonConst.RALE_SMALL_STAR
                    * CommonConst.RALE_SAMALL_VALUE) - 13.5f * CommonConst.RALE_SAMALL_VALUE;

            float under_center_x = x + unitLength_x / 2;
            float under_center_y = y + unitLength_y + 10 * CommonConst.RALE_SAMALL_VALUE;

            // Locked tiles get only the disabled texture, with no number, stars or score; the
            // number shown is the level index across all pages.
            if (isEnable)
            {
                mLevelProperty[i].setmNumberEntity(i, this, Layer_One, center_x, center_y, mTRLevelIndex);
                mLevelProperty[i].setmStarEntity(levelList.get(i).getStar(), this, Layer_One, star_x, star_y,
                        mTRStarLight, mTRStarGray);
                mLevelProperty[i].setmExplainEntity(this, Layer_One, under_center_x, under_center_y, String.format(
                        format_score, levelList.get(i).getLevelScoreMax()), mFont, isEnable);

                mLevelProperty[i].getmNumberEntity().addLevelIndex();
                mLevelProperty[i].getmStarEntity().addStars();
                mLevelProperty[i].getmExplainEntity().addExplain();
            }

            x += (unitLength_x + offset_x);
            column++;

        }

    }

    /**
     * Indices outside one page are ignored.
     */
    private void savePosition(int pIndex, float pX, float pY)
    {
        if (pIndex >= 0 && pIndex < Const.SUBLEVEL_SINGLE_UNIT)
        {
            mPosition[pIndex][0] = pX;
            mPosition[pIndex][1] = pY;
        }
    }

    private F2FVector getPosition(int pIndex)
    {
        // Wraps the index, so level SUBLEVEL_SINGLE_UNIT + k maps to cell k.
        int index = pIndex % (Const.SUBLEVEL_SINGLE_UNIT);

        float px = mPosition[index][0];
        float py = mPosition[index][1];

        return new F2FVector(px, py);
    }

    private void initializeBackGroud()
    {
        Sprite mSpriteBG = new Sprite(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, mTRBG);
        getLayer(Layer_Zero).addEntity(mSpriteBG);
    }

    private void initializeButton()
    {
        // The back button sits near the bottom-left, 0.2 of its width from the left edge and 0.2
        // of its height above the bottom.
        float back_original_x = (mTRBack.getWidth() * CommonConst.RALE_SAMALL_VALUE * 0.2f);
        float back_original_y = (CommonConst.CAMERA_HEIGHT - (mTRBack.getHeight() * CommonConst.RALE_SAMALL_VALUE) * 1.2f);

        mSpriteBack = new Sprite(back_original_x, back_original_y, mTRBack.getWidth() * CommonConst.RALE_SAMALL_VALUE,
                mTRBack.getHeight() * CommonConst.RALE_SAMALL_VALUE, mTRBack)
        {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
                // Acts on touch-down; returning true consumes every action on this area.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    backToMenu();
                }
                return true;
            }
        };

        getLayer(Layer_Zero).addEntity(mSpriteBack);
        registerTouchArea(mSpriteBack);
    }

    /**
     * Centres a row of dots, one per page, near the bottom and derives the page buttons' positions
     * from it; with no pages nothing is placed.
     */
    private void initializePoint()
    {
        if (mPageCount > 0)
        {
                   float size  =  20*CommonConst.RALE_SAMALL_VALUE;
                   float pointLength = 0;
                   for(int i = 0;i<mPageCount;i++)
                   {
                           // Example: 3 pages, scaled dot width 20 and gap 20 give 3*40 - 20 =
                           // 100, so the row starts at (width - 100)/2.
                           pointLength += mTTRPoint.getTileWidth() * CommonConst.RALE_SAMALL_VALUE + size;
                   }
                   pointLength -= size;
                   
                   float y = CommonConst.CAMERA_HEIGHT - mTTRPoint.getTileHeight() * CommonConst.RALE_SAMALL_VALUE*2;
                   float x = (CommonConst.CAMERA_WIDTH - pointLength) / 2;
                   
                   // The previous button is placed 1.5 unscaled button widths plus one gap to the
                   // left of the first dot.
                   mLeftButtonX = (x - mTRUpPage.getTileWidth()*1.5f);
                   mLeftButtonX -= size;
                   // Vertical centre of the dot row; both page buttons are centred on it.
                   mPointCenterY = (mTTRPoint.getTileHeight() / 2 + y);
                   
                   for(int i =0;i<mPageCount;i++)
                   {
                        mSpritePoint[i] = new AnimatedSprite(x,y,(mTTRPoint.getTileWidth() * CommonConst.RALE_SAMALL_VALUE ),(mTTRPoint.getTileHeight() * CommonConst.RALE_SAMALL_VALUE ), (mTTRPoint.clone()));
                        x += mTTRPoint.getTileWidth() * CommonConst.RALE_SAMALL_VALUE + size;

                        // Tile 0 marks the current page and tile 1 the others, the same rule
                        // updateStatus applies.
                        if(i == mCurrentIndex)
                        {
                                mSpritePoint[i].setCurrentTileIndex(0);
                        }
                        else
                        {
                                mSpritePoint[i].setCurrentTileIndex(1);
                        }

                        getLayer(Layer_Zero).addEntity(mSpritePoint[i]);
                   }

                   // x now lies one gap past the last dot, and the next button starts half an
                   // unscaled button width beyond it.
                   mRightButtonX = (x + mTRUpPage.getTileWidth()*0.5f);
        }
        
    }
    /**
     * Creates the previous and next page buttons at the positions initializePoint computed; each
     * pages on touch-down.
     */
    private void initializeUpNextButton()
    {
        float up_next_y = mPointCenterY - mTRUpPage.getTileHeight()*CommonConst.RALE_SAMALL_VALUE/2;
        mUpSprite = new AnimatedSprite(mLeftButtonX, up_next_y, (mTRUpPage.getTileWidth() * CommonConst.RALE_SAMALL_VALUE),
                (mTRUpPage.getTileHeight() * CommonConst.RALE_SAMALL_VALUE), (mTRUpPage.clone()))
        {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    doUp();
                }
                return true;
            }

        };

        getLayer(Layer_Zero).addEntity(mUpSprite);
        registerTouchArea(mUpSprite);

        mNextSprite = new AnimatedSprite(mRightButtonX, up_next_y, (mTRDownPage.getTileWidth() * CommonConst.RALE_SAMALL_VALUE),
                (mTRDownPage.getTileHeight() * CommonConst.RALE_SAMALL_VALUE), (mTRDownPage.clone()))
        {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    doNext();
                }
                return true;
            }

        };

        getLayer(Layer_Zero).addEntity(mNextSprite);
        registerTouchArea(mNextSprite);
    }

    private boolean checkIsLastPage(int pIndex)
    {
        // With 0 pages, page 0 already counts as the last.
        return pIndex + 1 >= mPageCount;
    }

    private void updateStatus()
    {
            // Tile 1 on a button means there is no page in that direction.
            if(mCurrentIndex == 0)
                   mUpSprite.setCurrentTileIndex(1);
                else
                  mUpSprite.setCurrentTileIndex(0);

            if(checkIsLastPage(mCurrentIndex))
                  mNextSprite.setCurrentTileIndex(1);
                else
                   mNextSprite.setCurrentTileIndex(0);

            // Shows only the current page's levels. Example: with 12 per page, page 1 shows levels
            // 12 to 23 and hides and disables the rest.
            for(int  i =0;i<insideLevelCount;i++)
            {
                   if(i >= (mCurrentIndex*Const.SUBLEVEL_SINGLE_UNIT) && (i < ((mCurrentIndex +1) * Const.SUBLEVEL_SINGLE_UNIT)))
                         {
                            mSpriteSubLevels[i].setVisible(true);
                                mLevelProperty[i].enable();
                         }
                else
                         {
                            mSpriteSubLevels[i].setVisible(false);
                                  mLevelProperty[i].disable();
                         }
            }

                for(int i = 0;i<mPageCount;i++)
                {
                        if(i == mCurrentIndex)
                        {
                                mSpritePoint[i].setCurrentTileIndex(0);
                        }
                        else
                        {
                                mSpritePoint[i].setCurrentTileIndex(1);
                        }
                }
        
    }

    private void doUp()
    {
        // Does nothing on the first page; otherwise moves back one page and refreshes.
        if(mCurrentIndex -1 >= 0)
           mCurrentIndex -=1;
        else
          return;

        updateStatus();
    }

    private void doNext()
    {
        // Does nothing on the last page; otherwise moves forward one page and refreshes.
        if(!checkIsLastPage(mCurrentIndex))
           mCurrentIndex +=1;
        else
          return;

        updateStatus();
    }

    private void backToMenu()
    {
        // Setting isMove first makes later touch-ups in this scene ignored while sub-level
        // resources are unloaded and the activity switches to the level options status.
        isMove = true;
        mContext.commonResource.unLoadSubLevelResource();
        mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
    }

    @Override
    public void handleTouchEvent(ArrayList<TouchEvent> touchEvents)
    {
    	// Touch-down records the start point. Touch-up decides between tap and swipe by horizontal
    	// distance alone, measured against the scaled MIN_TOUCH_DEFAUT. A tap needs both points
    	// inside the same visible tile. Any return also skips the remaining events in the list.
    	for(int i=0; i < touchEvents.size(); i++)
    	{
	        TouchEvent pSceneTouchEvent = touchEvents.get(i);
	        if(pSceneTouchEvent != null)
	        {
	        	if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
	        	{
	        		tagetPX = pSceneTouchEvent.getX();
	        		tagetPY = pSceneTouchEvent.getY();
	        	}
	        	else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
	        	{
	        		if(isMove)
	        			return;
	        		
	        		curretPX = pSceneTouchEvent.getX();
	        		curretPY = pSceneTouchEvent.getY();
	        		
	        		if((Math.abs(tagetPX - curretPX) < CommonConst.MIN_TOUCH_DEFAUT*CommonConst.RALE_SAMALL_VALUE))
	        		{
	        			for(int j = 0; j<insideLevelCount; j++)
	        			{
	        				if( (mSpriteSubLevels[j] != null) && mSpriteSubLevels[j].isVisible() && (checkInTouch(mSpriteSubLevels[j], tagetPX, tagetPY)) && 
	        					(checkInTouch(mSpriteSubLevels[j], curretPX, curretPY)) )
	        				{
	        					// Passes the slot within the page; onAreaTouch adds the page
	        					// offset back.
	        					onAreaTouch(j % Const.SUBLEVEL_SINGLE_UNIT);
	        					return;
	        				}
	        			}
	        		}
	        		else if(Math.abs(tagetPX - curretPX) >= CommonConst.MIN_TOUCH_DEFAUT*CommonConst.RALE_SAMALL_VALUE)
	        			doUpDown(tagetPX, curretPX);
	        	}
	         }
	    }
    }
    
    /**
     * Inclusive bounds test against the sprite's position and size.
     */
    private boolean checkInTouch(Sprite pBaseSprite, float pTouchX, float pTouchY)
    {
    	if(pBaseSprite == null)
    		return false;
    	
    	if(   (pTouchX >= pBaseSprite.getX()) && (pTouchX <= pBaseSprite.getX()+pBaseSprite.getWidth())
            && (pTouchY >= pBaseSprite.getY()) &&(pTouchY <= pBaseSprite.getY()+pBaseSprite.getHeight())	)
    		return true;
    	else
    		return false;
    }
    
    /**
     * Starts the tapped level if its index is below LevelInfo's entry 0 count and the level is
     * unlocked. In SMS builds, a required purchase defers the start: dialog 17 is shown and the
     * index is kept for checkSMSStatus.
     */
    private void onAreaTouch(int i)
    {
    	if((mCurrentIndex*Const.SUBLEVEL_SINGLE_UNIT + i) < (PortConst.LevelInfo[Const.GAME_MODEID][0]) && 
    	   levelList.get(mCurrentIndex*Const.SUBLEVEL_SINGLE_UNIT + i).getIsEnable() )
    	{
    		mContext.getMGameInfo().setMSubLevelIndex(sublevel);
            mContext.getMGameInfo().setMInsideIndex(mCurrentIndex*Const.SUBLEVEL_SINGLE_UNIT + i);
            if(Const.enableSMS)
            {
            	// Checks the index minus one: tapping slot 3 of page 1 checks SUBLEVEL_SINGLE_UNIT
            	// + 2, the same value stored in clickLevelIndex.
            	boolean isNeedSMS = checkIsNeedSMS(mContext.getMGameInfo().getMLevelIndex(), mCurrentIndex*Const.SUBLEVEL_SINGLE_UNIT + i-1);
            	if(isNeedSMS)
            	{
            		// Clears the inherited cancel flag so checkSMSStatus does not drop this
            		// request at once.
            		isSMSSendCanle = false;
            		mContext.showMsgDialog(17);
            		clickLevelIndex = (mCurrentIndex*Const.SUBLEVEL_SINGLE_UNIT + i-1);
            	}
            	else
            	{
	            	mContext.setStatus(F2FGameActivity.Status.GAME);
	            	//set report
					GoogleAnalyticsUtils.setTracker("play_start_" + String.valueOf(mContext.getMGameInfo().getMLevelIndex())
							+"_" + String.valueOf(mContext.getMGameInfo().getMInsideIndex() + "/from_menu"));
            	}
            }
            else
            {
	            mContext.setStatus(F2FGameActivity.Status.GAME);
	            //set report
				GoogleAnalyticsUtils.setTracker("play_start_" + String.valueOf(mContext.getMGameInfo().getMLevelIndex())
						+"_" + String.valueOf(mContext.getMGameInfo().getMInsideIndex() + "/from_menu"));
            }
    		
    	}
    	else
    		return;
    }
    
    private void doUpDown(float orginal_x, float target_x)
    {
    	// Example: down at x 300 and up at x 100 give a negative delta, so isLeft is false and the
    	// next page opens; a rightward drag opens the previous page.
    	boolean isLeft = ((target_x - orginal_x) <= 0)?false:true;
    	
    	if(isLeft)
    		doUp();
    	else
    		doNext();
    }

	/**
	 * Runs each frame in SMS builds. While the cancel flag stays set, every frame drops the
	 * pending request and reports the cancel. Otherwise a pending request shows dialog 19 once,
	 * then waits on SMSConst.SMS_STATUS.
	 */
	private void checkSMSStatus()
	{
		if(Const.enableSMS)
		{
			if(isSMSSendCanle)
			{
				clickLevelIndex = -1;
				
				GoogleAnalyticsUtils.setTracker("/Send_SMS/cancle");
				return;
			}
				
			if(clickLevelIndex != -1)
			{
				if(isFirstShowSMSDialog)
				{
					isFirstShowSMSDialog = false;
					mContext.showMsgDialog(19);
					GoogleAnalyticsUtils.setTracker("/Send_SMS/send_in_game_" + String.valueOf(clickLevelIndex+1));
				}
				
				// Status 0 records the purchase under the same key checkIsNeedSMS reads and clears
				// the request. Status 1 shows dialog 18 and rearms dialog 19 but keeps the
				// request. Any other value keeps waiting.
				if(SMSConst.SMS_STATUS == 0)
				{
					mContext.saveSMSSettings(String.valueOf(mContext.getMGameInfo().getMLevelIndex()) +"_" + String.valueOf(clickLevelIndex));
					mContext.showMsgDialog(20);
					clickLevelIndex = -1;
					isFirstShowSMSDialog = true; 
				}
				else if(SMSConst.SMS_STATUS == 1)
				{
					isFirstShowSMSDialog = true;
					
					mContext.showMsgDialog(18);
				}
			}
		}
	}
	
	/**
	 * Scans SMS_SUB_LEVEL for the first pair matching both indices. It returns true only when a
	 * pair matches and no setting is saved under the key "level_sub", so a recorded purchase is
	 * not asked for again; no match gives false.
	 */
	private boolean checkIsNeedSMS(int levelIndex, int sublevelIndex)
	{
		boolean res = false;
		
		for(int i=0; i<Const.SMS_SUB_LEVEL.length; i++)
		{
			if((levelIndex == Const.SMS_SUB_LEVEL[i][0]) && (sublevelIndex == Const.SMS_SUB_LEVEL[i][1]))
			{
				if(!mContext.loadSMSPreferences(String.valueOf(levelIndex) +"_" + String.valueOf(sublevelIndex)))
					res = true;
				else
					res = false;
				
				break;
			}
		}	
		
		return res;
	}
	
	/**
	 * Starts the selected level and reports the same play-start event as the non-SMS path in
	 * onAreaTouch.
	 */
	@Override
	public void setSMSNextProcess()
	{
		mContext.setStatus(F2FGameActivity.Status.GAME);
	//set report
		GoogleAnalyticsUtils.setTracker("play_start_" + String.valueOf(mContext.getMGameInfo().getMLevelIndex())
				+"_" + String.valueOf(mContext.getMGameInfo().getMInsideIndex() + "/from_menu"));
	}
}
