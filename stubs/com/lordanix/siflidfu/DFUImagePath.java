// Stand-in for the SiFli DFU library's com.lordanix.siflidfu.DFUImagePath (a vendor AAR no registry serves):
// one firmware image to send, by file path (or content Uri) and the image index the watch expects.
package com.lordanix.siflidfu;

import android.net.Uri;

public class DFUImagePath {

    private final String imagePath;
    private final Uri imageUri;
    private final int imageId;

    public DFUImagePath(String imagePath, Uri imageUri, int imageId) {
        this.imagePath = imagePath;
        this.imageUri = imageUri;
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public int getImageId() {
        return imageId;
    }
}
