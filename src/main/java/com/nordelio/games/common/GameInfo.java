/*
 * Keeps the player's progress in one StoreGameInfo and mirrors its music, help and invite settings
 * into CommonConst statics. initialize must run first. It sets the application context used by
 * setMaxLevelScoreByIndex and starts with an empty store. loadGameInfo then swaps in the stored
 * data when reading succeeds, and each change is written back through saveGameInfo. Level records
 * are found by a linear search on (level, sub-level, inside index) and are created on first
 * access, so even reading a score can add a record.
 */
package com.nordelio.games.common;

import android.content.Context;
import android.util.Log;

import com.nordelio.games.common.store.data.GameInformation;
import com.nordelio.games.common.store.data.LevelEntity;
import com.nordelio.games.common.store.data.StoreGameInfo;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import java.util.ArrayList;

/**
 * 玩家的进度：模式、小关卡、关卡索引，每关的LevelEntity(是否开启、星数、最高分)，音乐与帮助开关，去广告时间；
 * 通过StoreGameInfo保存(InfoGame.txt，无SD卡时为SharedPreferences)
 */
public class GameInfo {
	private Context mContext;
	private StoreGameInfo mGameInfo;

	public void initialize(Context pContext) {
		// The application context outlives the caller's activity; setMaxLevelScoreByIndex saves
		// with it.
		mContext = pContext.getApplicationContext();
		mGameInfo = new StoreGameInfo();
	}

	public void loadGameInfo(Context pContext) {
		StoreGameInfo storeGameInfo = new StoreGameInfo();
		try {
			// 第一次玩游戏时还没有数据，使用默认值
			if (CommonPortConst.isNoSDCard || Utils.isFileExist(TablePath.INFO_GAME_PATH)) {
				storeGameInfo.load(pContext);
			}
			// The store is replaced only after load returns normally. On an exception the previous
			// store stays and GAMEINFO_REPAIR is queued.
			mGameInfo = storeGameInfo;
		} catch (Exception e) {
			Log.e("f2f_GameInfo_loadGameInfo_error", e.toString());
			GoogleAnalyticsUtils.setTracker("f2f_GameInfo_loadGameInfo_error,detail is " + e.toString());
			CommonConst.errorList.add(CommonConst.ERROR_LEVEL.GAMEINFO_REPAIR);
		}
		// Runs after both success and failure, so CommonConst always reflects whichever store is
		// current.
		loadSettings();
	}

	public void saveGameInfo(Context pContext) {
		// The current CommonConst toggles are copied in first, so settings changed elsewhere are
		// written too.
		GameInformation info = mGameInfo.getMGameInfo();
		info.setMusicOn(CommonConst.GAME_MUSIC_ON);
		info.setHelpShow(CommonConst.GAME_HELP_SHOW);
		try {
			// The directory is needed only for the file path. Write failures are logged and
			// swallowed, leaving memory ahead of disk with no signal to the caller.
			if (!CommonPortConst.isNoSDCard) {
				Utils.createDir(TablePath.GAME_PATH);
			}
			mGameInfo.write(pContext);
		} catch (Exception e) {
			Log.e("f2f_GameInfo_saveGameInfo_error", e.toString());
			GoogleAnalyticsUtils.setTracker("f2f_GameInfo_saveGameInfo_error,detail is " + e.toString());
		}
	}

	/** 修复：恢复默认数据并保存 */
	public void rectGameInfo(Context pContext) {
		// Order matters: the fresh store is created, its defaults are pushed to CommonConst, and
		// then the saved data is overwritten.
		mGameInfo = new StoreGameInfo();
		loadSettings();
		saveGameInfo(pContext);
	}

	public void inviteFriend(Context pContext) {
		GameInformation info = mGameInfo.getMGameInfo();
		info.setInviteCount(info.getInviteCount() + 1);
		// For example, a count going from 4 to 5 makes 5 < 5 false, which disables further
		// invites.
		CommonConst.ENABLE_INVITE_FRIEND = info.getInviteCount() < CommonConst.INVITE_FRIEND_MAX_COUNT;
		saveGameInfo(pContext);
	}

	private void loadSettings() {
		GameInformation info = mGameInfo.getMGameInfo();
		CommonConst.GAME_MUSIC_ON = info.getMusicOn();
		CommonConst.GAME_HELP_SHOW = info.getHelpShow();
		CommonConst.ENABLE_INVITE_FRIEND = info.getInviteCount() < CommonConst.INVITE_FRIEND_MAX_COUNT;
	}

	public StoreGameInfo getMGameInfo() {
		return mGameInfo;
	}

	public int getMLevelIndex() {
		return mGameInfo.getMGameInfo().getLevelIndex();
	}

