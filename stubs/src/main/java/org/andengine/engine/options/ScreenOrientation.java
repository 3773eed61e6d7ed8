/* Stand-in for AndEngine GLES2 (no registry serves it): only the members this project calls. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
