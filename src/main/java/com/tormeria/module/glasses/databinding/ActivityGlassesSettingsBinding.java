/*
 * Holds typed references to thirty child views of the activity_glasses_settings layout, plus its
 * root, so callers reach those views without repeated lookups. A caller either inflates the layout
 * through inflate, which delegates to bind, or passes an already inflated root straight to bind.
 * bind looks up the children one by one in a fixed order. Only when all are found does it pass
 * them with the root to the private constructor. The first absent view aborts the lookup with a
 * NullPointerException naming it. The resulting object keeps the references in final fields and
 * exposes the root through getRoot.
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

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

/**
 * Implements ViewBinding so generic code can obtain the root through getRoot; instances come only
 * from bind, because the constructor is private.
 */
public final class ActivityGlassesSettingsBinding implements ViewBinding {

    /**
     * The inflated root itself, typed as LinearLayoutCompat because bind casts the root it
     * receives to that class; it is not one of the looked-up children.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Each public field below holds a child found under the root by its resource id. bind
     * guarantees none is null, and the fields are final, so a binding always points at the views
     * of a single root.
     */
    @NonNull
    public final LinearLayoutCompat llAiSearch;

    @NonNull
    public final LinearLayoutCompat llAssistant;

    @NonNull
    public final LinearLayoutCompat llAutoShutdown;

    @NonNull
    public final LinearLayoutCompat llDeviceInfo;

    @NonNull
    public final LinearLayoutCompat llDeviceOta;

    @NonNull
    public final LinearLayoutCompat llGuide;

    @NonNull
    public final LinearLayoutCompat llKey;

    @NonNull
    public final LinearLayoutCompat llMedia;

    @NonNull
    public final LinearLayoutCompat llPower;

    @NonNull
    public final LinearLayoutCompat llReset;

    @NonNull
    public final LinearLayoutCompat llWear;

    @NonNull
    public final LinearLayoutCompat llWifi;

