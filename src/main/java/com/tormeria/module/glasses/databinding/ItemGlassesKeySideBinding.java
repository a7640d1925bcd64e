/*
 * Binds one item_glasses_key_side layout: a LinearLayoutCompat root holding a RecyclerView and a
 * text view. inflate creates the tree and calls bind, which finds both children by id and
 * constructs the binding, or throws if either is absent.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class ItemGlassesKeySideBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Only the view reference is held; no adapter or layout manager is set here.
     */
    @NonNull
    public final RecyclerView rvClickType;

    @NonNull
    public final AppCompatTextView tvKeySide;

    private ItemGlassesKeySideBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull RecyclerView rvClickType, @NonNull AppCompatTextView tvKeySide) {
        this.rootView = rootView;
        this.rvClickType = rvClickType;
        this.tvKeySide = tvKeySide;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGlassesKeySideBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params at inflation time and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGlassesKeySideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used here for layout params only. With attachToParent true it must be
        // non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.item_glasses_key_side, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGlassesKeySideBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, which is then reported.
        int id;
        // If rv_click_type is missing, tv_key_side is never looked up, and the message names
        // rv_click_type even when both are absent.
        missingId: {
            id = R.id.rv_click_type;
            RecyclerView rvClickType = ViewBindings.findChildViewById(rootView, id);
            if (rvClickType == null) {
                break missingId;
            }

            id = R.id.tv_key_side;
            AppCompatTextView tvKeySide = ViewBindings.findChildViewById(rootView, id);
            if (tvKeySide == null) {
                break missingId;
            }

            // The root is cast only after both children were found.
            return new ItemGlassesKeySideBinding((LinearLayoutCompat) rootView, rvClickType, tvKeySide);
        }
        // Reached only through a break, with id holding the id of the view that was null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
