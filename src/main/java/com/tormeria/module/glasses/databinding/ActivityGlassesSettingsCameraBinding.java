/*
 * Gives typed access to nine child views of the activity_glasses_settings_camera layout plus its
 * LinearLayoutCompat root. inflate creates the layout and hands it to bind. bind finds each child
 * by id in a fixed order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first missing id. The finished object only stores these
 * references and returns the root from getRoot.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesSettingsCameraBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat llAudio;

    @NonNull
    public final LinearLayoutCompat llAutoStore;

    @NonNull
    public final LinearLayoutCompat llDirection;

    @NonNull
    public final LinearLayoutCompat llVideo;

    /**
     * Declared as android.widget.Switch, not an AppCompat switch, so the view with id
     * switch_auto_store must be that class or a subclass of it, or the lookup's assignment throws
     * ClassCastException.
     */
    @NonNull
    public final Switch switchAutoStore;

    @NonNull
    public final MyTitleBar titleBar;

    @NonNull
    public final AppCompatTextView tvAudioMax;

    @NonNull
    public final AppCompatTextView tvDirection;

    @NonNull
    public final AppCompatTextView tvVideoMax;

    /**
     * Takes the root first and then the children in the same order bind finds them. Several
     * parameters share a type, so swapping two arguments would still compile but wire the wrong
     * views.
     */
    private ActivityGlassesSettingsCameraBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat llAudio, @NonNull LinearLayoutCompat llAutoStore,
            @NonNull LinearLayoutCompat llDirection, @NonNull LinearLayoutCompat llVideo,
            @NonNull Switch switchAutoStore, @NonNull MyTitleBar titleBar,
            @NonNull AppCompatTextView tvAudioMax, @NonNull AppCompatTextView tvDirection,
            @NonNull AppCompatTextView tvVideoMax) {
        this.rootView = rootView;
        this.llAudio = llAudio;
        this.llAutoStore = llAutoStore;
        this.llDirection = llDirection;
        this.llVideo = llVideo;
        this.switchAutoStore = switchAutoStore;
        this.titleBar = titleBar;
        this.tvAudioMax = tvAudioMax;
        this.tvDirection = tvDirection;
        this.tvVideoMax = tvVideoMax;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGlassesSettingsCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must not be null. Otherwise parent serves only for the
     * root's layout parameters, because the inflater is told not to attach.
     */
    @NonNull
    public static ActivityGlassesSettingsCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_glasses_settings_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view throws while the root is already in
        // parent.
        return bind(root);
    }

    /**
     * Also accepts a root inflated elsewhere. That root must be a LinearLayoutCompat, or the cast
     * in the return throws ClassCastException once all lookups pass.
     */
    @NonNull
    public static ActivityGlassesSettingsCameraBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.ll_audio;
            LinearLayoutCompat llAudio = ViewBindings.findChildViewById(rootView, id);
            if (llAudio == null) {
                break missingId;
            }

            id = R.id.ll_auto_store;
            LinearLayoutCompat llAutoStore = ViewBindings.findChildViewById(rootView, id);
            if (llAutoStore == null) {
                break missingId;
            }

            id = R.id.ll_direction;
            LinearLayoutCompat llDirection = ViewBindings.findChildViewById(rootView, id);
            if (llDirection == null) {
                break missingId;
            }

            id = R.id.ll_video;
            LinearLayoutCompat llVideo = ViewBindings.findChildViewById(rootView, id);
            if (llVideo == null) {
                break missingId;
            }

            // Checked fifth. If both this switch and a later view such as tv_video_max are
            // missing, the exception names switch_auto_store.
            id = R.id.switch_auto_store;
            Switch switchAutoStore = ViewBindings.findChildViewById(rootView, id);
            if (switchAutoStore == null) {
                break missingId;
            }

            id = R.id.title_bar;
            MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_audio_max;
            AppCompatTextView tvAudioMax = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioMax == null) {
                break missingId;
            }

            id = R.id.tv_direction;
            AppCompatTextView tvDirection = ViewBindings.findChildViewById(rootView, id);
            if (tvDirection == null) {
                break missingId;
            }

            id = R.id.tv_video_max;
            AppCompatTextView tvVideoMax = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoMax == null) {
                break missingId;
            }

            return new ActivityGlassesSettingsCameraBinding((LinearLayoutCompat) rootView, llAudio,
                    llAutoStore, llDirection, llVideo, switchAutoStore, titleBar, tvAudioMax,
                    tvDirection, tvVideoMax);
        }
        // Resource name of the missing id. For example, it is the full name ending in
        // id/ll_direction when ll_audio and ll_auto_store were found but ll_direction was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
