/*
 * Serves as the picker's image loader on top of Glide, as a single shared instance. Before any
 * Glide call, each method checks that the context is still usable via ActivityCompatHelper and
 * silently returns if it is not. Album covers and grid cells are decoded at small fixed sizes with
 * a placeholder, while other loads keep Glide's defaults or the caller's bounds.
 */
package com.tormeria.commonui.utils.pictureselector;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * des：加载引擎
 */

public class PictureSelectorGlideEngine implements ImageEngine {
    /**
     * Holder idiom: the instance is created when createGlideEngine first touches the holder class,
     * and the JVM's class initialisation makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        static final PictureSelectorGlideEngine instance = new PictureSelectorGlideEngine();
    }

    /**
     * Every caller gets the same instance, so the engine holds no per-picker state.
     */
    public static PictureSelectorGlideEngine createGlideEngine() {
        return InstanceHolder.instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Cover thumbnails are sized 180x180 and then scaled by 0.5, so about 90x90 is decoded.
        // They are centre-cropped and their corners rounded by 8 px, in that order.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells are decoded at 200x200 and centre-cropped to fill square cells.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Pause and resume act on all of Glide's requests for this context, not only on the
        // picker's requests.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }

    /**
     * The private constructor makes createGlideEngine the only way to get an engine.
     */
    private PictureSelectorGlideEngine() {
    }
}
