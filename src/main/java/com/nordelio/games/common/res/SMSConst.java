/*
 * Sends one paid text message and keeps its outcome in a static status field, which the sent
 * broadcast then updates.
 */
package com.nordelio.games.common.res;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;

import com.nordelio.games.common.activity.F2FGameActivity;

/**
 * 短信收费：发送结果由F2FGameActivity注册的"lab.sodino.sms.send"广播接收(0:成功 1:失败)
 */
public class SMSConst {
	public static final String SMS_SEND_ACTION = "lab.sodino.sms.send";
	public static String SMS_NUMBER = "YOUR_SMS_NUMBER";
	public static String SMS_CONTENT = "YOUR_SMS_CONTENT";

	/** -1:等待结果 0:发送成功 1:发送失败 */
	public static int SMS_STATUS = -1;

	/**
	 * Resets the status to waiting before sending, so a caller polling SMS_STATUS sees -1 until
	 * the sent broadcast arrives.
	 */
	public static void sendMSM(F2FGameActivity pContext) {
		SMS_STATUS = -1;
		PendingIntent sentIntent = PendingIntent.getBroadcast(pContext, 0, new Intent(SMS_SEND_ACTION), 0);
		// No delivery intent is passed, so only the sent result is reported.
		SmsManager.getDefault().sendTextMessage(SMS_NUMBER, null, SMS_CONTENT, sentIntent, null);
	}
}
