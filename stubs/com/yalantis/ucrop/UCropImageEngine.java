// Stand-in for PictureSelector's uCrop module (com.yalantis.ucrop.UCropImageEngine; the ucrop artifact
// is not served by Maven Central): how the crop screen loads its images.
package com.yalantis.ucrop;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface UCropImageEngine {

    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<android.graphics.Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
