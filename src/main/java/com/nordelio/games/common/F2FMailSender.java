/*
 * Builds an invitation mail from the eight F2FMail_Content strings, one per line, and starts an
 * ACTION_SEND activity for a result. The request code, SEND_IN_MAINMENU or SEND_IN_GAME, comes
 * back to F2FGameActivity.onActivityResult so it can tell where the invite began.
 */
package com.nordelio.games.common;

import android.content.Intent;
import android.content.res.Resources;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.activity.F2FGameActivity;

/**
 * 通过邮件邀请朋友，结果在F2FGameActivity.onActivityResult中处理
 */
public class F2FMailSender {
	public static final int SEND_IN_MAINMENU = 1;
	public static final int SEND_IN_GAME = 2;

	/**
	 * Lines are appended in this array order, so reordering it reorders the mail body.
	 */
	private static final int[] MAIL_CONTENT = { R.string.F2FMail_Content01, R.string.F2FMail_Content02,
			R.string.F2FMail_Content03, R.string.F2FMail_Content04, R.string.F2FMail_Content05,
			R.string.F2FMail_Content06, R.string.F2FMail_Content07, R.string.F2FMail_Content08 };

	public static void setMail(F2FGameActivity pContext, int pRequestCode) {
		Resources res = pContext.getResources();
		StringBuilder content = new StringBuilder();
		for (int i = 0; i < MAIL_CONTENT.length; i++) {
			content.append(res.getString(MAIL_CONTENT[i]));
			// Content05 为市场链接的前缀，后接包名
			if (MAIL_CONTENT[i] == R.string.F2FMail_Content05) {
				content.append(pContext.getPackageName());
			}
			content.append("\n");
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The rfc822 MIME type limits the matching apps to ones that handle mail.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, res.getString(R.string.F2FMail_Title));
		intent.putExtra(Intent.EXTRA_TEXT, content.toString());
		// The result is delivered to pContext with pRequestCode unchanged.
		pContext.startActivityForResult(intent, pRequestCode);
	}
}
