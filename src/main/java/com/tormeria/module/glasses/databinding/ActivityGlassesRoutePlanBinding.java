/*
 * Gives typed, direct access to the views of the route-planning layout so callers do not look up
 * ids themselves. Either inflate overload builds the view tree from the layout resource and passes
 * its root to bind. bind resolves each required id under that root in a fixed order and returns a
 * holder, or throws an exception naming the first id it could not find. Three included sections
 * are wrapped in their own LayoutRouteDetailItemBinding rather than exposed as plain views. Every
 * field is final and set once in the private constructor.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.TextureMapView;
import com.flyco.tablayout.CommonTabLayout;
import com.tormeria.commonui.databinding.LayoutRouteDetailItemBinding;
import com.tormeria.module.glasses.R;

/**
 * Instances come only from bind, so a holder exists only when all 18 required child views were
 * found under a ConstraintLayout root.
 */
public final class ActivityGlassesRoutePlanBinding implements ViewBinding {
    /**
     * Private and typed as ConstraintLayout because bind casts the root to that type; callers
     * reach it through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView back;

    @NonNull
    public final EditText etRouteEnd;

    @NonNull
    public final View grayBg;

    @NonNull
    public final TextureMapView mapView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CardView recyclerViewLayout;

    @NonNull
    public final AppCompatImageView routeEndPoint;

    @NonNull
    public final CardView routeLayout;

    @NonNull
    public final LinearLayoutCompat routeListLayout;

    @NonNull
    public final AppCompatImageView routeStartPoint;

    /**
     * The child views of each included route-detail section are reached through this nested
     * binding rather than through fields of this class.
     */
    @NonNull
    public final LayoutRouteDetailItemBinding routeTabLayout1;

    @NonNull
    public final LayoutRouteDetailItemBinding routeTabLayout2;

    @NonNull
    public final LayoutRouteDetailItemBinding routeTabLayout3;

    @NonNull
    public final ConstraintLayout startEndLayout;

    @NonNull
    public final AppCompatTextView startNavi;

    @NonNull
    public final ConstraintLayout startNaviLayout;

    @NonNull
    public final CommonTabLayout tabLayout;

    @NonNull
    public final AppCompatTextView tvRouteStart;

    private ActivityGlassesRoutePlanBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView back, @NonNull EditText etRouteEnd, @NonNull View grayBg,
            @NonNull TextureMapView mapView, @NonNull RecyclerView recyclerView,
            @NonNull CardView recyclerViewLayout, @NonNull AppCompatImageView routeEndPoint,
            @NonNull CardView routeLayout, @NonNull LinearLayoutCompat routeListLayout,
            @NonNull AppCompatImageView routeStartPoint,
            @NonNull LayoutRouteDetailItemBinding routeTabLayout1,
            @NonNull LayoutRouteDetailItemBinding routeTabLayout2,
            @NonNull LayoutRouteDetailItemBinding routeTabLayout3,
            @NonNull ConstraintLayout startEndLayout, @NonNull AppCompatTextView startNavi,
            @NonNull ConstraintLayout startNaviLayout, @NonNull CommonTabLayout tabLayout,
            @NonNull AppCompatTextView tvRouteStart) {
        this.rootView = rootView;
        this.back = back;
        this.etRouteEnd = etRouteEnd;
        this.grayBg = grayBg;
        this.mapView = mapView;
        this.recyclerView = recyclerView;
        this.recyclerViewLayout = recyclerViewLayout;
        this.routeEndPoint = routeEndPoint;
        this.routeLayout = routeLayout;
        this.routeListLayout = routeListLayout;
        this.routeStartPoint = routeStartPoint;
        this.routeTabLayout1 = routeTabLayout1;
        this.routeTabLayout2 = routeTabLayout2;
        this.routeTabLayout3 = routeTabLayout3;
        this.startEndLayout = startEndLayout;
        this.startNavi = startNavi;
        this.startNaviLayout = startNaviLayout;
        this.tabLayout = tabLayout;
        this.tvRouteStart = tvRouteStart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root object on every call; callers install or add this view as the
        // screen content.
        return rootView;
    }

    @NonNull
    public static ActivityGlassesRoutePlanBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are not resolved against a container,
        // and the tree is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGlassesRoutePlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachToRoot even when attaching, so LayoutInflater returns the layout
        // root itself rather than the parent, while the parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_glasses_route_plan, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException, so
        // callers must supply a parent whenever they ask to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing view throws when the root is already inside the
        // parent.
        return bind(root);
    }

    @NonNull
    public static ActivityGlassesRoutePlanBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // Each failed lookup breaks out of this block with id still holding the failing id, and
        // the code after the block reports that id. A successful run returns from inside the block
        // and never reaches the throw.
        missingId: {
            id = R.id.back;
            // findChildViewById returns null when no view with this id exists under rootView; the
            // result type comes from the assignment target.
            AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.et_route_end;
            EditText etRouteEnd = ViewBindings.findChildViewById(rootView, id);
            if (etRouteEnd == null) {
                break missingId;
            }

            id = R.id.gray_bg;
            View grayBg = ViewBindings.findChildViewById(rootView, id);
            if (grayBg == null) {
                break missingId;
            }

            id = R.id.mapView;
            TextureMapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.recyclerView_layout;
            CardView recyclerViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewLayout == null) {
                break missingId;
            }

            id = R.id.route_end_point;
            AppCompatImageView routeEndPoint = ViewBindings.findChildViewById(rootView, id);
            if (routeEndPoint == null) {
                break missingId;
            }

            id = R.id.route_layout;
            CardView routeLayout = ViewBindings.findChildViewById(rootView, id);
            if (routeLayout == null) {
                break missingId;
            }

            id = R.id.route_list_layout;
            LinearLayoutCompat routeListLayout = ViewBindings.findChildViewById(rootView, id);
            if (routeListLayout == null) {
                break missingId;
            }

            id = R.id.route_start_point;
            AppCompatImageView routeStartPoint = ViewBindings.findChildViewById(rootView, id);
            if (routeStartPoint == null) {
                break missingId;
            }

            id = R.id.route_tab_layout_1;
            View routeTabLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (routeTabLayout1 == null) {
                break missingId;
            }
            // The included section is bound at once, before the next lookup. Any failure inside
            // the nested bind therefore surfaces ahead of later missing ids in this method.
            LayoutRouteDetailItemBinding binding_routeTabLayout1 = LayoutRouteDetailItemBinding.bind(routeTabLayout1);

            id = R.id.route_tab_layout_2;
            View routeTabLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (routeTabLayout2 == null) {
                break missingId;
            }
            LayoutRouteDetailItemBinding binding_routeTabLayout2 = LayoutRouteDetailItemBinding.bind(routeTabLayout2);

            id = R.id.route_tab_layout_3;
            View routeTabLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (routeTabLayout3 == null) {
                break missingId;
            }
            LayoutRouteDetailItemBinding binding_routeTabLayout3 = LayoutRouteDetailItemBinding.bind(routeTabLayout3);

            id = R.id.start_end_layout;
            ConstraintLayout startEndLayout = ViewBindings.findChildViewById(rootView, id);
            if (startEndLayout == null) {
                break missingId;
            }

            id = R.id.start_navi;
            AppCompatTextView startNavi = ViewBindings.findChildViewById(rootView, id);
            if (startNavi == null) {
                break missingId;
            }

            id = R.id.start_navi_layout;
            ConstraintLayout startNaviLayout = ViewBindings.findChildViewById(rootView, id);
            if (startNaviLayout == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_route_start;
            AppCompatTextView tvRouteStart = ViewBindings.findChildViewById(rootView, id);
            if (tvRouteStart == null) {
                break missingId;
            }

            // The cast runs only after every lookup succeeds. A root that is not a
            // ConstraintLayout fails here with ClassCastException, not with the missing-view
            // message.
            return new ActivityGlassesRoutePlanBinding((ConstraintLayout) rootView, back,
                    etRouteEnd, grayBg, mapView, recyclerView, recyclerViewLayout, routeEndPoint,
                    routeLayout, routeListLayout, routeStartPoint, binding_routeTabLayout1,
                    binding_routeTabLayout2, binding_routeTabLayout3, startEndLayout, startNavi,
                    startNaviLayout, tabLayout, tvRouteStart);
        }
        // getResourceName turns the int id into a readable "package:type/entry" name. For example,
        // if back is found but et_route_end is not, id holds R.id.et_route_end and the message
        // names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException means callers need not declare it; the message is the
        // only indication of which view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
