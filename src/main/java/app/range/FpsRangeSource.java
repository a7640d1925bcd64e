/*
 * Supplies a frame-rate range as a pair of bounds, in long or int form.
 */
package app.range;

public interface FpsRangeSource {
	long[] getLongRanges();

	int[] getIntRanges();
}