    /**
     * Typed as the project's MyTitleBar, so the view with id title_bar must be of that class or
     * the lookup's assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final MyTitleBar titleBar;

    @NonNull
    public final AppCompatTextView tvAiSearch;

    @NonNull
    public final AppCompatTextView tvAssistant;

    @NonNull
    public final AppCompatTextView tvAutoShutdown;

    @NonNull
    public final AppCompatTextView tvAutoShutdownStatus;

    @NonNull
    public final AppCompatTextView tvDeleteDevice;

    @NonNull
    public final AppCompatTextView tvGuide;

    @NonNull
    public final AppCompatTextView tvInfo;

    @NonNull
    public final AppCompatTextView tvKey;

    @NonNull
    public final AppCompatTextView tvPower;

    @NonNull
    public final AppCompatTextView tvReset;

    @NonNull
    public final AppCompatTextView tvSearch;

    @NonNull
    public final AppCompatTextView tvSearchDes;

    @NonNull
    public final AppCompatTextView tvUpdate;

    @NonNull
    public final AppCompatTextView tvWear;

    @NonNull
    public final AppCompatTextView tvWearStatus;

    @NonNull
    public final AppCompatTextView tvWifi;

    @NonNull
    public final AppCompatTextView tvWifiSsid;

    /**
     * Only stores the references, since all validation happens in bind before this is called. The
     * argument order must match the call at the end of bind exactly; most parameters share a type,
     * so swapped arguments would still compile but wire the wrong views.
     */
    private ActivityGlassesSettingsBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat llAiSearch, @NonNull LinearLayoutCompat llAssistant,
            @NonNull LinearLayoutCompat llAutoShutdown, @NonNull LinearLayoutCompat llDeviceInfo,
            @NonNull LinearLayoutCompat llDeviceOta, @NonNull LinearLayoutCompat llGuide,
            @NonNull LinearLayoutCompat llKey, @NonNull LinearLayoutCompat llMedia,
            @NonNull LinearLayoutCompat llPower, @NonNull LinearLayoutCompat llReset,
            @NonNull LinearLayoutCompat llWear, @NonNull LinearLayoutCompat llWifi,
            @NonNull MyTitleBar titleBar, @NonNull AppCompatTextView tvAiSearch,
            @NonNull AppCompatTextView tvAssistant, @NonNull AppCompatTextView tvAutoShutdown,
            @NonNull AppCompatTextView tvAutoShutdownStatus,
            @NonNull AppCompatTextView tvDeleteDevice, @NonNull AppCompatTextView tvGuide,
            @NonNull AppCompatTextView tvInfo, @NonNull AppCompatTextView tvKey,
            @NonNull AppCompatTextView tvPower, @NonNull AppCompatTextView tvReset,
            @NonNull AppCompatTextView tvSearch, @NonNull AppCompatTextView tvSearchDes,
            @NonNull AppCompatTextView tvUpdate, @NonNull AppCompatTextView tvWear,
            @NonNull AppCompatTextView tvWearStatus, @NonNull AppCompatTextView tvWifi,
            @NonNull AppCompatTextView tvWifiSsid) {
        this.rootView = rootView;
        this.llAiSearch = llAiSearch;
        this.llAssistant = llAssistant;
        this.llAutoShutdown = llAutoShutdown;
        this.llDeviceInfo = llDeviceInfo;
        this.llDeviceOta = llDeviceOta;
        this.llGuide = llGuide;
        this.llKey = llKey;
        this.llMedia = llMedia;
        this.llPower = llPower;
        this.llReset = llReset;
        this.llWear = llWear;
        this.llWifi = llWifi;
        this.titleBar = titleBar;
        this.tvAiSearch = tvAiSearch;
        this.tvAssistant = tvAssistant;
        this.tvAutoShutdown = tvAutoShutdown;
        this.tvAutoShutdownStatus = tvAutoShutdownStatus;
        this.tvDeleteDevice = tvDeleteDevice;
        this.tvGuide = tvGuide;
        this.tvInfo = tvInfo;
        this.tvKey = tvKey;
        this.tvPower = tvPower;
        this.tvReset = tvReset;
        this.tvSearch = tvSearch;
        this.tvSearchDes = tvSearchDes;
        this.tvUpdate = tvUpdate;
        this.tvWear = tvWear;
        this.tvWearStatus = tvWearStatus;
        this.tvWifi = tvWifi;
        this.tvWifiSsid = tvWifiSsid;
    }

    /**
     * Returns the same root object on every call, the view a caller attaches to a window or
     * container.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is left
     * detached.
     */
    @NonNull
    public static ActivityGlassesSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Use this form when the layout goes inside an existing container, so that the root receives
     * layout parameters built for that container.
     */
    @NonNull
    public static ActivityGlassesSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent but attachToRoot false, so the inflater uses parent only to build layout
        // parameters for the root. Attaching is done by hand below, which keeps root as the
        // inflated layout rather than the parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.activity_glasses_settings, parent, false);
        // Adds the root as the last child of parent; with attachToParent true and parent null this
        // call throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so a lookup failure in bind leaves the root already
        // added to parent.
        return bind(root);
    }

    /**
     * Works on any view tree that holds these ids, not only one inflated by this class, which lets
     * callers bind a root they inflated themselves. Lookups stop at the first absent view, so
     * later views are never searched.
     */
    @NonNull
    public static ActivityGlassesSettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // A labeled block keeps one exit for all thirty checks. Control falls out of it only
        // through break, since the block otherwise ends in return.
        missingId: {
            // Each step sets id before searching, so a break leaves the id of the view just tried.
            // The order of the steps decides which missing view is reported when several are
            // absent.
            id = R.id.ll_ai_search;
            LinearLayoutCompat llAiSearch = ViewBindings.findChildViewById(rootView, id);
            if (llAiSearch == null) {
                break missingId;
            }

            id = R.id.ll_assistant;
            LinearLayoutCompat llAssistant = ViewBindings.findChildViewById(rootView, id);
            if (llAssistant == null) {
                break missingId;
            }

            id = R.id.ll_auto_shutdown;
            LinearLayoutCompat llAutoShutdown = ViewBindings.findChildViewById(rootView, id);
            if (llAutoShutdown == null) {
                break missingId;
            }

            id = R.id.ll_device_info;
            LinearLayoutCompat llDeviceInfo = ViewBindings.findChildViewById(rootView, id);
            if (llDeviceInfo == null) {
                break missingId;
            }

            id = R.id.ll_device_ota;
            LinearLayoutCompat llDeviceOta = ViewBindings.findChildViewById(rootView, id);
            if (llDeviceOta == null) {
                break missingId;
            }

            id = R.id.ll_guide;
            LinearLayoutCompat llGuide = ViewBindings.findChildViewById(rootView, id);
            if (llGuide == null) {
                break missingId;
            }

            id = R.id.ll_key;
            LinearLayoutCompat llKey = ViewBindings.findChildViewById(rootView, id);
            if (llKey == null) {
                break missingId;
            }

            id = R.id.ll_media;
            LinearLayoutCompat llMedia = ViewBindings.findChildViewById(rootView, id);
            if (llMedia == null) {
                break missingId;
            }

            id = R.id.ll_power;
            LinearLayoutCompat llPower = ViewBindings.findChildViewById(rootView, id);
            if (llPower == null) {
                break missingId;
            }

            id = R.id.ll_reset;
            LinearLayoutCompat llReset = ViewBindings.findChildViewById(rootView, id);
            if (llReset == null) {
                break missingId;
            }

            id = R.id.ll_wear;
            LinearLayoutCompat llWear = ViewBindings.findChildViewById(rootView, id);
            if (llWear == null) {
                break missingId;
            }

            id = R.id.ll_wifi;
            LinearLayoutCompat llWifi = ViewBindings.findChildViewById(rootView, id);
            if (llWifi == null) {
                break missingId;
            }

            // Uses the id title_bar; the key settings binding looks up a differently named
            // titleBar id, so the two layouts do not share this name.
            id = R.id.title_bar;
            MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_ai_search;
            AppCompatTextView tvAiSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvAiSearch == null) {
                break missingId;
            }

            id = R.id.tv_assistant;
            AppCompatTextView tvAssistant = ViewBindings.findChildViewById(rootView, id);
            if (tvAssistant == null) {
                break missingId;
            }

            id = R.id.tv_auto_shutdown;
            AppCompatTextView tvAutoShutdown = ViewBindings.findChildViewById(rootView, id);
            if (tvAutoShutdown == null) {
                break missingId;
            }

            id = R.id.tv_auto_shutdown_status;
            AppCompatTextView tvAutoShutdownStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvAutoShutdownStatus == null) {
                break missingId;
            }

            id = R.id.tv_delete_device;
            AppCompatTextView tvDeleteDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteDevice == null) {
                break missingId;
            }

            id = R.id.tv_guide;
            AppCompatTextView tvGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvGuide == null) {
                break missingId;
            }

            id = R.id.tv_info;
            AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tv_key;
            AppCompatTextView tvKey = ViewBindings.findChildViewById(rootView, id);
            if (tvKey == null) {
                break missingId;
            }

            id = R.id.tv_power;
            AppCompatTextView tvPower = ViewBindings.findChildViewById(rootView, id);
            if (tvPower == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            AppCompatTextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.tv_search;
            AppCompatTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.tv_search_des;
            AppCompatTextView tvSearchDes = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchDes == null) {
                break missingId;
            }

            id = R.id.tv_update;
            AppCompatTextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdate == null) {
                break missingId;
            }

            id = R.id.tv_wear;
            AppCompatTextView tvWear = ViewBindings.findChildViewById(rootView, id);
            if (tvWear == null) {
                break missingId;
            }

            id = R.id.tv_wear_status;
            AppCompatTextView tvWearStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvWearStatus == null) {
                break missingId;
            }

            id = R.id.tv_wifi;
            AppCompatTextView tvWifi = ViewBindings.findChildViewById(rootView, id);
            if (tvWifi == null) {
                break missingId;
            }

            id = R.id.tv_wifi_ssid;
            AppCompatTextView tvWifiSsid = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiSsid == null) {
                break missingId;
            }

            // Reached only when all thirty lookups returned non-null, so every constructor
            // argument is non-null. The cast is the last check and throws ClassCastException if
            // the root is any other view class.
            return new ActivityGlassesSettingsBinding((LinearLayoutCompat) rootView, llAiSearch,
                    llAssistant, llAutoShutdown, llDeviceInfo, llDeviceOta, llGuide, llKey, llMedia,
                    llPower, llReset, llWear, llWifi, titleBar, tvAiSearch, tvAssistant,
                    tvAutoShutdown, tvAutoShutdownStatus, tvDeleteDevice, tvGuide, tvInfo, tvKey,
                    tvPower, tvReset, tvSearch, tvSearchDes, tvUpdate, tvWear, tvWearStatus, tvWifi,
                    tvWifiSsid);
        }
        // Turns the int id into its full resource name in the package:type/entry form, so the
        // message says which view is missing. For example, if ll_wifi is absent but every earlier
        // lookup succeeded, the name ends in id/ll_wifi.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so callers never receive a partly filled binding; a
        // layout edit that drops or renames one of these ids fails here at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
