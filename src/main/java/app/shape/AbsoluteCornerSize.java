/*
 * Corner size given as one absolute value, clamped for each shape so it never goes below zero or
 * above half of the bounds' shorter side. Equality and hashing depend only on that value.
 */
package app.shape;

import android.graphics.RectF;

import androidx.core.math.MathUtils;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize {
	private final float size;

	public AbsoluteCornerSize(float size) {
		this.size = size;
	}

	private static float getMaxCornerSize(RectF bounds) {
		return Math.min(bounds.width() / 2.0F, bounds.height() / 2.0F);
	}

	@Override
	public float getCornerSize(RectF bounds) {
		return MathUtils.clamp(this.size, 0.0F, getMaxCornerSize(bounds));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof AbsoluteCornerSize)) {
			return false;
		} else {
			AbsoluteCornerSize that = (AbsoluteCornerSize)o;
			return this.size == that.size;
		}
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] {this.size});
	}
}
