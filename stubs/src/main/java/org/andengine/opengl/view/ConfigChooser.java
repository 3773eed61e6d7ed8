/* Stand-in for AndEngine GLES2 (no registry serves it): only the members this project calls. */
package org.andengine.opengl.view;

/** No GL here: chooses no EGL config. */
public class ConfigChooser {
	public ConfigChooser(final boolean pMultiSampling) {
	}
}
