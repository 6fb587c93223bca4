// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.layer.tiled.tmx;

/** A tiled map; the game only names the type and never loads one. */
public class TMXTiledMap {
}
