/*
 * Base of the AndEngine live wallpapers: builds the game engine with the service, runs the game's
 * create steps (resources, scene, populate) on the first GL surface and only re-lays the scene on a
 * later one, and starts and stops the engine as the wallpaper is shown and hidden.
 */
package com.gg.wallpaper;

import android.view.MotionEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.opengl.GLWallpaperService;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.ui.IGameInterface;

public abstract class WallpaperBase extends GLWallpaperService implements IGameInterface, IRendererListener,
		IGameInterface.OnCreateResourcesCallback, IGameInterface.OnCreateSceneCallback,
		IGameInterface.OnPopulateSceneCallback {

	// Named in full: the inherited WallpaperService.Engine hides a plain import.
	private org.andengine.engine.Engine mEngine;
	private boolean mGameCreated = false;

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = new org.andengine.engine.Engine(this.onCreateEngineOptions());
	}

	public org.andengine.engine.Engine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	/**
	 * A GL surface was created. The first one creates the game; a later one keeps the scene and
	 * only asks for it to be laid out again.
	 */
	@Override
	public void onSurfaceCreated() {
		if (this.mGameCreated) {
			this.loadScene();
			return;
		}
		try {
			this.onCreateResources(this);
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onCreateResourcesFinished() {
		try {
			this.onCreateScene(this);
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onCreateSceneFinished(final Scene pScene) {
		this.mEngine.setScene(pScene);
		try {
			this.onPopulateScene(pScene, this);
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onPopulateSceneFinished() {
		this.mGameCreated = true;
		this.onResumeGame();
	}

	/** Re-lays an existing scene on a new surface. */
	public abstract void loadScene();

	@Override
	protected void onResume() {
		this.onResumeGame();
	}

	@Override
	protected void onPause() {
		this.onPauseGame();
	}

	public void onResumeGame() {
		this.mEngine.start();
	}

	public void onPauseGame() {
		this.mEngine.stop();
	}

	/** A tap on the wallpaper, in screen coordinates. */
	protected void onTap(final int pX, final int pY) {
	}

	/** Something dropped on the wallpaper, in screen coordinates. */
	protected void onDrop(final int pX, final int pY) {
	}

	/** A touch that the wallpaper has handled. */
	protected void onTouchEvent(final MotionEvent pEvent) {
	}
}
