/* Stand-in for AndEngine GLES2 (no registry serves it): only the members this project calls. */
package org.andengine.opengl.texture;

public enum TextureOptions {
	BILINEAR_PREMULTIPLYALPHA, REPEATING_BILINEAR_PREMULTIPLYALPHA
}
