/*
 * Static entry points that open a PictureSelector gallery in preset configurations and deliver the
 * chosen media to the caller's result listener. The image pickers share the Glide engine
 * singleton, get a new Luban compress engine per call, and, when cropping, a new uCrop engine
 * whose width and height act as an aspect ratio. Most image pickers apply the white theme from
 * getWhiteStyle. The video pickers use the library's MediaPlayerEngine and set no compression.
 * Some overloads also pass a permission-intercept listener to the picker.
 */
package com.tormeria.commonui.utils.pictureselector;

import android.app.Activity;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.MediaPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

import java.util.List;

public class PictureSelectorUtil {

    /**
     * Single-image pick with no camera tile and the library's default look. The result is cropped
     * to a 123:185 portrait ratio, round if requested. isDirectReturnSingle returns as soon as one
     * image is picked.
     */
    public static void changeCover(Activity activity, boolean isRound, OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .isMaxSelectEnabledMask(true)
                .isPreviewImage(true)
                .isDisplayCamera(false)
                .setCompressEngine(new ImageFileCompressEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCropEngine(new ImageFileCropEngine(isRound/*圆*/, 123, 185/*尺寸*/))
                .isDirectReturnSingle(true)
                .forResult(resultCallbackListener);
    }

    /**
     * Builds a new white theme on every call, using the application context for colours and
     * strings so that no activity is needed. The title bar, bottom bar and selection styles must
     * all be set on the returned style to take effect together.
     */
    private static PictureSelectorStyle getWhiteStyle() {
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_white));
        titleBarStyle.setTitleDrawableRightResource(com.tormeria.commonui.R.drawable.ic_orange_arrow_down);
        titleBarStyle.setTitleLeftBackResource(R.drawable.ps_ic_black_back);
        titleBarStyle.setTitleTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_black));
        titleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_53575e));
        titleBarStyle.setDisplayTitleBarLine(true);
        BottomNavBarStyle bottomBarStyle = new BottomNavBarStyle();
        // The bottom bar colour is parsed from a literal hex string, not from a resource.
        bottomBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        bottomBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_53575e));
        bottomBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_9b));
        bottomBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_fa632d));
        bottomBarStyle.setCompleteCountTips(false);
        bottomBarStyle.setBottomEditorTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_53575e));
        bottomBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_53575e));

        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_white));
        selectMainStyle.setDarkStatusBarBlack(true);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_9b));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_fa632d));
        selectMainStyle.setPreviewSelectBackground(com.tormeria.commonui.R.drawable.ic_common_check_selector);
        selectMainStyle.setSelectBackground(com.tormeria.commonui.R.drawable.ic_common_check_selector);
        // The select text comes from the library's ps_done_front_num string resource.
        selectMainStyle.setSelectText(Utils.getApp().getString(R.string.ps_done_front_num));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_white));


        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);

        return selectorStyle;
    }


    /**
     * Square (1:1) single-image pick with an optional round mask and the white theme. The
     * permission listener lets the caller handle permission requests itself. This is
     * selectPicSingleWithCrop plus that listener.
     */
    public static void selectAvatar(Activity activity, boolean isRound, OnResultCallbackListener<LocalMedia> resultCallbackListener, OnPermissionsInterceptListener listener) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .isPageStrategy(true)
                .isMaxSelectEnabledMask(true)
                .isPreviewImage(true)
                .setSelectorUIStyle(getWhiteStyle())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCropEngine(new ImageFileCropEngine(isRound/*圆*/, 1, 1/*尺寸*/))
                .isDirectReturnSingle(true)
                .setPermissionsInterceptListener(listener)
                .forResult(resultCallbackListener);
    }

    /**
     * Multi-image pick capped at max. selectedData pre-marks items, so they count toward the cap.
     * There is no crop and no permission listener.
     */
    public static void selectPicMultiple(Activity activity, int max, List<LocalMedia> selectedData, OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .isPageStrategy(true)
                .isMaxSelectEnabledMask(true)
                .isPreviewImage(true)
                .setCompressEngine(new ImageFileCompressEngine())
                .setSelectorUIStyle(getWhiteStyle())
                .setSelectedData(selectedData)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(max)
                .forResult(resultCallbackListener);
    }

    /**
     * Single-image pick without cropping, with selectedData pre-marked. Because
     * isDirectReturnSingle is not set, the user confirms the choice.
     */
    public static void selectPicSingle(Activity activity, List<LocalMedia> selectedData, OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .isPageStrategy(true)
                .isMaxSelectEnabledMask(true)
                .isPreviewImage(true)
                .setCompressEngine(new ImageFileCompressEngine())
                .setSelectorUIStyle(getWhiteStyle())
                .setSelectedData(selectedData)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(resultCallbackListener);
    }

    /**
     * Square (1:1) crop after a single pick, round if requested. It returns directly on selection.
     */
    public static void selectPicSingleWithCrop(Activity activity, boolean isRound, OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .isPageStrategy(true)
                .isMaxSelectEnabledMask(true)
                .isPreviewImage(true)
                .setSelectorUIStyle(getWhiteStyle())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCropEngine(new ImageFileCropEngine(isRound/*圆*/, 1, 1/*尺寸*/))
                .isDirectReturnSingle(true)
                .forResult(resultCallbackListener);
    }

    /**
     * The same flow as selectPicSingleWithCrop with a caller-chosen x:y ratio. For example, x=16
     * and y=9 gives a landscape 16:9 frame.
     */
    public static void selectPicSingleWithCropRatio(Activity activity, boolean isRound, int x, int y, OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .isPageStrategy(true)
                .isMaxSelectEnabledMask(true)
                .isPreviewImage(true)
                .setSelectorUIStyle(getWhiteStyle())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCropEngine(new ImageFileCropEngine(isRound/*圆*/, x/*尺寸*/, y/*尺寸*/))
                .isDirectReturnSingle(true)
                .forResult(resultCallbackListener);
    }

    /**
     * Single-video pick with no camera tile. The 1800-second filter hides videos longer than 30
     * minutes. isDirectReturnSingle(false) makes the user confirm the pick.
     */
    public static void selectVideoInActivity(Activity activity, OnResultCallbackListener<LocalMedia> resultCallbackListener, OnPermissionsInterceptListener listener) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofVideo())
                .setVideoPlayerEngine(new MediaPlayerEngine())
                .setImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .isDisplayCamera(false)
                .isMaxSelectEnabledMask(true)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDirectReturnSingle(false)
                .setVideoQuality(1)
                .setFilterVideoMaxSecond(1800)
                .setPermissionsInterceptListener(listener)
                .forResult(resultCallbackListener);
    }

    /**
     * The fragment version of selectVideoInActivity. It returns silently unless the fragment is
     * attached, has a view and has an activity.
     */
    public static void selectVideoInFragment(Fragment fragment, OnResultCallbackListener<LocalMedia> resultCallbackListener, OnPermissionsInterceptListener listener) {
        if (fragment == null || fragment.getView() == null || !fragment.isAdded() || fragment.getActivity() == null)
            return;
        try {
            PictureSelector.create(fragment)
                    .openGallery(SelectMimeType.ofVideo())
                    .setVideoPlayerEngine(new MediaPlayerEngine())
                    .setImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                    .isDisplayCamera(false)
                    .isMaxSelectEnabledMask(true)
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .isDirectReturnSingle(false)
                    .setVideoQuality(1)
                    .setFilterVideoMaxSecond(1800)
                    .setPermissionsInterceptListener(listener)
                    .forResult(resultCallbackListener);
        } catch (Exception e) {
            // Setup exceptions are only printed, so the result listener is never called for that
            // attempt.
            e.printStackTrace();
        }
    }

    /**
     * Multi-image pick with a fixed limit of 3 plus a permission listener. Pre-selected items
     * count toward those 3.
     */
    public static void selectPicMultiple(Activity activity, List<LocalMedia> selectedData, OnResultCallbackListener<LocalMedia> resultCallbackListener, OnPermissionsInterceptListener listener) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .isPageStrategy(true)
                .isMaxSelectEnabledMask(true)
                .isPreviewImage(true)
                .setCompressEngine(new ImageFileCompressEngine())
                .setSelectorUIStyle(getWhiteStyle())
                .setSelectedData(selectedData)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(3)
                .setPermissionsInterceptListener(listener)
                .forResult(resultCallbackListener);
    }

    /**
     * The same as the four-argument selectPicMultiple, with a permission-intercept listener added.
     */
    public static void selectPicMultiple(Activity activity, int max, List<LocalMedia> selectedData, OnResultCallbackListener<LocalMedia> resultCallbackListener, OnPermissionsInterceptListener listener) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .isPageStrategy(true)
                .isMaxSelectEnabledMask(true)
                .isPreviewImage(true)
                .setCompressEngine(new ImageFileCompressEngine())
                .setSelectorUIStyle(getWhiteStyle())
                .setSelectedData(selectedData)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(max)
                .setPermissionsInterceptListener(listener)
                .forResult(resultCallbackListener);
    }
}
