/*
 * Binds the views of the activity_chat_file_share layout to typed final fields. Either inflate
 * overload builds the tree and passes the root to bind, which looks up ten required views by id in
 * a fixed order, builds the holder if each is found, and throws NullPointerException naming the
 * first id missing.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityChatFileShareBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind casts the given root to ConstraintLayout, which throws
     * ClassCastException for any other root type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout avatarLayout;

    /**
     * Declared as a plain TextView, so any TextView subclass in the layout, a Button included,
     * passes the lookup.
     */
    @NonNull
    public final TextView btnShare;

    @NonNull
    public final AppCompatImageView ivAvatar;

    @NonNull
    public final ImageView ivQr;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final ImageView shareLogo;

    @NonNull
    public final MyTitleBar topBar;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvUserName;

    /**
     * Private, so every instance comes from bind after each lookup returned a view.
     */
    private ActivityChatFileShareBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout avatarLayout, @NonNull TextView btnShare,
            @NonNull AppCompatImageView ivAvatar, @NonNull ImageView ivQr,
            @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerview,
            @NonNull ImageView shareLogo, @NonNull MyTitleBar topBar,
            @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvUserName) {
        this.rootView = rootView;
        this.avatarLayout = avatarLayout;
        this.btnShare = btnShare;
        this.ivAvatar = ivAvatar;
        this.ivQr = ivQr;
        this.nestedScrollView = nestedScrollView;
        this.recyclerview = recyclerview;
        this.shareLogo = shareLogo;
        this.topBar = topBar;
        this.tvTime = tvTime;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatFileShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent leaves the root without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatFileShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; a given parent only supplies layout params, and the
        // attach happens below when asked.
        View root = inflater.inflate(R.layout.activity_chat_file_share, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches under rootView and is assigned to the field's declared type; a view
     * found with the wrong type throws ClassCastException.
     */
    @NonNull
    public static ActivityChatFileShareBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step writes id before its lookup, so a break leaves id naming the view that was
        // absent.
        missingId: {
            // Example: if avatar_layout and ivQr are both missing, the first check breaks here and
            // only avatar_layout is reported.
            id = R.id.avatar_layout;
            FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (avatarLayout == null) {
                break missingId;
            }

            id = R.id.btnShare;
            TextView btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivQr;
            ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
            if (ivQr == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.share_logo;
            ImageView shareLogo = ViewBindings.findChildViewById(rootView, id);
            if (shareLogo == null) {
                break missingId;
            }

            id = R.id.topBar;
            MyTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tvTime;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // Reached only when all ten lookups found views.
            return new ActivityChatFileShareBinding((ConstraintLayout) rootView, avatarLayout,
                    btnShare, ivAvatar, ivQr, nestedScrollView, recyclerview, shareLogo, topBar,
                    tvTime, tvUserName);
        }
        // getResourceName turns the id into its full resource name for the message, and throws
        // itself if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
