/*
 * Turns the chat-history layout into typed references to its views. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind finds the list and the title bar by
 * id, and the private constructor stores them in final public fields. Callers read those fields
 * once inflate or bind has returned, and getRoot gives the top-level ConstraintLayout for
 * setContentView or a parent container.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesChatHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final MyTitleBar titleBar;

    private ActivityGlassesChatHistoryBinding(@NonNull ConstraintLayout rootView,
        @NonNull RecyclerView rvContent, @NonNull MyTitleBar titleBar) {
      this.rootView = rootView;
      this.rvContent = rvContent;
      this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityGlassesChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root gets no parent layout params, so the layout_width and
      // layout_height set on the layout's root element are not applied.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGlassesChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false stops the inflater from attaching the view while still letting parent supply
      // layout params for the root; the view is attached just below, only when asked, and parent
      // must then be non-null.
      View root = inflater.inflate(R.layout.activity_glasses_chat_history, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityGlassesChatHistoryBinding bind(@NonNull View rootView) {
      // A missing view breaks out with its id, which names it in the exception.
      int id;
      missingId: {
        id = R.id.rv_content;
        RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
        if (rvContent == null) {
          break missingId;
        }

        id = R.id.title_bar;
        MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
          break missingId;
        }

        // The root is cast to ConstraintLayout, so binding a view whose root has another type
        // throws ClassCastException before any binding object exists.
        return new ActivityGlassesChatHistoryBinding((ConstraintLayout) rootView, rvContent,
            titleBar);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
