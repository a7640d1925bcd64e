// Stand-in for ML Kit's BarcodeScannerOptions (com.google.mlkit:barcode-scanning): the formats a scanner
// looks for, as Barcode.FORMAT_* flags (0 for all formats).
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {
    final int formats;

    private BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public static class Builder {
        private int formats;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = format;
            for (int more : moreFormats) formats |= more;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
