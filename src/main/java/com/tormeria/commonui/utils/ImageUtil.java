/*
 * Loads images through Glide, either into ImageViews or as bitmaps. The load overloads dispatch on
 * the model's runtime type and build a single request. They set placeholder and error drawables
 * only when those ids are non-zero, and unsupported types or null arguments load nothing. The
 * loadBitmap variants and getBitMap fetch a sized bitmap and hand it to a callback instead of a
 * view. Rounded-corner and circle-crop variants load into views. Sizes and corner radii are given
 * in dp and converted to pixels.
 */
package com.tormeria.commonui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tormeria.common.log.LogUtils;
import com.tormeria.commonui.R;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ImageUtil {
    
    private static final String TAG = "ImageUtil";

    private static final int ID_PLACEHOLDER = R.drawable.ic_default_placeholder;
    /**
     * The default error image is the same drawable as the placeholder.
     */
    private static final int ID_ERROR = ID_PLACEHOLDER;

    /**
     * Only String, Drawable and Integer models are loaded, with no placeholder or error image. Any
     * other type is ignored.
     */
    public static void load(Context context, Object model, final ImageView view) {
        if (model == null || view == null)
            return;
        if (model instanceof String) {
            String url = (String) model;
            Glide.with(context).load(url).into(view);
        } else if (model instanceof Drawable) {
            Drawable drawable = (Drawable) model;
            Glide.with(context).load(drawable).into(view);
        } else if (model instanceof Integer) {
            Integer rId = (Integer) model;
            Glide.with(context).load(rId).into(view);
        }
    }

    
    public static void load(ImageView view, Object data) {
        load(view, data, ID_PLACEHOLDER, ID_ERROR);
    }

    /**
     * Data-binding adapter for the imageUrl attribute. An empty url or a null view leaves the view
     * as it is.
     */
    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)||view==null)
            return;
        Context context = view.getContext();
        if(context!=null) {
            Glide.with(context).load(url).into(view);
        }
    }


    public static void loadHead(ImageView view, Object data) {
        // Uses the default avatar as both the placeholder and the error image.
        load(view, data, R.drawable.image_default_avatar, R.drawable.image_default_avatar);
    }

    /**
     * @param model glide支持的模型数据（String、Drawable、Integer、File、Bitmap、Uri）
     */
    public static void load(ImageView view, Object model, int placeholder, int error) {
        if (model == null || view == null)
            return;
        RequestBuilder builder = null;
        if (model instanceof String) {
            String url = (String) model;
            Context context = view.getContext();
            // String models are loaded only when ActivityUtils.assertValidRequest accepts the
            // view's context; otherwise builder stays null and nothing is requested. The other
            // types skip this check.
            if (ActivityUtils.assertValidRequest(context)) {
                builder = Glide.with(context).load(url);
            }
        } else if (model instanceof Drawable) {
            Drawable drawable = (Drawable) model;
            builder = Glide.with(view.getContext()).load(drawable);
        } else if (model instanceof Integer) {
            Integer rId = (Integer) model;
            builder = Glide.with(view.getContext()).load(rId);
        } else if (model instanceof File) {
            File file = (File) model;
            builder = Glide.with(view.getContext()).load(file);
        } else if (model instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) model;
            builder = Glide.with(view.getContext()).load(bitmap);
        } else if (model instanceof Uri) {
            Uri uri = (Uri) model;
            builder = Glide.with(view.getContext()).load(uri);
        }

        // A null builder covers unsupported model types and the rejected-context case. An id of 0
        // means no placeholder or error drawable is set.
        if (builder != null) {
            if (placeholder != 0)
                builder.placeholder(placeholder);
            if (error != 0)
                builder.error(error);
            builder.into(view);
        }
    }

   public static void loadBitmap(String url, float size, Function1<Bitmap, Unit> callBack) {
       // Requests a square bitmap, size by size dp.
       loadBitmap(url, size, size, callBack);
    }
    
    public static void loadBitmap(String url, float width, float height, Function1<Bitmap, Unit> callBack) {
        
        // The request uses the application context, so it is not tied to any screen's lifecycle.
        // The callback gets the bitmap, or null on failure. A cleared load is not reported.
        Glide.with(Utils.getApp()).asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>(SizeUtils.dp2px(width), SizeUtils.dp2px(height)) {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callBack.invoke(null);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callBack.invoke(resource);
                    }
                });
    }

    /**
     * Same as loadBitmap, but the corners are rounded by corner dp before delivery.
     */
    public static void loadBitmapWithRoundedCorners(String url, float width, float height, int corner, Function1<Bitmap, Unit> callBack) {
        Glide.with(Utils.getApp()).asBitmap()
                .load(url)
                .apply(new RequestOptions().transform(new RoundedCorners(SizeUtils.dp2px(corner))))
                .into(new CustomTarget<Bitmap>(SizeUtils.dp2px(width), SizeUtils.dp2px(height)) {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callBack.invoke(null);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callBack.invoke(resource);
                    }
                });
    }

    public static void loadImageWithRoundedCorners(ImageView imageView, String url) {
        // The default radius is 12 dp.
        loadImageWithRoundedCorners(imageView, url, 12);
    }

    public static void loadImageWithRoundedCorners(ImageView imageView, String url, int corner) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().transform(new RoundedCorners(SizeUtils.dp2px(corner))))
                .into(imageView);
    }

    public static void loadImageWithRoundedCorners(ImageView imageView, String url, int corner, int placeholderId, int errorId) {
        RequestBuilder builder = Glide.with(imageView.getContext())
                .load(url);
        // Ids of 0 leave the placeholder or error image unset.
        builder.apply(new RequestOptions().transform(new RoundedCorners(SizeUtils.dp2px(corner))));
        if (placeholderId != 0) {
            builder.placeholder(placeholderId);
        }
        if (errorId != 0) {
            builder.error(errorId);
        }
        builder.into(imageView);
    }

    /**
     * Crops the image to a circle. No placeholder or error image is set.
     */
    public static void loadImageWithCircleCrop(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .transform(new CircleCrop())
                .into(imageView);
    }
    
    /**
     * Loads url as a 40 dp square bitmap and passes it, with url and miao, to callBack, so results
     * can be matched to their requests. Nothing happens for a null activity, an empty url, or an
     * activity that is already destroyed.
     */
    public static void getBitMap(final Activity activity, final String url, final long miao, final OnImageUtilCallBack callBack) {
        if (activity != null && !TextUtils.isEmpty(url)) {
            if (activity.isDestroyed()) {
                LogUtils.w(TAG, "Picture loading failed,activity is Destroyed");
                return;
            } else {
                int sjwidth = UIHelper.dp2px(40.0F);
                try {
                    Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>(sjwidth, sjwidth) {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The activity is checked again because it can be destroyed while the
                            // load runs. Failed loads never reach callBack.
                            if (activity != null && !TextUtils.isEmpty(url)) {
                                if (activity.isDestroyed()) {
                                    LogUtils.w(TAG, "Picture loading failed,activity is Destroyed");
                                    return;
                                }
                                callBack.onResourceReady(resource, url, miao);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown while starting the request are logged and swallowed.
                    LogUtils.e(TAG, "Exception    " + e.getMessage());
                }
            }

        }
    }

    /**
     * key receives the miao value passed to getBitMap.
     */
    public interface OnImageUtilCallBack {
        void onResourceReady(Bitmap resource, String url, long key);
    }

}
