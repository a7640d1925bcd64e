/*
 * Edge that adds one straight line to (length, 0) on the path and reports itself as not rounded.
 */
package app.shape;

import com.google.android.material.shape.ShapePath;

public class StraightEdgeTreatment {
	public StraightEdgeTreatment() {
	}

	public void addEdge(float length, float center, float interpolation, ShapePath shapePath) {
		shapePath.lineTo(length, 0.0F);
	}

	boolean isRounded() {
		return false;
	}
}
