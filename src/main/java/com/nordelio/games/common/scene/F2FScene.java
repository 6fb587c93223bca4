/*
 * Base scene for the game: it keeps the activity and provides empty defaults for the dialog, menu,
 * game-over, sound and prop callbacks that concrete scenes override. Touches reach the scene
 * through onSceneTouchEvent, which only adds them to a pending list under its lock. Each update
 * pass then moves them into a working list and hands that list to handleTouchEvent. Nothing is
 * buffered or handled until enableSceneTouch has been called. Because of the two lists, the touch
 * callback and the update pass share only the pending list.
 */
package com.nordelio.games.common.scene;

import android.view.MotionEvent;

import com.nordelio.games.common.activity.F2FGameActivity;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * 所有场景的基类： 保存上下文，缓存场景触摸事件并在更新时交给handleTouchEvent处理，
 * 以及各对话框、菜单回调的缺省实现。
 * 
 */
public abstract class F2FScene extends Scene implements Scene.IOnSceneTouchListener {
	// ===========================================================
	// Fields
	// ===========================================================
	protected F2FGameActivity mContext;

	// 关闭对话框的那次点击，场景不再处理
	public boolean isChildSceneClick = false;

	// 取消发送短信
	public boolean isSMSSendCanle = false;

	// 触摸事件到达后先缓存，在场景更新时处理
	private final ArrayList<TouchEvent> mPendingTouchEvents = new ArrayList<TouchEvent>();

	/**
	 * Holds the touches handled in the current update pass; only onUpdate touches it, so it is
	 * used without a lock.
	 */
	private final ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();

	// ===========================================================
	// Constructors
	// ===========================================================

	public F2FScene(int pLayerCount, F2FGameActivity pContext) {
		super(pLayerCount);
		this.mContext = pContext;
	}

	/**
	 * Subclasses build their entities here; the constructor does not call it.
	 */
	public abstract void loadScene();

	// ===========================================================
	// Touch
	// ===========================================================

	public void enableSceneTouch() {
		setOnSceneTouchListener(this);
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The batch is moved out under the lock, so a touch arriving during handling goes
				// to the pending list for the next update instead of into the list being iterated.
				synchronized (mPendingTouchEvents) {
					mTouchEvents.addAll(mPendingTouchEvents);
					mPendingTouchEvents.clear();
				}
				if (mTouchEvents.size() > 0) {
					handleTouchEvent(mTouchEvents);
					// The list is cleared right after handling, so handleTouchEvent must not keep
					// a reference to it.
					mTouchEvents.clear();
				}
			}
		});
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		synchronized (mPendingTouchEvents) {
			mPendingTouchEvents.add(pSceneTouchEvent);
		}
		// Every touch is reported as consumed at once, even though it is only handled on a later
		// update.
		return true;
	}

	/**
	 * Receives the touches in arrival order, batched per update pass; by default they are ignored.
	 */
	public void handleTouchEvent(ArrayList<TouchEvent> pTouchEvents) {
	}

	public void onFling(MotionEvent pMotionEventStart, MotionEvent pMotionEventEnd, float pVelocityX,
			float pVelocityY) {
	}

	// ===========================================================
	// Hooks (overridden by the scenes that have them)
	// ===========================================================

	public void setSMSNextProcess() {
	}

	public void onTextDialogOKBtn() {
	}

	public void onTextDialogCancelBtn() {
	}

	public void rePlayGame() {
	}

	public void backToUpMenu() {
	}

	public void showHelpDialog() {
	}

	/** @param pGameOverType 0:time over 1:life over */
	public void setGameOver(int pGameOverType) {
	}

	public void loadGameOverTips() {
	}

	public void showScoreGame() {
	}

	public void showOKDialog() {
	}

	public void showGameOverDialog() {
	}

	public void operSound(boolean pIsPlay) {
	}

	/**
	 * Scenes without a context menu return null here, so callers must check for null.
	 */
	public ContextMenuScene getmContextMenuScene() {
		return null;
	}

	public void clearContextMenu() {
	}

	public void showContextMenu() {
	}

	// no scene implements these: the delayer/extra-life props (0/1), the re-check after the shop,
	// the net's target after the pause menu, the pause button's UP and the picture download
	public void useProp(int pPropType) {
	}

	public void checkLife() {
	}

	public void checkTime() {
	}

	public void settagetPosition() {
	}

	public void setActionUpOperation() {
	}

	public void downloadImage() {
	}
}
