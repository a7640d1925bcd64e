/*
 * Binds the dialog_record_edit layout, which has a LinearLayoutCompat root, to ten typed child
 * fields, among them an EditText and two TextView buttons. inflate produces the tree and delegates
 * to bind. bind looks up every child by ID in field order and either throws a NullPointerException
 * naming the first absent ID or passes all ten views to the private constructor. getRoot returns
 * the root typed as LinearLayoutCompat.
 */
package com.tormeria.module.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.ai.R;

public final class DialogRecordEditBinding implements ViewBinding {
  /**
   * The root and the llIv field are both LinearLayoutCompat but are distinct views: the root comes
   * from the inflated tree and llIv from the ll_iv lookup.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final LinearLayoutCompat llIv;

  @NonNull
  public final View space;

  /**
   * Bound as an EditText, so tv_content in the layout must be an EditText or a subclass. A plain
   * TextView there fails with ClassCastException in bind.
   */
  @NonNull
  public final EditText tvContent;

  @NonNull
  public final AppCompatTextView tvLimit;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; every argument comes from bind after its null check.
   */
  private DialogRecordEditBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView btnLeft,
      @NonNull TextView btnRight, @NonNull ImageView iv1, @NonNull ImageView iv2,
      @NonNull LinearLayoutCompat llIv, @NonNull View space, @NonNull EditText tvContent,
      @NonNull AppCompatTextView tvLimit, @NonNull TextView tvTip,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.llIv = llIv;
    this.space = space;
    this.tvContent = tvContent;
    this.tvLimit = tvLimit;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the inflater from attaching, so the call returns the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_record_edit, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each of the ten lookups, a break leaves it at the ID that failed,
    // and later children are not searched.
    missingId: {
      id = R.id.btn_left;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      // The IDs iv_1 and iv_2 map to the fields iv1 and iv2. Searching the source for iv_1 finds
      // only this lookup.
      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.ll_iv;
      LinearLayoutCompat llIv = ViewBindings.findChildViewById(rootView, id);
      if (llIv == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_content;
      EditText tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      AppCompatTextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; the cast requires the root view to be a
      // LinearLayoutCompat.
      return new DialogRecordEditBinding((LinearLayoutCompat) rootView, btnLeft, btnRight, iv1, iv2,
          llIv, space, tvContent, tvLimit, tvTip, tvTitle);
    }
    // Example: with tv_limit missing, the break follows the eighth lookup and the message names
    // tv_limit rather than the later tv_tip or tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
