/*
 * Binds the activity_glasses_live layout, whose root is a FrameLayout, into one object with a
 * final, non-null field for each of twenty-four child views. Both inflate overloads end in bind,
 * and bind can also be called directly on a view that is already inflated. bind looks up each
 * child by resource ID in a fixed order, stops at the first one it cannot find, and otherwise
 * passes all of them to the private constructor. After that the object holds only these references
 * and the root.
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
import com.tormeria.module.glasses.view.H264SurfaceView;

public final class ActivityGlassesLiveBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to FrameLayout only after every lookup
   * has passed, so a layout with another root type fails there with ClassCastException rather than
   * with a missing-view error.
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

  @NonNull
  public final View liveGradientBottomBg;

  @NonNull
  public final LinearLayout llGlassCameraBtn;

  @NonNull
  public final LinearLayout llPhoneCameraBtn;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final View statusBar;

  /**
   * Typed as the module's own H264SurfaceView, so surface_view must be declared with that class. A
   * plain SurfaceView under that ID would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final H264SurfaceView surfaceView;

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
   * Private, so bind is the only caller. It receives views already checked for null and stores
   * them without checking again; parameter order must match the argument order in bind.
   */
  private ActivityGlassesLiveBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView backImg,
      @NonNull Button btnStartLive, @NonNull ConstraintLayout clPreview,
      @NonNull AppCompatImageView icGlass, @NonNull AppCompatImageView icPhoneCamera,
      @NonNull AppCompatImageView imgFinishLive, @NonNull AppCompatImageView ivBattery,
      @NonNull AppCompatImageView ivVideoDisconnect, @NonNull LinearLayout layoutGuide,
      @NonNull View liveGradientBottomBg, @NonNull LinearLayout llGlassCameraBtn,
      @NonNull LinearLayout llPhoneCameraBtn, @NonNull PreviewView previewView,
      @NonNull LinearLayout rightLayout, @NonNull View statusBar,
      @NonNull H264SurfaceView surfaceView, @NonNull FrameLayout surfaceViewCard,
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
    this.statusBar = statusBar;
    this.surfaceView = surfaceView;
    this.surfaceViewCard = surfaceViewCard;
    this.titleBar = titleBar;
    this.titleBarLive = titleBarLive;
    this.tvBatteryNew = tvBatteryNew;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.txtGlass = txtGlass;
    this.txtPhoneCamera = txtPhoneCamera;
  }

  /**
   * Returns the FrameLayout type rather than plain View, so callers can use FrameLayout methods
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater builds the root without layout params from a parent;
   * whoever adds the root must supply them.
   */
  @NonNull
  public static ActivityGlassesLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the view handed to bind is the layout's own root
   * and not the parent. When parent is given it still supplies the root's layout params. Passing
   * attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityGlassesLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_glasses_live, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind then throws, the view stays in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesLiveBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one aborts with its resource name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and reaching the throw
    // below. id is assigned before each lookup, so at that point it names the view that was not
    // found. Example: if back_img and btn_start_live resolve but cl_preview does not, id equals
    // R.id.cl_preview when control leaves the block.
    missingId: {
      id = R.id.back_img;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself.
      // Its generic result is cast to the declared type at this assignment, so a view of the wrong
      // class throws ClassCastException instead of returning null.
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

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.surface_view;
      H264SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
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

      // Reached only when all twenty-four lookups succeed. Argument order must follow the
      // constructor's parameters, because neighbours share types, such as the six
      // AppCompatImageViews; swapping two of them would still compile and silently bind the wrong
      // views.
      return new ActivityGlassesLiveBinding((FrameLayout) rootView, backImg, btnStartLive,
          clPreview, icGlass, icPhoneCamera, imgFinishLive, ivBattery, ivVideoDisconnect,
          layoutGuide, liveGradientBottomBg, llGlassCameraBtn, llPhoneCameraBtn, previewView,
          rightLayout, statusBar, surfaceView, surfaceViewCard, titleBar, titleBarLive,
          tvBatteryNew, tvName, tvName1, txtGlass, txtPhoneCamera);
    }
    // getResourceName returns the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/cl_preview".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; code that
    // wants to handle a layout mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
