/*
 * Turns the film-edit home layout into typed references to its views. inflate builds the view
 * tree, and bind resolves eight children by id. These are a nested ConstraintLayout, two image
 * views, two LinearLayoutCompat groups, a RecyclerView, the title bar and a text view. The private
 * constructor stores them in final public fields for the screen to read after binding. getRoot
 * returns the outer ConstraintLayout, which is a different view from the nested one held in
 * clEdit.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesFilmEditHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout found below the root, so it is never the same view that getRoot returns,
     * even though both have the same type.
     */
    @NonNull
    public final ConstraintLayout clEdit;

    @NonNull
    public final AppCompatImageView ivDel;

    @NonNull
    public final AppCompatImageView ivShare;

    @NonNull
    public final LinearLayoutCompat llFilmEditStart;

    @NonNull
    public final LinearLayoutCompat llFilmEditTitle;

    @NonNull
    public final RecyclerView rvFilmEdit;

    @NonNull
    public final MyTitleBar titleBar;

    @NonNull
    public final AppCompatTextView tvFilmEditMgr;

    private ActivityGlassesFilmEditHomeBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout clEdit, @NonNull AppCompatImageView ivDel,
        @NonNull AppCompatImageView ivShare, @NonNull LinearLayoutCompat llFilmEditStart,
        @NonNull LinearLayoutCompat llFilmEditTitle, @NonNull RecyclerView rvFilmEdit,
        @NonNull MyTitleBar titleBar, @NonNull AppCompatTextView tvFilmEditMgr) {
      this.rootView = rootView;
      this.clEdit = clEdit;
      this.ivDel = ivDel;
      this.ivShare = ivShare;
      this.llFilmEditStart = llFilmEditStart;
      this.llFilmEditTitle = llFilmEditTitle;
      this.rvFilmEdit = rvFilmEdit;
      this.titleBar = titleBar;
      this.tvFilmEditMgr = tvFilmEditMgr;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityGlassesFilmEditHomeBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates without a parent, so the root's layout params from the layout file have no
      // container to be resolved against.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGlassesFilmEditHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // false keeps the inflater from attaching the view, while parent still supplies the root's
      // layout params. The view is attached below only when attachToParent is true, and that needs
      // a non-null parent.
      View root = inflater.inflate(R.layout.activity_glasses_film_edit_home, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityGlassesFilmEditHomeBinding bind(@NonNull View rootView) {
      // A missing view breaks out with its id, which names it in the exception.
      int id;
      // Lookups follow field order and stop at the first null. For example, if ll_film_edit_title
      // is absent, cl_edit, iv_del, iv_share and ll_film_edit_start are found, and id is left at
      // R.id.ll_film_edit_title. The exception then names that id, and the list, title bar and
      // text view are never looked up.
      missingId: {
        id = R.id.cl_edit;
        ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
        if (clEdit == null) {
          break missingId;
        }

        id = R.id.iv_del;
        AppCompatImageView ivDel = ViewBindings.findChildViewById(rootView, id);
        if (ivDel == null) {
          break missingId;
        }

        id = R.id.iv_share;
        AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
        if (ivShare == null) {
          break missingId;
        }

        id = R.id.ll_film_edit_start;
        LinearLayoutCompat llFilmEditStart = ViewBindings.findChildViewById(rootView, id);
        if (llFilmEditStart == null) {
          break missingId;
        }

        id = R.id.ll_film_edit_title;
        LinearLayoutCompat llFilmEditTitle = ViewBindings.findChildViewById(rootView, id);
        if (llFilmEditTitle == null) {
          break missingId;
        }

        id = R.id.rv_film_edit;
        RecyclerView rvFilmEdit = ViewBindings.findChildViewById(rootView, id);
        if (rvFilmEdit == null) {
          break missingId;
        }

        // This layout gives its title bar the id titleBar, not title_bar as the other layouts in
        // this package do. A lookup by R.id.title_bar therefore does not find the title bar in
        // this layout.
        id = R.id.titleBar;
        MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
          break missingId;
        }

        id = R.id.tv_film_edit_mgr;
        AppCompatTextView tvFilmEditMgr = ViewBindings.findChildViewById(rootView, id);
        if (tvFilmEditMgr == null) {
          break missingId;
        }

        // Reached only when all eight views were found. The cast requires the outer root to be a
        // ConstraintLayout, or ClassCastException is thrown.
        return new ActivityGlassesFilmEditHomeBinding((ConstraintLayout) rootView, clEdit, ivDel,
            ivShare, llFilmEditStart, llFilmEditTitle, rvFilmEdit, titleBar, tvFilmEditMgr);
      }
      // getResourceName gives the full package:type/entry name for the id where the search
      // stopped, and that name goes into the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
