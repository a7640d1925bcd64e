/*
 * Binds the layout activity_glasses_vp_edit. inflate builds it, and bind finds four children and
 * returns them, with the LinearLayoutCompat root, in one binding whose fields never change. A
 * missing child ends binding with an exception that names that child's resource ID.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesVpEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This list and rvVpEditNot are two separate RecyclerViews found under different IDs; the
   * binding does not link them.
   */
  @NonNull
  public final RecyclerView rvVpEdit;

  @NonNull
  public final RecyclerView rvVpEditNot;

  @NonNull
  public final MyTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvFunTitle;

  private ActivityGlassesVpEditBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvVpEdit, @NonNull RecyclerView rvVpEditNot,
      @NonNull MyTitleBar titleBar, @NonNull AppCompatTextView tvFunTitle) {
    this.rootView = rootView;
    this.rvVpEdit = rvVpEdit;
    this.rvVpEditNot = rvVpEditNot;
    this.titleBar = titleBar;
    this.tvFunTitle = tvFunTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesVpEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlassesVpEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. The parent, if any, receives the root by hand below, so
    // attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.activity_glasses_vp_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesVpEditBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // The shared id variable lets one throw serve all four lookups. For example, if rv_vp_edit and
    // rv_vp_edit_not are found but title_bar is not, the break leaves id at R.id.title_bar and
    // that name goes into the message.
    missingId: {
      id = R.id.rv_vp_edit;
      RecyclerView rvVpEdit = ViewBindings.findChildViewById(rootView, id);
      if (rvVpEdit == null) {
        break missingId;
      }

      id = R.id.rv_vp_edit_not;
      RecyclerView rvVpEditNot = ViewBindings.findChildViewById(rootView, id);
      if (rvVpEditNot == null) {
        break missingId;
      }

      id = R.id.title_bar;
      MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_fun_title;
      AppCompatTextView tvFunTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunTitle == null) {
        break missingId;
      }

      return new ActivityGlassesVpEditBinding((LinearLayoutCompat) rootView, rvVpEdit, rvVpEditNot,
          titleBar, tvFunTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
