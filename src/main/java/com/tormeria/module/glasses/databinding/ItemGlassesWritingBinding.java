/*
 * Wraps the item_glasses_writing layout, a LinearLayoutCompat root holding one AppCompatTextView.
 * The inflate overloads create the tree and call bind, which is also the entry point for a view
 * that was inflated elsewhere.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class ItemGlassesWritingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvChatTextCase;

  private ItemGlassesWritingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvChatTextCase) {
    this.rootView = rootView;
    this.tvChatTextCase = tvChatTextCase;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlassesWritingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the inflater has no container from which to
    // derive layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlassesWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_glasses_writing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlassesWritingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_chat_text_case;
      AppCompatTextView tvChatTextCase = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTextCase == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayoutCompat; any other root type raises
      // ClassCastException.
      return new ItemGlassesWritingBinding((LinearLayoutCompat) rootView, tvChatTextCase);
    }
    // Reached only when the lookup above returned null, so the exception message ends with the
    // resource name of tv_chat_text_case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
