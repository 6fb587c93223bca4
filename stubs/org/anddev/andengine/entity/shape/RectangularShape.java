// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.shape;

/** Bounds for touch and collision are the unrotated, unscaled rectangle at (mX, mY). */
public abstract class RectangularShape extends Shape {
	protected float mWidth, mHeight;

	public RectangularShape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public void setWidth(float pWidth) {
		this.mWidth = pWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setHeight(float pHeight) {
		this.mHeight = pHeight;
	}

	public float getWidthScaled() {
		return this.mWidth * this.mScale;
	}

	public float getHeightScaled() {
		return this.mHeight * this.mScale;
	}

	@Override
	public boolean contains(float pX, float pY) {
		return pX >= this.mX && pX <= this.mX + this.mWidth && pY >= this.mY && pY <= this.mY + this.mHeight;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		return new float[] { pX - this.mX, pY - this.mY };
	}

	/** Axis-aligned bounding-box overlap. */
	@Override
	public boolean collidesWith(IShape pOtherShape) {
		if (!(pOtherShape instanceof RectangularShape)) {
			return false;
		}
		final RectangularShape other = (RectangularShape) pOtherShape;
		return this.mX < other.mX + other.mWidth && other.mX < this.mX + this.mWidth
				&& this.mY < other.mY + other.mHeight && other.mY < this.mY + this.mHeight;
	}
}
