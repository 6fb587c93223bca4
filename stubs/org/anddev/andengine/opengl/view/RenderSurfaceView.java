// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.View;

import org.anddev.andengine.engine.Engine;

/** A plain View (no GL surface) whose touches go to the engine. */
public class RenderSurfaceView extends View {
	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	/** There is no EGL config to choose. */
	public void setEGLConfigChooser(boolean pNeedsDepth) {
	}

	/**
	 * This only routes touches to the engine; AndEngine's view is a GLSurfaceView, and there this
	 * also installs the engine's GL renderer.
	 */
	public void setRenderer(Engine pEngine) {
		this.setOnTouchListener(pEngine);
	}
}
