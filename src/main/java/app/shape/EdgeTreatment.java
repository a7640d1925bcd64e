/*
 * Base for edge shapes: addEdge resolves the corner radius from the CornerSize against the bounds,
 * then hands it to the subclass's addEdgeSegment, which writes into the ShapePath.
 */
package app.shape;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapePath;

public abstract class EdgeTreatment {
	public EdgeTreatment() {
	}

	public void addEdge(ShapePath shapePath, float angle, float interpolation, RectF bounds, CornerSize size) {
		float radius = size.getCornerSize(bounds);
		this.addEdgeSegment(shapePath, angle, interpolation, radius);
	}

	/**
	 * Receives a radius that is already resolved, so implementations need no bounds.
	 */
	public abstract void addEdgeSegment(ShapePath shapePath, float angle, float interpolation, float radius);
}
