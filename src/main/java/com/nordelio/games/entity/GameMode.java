/*
 * Integer codes for the three game modes, numbered 0 to 2.
 */
package com.nordelio.games.entity;

public class GameMode {
	
	public static final int CLICK_MATCH_MODE    = 0;
	public static final int TIME_ATTACK_MODE     = 1;
	public static final int POND_MODE           = 2;

}
