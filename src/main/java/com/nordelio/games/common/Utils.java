/*
 * Static helpers shared by the game: measuring and wrapping strings against an AndEngine Font,
 * padding and time formatting, picking a language-specific image name, and Android calls for
 * full-screen windows, opening links or the app's store page, and checking network, installed
 * packages and external storage. getAutoLine uses addSpace for indentation and increaseExpansion,
 * which relies on isLetter, to hyphenate words broken across lines. LANGUAGE is the only shared
 * state; getImageName reads it, so it must be set before images are named.
 */
package com.nordelio.games.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

import org.anddev.andengine.opengl.font.Font;

public class Utils
{
	/**
	 * Null or empty means getImageName adds no suffix.
	 */
	public static String	LANGUAGE	= "";

	/** Get max character lens */
	public static int getMaxCharacterLens( Font font, String pInput )
	{
		// Picks the line with the most characters, not the widest in pixels, then measures only
		// that line; on ties the first such line wins.
		int width = 0, index = 0;
		String[] arrs;

		arrs = pInput.split("\n");

		for(int i = 0; i < arrs.length; i++)
		{
			if(width < arrs[i].length())
			{
				width = arrs[i].length();
				index = i;
			}
		}

		return font.getStringWidth(arrs[index]);
	}

	/** Adapt String auto-line */
	public static String getAutoLine( Font font, String pInput, int pLineWidth, boolean pIsAddSpce, int pSpaceLength )
	{
		int i = 0;
		String outStr = "";
		String input;

		if(pInput == null || pInput.equals(""))
		{
			return outStr;
		}

		// remove character '\n' or '\r'
		input = pInput.replaceAll("\n", "").replaceAll("\r", "");

		// In fixed-length mode addSpace always prepends pSpaceLength spaces, and that padding
		// counts toward the measured width.
		if(pIsAddSpce)
		{
			input = Utils.addSpace(input, pSpaceLength, true);
		}

		int strLen = input.length();
		int strWidth = font.getStringWidth(input);

		if(strWidth <= pLineWidth)
		{
			outStr = input + "\n";
		}
		else
		{
			// lineCount is strWidth divided by pLineWidth, rounded up: 250 over 100 gives 2 + 1 =
			// 3.
			int lineCount = (strWidth / pLineWidth) + ((strWidth % pLineWidth) > 0?1:0);
			if(lineCount == 1){
				if((strWidth % pLineWidth) != 0){
					outStr = input.substring(0, (strLen * 2 / 3) + 1);
					outStr = increaseExpansion(outStr, input.charAt((strLen * 2 / 3) + 1));
					outStr += "\n";
					outStr += input.substring((strLen * 2 / 3) + 1, strLen) + "\n";
				}
				else
				{
					outStr = input + "\n";
				}
			}
			else
			{
				int lineStart = 0;
				for(i = 0; i < lineCount - 1; i++)
				{
					// Breaks follow character counts, not pixel widths: line i ends before index
					// (i + 1) * strLen / lineCount + 1. For 30 characters over 3 lines the breaks
					// land at 11 and 21, giving pieces of 11, 10 and 9 characters.
					outStr += input.substring(lineStart, (i + 1) * strLen / lineCount + 1);
				
					// hyphenate a word that is split across two lines
					lineStart = (i + 1) * strLen / lineCount + 1;
					// The bound check keeps charAt inside the string when a break falls at its
					// end.
					if (lineStart<input.length())
					{
						outStr = increaseExpansion(outStr, input.charAt(lineStart));
					}
					
					outStr += "\n";
				}
				
				
				// Characters after the last break form the final line; every emitted line ends
				// with a newline.
				if(lineStart < strLen)
				{
					outStr += input.substring(lineStart, strLen) + "\n";
				}
			}
		}

		return outStr;
	}

	/** String line num change to height */
	public static int getLineHight( Font font, String pInput )
	{
		// Null or empty input yields one line's height. Otherwise the result is the number of
		// newline-split pieces times the line height, so "a\nb" gives two lines; split drops
		// trailing empty pieces, so a final newline adds none.
		int lineHight = font.getLineHeight();
		if(pInput != null && !pInput.equals(""))
		{

			lineHight = pInput.split("\n").length;

			if(lineHight > 0)
			{
				lineHight = lineHight * font.getLineHeight();
			}
		}

		return lineHight;
	}

	/** Add '0' padding */
	public static String addZero( String pInput, int pLength, boolean pIsAddLeft )
	{
		// Input already pLength or longer comes back as is; otherwise "7" with length 3, padded on
		// the left, gives "007".
		String retValue = pInput;
		if(pLength <= pInput.length())
		{
			return pInput;
		}
		int i;
		// Empty input becomes "0" before padding, so "" with length 3 gives "000".
		if(pInput == null || pInput.equals(""))
		{
			retValue = "0";
		}

		for(i = retValue.length(); i < pLength; i++)
		{
			if(pIsAddLeft)
			{
				retValue = "0" + retValue;
			}
			else
			{
				retValue = retValue + "0";
			}
		}

		return retValue;
	}

