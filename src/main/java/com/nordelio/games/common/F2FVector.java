/*
 * An immutable 2D point: the coordinates are set once, with getters only.
 */
package com.nordelio.games.common;

/**
 * 二维坐标
 */
public class F2FVector {
	private float mX;
	private float mY;

	public F2FVector(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}
