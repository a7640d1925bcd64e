/*
 * The Builder stores a content layout id, click listeners and texts keyed by view id, and a
 * background colour resource. builder() creates the dialog, adds the inflated layout to the
 * binding's content area, attaches each listener and text to the matching view of that layout,
 * then colours the root. Ids not found in the layout are passed over.
 */
package com.tormeria.commonui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tormeria.commonui.R;
import com.tormeria.commonui.databinding.DialogCustomCommonBinding;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Dialog whose content is any layout: the Builder inflates it into the common content area, wires
 * click listeners and texts to views of that layout by id, and sets the dialog's background colour.
 */
public class CustomCommonDialog extends BaseDialog<DialogCustomCommonBinding> {

    public CustomCommonDialog(Context context) {
        // Every dialog made here uses the BaseDialog style.
        super(context, R.style.BaseDialog);
    }

    public static class Builder {
        private final Context context;
        private int contentLayout;
        private int backgroundColor;
        /**
         * Insertion order is kept, and a second entry for the same view id replaces the first.
         */
        private final Map<Integer, View.OnClickListener> clicks = new LinkedHashMap<>();
        private final Map<Integer, CharSequence> texts = new LinkedHashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addContentViewRoot(int layoutId) {
            // 0 stands for no layout, and builder() then returns null.
            this.contentLayout = layoutId;
            return this;
        }

        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            clicks.put(viewId, listener);
            return this;
        }

        public Builder setDialogBackground(int colorRes) {
            // A colour resource id, not a colour value; it is resolved when the dialog is built. 0
            // leaves the background as it is.
            this.backgroundColor = colorRes;
            return this;
        }

        /**
         * Text for a TextView of the content layout.
         */
        public Builder setTextContentTitle(int viewId, CharSequence text) {
            texts.put(viewId, text);
            return this;
        }

        /**
         * The dialog, or null when no content layout was given.
         */
        public CustomCommonDialog builder() {
            if (contentLayout == 0) return null;
            CustomCommonDialog dialog = new CustomCommonDialog(context);
            // The content area is given as parent so the layout's root params are resolved against
            // it; the view is added by hand on the next line.
            View content = LayoutInflater.from(context).inflate(contentLayout, dialog.mBinding.commonContentArea, false);
            dialog.mBinding.commonContentArea.addView(content);
            for (Map.Entry<Integer, View.OnClickListener> e : clicks.entrySet()) {
                View v = content.findViewById(e.getKey());
                // Only views inside the content layout are searched; a missing id gets no
                // listener.
                if (v != null) v.setOnClickListener(e.getValue());
            }
            for (Map.Entry<Integer, CharSequence> e : texts.entrySet()) {
                View v = content.findViewById(e.getKey());
                // Views that are not TextViews (Button included, as it extends TextView) are left
                // without the text.
                if (v instanceof TextView) ((TextView) v).setText(e.getValue());
            }
            if (backgroundColor != 0) {
                // The colour goes on the binding's root, behind the content area.
                dialog.mBinding.getRoot().setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
            }
            return dialog;
        }
    }
}
