/*
 * Binds the log settings form: a LinearLayout root with four check boxes, four text fields, two
 * spinners and a label, each held in a public final field. inflate produces the tree and passes it
 * to bind, which looks up the eleven children in a fixed order and stops at the first one missing.
 * The fields are set once in the private constructor, so a binding instance never points at other
 * views.
 */
package com.tormeria.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.common.R;

public final class LayoutGlogSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbGlogForceShow;

  @NonNull
  public final CheckBox cbGlogFormatJson;

  @NonNull
  public final CheckBox cbGlogShowAll;

  @NonNull
  public final CheckBox cbGlogShowDivide;

  @NonNull
  public final EditText etGlogMaxLength;

  @NonNull
  public final EditText etGlogModuleName;

  @NonNull
  public final EditText etGlogTraceCount;

  @NonNull
  public final EditText etGlogTypeName;

  @NonNull
  public final Spinner spGlogDefaultLevel;

  @NonNull
  public final Spinner spGlogJsonLevel;

  @NonNull
  public final TextView tvGlogClassName;

  /**
   * Only bind calls this, after every lookup succeeded, so no argument is null.
   */
  private LayoutGlogSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbGlogForceShow, @NonNull CheckBox cbGlogFormatJson,
      @NonNull CheckBox cbGlogShowAll, @NonNull CheckBox cbGlogShowDivide,
      @NonNull EditText etGlogMaxLength, @NonNull EditText etGlogModuleName,
      @NonNull EditText etGlogTraceCount, @NonNull EditText etGlogTypeName,
      @NonNull Spinner spGlogDefaultLevel, @NonNull Spinner spGlogJsonLevel,
      @NonNull TextView tvGlogClassName) {
    this.rootView = rootView;
    this.cbGlogForceShow = cbGlogForceShow;
    this.cbGlogFormatJson = cbGlogFormatJson;
    this.cbGlogShowAll = cbGlogShowAll;
    this.cbGlogShowDivide = cbGlogShowDivide;
    this.etGlogMaxLength = etGlogMaxLength;
    this.etGlogModuleName = etGlogModuleName;
    this.etGlogTraceCount = etGlogTraceCount;
    this.etGlogTypeName = etGlogTypeName;
    this.spGlogDefaultLevel = spGlogDefaultLevel;
    this.spGlogJsonLevel = spGlogJsonLevel;
    this.tvGlogClassName = tvGlogClassName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGlogSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGlogSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root proper layout params and returns the root itself
    // for bind; with attachToParent true the parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.layout_glog_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGlogSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view and
    // later views are not searched. For example, if cb_glog_force_show is found but
    // cb_glog_format_json is not, the block exits with id equal to R.id.cb_glog_format_json and
    // the message names that resource.
    missingId: {
      id = R.id.cb_glog_force_show;
      CheckBox cbGlogForceShow = ViewBindings.findChildViewById(rootView, id);
      if (cbGlogForceShow == null) {
        break missingId;
      }

      id = R.id.cb_glog_format_json;
      CheckBox cbGlogFormatJson = ViewBindings.findChildViewById(rootView, id);
      if (cbGlogFormatJson == null) {
        break missingId;
      }

      id = R.id.cb_glog_show_all;
      CheckBox cbGlogShowAll = ViewBindings.findChildViewById(rootView, id);
      if (cbGlogShowAll == null) {
        break missingId;
      }

      id = R.id.cb_glog_show_divide;
      CheckBox cbGlogShowDivide = ViewBindings.findChildViewById(rootView, id);
      if (cbGlogShowDivide == null) {
        break missingId;
      }

      id = R.id.et_glog_max_length;
      EditText etGlogMaxLength = ViewBindings.findChildViewById(rootView, id);
      if (etGlogMaxLength == null) {
        break missingId;
      }

      id = R.id.et_glog_module_name;
      EditText etGlogModuleName = ViewBindings.findChildViewById(rootView, id);
      if (etGlogModuleName == null) {
        break missingId;
      }

      id = R.id.et_glog_trace_count;
      EditText etGlogTraceCount = ViewBindings.findChildViewById(rootView, id);
      if (etGlogTraceCount == null) {
        break missingId;
      }

      id = R.id.et_glog_type_name;
      EditText etGlogTypeName = ViewBindings.findChildViewById(rootView, id);
      if (etGlogTypeName == null) {
        break missingId;
      }

      // The two spinners come after the text fields, so a missing spinner is reported only when
      // all eight earlier views exist.
      id = R.id.sp_glog_default_level;
      Spinner spGlogDefaultLevel = ViewBindings.findChildViewById(rootView, id);
      if (spGlogDefaultLevel == null) {
        break missingId;
      }

      id = R.id.sp_glog_json_level;
      Spinner spGlogJsonLevel = ViewBindings.findChildViewById(rootView, id);
      if (spGlogJsonLevel == null) {
        break missingId;
      }

      // tv_glog_class_name is checked last, so its absence is reported only after the other ten
      // are present.
      id = R.id.tv_glog_class_name;
      TextView tvGlogClassName = ViewBindings.findChildViewById(rootView, id);
      if (tvGlogClassName == null) {
        break missingId;
      }

      // Reaching here means all eleven lookups returned non-null; the cast needs the root to be a
      // LinearLayout, otherwise ClassCastException.
      return new LayoutGlogSettingBinding((LinearLayout) rootView, cbGlogForceShow, cbGlogFormatJson,
          cbGlogShowAll, cbGlogShowDivide, etGlogMaxLength, etGlogModuleName, etGlogTraceCount,
          etGlogTypeName, spGlogDefaultLevel, spGlogJsonLevel, tvGlogClassName);
    }
    // Only a break lands here; getResourceName turns the int id into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
