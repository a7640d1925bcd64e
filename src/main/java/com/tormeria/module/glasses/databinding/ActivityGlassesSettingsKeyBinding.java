/*
 * Binds the activity_glasses_settings_key layout: its LinearLayoutCompat root plus three children,
 * two LinearLayoutCompat containers and a MyTitleBar. inflate delegates to bind, which checks the
 * children in order. bind either builds the binding or throws a NullPointerException naming the
 * first id not found.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesSettingsKeyBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat llKeyDefine;

    @NonNull
    public final LinearLayoutCompat llTouchpadGestures;

    @NonNull
    public final MyTitleBar titleBar;

    private ActivityGlassesSettingsKeyBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat llKeyDefine, @NonNull LinearLayoutCompat llTouchpadGestures,
            @NonNull MyTitleBar titleBar) {
        this.rootView = rootView;
        this.llKeyDefine = llKeyDefine;
        this.llTouchpadGestures = llTouchpadGestures;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGlassesSettingsKeyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGlassesSettingsKeyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is not attached during inflation; parent only supplies layout parameters. A
        // true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_glasses_settings_key, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGlassesSettingsKeyBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.ll_key_define;
            LinearLayoutCompat llKeyDefine = ViewBindings.findChildViewById(rootView, id);
            if (llKeyDefine == null) {
                break missingId;
            }

            id = R.id.ll_touchpad_gestures;
            LinearLayoutCompat llTouchpadGestures = ViewBindings.findChildViewById(rootView, id);
            if (llTouchpadGestures == null) {
                break missingId;
            }

            // Looks up titleBar, not the title_bar id that the other settings bindings use, so the
            // title bar in this layout must carry exactly this id.
            id = R.id.titleBar;
            MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed. The cast requires the root to be a
            // LinearLayoutCompat and throws ClassCastException otherwise.
            return new ActivityGlassesSettingsKeyBinding((LinearLayoutCompat) rootView, llKeyDefine,
                    llTouchpadGestures, titleBar);
        }
        // If ll_key_define is missing, id still holds it from the first lookup, and the message
        // carries that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
