/*
 * Edge segment that resets the path at the scaled radius and then draws one line to the point on
 * that radius at the given angle.
 */
package app.shape;

import com.google.android.material.shape.ShapePath;

public class ArcEdgeTreatment extends EdgeTreatment {
	float angle = -1.0F;

	public ArcEdgeTreatment() {
	}

	@Override
	public void addEdgeSegment(ShapePath shapePath, float angle, float interpolation, float radius) {
		// For example, radius 10, interpolation 0.5 and angle 90 give scaledRadius 5 and an end
		// point of (5, 0), because sin(90 − a) equals cos(a).
		float scaledRadius = radius * interpolation;
		shapePath.reset(0.0F, scaledRadius, 180.0F, 180.0F - angle);
		double xAddend = Math.sin(Math.toRadians(angle)) * (double)scaledRadius;
		double yAddend = Math.sin(Math.toRadians((double)(90.0F - angle))) * (double)scaledRadius;
		shapePath.lineTo((float)xAddend, (float)yAddend);
	}
}
