/* Stand-in for AndEngine GLES2 (no registry serves it): only the members this project calls. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
