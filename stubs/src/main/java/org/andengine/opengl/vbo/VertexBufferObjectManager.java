/* Stand-in for AndEngine GLES2 (no registry serves it): only the members this project calls. */
package org.andengine.opengl.vbo;

/** No GL here: holds no buffers. */
public class VertexBufferObjectManager {
}
