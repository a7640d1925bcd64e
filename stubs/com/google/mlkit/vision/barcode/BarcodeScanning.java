// Stand-in for ML Kit's BarcodeScanning (com.google.mlkit:barcode-scanning): its decoder is the native
// libbarhopper_v3, which the JVM can't load. The scanner given here decodes the image's pixels (a bitmap,
// or the luminance plane of a camera frame or NV21/YV12 buffer) with ZXing (com.google.zxing:core) on a
// thread of its own, for the formats the options ask for; the served Barcode class carries the result.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BarcodeScanning {
    /** ML Kit's format flags and ZXing's formats, pair by pair. */
    private static final int[] FLAGS = {
        Barcode.FORMAT_CODE_128, Barcode.FORMAT_CODE_39, Barcode.FORMAT_CODE_93, Barcode.FORMAT_CODABAR,
        Barcode.FORMAT_DATA_MATRIX, Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8, Barcode.FORMAT_ITF,
        Barcode.FORMAT_QR_CODE, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E, Barcode.FORMAT_PDF417, Barcode.FORMAT_AZTEC
    };
    private static final BarcodeFormat[] FORMATS = {
        BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
        BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
        BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC
    };

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int i = 0; i < FLAGS.length; i++) {
            if ((options.formats & FLAGS[i]) != 0) formats.add(FORMATS[i]);
        }
        if (!formats.isEmpty()) hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        return new BarcodeScanner() {
            @Override
            public Task<List<Barcode>> process(InputImage image) {
                return Tasks.call(executor, () -> decode(image, hints));
            }

            @Override
            public void close() {
                executor.shutdown();
            }
        };
    }

    private static List<Barcode> decode(InputImage image, Map<DecodeHintType, Object> hints) {
        LuminanceSource source = luminance(image);
        if (source == null) return Collections.emptyList();
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            // At most one code per image is returned, while ML Kit's scanner reports every code it
            // finds in the frame.
            return Collections.singletonList(new Barcode(new ZxingSource(result)));
        } catch (ReaderException none) {
            return Collections.emptyList();
        }
    }

    /**
     * The image's rotation is never read here, whereas ML Kit takes the InputImage's rotation into
     * account before decoding.
     */
    private static LuminanceSource luminance(InputImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap != null) {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        }
        Image frame = image.getMediaImage();
        if (frame != null) {
            // the first plane of a YUV_420_888 frame is its luminance, row by row with the plane's stride
            Image.Plane plane = frame.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer().duplicate();
            byte[] rows = new byte[plane.getRowStride() * height];
            buffer.get(rows, 0, Math.min(rows.length, buffer.remaining()));
            return new PlanarYUVLuminanceSource(rows, plane.getRowStride(), height, 0, 0, width, height, false);
        }
        ByteBuffer buffer = image.getByteBuffer();
        if (buffer != null) {
            // NV21 and YV12 both start with the full-size luminance plane
            byte[] luma = new byte[width * height];
            buffer.duplicate().get(luma);
            return new PlanarYUVLuminanceSource(luma, width, height, 0, 0, width, height, false);
        }
        return null;
    }

    /** One decoded code as the served Barcode reads it: its value, bytes and format. */
    private static final class ZxingSource implements BarcodeSource {
        private final Result result;

        ZxingSource(Result result) {
            this.result = result;
        }

        @Override
        public int getFormat() {
            for (int i = 0; i < FORMATS.length; i++) {
                if (FORMATS[i] == result.getBarcodeFormat()) return FLAGS[i];
            }
            return Barcode.FORMAT_UNKNOWN;
        }

        @Override
        public int getValueType() {
            // This is always TYPE_UNKNOWN in this stub, so URL, WiFi, contact and the like are
            // never told apart, unlike ML Kit, which sets the value type from the content. For the
            // same reason, the structured getters below all give null.
            return Barcode.TYPE_UNKNOWN;
        }

        @Override
        public String getRawValue() {
            return result.getText();
        }

        @Override
        public String getDisplayValue() {
            return result.getText();
        }

        @Override
        public byte[] getRawBytes() {
            return result.getRawBytes();
        }

        @Override
        public Rect getBoundingBox() {
            // There is no position here: ML Kit gives the code's bounding box and corner points,
            // while this one and getCornerPoints give null.
            return null;
        }

        @Override
        public Point[] getCornerPoints() {
            return null;
        }

        @Override
        public Barcode.CalendarEvent getCalendarEvent() {
            return null;
        }

        @Override
        public Barcode.ContactInfo getContactInfo() {
            return null;
        }

        @Override
        public Barcode.DriverLicense getDriverLicense() {
            return null;
        }

        @Override
        public Barcode.Email getEmail() {
            return null;
        }

        @Override
        public Barcode.GeoPoint getGeoPoint() {
            return null;
        }

        @Override
        public Barcode.Phone getPhone() {
            return null;
        }

        @Override
        public Barcode.Sms getSms() {
            return null;
        }

        @Override
        public Barcode.UrlBookmark getUrl() {
            return null;
        }

        @Override
        public Barcode.WiFi getWifi() {
            return null;
        }
    }
}
