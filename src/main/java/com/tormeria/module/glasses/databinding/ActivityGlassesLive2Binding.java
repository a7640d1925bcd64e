/*
 * Binds the live screen's layout, whose root is a FrameLayout, to 24 typed public fields, among
 * them a CameraX PreviewView, a VlcRtspView, two camera-switch rows, battery and name labels and
 * two title bars. inflate builds the view tree from the layout resource and hands it to bind. bind
 * resolves every child by ID in a fixed order and either returns a fully populated binding or
 * throws, so no partly filled instance is ever handed out. All fields are final and set once in
 * the private constructor, so the binding keeps pointing at the same view objects.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;
import com.tormeria.module.glasses.view.VlcRtspView;

public final class ActivityGlassesLive2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete FrameLayout
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView backImg;

  @NonNull
  public final Button btnStartLive;

  @NonNull
  public final ConstraintLayout clPreview;

  @NonNull
  public final AppCompatImageView icGlass;

  @NonNull
  public final AppCompatImageView icPhoneCamera;

  @NonNull
  public final AppCompatImageView imgFinishLive;

  @NonNull
  public final AppCompatImageView ivBattery;

  @NonNull
  public final AppCompatImageView ivVideoDisconnect;

  @NonNull
  public final LinearLayout layoutGuide;

  /**
   * Typed as plain View, so bind only checks that a view with this ID exists, whatever its class;
   * statusBar below is handled the same way.
   */
  @NonNull
  public final View liveGradientBottomBg;

  @NonNull
  public final LinearLayout llGlassCameraBtn;

  @NonNull
  public final LinearLayout llPhoneCameraBtn;

  /**
   * CameraX view that a camera preview can render into; it sits beside rtspView in the same tree,
   * and both must be present for binding to succeed.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final VlcRtspView rtspView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final FrameLayout surfaceViewCard;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ConstraintLayout titleBarLive;

  @NonNull
  public final AppCompatTextView tvBatteryNew;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvName1;

  @NonNull
  public final TextView txtGlass;

  @NonNull
  public final TextView txtPhoneCamera;

  /**
   * Only bind calls this, after checking every argument for null. Several parameters share a type:
   * six are AppCompatImageView, and the others include titleBar and titleBarLive, tvName and
   * tvName1, and txtGlass and txtPhoneCamera. Swapping two of them here or in bind would still
   * compile and silently wire the wrong view to a field, so the order must match the argument list
   * at the end of bind.
   */
  private ActivityGlassesLive2Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView backImg, @NonNull Button btnStartLive,
      @NonNull ConstraintLayout clPreview, @NonNull AppCompatImageView icGlass,
      @NonNull AppCompatImageView icPhoneCamera, @NonNull AppCompatImageView imgFinishLive,
      @NonNull AppCompatImageView ivBattery, @NonNull AppCompatImageView ivVideoDisconnect,
      @NonNull LinearLayout layoutGuide, @NonNull View liveGradientBottomBg,
      @NonNull LinearLayout llGlassCameraBtn, @NonNull LinearLayout llPhoneCameraBtn,
      @NonNull PreviewView previewView, @NonNull LinearLayout rightLayout,
      @NonNull VlcRtspView rtspView, @NonNull View statusBar, @NonNull FrameLayout surfaceViewCard,
      @NonNull ConstraintLayout titleBar, @NonNull ConstraintLayout titleBarLive,
      @NonNull AppCompatTextView tvBatteryNew, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvName1, @NonNull TextView txtGlass,
      @NonNull TextView txtPhoneCamera) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.btnStartLive = btnStartLive;
    this.clPreview = clPreview;
    this.icGlass = icGlass;
    this.icPhoneCamera = icPhoneCamera;
    this.imgFinishLive = imgFinishLive;
    this.ivBattery = ivBattery;
    this.ivVideoDisconnect = ivVideoDisconnect;
    this.layoutGuide = layoutGuide;
    this.liveGradientBottomBg = liveGradientBottomBg;
    this.llGlassCameraBtn = llGlassCameraBtn;
    this.llPhoneCameraBtn = llPhoneCameraBtn;
    this.previewView = previewView;
    this.rightLayout = rightLayout;
    this.rtspView = rtspView;
    this.statusBar = statusBar;
    this.surfaceViewCard = surfaceViewCard;
    this.titleBar = titleBar;
    this.titleBarLive = titleBarLive;
    this.tvBatteryNew = tvBatteryNew;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.txtGlass = txtGlass;
    this.txtPhoneCamera = txtPhoneCamera;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesLive2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the caller gets a detached root to attach
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlassesLive2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so root is always the layout's own
    // FrameLayout rather than the parent; when the flag is true, the parent is attached on the
    // next lines, and it must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_glasses_live2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesLive2Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // id is reassigned before each lookup, so when any break leaves this labeled block it still
    // holds the ID that failed. For example, if back_img is found but btn_start_live is not, id is
    // R.id.btn_start_live, and none of the 22 later lookups run.
    missingId: {
      id = R.id.back_img;
      // findChildViewById is generic, so the cast to each local's type happens at this assignment.
      // A view that exists under the ID but has another class therefore throws ClassCastException
      // here rather than taking the missing-view path.
      AppCompatImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.btn_start_live;
      Button btnStartLive = ViewBindings.findChildViewById(rootView, id);
      if (btnStartLive == null) {
        break missingId;
      }

      id = R.id.cl_preview;
      ConstraintLayout clPreview = ViewBindings.findChildViewById(rootView, id);
      if (clPreview == null) {
        break missingId;
      }

      id = R.id.ic_glass;
      AppCompatImageView icGlass = ViewBindings.findChildViewById(rootView, id);
      if (icGlass == null) {
        break missingId;
      }

      id = R.id.ic_phone_camera;
      AppCompatImageView icPhoneCamera = ViewBindings.findChildViewById(rootView, id);
      if (icPhoneCamera == null) {
        break missingId;
      }

      id = R.id.img_finish_live;
      AppCompatImageView imgFinishLive = ViewBindings.findChildViewById(rootView, id);
      if (imgFinishLive == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      AppCompatImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_video_disconnect;
      AppCompatImageView ivVideoDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoDisconnect == null) {
        break missingId;
      }

      id = R.id.layout_guide;
      LinearLayout layoutGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuide == null) {
        break missingId;
      }

      id = R.id.live_gradient_bottom_bg;
      View liveGradientBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (liveGradientBottomBg == null) {
        break missingId;
      }

      id = R.id.ll_glass_camera_btn;
      LinearLayout llGlassCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (llGlassCameraBtn == null) {
        break missingId;
      }

      id = R.id.ll_phone_camera_btn;
      LinearLayout llPhoneCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneCameraBtn == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // VlcRtspView is a project class, so the layout must declare this exact class (or a
      // subclass) under rtsp_view for the implicit cast to pass.
      id = R.id.rtsp_view;
      VlcRtspView rtspView = ViewBindings.findChildViewById(rootView, id);
      if (rtspView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.surface_view_card;
      FrameLayout surfaceViewCard = ViewBindings.findChildViewById(rootView, id);
      if (surfaceViewCard == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_bar_live;
      ConstraintLayout titleBarLive = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLive == null) {
        break missingId;
      }

      id = R.id.tv_battery_new;
      AppCompatTextView tvBatteryNew = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryNew == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      AppCompatTextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.txt_glass;
      TextView txtGlass = ViewBindings.findChildViewById(rootView, id);
      if (txtGlass == null) {
        break missingId;
      }

      id = R.id.txt_phone_camera;
      TextView txtPhoneCamera = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneCamera == null) {
        break missingId;
      }

      // The root is not looked up by ID but cast directly, so a tree whose root is not a
      // FrameLayout throws ClassCastException here, only after all 24 child lookups have
      // succeeded.
      return new ActivityGlassesLive2Binding((FrameLayout) rootView, backImg, btnStartLive,
          clPreview, icGlass, icPhoneCamera, imgFinishLive, ivBattery, ivVideoDisconnect,
          layoutGuide, liveGradientBottomBg, llGlassCameraBtn, llPhoneCameraBtn, previewView,
          rightLayout, rtspView, statusBar, surfaceViewCard, titleBar, titleBarLive, tvBatteryNew,
          tvName, tvName1, txtGlass, txtPhoneCamera);
    }
    // Reached only through a break, with id naming the first view not found; getResourceName gives
    // the full package:type/entry form, so a missing rtsp_view is reported with a name ending in
    // id/rtsp_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
