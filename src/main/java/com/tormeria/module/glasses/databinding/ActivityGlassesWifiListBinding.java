/*
 * Binds the layout activity_glasses_wifi_list. inflate builds it, and bind collects nine children
 * under a ConstraintLayout root, including a SmartRefreshLayout, two RecyclerViews and an included
 * view bound as an ItemWifiInfoBinding. The binding is built only after every lookup succeeds, so
 * callers can use each public field without null checks. Otherwise the first absent child's ID is
 * reported in an exception.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesWifiListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInputSet;

  @NonNull
  public final LinearLayoutCompat llConnected;

  @NonNull
  public final LinearLayoutCompat llHistory;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvWifi;

  @NonNull
  public final MyTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvAvailable;

  /**
   * The included view_connected view is stored as its ItemWifiInfoBinding rather than as a View,
   * so code reaches it through that binding type.
   */
  @NonNull
  public final ItemWifiInfoBinding viewConnected;

  private ActivityGlassesWifiListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInputSet, @NonNull LinearLayoutCompat llConnected,
      @NonNull LinearLayoutCompat llHistory, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvWifi, @NonNull MyTitleBar titleBar,
      @NonNull AppCompatTextView tvAvailable, @NonNull ItemWifiInfoBinding viewConnected) {
    this.rootView = rootView;
    this.clInputSet = clInputSet;
    this.llConnected = llConnected;
    this.llHistory = llHistory;
    this.refreshLayout = refreshLayout;
    this.rvHistory = rvHistory;
    this.rvWifi = rvWifi;
    this.titleBar = titleBar;
    this.tvAvailable = tvAvailable;
    this.viewConnected = viewConnected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlassesWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only shapes layout parameters. The root joins the
    // parent afterwards when attachToParent is true, which makes a null parent an error in that
    // case.
    View root = inflater.inflate(R.layout.activity_glasses_wifi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesWifiListBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in a fixed order from cl_input_set to view_connected. Each one reassigns id
    // first, so a break always leaves the ID of the view that was not found.
    missingId: {
      id = R.id.cl_input_set;
      ConstraintLayout clInputSet = ViewBindings.findChildViewById(rootView, id);
      if (clInputSet == null) {
        break missingId;
      }

      id = R.id.ll_connected;
      LinearLayoutCompat llConnected = ViewBindings.findChildViewById(rootView, id);
      if (llConnected == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayoutCompat llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_wifi;
      RecyclerView rvWifi = ViewBindings.findChildViewById(rootView, id);
      if (rvWifi == null) {
        break missingId;
      }

      id = R.id.title_bar;
      MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_available;
      AppCompatTextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.view_connected;
      // Fetched as a plain View and null-checked before ItemWifiInfoBinding.bind receives it,
      // since that method takes a non-null view.
      View viewConnected = ViewBindings.findChildViewById(rootView, id);
      if (viewConnected == null) {
        break missingId;
      }
      ItemWifiInfoBinding binding_viewConnected = ItemWifiInfoBinding.bind(viewConnected);

      // The cast fits getRoot's ConstraintLayout type; a root of another class would throw
      // ClassCastException.
      return new ActivityGlassesWifiListBinding((ConstraintLayout) rootView, clInputSet,
          llConnected, llHistory, refreshLayout, rvHistory, rvWifi, titleBar, tvAvailable,
          binding_viewConnected);
    }
    // For instance, with only rv_wifi absent, the first five lookups pass and id is R.id.rv_wifi
    // at the break. The message is then the fixed prefix followed by that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
