package com.nordelio.games.common;

import org.anddev.andengine.entity.shape.IShape;

/** An entity waiting to be removed from a scene layer on the next update. */
public class RemovedObject {
	public IShape _ishape;
	public int _layer;

	public RemovedObject(IShape pShape, int pLayer) {
		this._ishape = pShape;
		this._layer = pLayer;
	}
}
