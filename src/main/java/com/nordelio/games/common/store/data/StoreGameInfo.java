/*
 * Loads and saves the game's information row and its level rows. When an SD card is present they
 * are kept as a file on external storage; otherwise they are kept as an encrypted string in
 * private shared preferences. load fills mGameInfo from the first row and appends one LevelEntity
 * per later row, and write serializes them back in the same order.
 */
package com.nordelio.games.common.store.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

import java.util.ArrayList;

public class StoreGameInfo {

	private GameInformation mGameInfo = new GameInformation();
	private ArrayList<LevelEntity> mLevelEntity = new ArrayList<LevelEntity>();

	/**
	 * An empty or absent preferences value leaves data null, so nothing is parsed and the existing
	 * objects stay as they are. Rows are added to the current list without clearing it, so a
	 * second load appends them again.
	 */
	public void load(Context mContext) throws Exception{
		String[] data = null;
		try{
			String stream = null;
			if (!CommonPortConst.isNoSDCard) {
				data = Utils.readFile(TablePath.INFO_GAME_PATH);
			}
			else{
				stream = checkPreferences(mContext);
				if(stream!=null && !stream.equals(""))
					data = OriginalDataProcess.AES1282Strings(stream);
			}
		}
		catch(Exception err)
		{
			throw err;
		}
		try{
			if(data!=null && data.length>0)
			for(int i=0;i<data.length;i++){
				String[] split;
				// The first row is split into 12 fields for the game information, and each later
				// row into 6 fields for a level.
				if(i==0){
					split = Utils.getSplitData(data[i],12);
				}
				else
					split = Utils.getSplitData(data[i],6);
				try{
					if(i==0)
						mGameInfo = new GameInformation(split);
					else
					{
						LevelEntity pa = new LevelEntity(split);
						mLevelEntity.add(pa);
					}
				}catch(Exception err){
					throw err;
				}
			}
		}
		catch(Exception err)
		{
			throw err;
		}
	}
	
	public String checkPreferences(Context mContext) {
		SharedPreferences gamePreferences = mContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE);
		String stream = gamePreferences.getString("GameInfo", "");
		return stream;
	}
	
	/**
	 * Returns an empty string when no Version key has been saved.
	 */
	public String checkVersionPreferences(Context mContext) {
		SharedPreferences gamePreferences = mContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE);
		return gamePreferences.getString("Version", "");
	}
	
	public void write(Context mContext) throws Exception {
		// Row 0 holds the game information and rows 1..n the levels, matching the layout load
		// expects; with no levels the array still has one row.
		String[] data = new String[mLevelEntity.size()+1];
		data[0] = mGameInfo.toString();
		for(int i=0;i<mLevelEntity.size();i++)
			data[i+1] = mLevelEntity.get(i).toString();
		if(data!=null && data.length>0){
			if(!CommonPortConst.isNoSDCard){
				Utils.writeFile(TablePath.INFO_GAME_PATH, data);
			}
			else{
				SharedPreferences gamePreferences = mContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = gamePreferences.edit();
				// The version key is written only on the preferences path, together with the
				// encrypted data.
				editor.putString("GameInfo", OriginalDataProcess.Strings2AES128(data));
				editor.putString("Version", "3.0.004");
				editor.commit();
			}
		}
	}

	public GameInformation getMGameInfo() {
		return mGameInfo;
	}
	public void setMGameInfo(GameInformation mGameInfo) {
		this.mGameInfo = mGameInfo;
	}
	public ArrayList<LevelEntity> getMLevelEntity() {
		return mLevelEntity;
	}
	public void setMLevelEntity(ArrayList<LevelEntity> mLevelEntity) {
		this.mLevelEntity = mLevelEntity;
	}
	
	
}
