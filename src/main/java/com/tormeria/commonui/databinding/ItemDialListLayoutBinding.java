/*
 * Inflates or wraps the item_dial_list_layout layout and holds its root ConstraintLayout plus a
 * nested ConstraintLayout, an ImageView, a RecyclerView and a TextView looked up by id. The
 * inflate overloads funnel into bind, which does all four lookups in a fixed order and alone calls
 * the private constructor. Any missing child aborts with an exception instead of giving a partly
 * filled binding.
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

public final class ItemDialListLayoutBinding implements ViewBinding {

    /**
     * Private; callers reach it through getRoot, which is typed as ConstraintLayout rather than
     * plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clMore;

    @NonNull
    public final ImageView ivMoreDial;

    @NonNull
    public final RecyclerView rvDial;

    @NonNull
    public final TextView tvDialTypeName;

    private ItemDialListLayoutBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout clMore, @NonNull ImageView ivMoreDial,
                                      @NonNull RecyclerView rvDial, @NonNull TextView tvDialTypeName) {
        this.rootView = rootView;
        this.clMore = clMore;
        this.ivMoreDial = ivMoreDial;
        this.rvDial = rvDial;
        this.tvDialTypeName = tvDialTypeName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDialListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, nothing supplies layout params to the root, and the root is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialListLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dial_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDialListLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // findChildViewById searches only below rootView, so none of these four ids can match the
        // root itself. The order decides what is reported: if both iv_more_dial and rv_dial are
        // missing, the break happens at iv_more_dial and only that name appears in the message.
        missingId: {
            id = R.id.cl_more;
            ConstraintLayout clMore = ViewBindings.findChildViewById(rootView, id);
            if (clMore == null) {
                break missingId;
            }

            id = R.id.iv_more_dial;
            ImageView ivMoreDial = ViewBindings.findChildViewById(rootView, id);
            if (ivMoreDial == null) {
                break missingId;
            }

            id = R.id.rv_dial;
            RecyclerView rvDial = ViewBindings.findChildViewById(rootView, id);
            if (rvDial == null) {
                break missingId;
            }

            id = R.id.tv_dial_type_name;
            TextView tvDialTypeName = ViewBindings.findChildViewById(rootView, id);
            if (tvDialTypeName == null) {
                break missingId;
            }

            return new ItemDialListLayoutBinding((ConstraintLayout) rootView, clMore, ivMoreDial,
                    rvDial, tvDialTypeName);
        }
        // getResourceName turns the int id back into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
