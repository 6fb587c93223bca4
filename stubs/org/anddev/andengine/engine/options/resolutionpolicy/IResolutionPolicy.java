// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.engine.options.resolutionpolicy;

/** How the render view is sized; there is no GL surface here, so it only names the choice. */
public interface IResolutionPolicy {
}
