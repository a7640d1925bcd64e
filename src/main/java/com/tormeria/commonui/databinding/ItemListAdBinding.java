/*
 * Inflates or wraps the item_list_ad layout and holds its root ConstraintLayout plus a CardView,
 * an AppCompatImageView, a plain View and a TextView located by id. Creation runs inflate, then
 * bind, then the private constructor. bind checks the four children one after another and throws
 * on the first absent one, so every public field of a returned binding is non-null.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class ItemListAdBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView imageView;

    /**
     * Typed as View, so only base View members are available without a cast.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView tvContent;

    private ItemListAdBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
                              @NonNull AppCompatImageView imageView, @NonNull View line,
                              @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.line = line;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListAdBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null here, in which case the inflater gives the root no parent-derived
        // layout params.
        View root = inflater.inflate(R.layout.item_list_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListAdBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labelled block lets every failed lookup leave through a single break to the shared
        // error path below, instead of repeating the throw four times.
        missingId: {
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.imageView;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the inflated root is a ConstraintLayout.
            return new ItemListAdBinding((ConstraintLayout) rootView, cardView, imageView, line,
                    tvContent);
        }
        // With cardView missing, id is still R.id.cardView, and the message reads the fixed prefix
        // followed by that id's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
