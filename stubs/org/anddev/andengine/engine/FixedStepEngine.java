// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

public class FixedStepEngine extends Engine {
	public FixedStepEngine(EngineOptions pEngineOptions, int pStepsPerSecond) {
		super(pEngineOptions, pStepsPerSecond);
	}
}