	public void setMLevelIndex(int pLevelIndex) {
		mGameInfo.getMGameInfo().setLevelIndex(pLevelIndex);
	}

	public int getMSubLevelIndex() {
		return mGameInfo.getMGameInfo().getSubLevelIndex();
	}

	public void setMSubLevelIndex(int pSubLevelIndex) {
		mGameInfo.getMGameInfo().setSubLevelIndex(pSubLevelIndex);
	}

	public int getMInsideIndex() {
		return mGameInfo.getMGameInfo().getInsideIndex();
	}

	public void setMInsideIndex(int pInsideIndex) {
		mGameInfo.getMGameInfo().setInsideIndex(pInsideIndex);
	}

	/** 关卡的记录，没有时新建(每个小关卡的第一关默认开启) */
	private LevelEntity getLevelEntity(int pLevel, int pSubLevel, int pInsideIndex) {
		ArrayList<LevelEntity> list = mGameInfo.getMLevelEntity();
		for (int i = 0; i < list.size(); i++) {
			LevelEntity entity = list.get(i);
			if (entity.getLevelIndex() == pLevel && entity.getSubLevelIndex() == pSubLevel
					&& entity.getInsideIndex() == pInsideIndex) {
				return entity;
			}
		}
		// A new record is enabled only for inside index 0, with zero score and stars. It goes into
		// the store's own list, so the next save persists it.
		LevelEntity entity = new LevelEntity(pLevel, pSubLevel, pInsideIndex, pInsideIndex == 0, 0, 0);
		list.add(entity);
		return entity;
	}

	public ArrayList<LevelEntity> getLevelInfoByModeID(int pModeId) {
		ArrayList<LevelEntity> list = new ArrayList<LevelEntity>();
		// PortConst.LevelInfo[pModeId][0] gives the number of levels in the mode. The sub-level is
		// fixed at 0, and missing records are created as a side effect.
		for (int i = 0; i < PortConst.LevelInfo[pModeId][0]; i++) {
			list.add(getLevelEntity(pModeId, 0, i));
		}
		return list;
	}

	public int getMaxLevelScoreByIndex(int pLevel, int pSubLevel, int pInsideIndex) {
		return getLevelEntity(pLevel, pSubLevel, pInsideIndex).getLevelScoreMax();
	}

	/**
	 * 记录一关的得分：最高分、星数；达到过关分数时开启下一关
	 */
	public void setMaxLevelScoreByIndex(int pLevel, int pSubLevel, int pInsideIndex, int pScore) {
		LevelEntity entity = getLevelEntity(pLevel, pSubLevel, pInsideIndex);
		// Finishing a level always marks it enabled, even if its record was disabled.
		entity.setIsEnable(true);
		if (pScore > entity.getLevelScoreMax()) {
			entity.setLevelScoreMax(pScore);
		}
		// Stars come from this play's score, not the stored maximum, and only raise the record.
		int star = getStarClassification(getStarLevels(pInsideIndex), pScore);
		if (star > entity.getStar()) {
			entity.setStar(star);
		}
		// Unlocks the next index only when the pass score is reached and LEVEL_INFO has a further
		// entry, so the last level unlocks nothing.
		if (pScore >= PortConst.LEVEL_INFO[pInsideIndex][Const.Type.SCORE] && pInsideIndex + 1 < PortConst.LEVEL_INFO.length) {
			getLevelEntity(pLevel, pSubLevel, pInsideIndex + 1).setIsEnable(true);
		}
		saveGameInfo(mContext);
	}

	/** 星级分数：过关分数乘以Const.SCORE_LEVEL_SCALE */
	private int[] getStarLevels(int pInsideIndex) {
		int[] starLevels = new int[Const.SCORE_LEVEL_SCALE.length];
		for (int i = 0; i < starLevels.length; i++) {
			// For a scale entry of 1.5 and a pass score of 1000, that threshold is 1500; the int
			// cast drops fractions.
			starLevels[i] = (int) (Const.SCORE_LEVEL_SCALE[i] * PortConst.LEVEL_INFO[pInsideIndex][Const.Type.SCORE]);
		}
		return starLevels;
	}

	/**
	 * 得分达到的星数；pStarLevels为null时按当前关卡的过关分数计算
	 */
	public int getStarClassification(int[] pStarLevels, int pScore) {
		// Passing null means the thresholds for the current inside index are used.
		int[] starLevels = pStarLevels != null ? pStarLevels : getStarLevels(getMInsideIndex());
		int star = 0;
		// Each threshold met adds one star, capped at STAR_NUM; with thresholds 1000, 1500 and
		// 2000, a score of 1600 gives 2.
		for (int i = 0; i < starLevels.length && i < CommonConst.STAR_NUM; i++) {
			if (pScore >= starLevels[i]) {
				star++;
			}
		}
		return star;
	}
}
