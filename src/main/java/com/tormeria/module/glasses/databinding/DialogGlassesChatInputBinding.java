/*
 * Binds the dialog_glasses_chat_input layout. The root ConstraintLayout also serves as clContent,
 * and three child views are looked up by id in order. bind builds the binding only when all three
 * exist; otherwise it throws a NullPointerException that names the first missing id.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class DialogGlassesChatInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root, because bind casts the root into this field instead of searching
   * for it.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final FrameLayout flRetract;

  @NonNull
  public final FrameLayout flSend;

  private DialogGlassesChatInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull AppCompatEditText etInput,
      @NonNull FrameLayout flRetract, @NonNull FrameLayout flSend) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.etInput = etInput;
    this.flRetract = flRetract;
    this.flSend = flSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGlassesChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent gives layout params when non-null; it must be non-null when attachToParent is true,
   * since addView is called on it.
   */
  @NonNull
  public static DialogGlassesChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_glasses_chat_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; it is cast for clContent before any lookup, so a
   * different type fails with ClassCastException at once.
   */
  @NonNull
  public static DialogGlassesChatInputBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // The root cannot be found through findChildViewById, which searches only its descendants,
      // so it is taken directly and needs no id.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      // id is first assigned here, and every break comes after it, which is what lets the error
      // path below read id.
      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_retract;
      FrameLayout flRetract = ViewBindings.findChildViewById(rootView, id);
      if (flRetract == null) {
        break missingId;
      }

      id = R.id.fl_send;
      FrameLayout flSend = ViewBindings.findChildViewById(rootView, id);
      if (flSend == null) {
        break missingId;
      }

      // Reached only when et_input, fl_retract and fl_send were all found.
      return new DialogGlassesChatInputBinding((ConstraintLayout) rootView, clContent, etInput,
          flRetract, flSend);
    }
    // If fl_retract is missing, id holds R.id.fl_retract and the message ends in id/fl_retract.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
