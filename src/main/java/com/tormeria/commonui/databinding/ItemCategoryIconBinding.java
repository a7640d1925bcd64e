/*
 * Inflates or wraps the item_category_icon layout and holds its root ConstraintLayout together
 * with an ImageView, a RelativeLayout and a TextView found by id. Both inflate overloads end in
 * bind, which is the only caller of the private constructor, so a binding is built only once all
 * three children have been found. A view that is already inflated can go straight to bind.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class ItemCategoryIconBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivTypeIcon;

    @NonNull
    public final RelativeLayout rlRoot;

    @NonNull
    public final TextView tvTypeLabel;

    private ItemCategoryIconBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ImageView ivTypeIcon, @NonNull RelativeLayout rlRoot,
                                    @NonNull TextView tvTypeLabel) {
        this.rootView = rootView;
        this.ivTypeIcon = ivTypeIcon;
        this.rlRoot = rlRoot;
        this.tvTypeLabel = tvTypeLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryIconBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive layout params from it without attaching the
        // root. Because the next step calls addView on parent, attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_category_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryIconBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each lookup, so a break leaves it on the first child not found. For
        // example, with rl_root absent the icon check passes, id becomes R.id.rl_root, and the
        // message names that resource.
        missingId: {
            id = R.id.iv_type_icon;
            ImageView ivTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTypeIcon == null) {
                break missingId;
            }

            id = R.id.rl_root;
            RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
            if (rlRoot == null) {
                break missingId;
            }

            id = R.id.tv_type_label;
            TextView tvTypeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeLabel == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new ItemCategoryIconBinding((ConstraintLayout) rootView, ivTypeIcon, rlRoot,
                    tvTypeLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
