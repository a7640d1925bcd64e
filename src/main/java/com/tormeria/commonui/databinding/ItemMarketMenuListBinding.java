/*
 * Inflates or wraps the item_market_menu_list layout, whose root is a LinearLayout, and holds a
 * SquareImageView and two TextViews found by id. The root is exposed both through getRoot and
 * through the public llMain field. bind does the lookups and makes the only call to the private
 * constructor; inflate just produces a root for it.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;
import com.tormeria.commonui.view.SquareImageView;

public final class ItemMarketMenuListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SquareImageView ivImage;

    /**
     * Same object as rootView and getRoot(); no lookup is made for it.
     */
    @NonNull
    public final LinearLayout llMain;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    private ItemMarketMenuListBinding(@NonNull LinearLayout rootView,
                                      @NonNull SquareImageView ivImage, @NonNull LinearLayout llMain,
                                      @NonNull TextView tvTip, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.llMain = llMain;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMarketMenuListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMarketMenuListBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_market_menu_list, parent, false);
        // Adding the root after inflation, rather than letting the inflater attach it, keeps root
        // as the inflated view that bind expects. parent must be non-null when attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMarketMenuListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.iv_image;
            SquareImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            // The root is taken by cast because findChildViewById searches only the root's
            // descendants. The cast throws ClassCastException for a root of any other type.
            LinearLayout llMain = (LinearLayout) rootView;

            // Lookups run iv_image, tv_tip, tv_title in that order; the first missing one ends the
            // block with id still set to it.
            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ItemMarketMenuListBinding((LinearLayout) rootView, ivImage, llMain, tvTip,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
