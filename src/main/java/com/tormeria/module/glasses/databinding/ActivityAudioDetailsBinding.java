/*
 * Binds the views of the activity_audio_details layout to typed final fields. The inflate
 * overloads build the view tree and hand the root to bind, which looks up thirteen required views
 * by id in a fixed order. If all are found, bind builds the holder through the private
 * constructor; at the first one absent it throws NullPointerException naming that id. Callers use
 * the public fields and getRoot directly.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

/**
 * 播放页面
 */
public final class ActivityAudioDetailsBinding implements ViewBinding {
    /**
     * The layout's root, exposed through getRoot; bind casts the given view to ConstraintLayout,
     * so a root of any other type throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clPlayInfo;

    @NonNull
    public final FrameLayout flPlayState;

    @NonNull
    public final AppCompatImageView ivAudioState;

    @NonNull
    public final AppCompatImageView ivCalendar;

    @NonNull
    public final AppCompatImageView ivHead;

    @NonNull
    public final AppCompatImageView ivTime;

    @NonNull
    public final AppCompatTextView playCurrentTime;

    @NonNull
    public final AppCompatTextView playDurationTime;

    @NonNull
    public final AppCompatSeekBar playSeekBar;

    @NonNull
    public final MyTitleBar titleBar;

    @NonNull
    public final AppCompatTextView tvCalendar;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvTime;

    /**
     * Private, so instances come only from bind, which has already found each view non-null.
     */
    private ActivityAudioDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clPlayInfo, @NonNull FrameLayout flPlayState,
            @NonNull AppCompatImageView ivAudioState, @NonNull AppCompatImageView ivCalendar,
            @NonNull AppCompatImageView ivHead, @NonNull AppCompatImageView ivTime,
            @NonNull AppCompatTextView playCurrentTime,
            @NonNull AppCompatTextView playDurationTime, @NonNull AppCompatSeekBar playSeekBar,
            @NonNull MyTitleBar titleBar, @NonNull AppCompatTextView tvCalendar,
            @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvTime) {
        this.rootView = rootView;
        this.clPlayInfo = clPlayInfo;
        this.flPlayState = flPlayState;
        this.ivAudioState = ivAudioState;
        this.ivCalendar = ivCalendar;
        this.ivHead = ivHead;
        this.ivTime = ivTime;
        this.playCurrentTime = playCurrentTime;
        this.playDurationTime = playDurationTime;
        this.playSeekBar = playSeekBar;
        this.titleBar = titleBar;
        this.tvCalendar = tvCalendar;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAudioDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAudioDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; when a parent is given it still supplies layout
        // params for the root, and attaching is done below by hand.
        View root = inflater.inflate(R.layout.activity_audio_details, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches under rootView for each required view in a fixed order and stops at the first one
     * absent.
     */
    @NonNull
    public static ActivityAudioDetailsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup, so after a break it holds the id of the missing view; the
        // block ends only by a break or by the return.
        missingId: {
            // Checked first: if this and later views are all absent, only cl_play_info is
            // reported.
            id = R.id.cl_play_info;
            ConstraintLayout clPlayInfo = ViewBindings.findChildViewById(rootView, id);
            if (clPlayInfo == null) {
                break missingId;
            }

            id = R.id.fl_play_state;
            FrameLayout flPlayState = ViewBindings.findChildViewById(rootView, id);
            if (flPlayState == null) {
                break missingId;
            }

            id = R.id.iv_audio_state;
            AppCompatImageView ivAudioState = ViewBindings.findChildViewById(rootView, id);
            if (ivAudioState == null) {
                break missingId;
            }

            id = R.id.iv_calendar;
            AppCompatImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
            if (ivCalendar == null) {
                break missingId;
            }

            id = R.id.iv_head;
            AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.iv_time;
            AppCompatImageView ivTime = ViewBindings.findChildViewById(rootView, id);
            if (ivTime == null) {
                break missingId;
            }

            id = R.id.play_current_time;
            AppCompatTextView playCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (playCurrentTime == null) {
                break missingId;
            }

            id = R.id.play_duration_time;
            AppCompatTextView playDurationTime = ViewBindings.findChildViewById(rootView, id);
            if (playDurationTime == null) {
                break missingId;
            }

            id = R.id.play_seek_bar;
            // If a view with this id exists but is not an AppCompatSeekBar, the typed assignment
            // throws ClassCastException instead of taking the missing path.
            AppCompatSeekBar playSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (playSeekBar == null) {
                break missingId;
            }

            id = R.id.titleBar;
            MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_calendar;
            AppCompatTextView tvCalendar = ViewBindings.findChildViewById(rootView, id);
            if (tvCalendar == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_time;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; the root itself is cast, not
            // looked up.
            return new ActivityAudioDetailsBinding((ConstraintLayout) rootView, clPlayInfo,
                    flPlayState, ivAudioState, ivCalendar, ivHead, ivTime, playCurrentTime,
                    playDurationTime, playSeekBar, titleBar, tvCalendar, tvName, tvTime);
        }
        // Example: a layout without iv_head breaks with id equal to R.id.iv_head, so the message
        // carries that view's full resource name; getResourceName throws instead if the id is
        // unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers of inflate or bind have nothing to declare.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
