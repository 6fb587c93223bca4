/*
 * Turns a table's rows into the text stored in its file and back. Rows are joined, UTF-8 encoded,
 * AES encrypted and written as uppercase hex; decoding reverses each step. Both directions build a
 * new cipher from the same fixed key on every call.
 */
package com.nordelio.games.common.store.io;

import android.text.TextUtils;

import com.nordelio.games.common.store.data.TablePath;

import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Rows of a table <-> the AES-128 hex text kept in its file (rows joined with TablePath.SEPARATOR_ITEM).
 */
public class OriginalDataProcess {

	// 16 bytes: AES-128
	private static final byte[] KEY = { 'F', '2', 'F', 'n', 'o', 'r', 'd', 'e', 'l', 'i', 'o', 'T', 'a', 'b', 'l', 'e' };

	private static final char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	private static Cipher getCipher(int pMode) throws Exception {
		// Under PKCS5 padding the output grows to the next multiple of 16 bytes: 20 bytes of text
		// give 32 bytes, which become 64 hex digits.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(pMode, new SecretKeySpec(KEY, "AES"));
		return cipher;
	}

	public static String Strings2AES128(String[] pData) throws Exception {
		byte[] data = getCipher(Cipher.ENCRYPT_MODE).doFinal(TextUtils.join(TablePath.SEPARATOR_ITEM, pData).getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			// Writes the high nibble, then the low one; the 0xFF mask stops sign extension, so
			// byte -1 becomes 255 and is written as "FF".
			sb.append(HEX[(data[i] & 0xFF) / 0x10]);
			sb.append(HEX[data[i] & 0xF]);
		}
		return sb.toString();
	}

	public static String[] AES1282Strings(String pData) throws Exception {
		// Two hex digits per byte; a trailing odd digit is ignored, and a non-hex pair throws
		// NumberFormatException.
		byte[] data = new byte[pData.length() / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) Integer.parseInt(pData.substring(2 * i, 2 * i + 2), 16);
		String text = new String(getCipher(Cipher.DECRYPT_MODE).doFinal(data), "UTF-8");
		// Empty text yields no rows rather than one empty row, which matches encrypting an empty
		// array; the limit of -1 keeps trailing empty rows.
		return text.length() == 0 ? new String[0] : text.split(Pattern.quote(TablePath.SEPARATOR_ITEM), -1);
	}
}
