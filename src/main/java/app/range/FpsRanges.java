/*
 * Fixed frame-rate source whose getters return the bounds 0 and 100; each getter hands out the
 * same static array on every call.
 */
package app.range;

public class FpsRanges implements FpsRangeSource {
	private static final long[] LONG_RANGES = new long[] {0L, 100L};
	private static final int[] INT_RANGES = new int[] {0, 100};
	private static final long[] ALT_LONG_RANGES = new long[] {0L, 70L};

	@Override
	public long[] getLongRanges() {
		return LONG_RANGES;
	}

	@Override
	public int[] getIntRanges() {
		return INT_RANGES;
	}
}
