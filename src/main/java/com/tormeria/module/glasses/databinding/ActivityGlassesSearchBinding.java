/*
 * Gives typed access to the six required views of the device-search layout: a RecyclerView, a
 * ScanAnimationView, a MyTitleBar and three text views. inflate builds the tree from the layout
 * resource and passes its root to bind. bind looks up each id in order and builds the holder, or
 * throws an exception naming the first id not found.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.commonui.view.ScanAnimationView;
import com.tormeria.module.glasses.R;

/**
 * Instances come only from bind, so every field is non-null and fixed for the holder's lifetime.
 */
public final class ActivityGlassesSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvScanDevice;

    @NonNull
    public final ScanAnimationView scanView;

    @NonNull
    public final MyTitleBar titleBar;

    @NonNull
    public final AppCompatTextView tvRestart;

    @NonNull
    public final AppCompatTextView tvSearching;

    @NonNull
    public final AppCompatTextView tvTips;

    /**
     * Private; reached only from bind after all six lookups have succeeded.
     */
    private ActivityGlassesSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvScanDevice, @NonNull ScanAnimationView scanView,
            @NonNull MyTitleBar titleBar, @NonNull AppCompatTextView tvRestart,
            @NonNull AppCompatTextView tvSearching, @NonNull AppCompatTextView tvTips) {
        this.rootView = rootView;
        this.rvScanDevice = rvScanDevice;
        this.scanView = scanView;
        this.titleBar = titleBar;
        this.tvRestart = tvRestart;
        this.tvSearching = tvSearching;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGlassesSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the tree is not attached and the root's layout parameters are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGlassesSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned View is the layout root itself; attaching, when
        // asked, is done separately below.
        View root = inflater.inflate(R.layout.activity_glasses_search, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGlassesSearchBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // A null lookup breaks here with id still set to the id being searched, so the exception
        // after the block reports exactly that view.
        missingId: {
            id = R.id.rv_scan_device;
            RecyclerView rvScanDevice = ViewBindings.findChildViewById(rootView, id);
            if (rvScanDevice == null) {
                break missingId;
            }

            id = R.id.scan_view;
            ScanAnimationView scanView = ViewBindings.findChildViewById(rootView, id);
            if (scanView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_restart;
            AppCompatTextView tvRestart = ViewBindings.findChildViewById(rootView, id);
            if (tvRestart == null) {
                break missingId;
            }

            id = R.id.tv_searching;
            AppCompatTextView tvSearching = ViewBindings.findChildViewById(rootView, id);
            if (tvSearching == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // The cast succeeds only if the layout root is a ConstraintLayout; otherwise it throws
            // ClassCastException after all lookups pass.
            return new ActivityGlassesSearchBinding((ConstraintLayout) rootView, rvScanDevice,
                    scanView, titleBar, tvRestart, tvSearching, tvTips);
        }
        // For example, if title_bar is the first id not found, the lookups after it never run and
        // the message carries that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
