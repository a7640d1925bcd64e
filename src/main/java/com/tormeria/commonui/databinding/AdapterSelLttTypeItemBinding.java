/*
 * Binds the language-type selection item, a ConstraintLayout root holding a RecyclerView and a
 * title text view. Both inflate overloads delegate to bind. bind resolves the two children in
 * order and either returns them with the root or throws NullPointerException naming whichever id
 * is missing first.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class AdapterSelLttTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLanguage;

  @NonNull
  public final AppCompatTextView tvSelTitle;

  private AdapterSelLttTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLanguage, @NonNull AppCompatTextView tvSelTitle) {
    this.rootView = rootView;
    this.rvLanguage = rvLanguage;
    this.tvSelTitle = tvSelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSelLttTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSelLttTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attachment happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.adapter_sel_ltt_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSelLttTypeItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing child view can be reported.
    int id;
    // If rv_language is absent the block exits before tv_sel_title is searched, so only the first
    // missing id is ever reported even when both are absent.
    missingId: {
      id = R.id.rv_language;
      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_sel_title;
      AppCompatTextView tvSelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelTitle == null) {
        break missingId;
      }

      // The binding holds the RecyclerView reference only; no adapter or layout manager is set up
      // here.
      return new AdapterSelLttTypeItemBinding((ConstraintLayout) rootView, rvLanguage, tvSelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
