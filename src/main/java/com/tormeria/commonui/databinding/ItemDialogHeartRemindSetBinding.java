/*
 * Inflates or wraps the item_dialog_heart_remind_set layout and holds its root ConstraintLayout
 * with one ImageView and one TextView, both found by id in bind. The inflate overloads call bind
 * on the new root. bind is the only caller of the private constructor, so a partial binding is
 * never returned.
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

public final class ItemDialogHeartRemindSetBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final TextView tvTextView;

    private ItemDialogHeartRemindSetBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ImageView ivSelect, @NonNull TextView tvTextView) {
        this.rootView = rootView;
        this.ivSelect = ivSelect;
        this.tvTextView = tvTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDialogHeartRemindSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root gets no parent-derived layout params
        // and is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialogHeartRemindSetBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dialog_heart_remind_set, parent, false);
        // Inflating with false and then attaching by hand keeps the returned root as the inflated
        // view. When attachToParent is true, parent must be non-null for this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDialogHeartRemindSetBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Two lookups run in order. If ivSelect is found but tvTextView is not, id ends as
        // R.id.tvTextView and only that name reaches the exception.
        missingId: {
            id = R.id.ivSelect;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.tvTextView;
            TextView tvTextView = ViewBindings.findChildViewById(rootView, id);
            if (tvTextView == null) {
                break missingId;
            }

            return new ItemDialogHeartRemindSetBinding((ConstraintLayout) rootView, ivSelect,
                    tvTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
