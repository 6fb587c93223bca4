// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.scene.background;

/** What a scene draws behind its layers; nothing is drawn, so backgrounds only keep their values. */
public interface IBackground {
}
