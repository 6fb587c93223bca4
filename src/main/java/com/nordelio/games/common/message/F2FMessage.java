/*
 * Pairs a string resource id with the scene status it should appear in; both public fields are
 * mutable.
 */
package com.nordelio.games.common.message;

import com.nordelio.games.common.activity.F2FGameActivity;

/**
 * 排队显示的消息：messageId为字符串资源，showInSceneStatus为显示的场景(UNDEFINED:任意场景)
 */
public class F2FMessage {
	public int messageId;
	public F2FGameActivity.Status showInSceneStatus;

	public F2FMessage(int pMessageId, F2FGameActivity.Status pShowInSceneStatus) {
		messageId = pMessageId;
		showInSceneStatus = pShowInSceneStatus;
	}
}
