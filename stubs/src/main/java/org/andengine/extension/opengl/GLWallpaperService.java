/* Stand-in for AndEngine's live-wallpaper extension (no registry serves it): only the members this project calls. */
package org.andengine.extension.opengl;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.andengine.opengl.view.ConfigChooser;
import org.andengine.opengl.view.EngineRenderer;

/**
 * A wallpaper service whose engines hand their surface to a renderer and, while shown, draw frames
 * on a thread of their own. No GL: a frame only updates the game engine.
 */
public abstract class GLWallpaperService extends WallpaperService {
	/** Told when one of its engines is shown. */
	protected void onResume() {
	}

	/** Told when one of its engines is hidden. */
	protected void onPause() {
	}

	public class GLEngine extends WallpaperService.Engine {
		public static final int RENDERMODE_CONTINUOUSLY = 1;
		/** About one display refresh, which a real eglSwapBuffers would wait for. */
		private static final long FRAME_INTERVAL_MS = 16;

		private EngineRenderer mRenderer;
		private int mRenderMode = RENDERMODE_CONTINUOUSLY;
		private boolean mHasSurface, mResumed;
		private volatile Thread mGLThread;

		public void setEGLConfigChooser(final ConfigChooser pConfigChooser) {
		}

		public void setRenderer(final EngineRenderer pRenderer) {
			this.mRenderer = pRenderer;
		}

		public void setRenderMode(final int pRenderMode) {
			this.mRenderMode = pRenderMode;
			this.updateGLThread();
		}

		@Override
		public void onSurfaceCreated(final SurfaceHolder pHolder) {
			super.onSurfaceCreated(pHolder);
			this.mHasSurface = true;
			this.mRenderer.onSurfaceCreated();
			this.updateGLThread();
		}

		@Override
		public void onSurfaceChanged(final SurfaceHolder pHolder, final int pFormat, final int pWidth, final int pHeight) {
			super.onSurfaceChanged(pHolder, pFormat, pWidth, pHeight);
			this.mRenderer.onSurfaceChanged(pWidth, pHeight);
		}

		@Override
		public void onSurfaceDestroyed(final SurfaceHolder pHolder) {
			this.mHasSurface = false;
			this.updateGLThread();
			super.onSurfaceDestroyed(pHolder);
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			super.onVisibilityChanged(pVisible);
			if (pVisible) {
				this.onResume();
			} else {
				this.onPause();
			}
		}

		public void onResume() {
			this.mResumed = true;
			GLWallpaperService.this.onResume();
			this.updateGLThread();
		}

		public void onPause() {
			this.mResumed = false;
			this.updateGLThread();
			GLWallpaperService.this.onPause();
		}

		@Override
		public void onDestroy() {
			this.mResumed = false;
			this.updateGLThread();
			super.onDestroy();
		}

		/** Runs the frame thread exactly while resumed, with a surface, in continuous mode. */
		private synchronized void updateGLThread() {
			final boolean draw = this.mResumed && this.mHasSurface && this.mRenderMode == RENDERMODE_CONTINUOUSLY;
			if (draw && this.mGLThread == null) {
				this.mGLThread = new Thread(new Runnable() {
					@Override
					public void run() {
						while (GLEngine.this.mGLThread == Thread.currentThread()) {
							GLEngine.this.mRenderer.onDrawFrame();
							try {
								Thread.sleep(FRAME_INTERVAL_MS);
							} catch (final InterruptedException e) {
								return;
							}
						}
					}
				}, "GLThread");
				this.mGLThread.start();
			} else if (!draw && this.mGLThread != null) {
				final Thread thread = this.mGLThread;
				this.mGLThread = null;
				try {
					thread.join();
				} catch (final InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}
}
