/* Stand-in for AndEngine GLES2 (no registry serves it): only the members this project calls. */
package org.andengine.opengl.view;

import org.andengine.engine.Engine;

/** Passes the GL surface's events on: creation to its listener, size to the camera, frames to the engine. */
public class EngineRenderer {
	private final Engine mEngine;
	private final IRendererListener mRendererListener;

	public EngineRenderer(final Engine pEngine, final ConfigChooser pConfigChooser,
			final IRendererListener pRendererListener) {
		this.mEngine = pEngine;
		this.mRendererListener = pRendererListener;
	}

	public void onSurfaceCreated() {
		this.mRendererListener.onSurfaceCreated();
	}

	public void onSurfaceChanged(final int pWidth, final int pHeight) {
		this.mEngine.getCamera().onSurfaceSizeChanged(pWidth, pHeight);
	}

	public void onDrawFrame() {
		this.mEngine.onDrawFrame();
	}
}
