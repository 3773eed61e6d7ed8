/* Stand-in for AndEngine GLES2 (no registry serves it): only the members this project calls. */
package org.andengine.engine;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** While started, each frame runs every registered update handler with the seconds since the last frame. */
public class Engine {
	private final Camera mCamera;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public synchronized Scene getScene() {
		return this.mScene;
	}

	public synchronized void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public synchronized void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public synchronized void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = System.nanoTime();
		}
	}

	public synchronized void stop() {
		this.mRunning = false;
	}

	/**
	 * In this stub a frame only runs the update handlers, in the caller's thread, and draws
	 * nothing; AndEngine itself runs updates on its own update thread and draws the scene in
	 * onDrawFrame.
	 */
	public synchronized void onDrawFrame() {
		if (this.mRunning) {
			final long now = System.nanoTime();
			final float secondsElapsed = (now - this.mLastTick) / 1e9f;
			this.mLastTick = now;
			for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
				updateHandler.onUpdate(secondsElapsed);
			}
		}
	}
}
