// Stand-in for ML Kit's BarcodeScanner (com.google.mlkit:barcode-scanning, whose decoder is the native
// libbarhopper_v3 that the JVM can't load): the scanner BarcodeScanning.getClient gives, decoding with ZXing.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

public interface BarcodeScanner extends Closeable {

    /** The codes found in the image, off the calling thread; an empty list when there is none. */
    Task<List<Barcode>> process(InputImage image);

    @Override
    void close();
}
