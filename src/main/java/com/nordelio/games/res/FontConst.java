/*
 * Font file names for each kind of text, all naming the same file today, so one use's font can be
 * changed by editing only its own constant.
 */
package com.nordelio.games.res;

/**
 * 字体文件名，位于 assets/fonts/ 下
 */
public class FontConst {
	public static final String START_FONT_ABOUT_TITLE = "font.ttf";
	public static final String START_FONT_ABOUT = "font.ttf";
	public static final String START_FONT_PLAY = "font.ttf";
	public static final String LEVEL_DESCRIB_FONT = "font.ttf";
	public static final String DIALOG_TITLE_FONT = "font.ttf";
	public static final String DIALOG_TIP_FONT = "font.ttf";
	public static final String DIALOG_CONTENT_FONT = "font.ttf";
}
