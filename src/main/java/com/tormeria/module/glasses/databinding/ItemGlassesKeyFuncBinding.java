/*
 * Holds typed references to the views of one item_glasses_key_func layout, whose root is a
 * LinearLayoutCompat. inflate builds the tree and hands it to bind, which looks up the arrow
 * image, the clickable row and the two text views by id, then passes them to the private
 * constructor. The result is all or nothing: bind either returns a binding with every field set or
 * throws, naming the first absent id.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class ItemGlassesKeyFuncBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView ivKeyFuncArrow;

    /**
     * A child found by id, distinct from the root even though both are LinearLayoutCompat, since
     * lookups search only below the root; getRoot never returns it.
     */
    @NonNull
    public final LinearLayoutCompat llClick;

    @NonNull
    public final AppCompatTextView tvKeyFunc;

    @NonNull
    public final AppCompatTextView tvKeyType;

    /**
     * Only bind calls this, after its null checks, so none of the fields is ever null.
     */
    private ItemGlassesKeyFuncBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatImageView ivKeyFuncArrow, @NonNull LinearLayoutCompat llClick,
            @NonNull AppCompatTextView tvKeyFunc, @NonNull AppCompatTextView tvKeyType) {
        this.rootView = rootView;
        this.ivKeyFuncArrow = ivKeyFuncArrow;
        this.llClick = llClick;
        this.tvKeyFunc = tvKeyFunc;
        this.tvKeyType = tvKeyType;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGlassesKeyFuncBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout attributes are not turned into layout
        // params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGlassesKeyFuncBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView rather than by the inflater, so parent may be null only
        // while attachToParent is false.
        View root = inflater.inflate(R.layout.item_glasses_key_func, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGlassesKeyFuncBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, which is then reported.
        int id;
        missingId: {
            id = R.id.iv_key_func_arrow;
            AppCompatImageView ivKeyFuncArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivKeyFuncArrow == null) {
                break missingId;
            }

            id = R.id.ll_click;
            LinearLayoutCompat llClick = ViewBindings.findChildViewById(rootView, id);
            if (llClick == null) {
                break missingId;
            }

            id = R.id.tv_key_func;
            AppCompatTextView tvKeyFunc = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyFunc == null) {
                break missingId;
            }

            id = R.id.tv_key_type;
            AppCompatTextView tvKeyType = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyType == null) {
                break missingId;
            }

            // Casts the root to LinearLayoutCompat; a root that is a different ViewGroup throws a
            // ClassCastException instead of the missing-view error.
            return new ItemGlassesKeyFuncBinding((LinearLayoutCompat) rootView, ivKeyFuncArrow,
                    llClick, tvKeyFunc, tvKeyType);
        }
        // Turns the int id into its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
