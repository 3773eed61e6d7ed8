/* Stand-in for AndEngine GLES2 (no registry serves it): only the members this project calls. */
package org.andengine.engine.options.resolutionpolicy;

/** No GL surface to measure here. */
public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
