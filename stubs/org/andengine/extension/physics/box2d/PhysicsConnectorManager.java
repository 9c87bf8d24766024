/* Stand-in for AndEngine's physics-box2d PhysicsConnectorManager: the list of a world's connectors. */
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.shape.IAreaShape;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	private static final long serialVersionUID = 1L;

	void onUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < this.size(); i++) {
			this.get(i).onUpdate(pSecondsElapsed);
		}
	}

	public PhysicsConnector findPhysicsConnectorByShape(final IAreaShape pShape) {
		for (final PhysicsConnector connector : this) {
			if (connector.getShape() == pShape) {
				return connector;
			}
		}
		return null;
	}
}
