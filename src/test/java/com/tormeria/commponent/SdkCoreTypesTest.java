/*
 * Checks the exact bytes of the touch-switch query and set orders that GlassesOrder builds, and
 * that each frame's length field matches its size. The set order is one byte longer than the query
 * because it ends with a flag byte: 0x01 for true and 0x00 for false.
 */
package com.tormeria.commponent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tormeria.commponent.module.ble.BleOrderModel;
import com.tormeria.module.glasses.order.GlassesOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The touch-switch orders sent on connect (PhancySdk) and from DeviceServiceImpl.setTouchSwitch:
 * EA frames on 0x34 0x0C, the sub-command the device answers on (OtherAnalyzer).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreTypesTest {

    /**
     * Narrows each int to a byte so that expected frames can be written as hex literals. Java will
     * not accept 0xEA in a byte array literal without a cast; the cast turns it into -22.
     */
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    /**
     * Bytes 1 and 2 hold a big-endian count of the bytes after the 3-byte header. For the query
     * frame, 0x00 0x04 gives 4, which is 7 - 3.
     */
    private static void assertLength(BleOrderModel order) {
        byte[] frame = order.getBytes();
        assertEquals(frame.length - 3, ((frame[1] & 0xFF) << 8) | (frame[2] & 0xFF));
    }

    @Test
    public void touchSwitchQueryAsksForTheState() {
        BleOrderModel order = GlassesOrder.INSTANCE.getTouchSwitchStatus();
        assertArrayEquals(bytes(0xEA, 0x00, 0x04, 0x00, 0x34, 0x0C, 0x00), order.getBytes());
        assertLength(order);
    }

    @Test
    public void touchSwitchSetCarriesTheFlag() {
        BleOrderModel on = GlassesOrder.INSTANCE.setTouchSwitch(true);
        BleOrderModel off = GlassesOrder.INSTANCE.setTouchSwitch(false);
        assertArrayEquals(bytes(0xEA, 0x00, 0x05, 0x00, 0x34, 0x0C, 0x01, 0x01), on.getBytes());
        assertArrayEquals(bytes(0xEA, 0x00, 0x05, 0x00, 0x34, 0x0C, 0x01, 0x00), off.getBytes());
        assertLength(on);
        assertLength(off);
    }
}
