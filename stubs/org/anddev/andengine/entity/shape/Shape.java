// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Position (top-left corner, mX/mY), velocity in px/s applied on each update before the shape modifiers run;
 * rotation, scale, colour, alpha and blend function are kept as values.
 */
public abstract class Shape extends Entity implements IShape {
	protected float mX, mY;
	protected float mVelocityX, mVelocityY;
	protected float mRotation;
	protected float mScale = 1.0f;
	protected float mRed = 1.0f, mGreen = 1.0f, mBlue = 1.0f, mAlpha = 1.0f;
	protected int mSourceBlendFunction, mDestinationBlendFunction;
	private final ArrayList<IShapeModifier> mShapeModifiers = new ArrayList<IShapeModifier>();

	public Shape(float pX, float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setPosition(float pX, float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getVelocityX() {
		return this.mVelocityX;
	}

	public void setVelocityX(float pVelocityX) {
		this.mVelocityX = pVelocityX;
	}

	public float getVelocityY() {
		return this.mVelocityY;
	}

	public void setVelocityY(float pVelocityY) {
		this.mVelocityY = pVelocityY;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(float pRotation) {
		this.mRotation = pRotation;
	}

	public float getScale() {
		return this.mScale;
	}

	@Override
	public void setScale(float pScale) {
		this.mScale = pScale;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setAlpha(float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
		this.setColor(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	public void addShapeModifier(IShapeModifier pShapeModifier) {
		this.mShapeModifiers.add(pShapeModifier);
	}

	public void clearShapeModifiers() {
		this.mShapeModifiers.clear();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	/** Applies the velocity, then runs the shape modifiers (last added first); finished ones are removed. */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Only the velocity moves the shape in this stub; AndEngine's Shape also applies its
		// acceleration to the velocity and its angular velocity to the rotation on each update.
		this.mX += this.mVelocityX * pSecondsElapsed;
		this.mY += this.mVelocityY * pSecondsElapsed;
		final IShapeModifier[] shapeModifiers = this.mShapeModifiers.toArray(new IShapeModifier[this.mShapeModifiers.size()]);
		for (int i = shapeModifiers.length - 1; i >= 0; i--) {
			final IShapeModifier shapeModifier = shapeModifiers[i];
			if (this.mShapeModifiers.contains(shapeModifier)) {
				shapeModifier.onUpdate(pSecondsElapsed, this);
				if (shapeModifier.isFinished()) {
					this.mShapeModifiers.remove(shapeModifier);
				}
			}
		}
	}
}
