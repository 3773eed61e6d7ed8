/* Stand-in for AndEngine GLES2 (no registry serves it): only the members this project calls. */
package org.andengine.engine.camera;

public class Camera {
	private float mCenterX, mCenterY, mWidth, mHeight;
	private boolean mResizeOnSurfaceSizeChanged;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.setCenter(pX + pWidth / 2, pY + pHeight / 2);
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public void setResizeOnSurfaceSizeChanged(final boolean pResizeOnSurfaceSizeChanged) {
		this.mResizeOnSurfaceSizeChanged = pResizeOnSurfaceSizeChanged;
	}

	/** Takes the new surface size about the same centre, when asked to. */
	public void onSurfaceSizeChanged(final int pWidth, final int pHeight) {
		if (this.mResizeOnSurfaceSizeChanged) {
			this.mWidth = pWidth;
			this.mHeight = pHeight;
		}
	}
}