	/** Add ' ' padding */
	public static String addSpace( String pInput, int pLength, boolean pIsAddFixLegth )
	{
		int i;
		String retValue = pInput;
		if(pInput == null || pInput.equals(""))
		{
			retValue = " ";
		}

		// Without pIsAddFixLegth the text is left-padded up to pLength; with it, exactly pLength
		// spaces are prepended whatever the length. Empty or null input starts as one space.
		if(!pIsAddFixLegth)
		{
			for(i = retValue.length(); i < pLength; i++)
			{
				retValue = " " + retValue;
			}
		}
		else
		{
			for(i = 0; i < pLength; i++)
			{
				retValue = " " + retValue;
			}
		}

		return retValue;
	}

	/** format string like "012.34" */
	public static String getSencondTimeFormat( String pInput )
	{
		// "1234" pads to "01234" and gives "012.34"; longer input keeps everything after the third
		// character, so "123456" gives "123.456".
		String s = Utils.addZero(pInput, 5, true);
		return s.substring(0, 3) + "." + s.substring(3);
	}

	/** format string like "0012.00" */
	public static String getSecondIniFormat( String pInput )
	{
		int len = pInput.length();
		// The loop runs 4 - len times, so "12" becomes "0012.00", and input of four or more
		// characters gets no zeros.
		for(int i = 0; i <= (3 - len); i++)
			pInput = "0" + pInput;
		return pInput + ".00";
	}

	/**
	 * Increase expansion<br>
	 * Just for the English words
	 */
	public static String increaseExpansion( String pCurrentInput, char pNextChar )
	{
		String crrentInput = pCurrentInput;

		if(pCurrentInput == null || pCurrentInput.equals(""))
		{
			crrentInput = "";
		}
		else
		{

			// 'pCurrentInput' last character
			char LastChar = pCurrentInput.charAt(pCurrentInput.length() - 1);

			// A hyphen is added only when the characters on both sides of the break are ASCII
			// letters, so breaks at spaces or digits stay unmarked; null or empty input returns an
			// empty string.
			if(Utils.isLetter(LastChar) && Utils.isLetter(pNextChar))
			{
				crrentInput += "-";
			}
		}

		return crrentInput;
	}

	/** Judge current character is english words or not */
	public static boolean isLetter( char pChar )
	{
		boolean sign = false;
		// Only ASCII A to Z and a to z count, so accented and non-Latin letters return false.
		if(('a' <= pChar && pChar <= 'z') || ('A' <= pChar && pChar <= 'Z'))
		{
			sign = true;
		}
		return sign;
	}

	/** get imagename according to language */
	public static String getImageName( String name )
	{
		String pSource = name;
		if(LANGUAGE == null || LANGUAGE.equals(""))
		{
			pSource = name;
		}
		else
		{
			try
			{
				// If name has no ".png", substring throws before pSource changes, so the name
				// comes back unchanged.
				pSource = name.substring(0, name.indexOf(".png"));
				pSource += "_";// "start.png"--->"start_<LANGUAGE>.png"
				pSource += LANGUAGE;
				pSource += ".png";
			}
			catch(Exception e)
			{
			}
		}

		return pSource;
	}

	/**
	 * Android requires requestWindowFeature before the content view is set, so call this early in
	 * onCreate.
	 */
	public static void setFullScreen( Activity mActivity )
	{
		mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	/**open mBrowser*/
	public static void link( Context mContext, String url )
	{
		// Unlike vote, this lets ActivityNotFoundException propagate when no app can view the URI.
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		mContext.startActivity(it);
	}

	/**String omit*/
	public static String getOmissionString( String pString, int pLength )
	{
		// Keeps the first pLength characters and appends "...", so a cut result is pLength + 3
		// long; null, empty or short strings come back unchanged.
		if(pString != null && !pString.equals(""))
		{
			if(pString.length() > pLength)
			{
				pString = pString.substring(0, pLength) ;
				pString += "...";
			}
		}
		
		return pString;
	}

	/**checkNetWork*/
	public static boolean checkNetWork( Context mContext )
	{
		boolean flag = true;
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network, an unavailable one, or one not connected all count as offline.
		if(networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected())
		{
			flag = false;
		}
		return flag;
	}
	
	public static boolean checkGameInstall(Context pContext, String pageName )
	{
		boolean isInstalled = false;
		// Compares package names without regard to case against each installed package, stopping
		// at the first match.
		List<PackageInfo> packs = pContext.getPackageManager().getInstalledPackages(0);
		for(int i = 0; i < packs.size(); i++)
		{
			if(packs.get(i).packageName.equalsIgnoreCase(pageName))
			{
				isInstalled = true;
				break;
			}
		}
		return isInstalled;
	}
	
	public static void vote(Context pContext) {
		String packageName = pContext.getPackageName();
		// Opens the store listing for this app's own package; if no app handles that scheme, the
		// exception is swallowed and nothing happens.
		Uri uri = Uri.parse("market://details?id=" + packageName);

		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		try {
			pContext.startActivity(it);
		} catch (ActivityNotFoundException e) {
			// no app-store app to rate the game in
		}
	}
	
	 public static boolean checkSDCardEnable(){
	    boolean ret = false;
	    String sdStatus = Environment.getExternalStorageState();
	    // Only MEDIA_MOUNTED counts, so read-only storage returns false.
	    if(sdStatus.equals(Environment.MEDIA_MOUNTED)) {   
	        ret = true;
	    }
	    return ret;
	 }
}
