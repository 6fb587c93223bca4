/*
 * Places up to three icon buttons (shop, more games, ranking list) in a left-to-right row on one
 * layer of an AndEngine scene, each only when its enabling flags are on. showShop keeps a running
 * x position, so each shown button starts after the previous one's scaled width plus a gap, and a
 * skipped button takes no room. Each button acts on touch release: it opens an activity or changes
 * the game's status, and passes its GO_ tag joined with the caller's suffix to
 * GoogleAnalyticsUtils.
 */
package com.nordelio.games.common;

import android.content.Intent;
import android.widget.Toast;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.activity.RankingListActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.MoreGameConst;
import com.nordelio.games.common.store.activity.ShopActivity;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ShopButton {
    /**
     * Checked together with PortConst.enableMoreGame, so setting it false before showShop hides
     * the more-games button only for this instance.
     */
    public boolean enableMoreGame = true;
    /**
     * Each sprite field stays null if its button was not created by showShop.
     */
    public BaseSprite shopSprite;
    public BaseSprite moregameSprite;
    public BaseSprite rankinglistSprite;
    /**
     * These are prefixes; the caller's pGoogleAnalyStr is appended, so a suffix of "Menu" yields
     * "/GoShop_From" + "Menu".
     */
    public String GO_SHOP = "/GoShop_From";
    public String GO_MOREGAME = "/GoMoreGame_From";
    public String GO_RANKINGLIST = "/GoRankingList_From";

    public void showShop(final F2FGameActivity pContext, Scene pScene,
            int pLayoutIndex, final String pGoogleAnalyStr) {
        // tempPX accumulates across buttons, while tempPY is recomputed from each button's own
        // height.
        float tempPX = 0f;
        float tempPY = 0f;
        float offsetX = 15 * CommonConst.RALE_SAMALL_VALUE;
        if (PortConst.enableStoreMode) {
            TextureRegion shopTR = pContext.commonResource
                    .getTextureRegionByKey(CommonResource.TEXTURE.SHOP_ICON.mKey);
            // The left margin is 0.2 of the scaled icon width: with a scale of 1 and a 100-wide
            // icon, the shop button sits at x = 20.
            tempPX += shopTR.getWidth() * 0.2f
                    * CommonConst.RALE_SAMALL_VALUE;
            tempPY = shopTR.getHeight() * 0.2f
                    * CommonConst.RALE_SAMALL_VALUE;
            shopSprite = new BaseSprite(tempPX, tempPY,
                    CommonConst.RALE_SAMALL_VALUE, shopTR, false) {
                @Override
                public boolean onAreaTouched(
                        final TouchEvent pSceneTouchEvent,
                        final float pTouchAreaLocalX,
                        final float pTouchAreaLocalY) {
                    // Only release acts, so a tap fires once; returning true consumes every touch
                    // action, down and move included.
                    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                        pContext.startActivity(new Intent(pContext,
                                ShopActivity.class));
                        GoogleAnalyticsUtils.setTracker(GO_SHOP
                                + pGoogleAnalyStr);
                    }
                    return true;
                }
            };
            // Advance past this icon plus the gap: continuing the example, 20 + 100 + 15 = 135 is
            // where the next button's margin starts.
            tempPX += shopTR.getWidth() * CommonConst.RALE_SAMALL_VALUE
                    + offsetX;
            // Without registering the touch area onAreaTouched is never called; addEntity alone
            // only draws the sprite.
            pScene.registerTouchArea(shopSprite);
            pScene.getLayer(pLayoutIndex).addEntity(shopSprite);
        }
        // When the shop button was skipped, tempPX is still 0, so this button becomes the
        // leftmost.
        if (PortConst.enableMoreGame && enableMoreGame) {
            TextureRegion moregameTR = pContext.commonResource
                    .getTextureRegionByKey(
                            CommonResource.TEXTURE.MOREGAME_ICON.mKey);
            // A local x is used so tempPX still holds the row position for the ranking button;
            // with an 80-wide icon it sits at 135 + 16 = 151.
            float moregamePX = tempPX + moregameTR.getWidth() * 0.2f
                    * CommonConst.RALE_SAMALL_VALUE;
            tempPY = moregameTR.getHeight() * 0.2f
                    * CommonConst.RALE_SAMALL_VALUE;
            moregameSprite = new BaseSprite(moregamePX, tempPY,
                    CommonConst.RALE_SAMALL_VALUE, moregameTR, false) {
                @Override
                public boolean onAreaTouched(
                        final TouchEvent pSceneTouchEvent,
                        final float pTouchAreaLocalX,
                        final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                        // Status change or toast is decided in unloadResouce, not here.
                        unloadResouce(pContext);
                        GoogleAnalyticsUtils.setTracker(GO_MOREGAME
                                + pGoogleAnalyStr);
                    }
                    return true;
                }
            };
            tempPX += moregameTR.getWidth() * CommonConst.RALE_SAMALL_VALUE
                    + offsetX;
            pScene.registerTouchArea(moregameSprite);
            pScene.getLayer(pLayoutIndex).addEntity(moregameSprite);
        }
        // Depends only on Const.enableRankingList, not on the instance flag.
        if (Const.enableRankingList) {
            TextureRegion rankinglistTR = pContext.commonResource
                    .getTextureRegionByKey(
                            CommonResource.TEXTURE.BUTTON_RANKINGLIST.mKey);
            float rankinglistPX = tempPX + rankinglistTR.getWidth() * 0.2f
                    * CommonConst.RALE_SAMALL_VALUE;
            tempPY = rankinglistTR.getHeight() * 0.2f
                    * CommonConst.RALE_SAMALL_VALUE;
            rankinglistSprite = new BaseSprite(rankinglistPX, tempPY,
                    CommonConst.RALE_SAMALL_VALUE, rankinglistTR, false) {
                @Override
                public boolean onAreaTouched(
                        final TouchEvent pSceneTouchEvent,
                        final float pTouchAreaLocalX,
                        final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                        Intent intent = new Intent(pContext,
                                RankingListActivity.class);
                        pContext.startActivity(intent);
                        GoogleAnalyticsUtils.setTracker(GO_RANKINGLIST
                                + pGoogleAnalyStr);
                    }
                    return true;
                }
            };
            // Advanced for consistency although no later button reads it.
            tempPX += rankinglistTR.getWidth() * CommonConst.RALE_SAMALL_VALUE
                    + offsetX;
            pScene.registerTouchArea(rankinglistSprite);
            pScene.getLayer(pLayoutIndex).addEntity(rankinglistSprite);
        }

    }

    /**
     * Switches the activity to MORE_GAME when MoreGameConst.enableInstallGame has entries,
     * otherwise shows a long toast; does nothing when the port flag is off.
     */
    private void unloadResouce(final F2FGameActivity pContext) {
        if (PortConst.enableMoreGame) {
            if (MoreGameConst.enableInstallGame.size() > 0) {
                pContext.setStatus(F2FGameActivity.Status.MORE_GAME);
            } else {
                Toast.makeText(
                        pContext,
                        pContext.getResources().getString(
                                R.string.F2F_All_Game_Install),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

}
