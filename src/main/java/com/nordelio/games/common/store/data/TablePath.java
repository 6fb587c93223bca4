/*
 * Builds slash-joined file paths at class load, under one root with a personal folder and a
 * per-game folder named by Const.GAME_NAME. Each path concatenates earlier fields, so declaration
 * order matters.
 */
package com.nordelio.games.common.store.data;

import android.app.Activity;

import com.nordelio.games.res.Const;

public class TablePath {

	public static String SEPARATOR_ITEM = ";";
	public static String SEPARATOR_ITEM_0 = ",";
	
	public static String SEPARATOR_PATH = "/";
	
	/**
	 * These fields are not final, but derived paths copy the value at class load, so reassigning
	 * ROOT_PATH later leaves GAME_PATH and the rest unchanged.
	 */
	public static String ROOT_PATH = TablePath.SEPARATOR_PATH+"Android"+TablePath.SEPARATOR_PATH+"data"+TablePath.SEPARATOR_PATH+"studio.example";
	
	public static String PERSONAL_PATH = TablePath.ROOT_PATH + TablePath.SEPARATOR_PATH + "personal";
	
	public static String GAME_PATH = TablePath.ROOT_PATH + TablePath.SEPARATOR_PATH + Const.GAME_NAME;
	
	public static String T_GAME_PATH = TablePath.GAME_PATH + TablePath.SEPARATOR_PATH + "TGame.txt";
	
	public static String T_PER_ACC_PATH = TablePath.PERSONAL_PATH + TablePath.SEPARATOR_PATH + "TPersonalAccount.txt";
	
	public static String T_PER_PAN_PATH = TablePath.PERSONAL_PATH + TablePath.SEPARATOR_PATH + "TPersonalPannier.txt";
	
	public static String T_PRODUCT_PATH = TablePath.GAME_PATH +TablePath.SEPARATOR_PATH + "TProduct.txt"; 
	
	public static String T_SALEOFF_PATH = TablePath.GAME_PATH +TablePath.SEPARATOR_PATH + "TSaleOff.txt"; 
	
	public static String T_STORE_PATH = TablePath.GAME_PATH +TablePath.SEPARATOR_PATH + "TStore.txt"; 
	
	public static String INFO_GAME_PATH = TablePath.GAME_PATH + TablePath.SEPARATOR_PATH + "InfoGame.txt";
	
	public static String HONOR_GAME_PATH = TablePath.GAME_PATH + TablePath.SEPARATOR_PATH + "Thonor.txt";
	public static String HONOR_RECORD_PATH = TablePath.GAME_PATH + TablePath.SEPARATOR_PATH + "ThonorRecord.txt";
	
	/**
	 * Ends with a separator so a name built from PIC_FILE can be appended directly.
	 */
	public static String PIC_PATH  = TablePath.GAME_PATH +TablePath.SEPARATOR_PATH + "image"+TablePath.SEPARATOR_PATH;
	/**
	 * Pattern with one integer placeholder; for example 3 gives f2f_image_3.png.
	 */
	public static String PIC_FILE = "f2f_image_%d.png";
	
	public static String T_GAME_GAME_INSTALL_PATH = TablePath.PERSONAL_PATH + TablePath.SEPARATOR_PATH + "TInstallInfo.txt";
	
	/**
	 * Does nothing; every path is already set by the static initializers.
	 */
	public static void initialize(Activity pContext){
		
	}
}
