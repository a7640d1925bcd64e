/*
 * Inflates or wraps the item_dialog layout and holds an ImageView, a plain View and a TextView
 * found by id. It also holds the root ConstraintLayout, which it exposes twice: through getRoot
 * and through the public itemLayout field. bind does the lookups and is the only path to the
 * private constructor, so each field is non-null once a binding exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class ItemDialogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView; bind casts the root instead of searching for it.
     */
    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final View line;

    @NonNull
    public final TextView tvText;

    private ItemDialogBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ConstraintLayout itemLayout, @NonNull ImageView ivIcon,
                              @NonNull View line, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.ivIcon = ivIcon;
        this.line = line;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToParent false here, so the inflater returns the layout's
        // root rather than parent, and that root is what bind needs.
        View root = inflater.inflate(R.layout.item_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Not looked up, because findChildViewById searches only the root's descendants. The
            // root comes from a cast instead, which throws ClassCastException for any other root
            // type.
            ConstraintLayout itemLayout = (ConstraintLayout) rootView;

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            return new ItemDialogBinding((ConstraintLayout) rootView, itemLayout, ivIcon, line,
                    tvText);
        }
        // Reached only by a break, with id still holding the first missing child in the order
        // iv_icon, line, tv_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
