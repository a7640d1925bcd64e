/*
 * Inflates or wraps the item_menu_list_layout layout and holds its root ConstraintLayout with a
 * nested ConstraintLayout, an ImageView, a RecyclerView and a TextView located by id. Every path
 * to an instance goes through bind, which is the sole caller of the private constructor. bind
 * throws if any of the four children is absent, so callers may use all fields without null checks.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class ItemMenuListLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under the root, so it is a separate view from rootView.
     */
    @NonNull
    public final ConstraintLayout clMore;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final RecyclerView rvMenu;

    @NonNull
    public final TextView tvMenuTypeName;

    private ItemMenuListLayoutBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout clMore, @NonNull ImageView ivMore,
                                      @NonNull RecyclerView rvMenu, @NonNull TextView tvMenuTypeName) {
        this.rootView = rootView;
        this.clMore = clMore;
        this.ivMore = ivMore;
        this.rvMenu = rvMenu;
        this.tvMenuTypeName = tvMenuTypeName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMenuListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMenuListLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_menu_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMenuListLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each id is assigned right before its lookup so the error path can report it. Moving an
        // assignment after its lookup would make a failure name the previous child instead.
        missingId: {
            id = R.id.cl_more;
            ConstraintLayout clMore = ViewBindings.findChildViewById(rootView, id);
            if (clMore == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.rv_menu;
            RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
            if (rvMenu == null) {
                break missingId;
            }

            id = R.id.tv_menu_type_name;
            TextView tvMenuTypeName = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuTypeName == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the inflated root is not a
            // ConstraintLayout.
            return new ItemMenuListLayoutBinding((ConstraintLayout) rootView, clMore, ivMore, rvMenu,
                    tvMenuTypeName);
        }
        // getResourceName gives the package:type/entry form; for a missing rv_menu, the message is
        // the prefix plus that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
