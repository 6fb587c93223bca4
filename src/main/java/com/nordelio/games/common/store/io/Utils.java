/*
 * Maps table paths to files under the external storage root and moves rows between memory and
 * those files. A read returns the decrypted rows, and a write replaces the whole file with the
 * encrypted text. It also splits a row into columns and loads bitmaps from assets.
 */
package com.nordelio.games.common.store.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.nordelio.games.common.store.data.TablePath;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * Files of the store tables, below the external storage root; their content is encrypted by OriginalDataProcess.
 */
public class Utils {

	private static File getFile(String pPath) {
		return new File(Environment.getExternalStorageDirectory(), pPath);
	}

	public static void createDir(String pPath) throws Exception {
		File dir = getFile(pPath);
		// An existing directory counts as success; if it cannot be created, an IOException is
		// thrown.
		if (!dir.isDirectory() && !dir.mkdirs())
			throw new IOException("can't create " + dir);
	}

	public static boolean isFileExist(String pPath) {
		return getFile(pPath).exists();
	}

	/** creates the file, or empties it */
	public static void createFile(String pPath) throws Exception {
		// Opening a file for output truncates it; the parent directory must already exist, or
		// FileNotFoundException is thrown.
		new FileOutputStream(getFile(pPath)).close();
	}

	public static String[] readFile(String pPath) throws Exception {
		File file = getFile(pPath);
		// The whole file is read into memory in one array sized from its length.
		byte[] data = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(data);
		} finally {
			in.close();
		}
		// Trimming drops whitespace around the hex, and an empty or blank file gives no rows
		// without any decryption.
		String text = new String(data, "UTF-8").trim();
		return text.length() == 0 ? new String[0] : OriginalDataProcess.AES1282Strings(text);
	}

	public static void writeFile(String pPath, String[] pData) throws Exception {
		// The file is truncated when it is opened, before encryption runs, so if encryption throws
		// the file is left empty.
		FileOutputStream out = new FileOutputStream(getFile(pPath));
		try {
			out.write(OriginalDataProcess.Strings2AES128(pData).getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/** the first pCount - 1 columns of a row, the rest of the row in the last one */
	public static String[] getSplitData(String pData, int pCount) {
		// With a count of 4 and a row of five columns, the fourth and fifth stay joined in the
		// last element; a row with fewer columns gives a shorter array.
		return pData.split(Pattern.quote(TablePath.SEPARATOR_ITEM_0), pCount);
	}

	public static Bitmap loadBitmapFromAssets(Context pContext, String pPath) throws Exception {
		InputStream in = pContext.getAssets().open(pPath);
		try {
			// decodeStream returns null when the asset is not a decodable image.
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
