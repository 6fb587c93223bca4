// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Layers (0 at the back), update handlers, touch areas and a child scene. An update runs the scene's update handlers,
 * then its layers, then the child scene; a child set modal for updates pauses the parent's handlers and layers.
 */
public class Scene extends Entity {
	private final ILayer[] mLayers;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private Scene mChildScene;
	private boolean mChildSceneModalDraw, mChildSceneModalUpdate, mChildSceneModalTouch;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingEnabled;
	private ITouchArea mBoundTouchArea;
	private IBackground mBackground = new ColorBackground(0, 0, 0);
	private boolean mBackgroundEnabled = true;

	public Scene(int pLayerCount) {
		this.mLayers = new ILayer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++) {
			this.mLayers[i] = new DynamicCapacityLayer(8);
		}
	}

	public int getLayerCount() {
		return this.mLayers.length;
	}

	public ILayer getLayer(int pLayerIndex) {
		return this.mLayers[pLayerIndex];
	}

	public ILayer getTopLayer() {
		return this.mLayers[this.mLayers.length - 1];
	}

	public void setLayer(int pLayerIndex, ILayer pLayer) {
		this.mLayers[pLayerIndex] = pLayer;
	}

	public void setBackground(IBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void setBackgroundEnabled(boolean pEnabled) {
		this.mBackgroundEnabled = pEnabled;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void registerTouchArea(ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(ITouchArea pTouchArea) {
		this.mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/** After an area took a DOWN, the following MOVE/UP go to that area first. */
	public void setTouchAreaBindingEnabled(boolean pEnabled) {
		this.mTouchAreaBindingEnabled = pEnabled;
		this.mBoundTouchArea = null;
	}

	public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
		this.mChildScene = pChildScene;
		this.mChildSceneModalDraw = pModalDraw;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	public boolean hasChildScene() {
		return this.mChildScene != null;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (this.mChildScene == null || !this.mChildSceneModalUpdate) {
			for (IUpdateHandler updateHandler : this.mUpdateHandlers.toArray(new IUpdateHandler[this.mUpdateHandlers.size()])) {
				if (this.mChildScene != null && this.mChildSceneModalUpdate) {
					break; // a handler just opened a modal child (a dialog): the rest pause from now on
				}
				updateHandler.onUpdate(pSecondsElapsed);
			}
			for (int i = 0; i < this.mLayers.length; i++) {
				this.mLayers[i].onUpdate(pSecondsElapsed);
			}
		}
		final Scene childScene = this.mChildScene;
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * The child scene first (with modal touch the parent never sees the event), then the layers' touch areas (layer 0
	 * to n, in registration order), then the scene's own ones, the last registered first (AboutScene's back arrow comes
	 * after its full-screen overlay), each hit-tested on its current bounds: the first area that returns true wins.
	 * Otherwise the scene touch listener gets the event.
	 */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		final Scene childScene = this.mChildScene;
		if (childScene != null) {
			final boolean handled = childScene.onSceneTouchEvent(pSceneTouchEvent);
			if (handled || this.mChildSceneModalTouch) {
				return handled;
			}
		}
		final int action = pSceneTouchEvent.getAction();
		final ITouchArea boundTouchArea = this.mBoundTouchArea;
		if (action == TouchEvent.ACTION_DOWN || action == TouchEvent.ACTION_UP) {
			this.mBoundTouchArea = null;
		}
		if (boundTouchArea != null && action != TouchEvent.ACTION_DOWN && this.onAreaTouchEvent(pSceneTouchEvent, boundTouchArea)) {
			return true;
		}
		for (int i = 0; i < this.mLayers.length; i++) {
			if (this.onAreasTouchEvent(pSceneTouchEvent, this.mLayers[i].getTouchAreas(), false)) {
				return true;
			}
		}
		if (this.onAreasTouchEvent(pSceneTouchEvent, this.mTouchAreas, true)) {
			return true;
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	private boolean onAreasTouchEvent(TouchEvent pSceneTouchEvent, ArrayList<ITouchArea> pTouchAreas, boolean pLastFirst) {
		final ITouchArea[] touchAreas = pTouchAreas.toArray(new ITouchArea[pTouchAreas.size()]);
		for (int i = 0; i < touchAreas.length; i++) {
			final ITouchArea touchArea = touchAreas[pLastFirst ? touchAreas.length - 1 - i : i];
			if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && this.onAreaTouchEvent(pSceneTouchEvent, touchArea)) {
				if (this.mTouchAreaBindingEnabled && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onAreaTouchEvent(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}

	public static interface ITouchArea {
		public boolean contains(float pX, float pY);

		public float[] convertSceneToLocalCoordinates(float pX, float pY);

		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public static interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
