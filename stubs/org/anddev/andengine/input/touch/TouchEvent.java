// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

/** A new, unchanging event per touch (never pooled), in scene coordinates. */
public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

	private final int mAction;
	private final float mX, mY;
	private final MotionEvent mMotionEvent;

	public TouchEvent(int pAction, float pX, float pY, MotionEvent pMotionEvent) {
		this.mAction = pAction;
		this.mX = pX;
		this.mY = pY;
		this.mMotionEvent = pMotionEvent;
	}

	public int getAction() {
		return this.mAction;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	/** The view's event, in view coordinates; Android may recycle it once the dispatch has returned. */
	public MotionEvent getMotionEvent() {
		return this.mMotionEvent;
	}
}
