/* Stand-in for AndEngine GLES2's LayoutGameActivity: a BaseGameActivity whose content is the subclass's layout holding the RenderSurfaceView. */
package org.andengine.ui.activity;

import org.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivity extends BaseGameActivity {
	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onSetContentView() {
		super.setContentView(this.getLayoutID());
		this.mRenderSurfaceView = (RenderSurfaceView) this.findViewById(this.getRenderSurfaceViewID());
		// AndEngine has no such check.
		if (this.mRenderSurfaceView == null) {
			throw new IllegalStateException("The layout has no RenderSurfaceView with the id given by getRenderSurfaceViewID().");
		}
	}
}
