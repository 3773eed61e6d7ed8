/* Stand-in for AndEngine GLES2 (no registry serves it): only the members this project calls. */
package org.andengine.opengl.texture.bitmap;

public enum BitmapTextureFormat {
	RGBA_8888
}
