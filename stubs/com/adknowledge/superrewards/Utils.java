// Stand-in for the AndEngine game engine, written from the game's callers; it draws nothing.
package com.adknowledge.superrewards;

import java.util.Locale;

public class Utils {

	/** the device locale's country */
	public static String getCountryCode() {
		return Locale.getDefault().getCountry();
	}
}
