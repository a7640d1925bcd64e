/*
 * Crops a picked image with uCrop for the picture selector. The constructor fixes whether the mask
 * is round and the aspect ratio. onStartCrop builds the options, plugs in a Glide-backed image
 * engine for uCrop's own loading, and then opens the crop screen from the given fragment.
 * Thumbnail loads are skipped when the hosting activity is already finishing or destroyed. The
 * crop is skipped when the fragment is detached.
 */
package com.tormeria.commonui.utils.pictureselector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.CropFileEngine;
import com.tormeria.commonui.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.util.ArrayList;


public class ImageFileCropEngine implements CropFileEngine {

    /**
     * Selects uCrop's circular dimmed layer in place of the rectangular one.
     */
    private boolean isRound;
    /**
     * Width and height are passed only as an aspect ratio, not as output pixel sizes. For example,
     * (1, 1) and (100, 100) both give a square frame.
     */
    private int width;
    private int height;


    public ImageFileCropEngine(boolean isRound, int width, int height) {
        this.isRound = isRound;
        this.width = width;
        this.height = height;
    }

    /**
     * Returns false only when the context is an Activity, or a ContextWrapper whose direct base is
     * an Activity, and that activity is finishing or destroyed. Any other context returns true.
     * Only one level of wrapping is unwrapped.
     */
    private boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                Activity activity = (Activity) ((ContextWrapper) context).getBaseContext();
                return !isDestroy(activity);
            }
        }
        return true;
    }

    /**
     * The frame is fixed and free-style resizing is disabled, so the user can only move and zoom
     * the image under the width:height frame. Hiding the bottom controls also removes the ratio
     * and rotate choices.
     */
    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setCircleDimmedLayer(isRound);
        options.setShowCropFrame(true);
        options.setShowCropGrid(false);
        options.setFreeStyleCropEnabled(false);
        options.setHideBottomControls(true);
        options.withAspectRatio(width, height);
        // The application context is used for the colour, so building options needs no live
        // activity.
        options.setStatusBarColor(ContextCompat.getColor(Utils.getApp(), com.tormeria.commonui.R.color.white));
        return options;
    }

    /**
     * Whether the activity is missing, finishing or destroyed.
     */
    private boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        } else if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        // A fresh options object is built for each crop, so each crop reads the engine's current
        // fields.
        UCrop.Options options = buildOptions();
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
        uCrop.withOptions(options); // Set UCrop Options
        // uCrop loads its images through this engine. The String overload fills 180x180
        // thumbnails. The Uri overload decodes a bitmap bounded by uCrop's maximum size.
        uCrop.setImageEngine(new UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                if (!assertValidRequest(context)) {
                    return;
                }
                Glide.with(context).load(url).override(180, 180).into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
                // This overload has no activity check, so the callback is the only signal of the
                // result.
                Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load reports null, so the receiver must accept a null bitmap.
                        if (call != null) {
                            call.onCall(null);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (call != null) {
                            call.onCall(resource);
                        }
                    }
                });
            }
        });
        // The check runs after the setup, so a detached fragment leaves the built request unused
        // and no crop screen opens.
        if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null)
            return;
        // Open the crop screen
        uCrop.start(fragment.requireActivity(), fragment, requestCode);
    }
}
