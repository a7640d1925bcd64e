/*
 * Gives typed access to the seven required views of the search-error layout: a MyTitleBar, a
 * ConstraintLayout header and five text views. inflate builds the tree from the layout resource
 * and passes its root to bind. bind resolves each id in a fixed order and either returns the
 * holder or throws an exception naming the first id it could not find.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

/**
 * Instances come only from bind, so a holder exists only when all seven views were found under a
 * ConstraintLayout root.
 */
public final class ActivityGlassesSearchErrBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MyTitleBar titleBar;

    @NonNull
    public final AppCompatTextView tvAgain;

    /**
     * Despite its name, this field holds a ConstraintLayout, not a text view; bind looks it up
     * with that type.
     */
    @NonNull
    public final ConstraintLayout tvHead;

    @NonNull
    public final AppCompatTextView tvSearchingErr;

    @NonNull
    public final AppCompatTextView tvTips1;

    @NonNull
    public final AppCompatTextView tvTips2;

    @NonNull
    public final AppCompatTextView tvTips3;

    /**
     * Private; bind is its only caller, and it passes each view only after checking it is
     * non-null.
     */
    private ActivityGlassesSearchErrBinding(@NonNull ConstraintLayout rootView,
            @NonNull MyTitleBar titleBar, @NonNull AppCompatTextView tvAgain,
            @NonNull ConstraintLayout tvHead, @NonNull AppCompatTextView tvSearchingErr,
            @NonNull AppCompatTextView tvTips1, @NonNull AppCompatTextView tvTips2,
            @NonNull AppCompatTextView tvTips3) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.tvAgain = tvAgain;
        this.tvHead = tvHead;
        this.tvSearchingErr = tvSearchingErr;
        this.tvTips1 = tvTips1;
        this.tvTips2 = tvTips2;
        this.tvTips3 = tvTips3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGlassesSearchErrBinding inflate(@NonNull LayoutInflater inflater) {
        // The tree is neither attached nor given layout parameters from a parent container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGlassesSearchErrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the root view itself is returned and can be handed to bind; the
        // parent, if any, only supplies layout parameters here.
        View root = inflater.inflate(R.layout.activity_glasses_search_err, parent, false);
        // A true attachToParent with a null parent throws NullPointerException in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGlassesSearchErrBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // Lookup order decides which id is reported when several are missing: title_bar is checked
        // first and tv_tips3 last.
        missingId: {
            id = R.id.title_bar;
            MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_again;
            AppCompatTextView tvAgain = ViewBindings.findChildViewById(rootView, id);
            if (tvAgain == null) {
                break missingId;
            }

            id = R.id.tv_head;
            ConstraintLayout tvHead = ViewBindings.findChildViewById(rootView, id);
            if (tvHead == null) {
                break missingId;
            }

            id = R.id.tv_searching_err;
            AppCompatTextView tvSearchingErr = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchingErr == null) {
                break missingId;
            }

            id = R.id.tv_tips1;
            AppCompatTextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTips1 == null) {
                break missingId;
            }

            id = R.id.tv_tips2;
            AppCompatTextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTips2 == null) {
                break missingId;
            }

            id = R.id.tv_tips3;
            AppCompatTextView tvTips3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTips3 == null) {
                break missingId;
            }

            // The root is cast only after all seven lookups succeed; a non-ConstraintLayout root
            // throws ClassCastException here.
            return new ActivityGlassesSearchErrBinding((ConstraintLayout) rootView, titleBar,
                    tvAgain, tvHead, tvSearchingErr, tvTips1, tvTips2, tvTips3);
        }
        // Reached only through a break, with id still set to the missing view's id, which
        // getResourceName turns into the readable name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
