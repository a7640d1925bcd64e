/*
 * Binds the activity_glasses_main layout, rooted in a ConstraintLayout, to twenty-one final typed
 * fields. These include an edit field, a Lottie animation, a RecyclerView, an RtspVideoView, an
 * H264SurfaceView and a MyTitleBar. Control runs from either inflate overload into bind, which
 * resolves each child by ID, stops at the first one absent, and otherwise hands all of them to the
 * private constructor. The object keeps nothing but these references and the root.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;
import com.tormeria.module.glasses.view.H264SurfaceView;
import com.tormeria.module.glasses.view.RtspVideoView;

public final class ActivityGlassesMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout after all lookups, so a
   * different root type fails with ClassCastException at the very end.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardBottom;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clInputAudio;

  @NonNull
  public final ConstraintLayout clInputText;

  @NonNull
  public final ConstraintLayout clPreview;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final FrameLayout flCheckAudio;

  @NonNull
  public final FrameLayout flCheckText;

  @NonNull
  public final FrameLayout flExpand;

  @NonNull
  public final FrameLayout flSend;

  @NonNull
  public final FrameLayout flShow;

  /**
   * Typed to the Lottie library's view class, so lav_conning must be declared as
   * LottieAnimationView or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lavConning;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayoutCompat llPreviewLoading;

  @NonNull
  public final LinearLayoutCompat llTouchUp;

  @NonNull
  public final RtspVideoView rtspPlayView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final H264SurfaceView surfaceView;

  /**
   * Typed to MyTitleBar from the commonui module; if title_bar is declared with another class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MyTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvInputAudio;

  @NonNull
  public final AppCompatTextView tvRecordTip;

  /**
   * Only bind calls this, after every view has been found, so no parameter is null on entry and
   * nothing is checked again.
   */
  private ActivityGlassesMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardBottom, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clInputAudio, @NonNull ConstraintLayout clInputText,
      @NonNull ConstraintLayout clPreview, @NonNull AppCompatEditText etInput,
      @NonNull FrameLayout flCheckAudio, @NonNull FrameLayout flCheckText,
      @NonNull FrameLayout flExpand, @NonNull FrameLayout flSend, @NonNull FrameLayout flShow,
      @NonNull LottieAnimationView lavConning, @NonNull LinearLayoutCompat llBottom,
      @NonNull LinearLayoutCompat llPreviewLoading, @NonNull LinearLayoutCompat llTouchUp,
      @NonNull RtspVideoView rtspPlayView, @NonNull RecyclerView rvContent,
      @NonNull H264SurfaceView surfaceView, @NonNull MyTitleBar titleBar,
      @NonNull AppCompatTextView tvInputAudio, @NonNull AppCompatTextView tvRecordTip) {
    this.rootView = rootView;
    this.cardBottom = cardBottom;
    this.clContent = clContent;
    this.clInputAudio = clInputAudio;
    this.clInputText = clInputText;
    this.clPreview = clPreview;
    this.etInput = etInput;
    this.flCheckAudio = flCheckAudio;
    this.flCheckText = flCheckText;
    this.flExpand = flExpand;
    this.flSend = flSend;
    this.flShow = flShow;
    this.lavConning = lavConning;
    this.llBottom = llBottom;
    this.llPreviewLoading = llPreviewLoading;
    this.llTouchUp = llTouchUp;
    this.rtspPlayView = rtspPlayView;
    this.rvContent = rvContent;
    this.surfaceView = surfaceView;
    this.titleBar = titleBar;
    this.tvInputAudio = tvInputAudio;
    this.tvRecordTip = tvRecordTip;
  }

  /**
   * Gives the root as ConstraintLayout, so callers need no cast to use its constraint-specific
   * methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityGlassesMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false, so bind receives the layout root itself, and the
   * root is added by hand only when asked. parent, when present, still provides the root's layout
   * params. attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static ActivityGlassesMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_glasses_main, parent, false);
    if (attachToParent) {
      // Adding happens before bind, so a failure in bind leaves the root already attached to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesMainBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one aborts with its resource name.
    int id;
    // break missingId exits this block with id holding the ID just searched, and the throw after
    // the block reports it. The return inside the block is the only normal way out.
    missingId: {
      id = R.id.card_bottom;
      CardView cardBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardBottom == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_input_audio;
      ConstraintLayout clInputAudio = ViewBindings.findChildViewById(rootView, id);
      if (clInputAudio == null) {
        break missingId;
      }

      id = R.id.cl_input_text;
      ConstraintLayout clInputText = ViewBindings.findChildViewById(rootView, id);
      if (clInputText == null) {
        break missingId;
      }

      id = R.id.cl_preview;
      ConstraintLayout clPreview = ViewBindings.findChildViewById(rootView, id);
      if (clPreview == null) {
        break missingId;
      }

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_check_audio;
      FrameLayout flCheckAudio = ViewBindings.findChildViewById(rootView, id);
      if (flCheckAudio == null) {
        break missingId;
      }

      id = R.id.fl_check_text;
      FrameLayout flCheckText = ViewBindings.findChildViewById(rootView, id);
      if (flCheckText == null) {
        break missingId;
      }

      id = R.id.fl_expand;
      FrameLayout flExpand = ViewBindings.findChildViewById(rootView, id);
      if (flExpand == null) {
        break missingId;
      }

      id = R.id.fl_send;
      FrameLayout flSend = ViewBindings.findChildViewById(rootView, id);
      if (flSend == null) {
        break missingId;
      }

      id = R.id.fl_show;
      FrameLayout flShow = ViewBindings.findChildViewById(rootView, id);
      if (flShow == null) {
        break missingId;
      }

      id = R.id.lav_conning;
      LottieAnimationView lavConning = ViewBindings.findChildViewById(rootView, id);
      if (lavConning == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_preview_loading;
      LinearLayoutCompat llPreviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewLoading == null) {
        break missingId;
      }

      id = R.id.ll_touch_up;
      LinearLayoutCompat llTouchUp = ViewBindings.findChildViewById(rootView, id);
      if (llTouchUp == null) {
        break missingId;
      }

      id = R.id.rtsp_play_view;
      RtspVideoView rtspPlayView = ViewBindings.findChildViewById(rootView, id);
      if (rtspPlayView == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // The same ID name surface_view is used by the live layout and maps to one shared R.id value
      // in the module. That causes no mix-up, because each binding searches only its own tree.
      id = R.id.surface_view;
      H264SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_input_audio;
      AppCompatTextView tvInputAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvInputAudio == null) {
        break missingId;
      }

      id = R.id.tv_record_tip;
      AppCompatTextView tvRecordTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTip == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups return non-null. Argument order must follow the
      // constructor, since many adjacent parameters share a type, such as the five FrameLayouts,
      // and a swap would still compile.
      return new ActivityGlassesMainBinding((ConstraintLayout) rootView, cardBottom, clContent,
          clInputAudio, clInputText, clPreview, etInput, flCheckAudio, flCheckText, flExpand,
          flSend, flShow, lavConning, llBottom, llPreviewLoading, llTouchUp, rtspPlayView, rvContent,
          surfaceView, titleBar, tvInputAudio, tvRecordTip);
    }
    // Example: if fl_send is absent, the earlier lookups succeed, id equals R.id.fl_send, and the
    // message ends with its full name, <package>:id/fl_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
