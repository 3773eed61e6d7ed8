/* Stand-in for AndEngine GLES2 (no registry serves it): only the members this project calls. */
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;

public class Scene {
	private final ArrayList<Sprite> mChildren = new ArrayList<Sprite>();

	public void attachChild(final Sprite pEntity) {
		this.mChildren.add(pEntity);
	}

	public int getChildCount() {
		return this.mChildren.size();
	}
}
