/*
 * Gives typed access to the views of the dialog_hs_select_lttd layout. inflate builds the tree
 * from that layout and passes its top view to bind, which finds seven child views by id and stores
 * them with the root in one holder whose fields never change. Callers read the views through the
 * public fields and getRoot, so the id lookups happen once, when bind runs.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;
import com.tormeria.commonui.view.SideBar;

public final class DialogHsSelectLttdBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose return type narrows View to ConstraintLayout
   * so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayoutCompat languageDescLayout;

  @NonNull
  public final RecyclerView rvLanguage;

  @NonNull
  public final EditText searchEdt;

  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final ConstraintLayout ttdTitleLayout;

  @NonNull
  public final AppCompatTextView tvLanguageDesc;

  private DialogHsSelectLttdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayoutCompat languageDescLayout,
      @NonNull RecyclerView rvLanguage, @NonNull EditText searchEdt, @NonNull SideBar sideBar,
      @NonNull ConstraintLayout ttdTitleLayout, @NonNull AppCompatTextView tvLanguageDesc) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.languageDescLayout = languageDescLayout;
    this.rvLanguage = rvLanguage;
    this.searchEdt = searchEdt;
    this.sideBar = sideBar;
    this.ttdTitleLayout = ttdTitleLayout;
    this.tvLanguageDesc = tvLanguageDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHsSelectLttdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHsSelectLttdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the top view; attachToRoot stays
    // false because with true the call returns the parent, and bind must get the inflated top
    // view.
    View root = inflater.inflate(R.layout.dialog_hs_select_lttd, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHsSelectLttdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if rv_language is absent, the checks for iv_close and language_desc_layout
    // pass, the break then leaves id as R.id.rv_language, and the message below names that
    // resource.
    missingId: {
      id = R.id.iv_close;
      // The lookup is generic, so if the view with this id is not an AppCompatImageView the
      // assignment throws ClassCastException instead of returning null.
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.language_desc_layout;
      LinearLayoutCompat languageDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageDescLayout == null) {
        break missingId;
      }

      id = R.id.rv_language;
      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      id = R.id.search_edt;
      EditText searchEdt = ViewBindings.findChildViewById(rootView, id);
      if (searchEdt == null) {
        break missingId;
      }

      id = R.id.sideBar;
      SideBar sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.ttd_title_layout;
      ConstraintLayout ttdTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (ttdTitleLayout == null) {
        break missingId;
      }

      id = R.id.tv_language_desc;
      AppCompatTextView tvLanguageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageDesc == null) {
        break missingId;
      }

      // rootView must be the layout's top ConstraintLayout, or this cast throws.
      return new DialogHsSelectLttdBinding((ConstraintLayout) rootView, ivClose, languageDescLayout,
          rvLanguage, searchEdt, sideBar, ttdTitleLayout, tvLanguageDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
