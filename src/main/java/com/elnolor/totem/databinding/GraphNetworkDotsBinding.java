/*
 * Binds the R.layout.graph_network_dots tree, whose root is a LinearLayout, to typed references
 * for twenty-two views below it, split into two parallel groups named for fixed and mobile
 * networks. Each group has a section, header and container, all LinearLayouts, plus a title and
 * description as TextViews and six circle ImageViews. bind resolves the ids in alphabetical order
 * of their field names and builds the binding only when every one is present. The first absent id
 * in that order is reported by resource name in a NullPointerException, and inflate feeds a fresh
 * tree into bind.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

/**
 * A view binding class for the graph_network_dots.xml layout file.
 */
public final class GraphNetworkDotsBinding implements ViewBinding {
    /**
     * The root view, typed LinearLayout because bind casts it to that type; getRoot hands back
     * this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The six fixed-network circles are declared and looked up in alphabetical order, so fifth
     * precedes first and sixth precedes third. Code that needs them by position must pick the
     * fields by name, not by their order here.
     */
    @NonNull
    public final ImageView fifthFixedCircle;

    @NonNull
    public final ImageView fifthMobileCircle;

    @NonNull
    public final ImageView firstFixedCircle;

    @NonNull
    public final ImageView firstMobileCircle;

    /**
     * Container, header and section share the LinearLayout type and differ only by id. This class
     * records that each lies somewhere below the root, not how they nest inside one another.
     */
    @NonNull
    public final LinearLayout fixedNetworkContainer;

    @NonNull
    public final TextView fixedNetworkDescription;

    @NonNull
    public final LinearLayout fixedNetworkHeader;

    @NonNull
    public final LinearLayout fixedNetworkSection;

    @NonNull
    public final TextView fixedNetworkTitle;

    @NonNull
    public final ImageView fouthFixedCircle;

    @NonNull
    public final ImageView fouthMobileCircle;

    /**
     * Mobile-network fields mirror the fixed-network ones one for one, with the same types: a
     * container, header, section, title, description and six circles.
     */
    @NonNull
    public final LinearLayout mobileNetworkContainer;

    @NonNull
    public final TextView mobileNetworkDescription;

    @NonNull
    public final LinearLayout mobileNetworkHeader;

    @NonNull
    public final LinearLayout mobileNetworkSection;

    @NonNull
    public final TextView mobileNetworkTitle;

    @NonNull
    public final ImageView secondFixedCircle;

    @NonNull
    public final ImageView secondMobileCircle;

    @NonNull
    public final ImageView sixthFixedCircle;

    @NonNull
    public final ImageView sixthMobileCircle;

    @NonNull
    public final ImageView thirdFixedCircle;

    @NonNull
    public final ImageView thirdMobileCircle;

    /**
     * Takes the root and then the twenty-two views in field order. Twelve parameters are
     * ImageViews and six are LinearLayouts, so swapping two of the same type still compiles. The
     * argument order in bind's call must match this list exactly, or fields get the wrong views.
     */
    private GraphNetworkDotsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView fifthFixedCircle, @NonNull ImageView fifthMobileCircle,
            @NonNull ImageView firstFixedCircle, @NonNull ImageView firstMobileCircle,
            @NonNull LinearLayout fixedNetworkContainer,
            @NonNull TextView fixedNetworkDescription, @NonNull LinearLayout fixedNetworkHeader,
            @NonNull LinearLayout fixedNetworkSection, @NonNull TextView fixedNetworkTitle,
            @NonNull ImageView fouthFixedCircle, @NonNull ImageView fouthMobileCircle,
            @NonNull LinearLayout mobileNetworkContainer,
            @NonNull TextView mobileNetworkDescription, @NonNull LinearLayout mobileNetworkHeader,
            @NonNull LinearLayout mobileNetworkSection, @NonNull TextView mobileNetworkTitle,
            @NonNull ImageView secondFixedCircle, @NonNull ImageView secondMobileCircle,
            @NonNull ImageView sixthFixedCircle, @NonNull ImageView sixthMobileCircle,
            @NonNull ImageView thirdFixedCircle, @NonNull ImageView thirdMobileCircle) {
        this.rootView = rootView;
        this.fifthFixedCircle = fifthFixedCircle;
        this.fifthMobileCircle = fifthMobileCircle;
        this.firstFixedCircle = firstFixedCircle;
        this.firstMobileCircle = firstMobileCircle;
        this.fixedNetworkContainer = fixedNetworkContainer;
        this.fixedNetworkDescription = fixedNetworkDescription;
        this.fixedNetworkHeader = fixedNetworkHeader;
        this.fixedNetworkSection = fixedNetworkSection;
        this.fixedNetworkTitle = fixedNetworkTitle;
        this.fouthFixedCircle = fouthFixedCircle;
        this.fouthMobileCircle = fouthMobileCircle;
        this.mobileNetworkContainer = mobileNetworkContainer;
        this.mobileNetworkDescription = mobileNetworkDescription;
        this.mobileNetworkHeader = mobileNetworkHeader;
        this.mobileNetworkSection = mobileNetworkSection;
        this.mobileNetworkTitle = mobileNetworkTitle;
        this.secondFixedCircle = secondFixedCircle;
        this.secondMobileCircle = secondMobileCircle;
        this.sixthFixedCircle = sixthFixedCircle;
        this.sixthMobileCircle = sixthMobileCircle;
        this.thirdFixedCircle = thirdFixedCircle;
        this.thirdMobileCircle = thirdMobileCircle;
    }

    /**
     * Returns the root that inflate built or bind was given, without any lookup.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GraphNetworkDotsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GraphNetworkDotsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated LinearLayout itself, the view
        // bind expects, while the parent only supplies layout parameters. Attaching through the
        // inflater would return parent instead, and bind would then search and cast the wrong
        // view.
        View root = inflater.inflate(R.layout.graph_network_dots, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it; the
        // one-argument overload passes null and false and never reaches this.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GraphNetworkDotsBinding bind(@NonNull View rootView) {
        int id;
        // Every step sets id before its lookup, so a break leaves id naming the view just searched
        // for, and the code after the block turns it into the message. The return inside runs only
        // when all twenty-two lookups succeed.
        missingId: {
            // Checked first, so with several ids absent only the earliest in this order is named.
            // For example, if both fifth_fixed_circle and third_mobile_circle are missing, the
            // message names fifth_fixed_circle, and the other surfaces only once that one is
            // present.
            id = R.id.fifth_fixed_circle;
            ImageView fifthFixedCircle = ViewBindings.findChildViewById(rootView, id);
            if (fifthFixedCircle == null) {
                break missingId;
            }

            id = R.id.fifth_mobile_circle;
            ImageView fifthMobileCircle = ViewBindings.findChildViewById(rootView, id);
            if (fifthMobileCircle == null) {
                break missingId;
            }

            id = R.id.first_fixed_circle;
            ImageView firstFixedCircle = ViewBindings.findChildViewById(rootView, id);
            if (firstFixedCircle == null) {
                break missingId;
            }

            id = R.id.first_mobile_circle;
            ImageView firstMobileCircle = ViewBindings.findChildViewById(rootView, id);
            if (firstMobileCircle == null) {
                break missingId;
            }

            id = R.id.fixed_network_container;
            LinearLayout fixedNetworkContainer = ViewBindings.findChildViewById(rootView, id);
            if (fixedNetworkContainer == null) {
                break missingId;
            }

            id = R.id.fixed_network_description;
            TextView fixedNetworkDescription = ViewBindings.findChildViewById(rootView, id);
            if (fixedNetworkDescription == null) {
                break missingId;
            }

            id = R.id.fixed_network_header;
            LinearLayout fixedNetworkHeader = ViewBindings.findChildViewById(rootView, id);
            if (fixedNetworkHeader == null) {
                break missingId;
            }

            id = R.id.fixed_network_section;
            LinearLayout fixedNetworkSection = ViewBindings.findChildViewById(rootView, id);
            if (fixedNetworkSection == null) {
                break missingId;
            }

            id = R.id.fixed_network_title;
            TextView fixedNetworkTitle = ViewBindings.findChildViewById(rootView, id);
            if (fixedNetworkTitle == null) {
                break missingId;
            }

            id = R.id.fouth_fixed_circle;
            ImageView fouthFixedCircle = ViewBindings.findChildViewById(rootView, id);
            if (fouthFixedCircle == null) {
                break missingId;
            }

            id = R.id.fouth_mobile_circle;
            ImageView fouthMobileCircle = ViewBindings.findChildViewById(rootView, id);
            if (fouthMobileCircle == null) {
                break missingId;
            }

            id = R.id.mobile_network_container;
            LinearLayout mobileNetworkContainer = ViewBindings.findChildViewById(rootView, id);
            if (mobileNetworkContainer == null) {
                break missingId;
            }

            id = R.id.mobile_network_description;
            TextView mobileNetworkDescription = ViewBindings.findChildViewById(rootView, id);
            if (mobileNetworkDescription == null) {
                break missingId;
            }

            id = R.id.mobile_network_header;
            LinearLayout mobileNetworkHeader = ViewBindings.findChildViewById(rootView, id);
            if (mobileNetworkHeader == null) {
                break missingId;
            }

            id = R.id.mobile_network_section;
            LinearLayout mobileNetworkSection = ViewBindings.findChildViewById(rootView, id);
            if (mobileNetworkSection == null) {
                break missingId;
            }

            id = R.id.mobile_network_title;
            TextView mobileNetworkTitle = ViewBindings.findChildViewById(rootView, id);
            if (mobileNetworkTitle == null) {
                break missingId;
            }

            id = R.id.second_fixed_circle;
            ImageView secondFixedCircle = ViewBindings.findChildViewById(rootView, id);
            if (secondFixedCircle == null) {
                break missingId;
            }

            id = R.id.second_mobile_circle;
            ImageView secondMobileCircle = ViewBindings.findChildViewById(rootView, id);
            if (secondMobileCircle == null) {
                break missingId;
            }

            id = R.id.sixth_fixed_circle;
            ImageView sixthFixedCircle = ViewBindings.findChildViewById(rootView, id);
            if (sixthFixedCircle == null) {
                break missingId;
            }

            id = R.id.sixth_mobile_circle;
            ImageView sixthMobileCircle = ViewBindings.findChildViewById(rootView, id);
            if (sixthMobileCircle == null) {
                break missingId;
            }

            id = R.id.third_fixed_circle;
            ImageView thirdFixedCircle = ViewBindings.findChildViewById(rootView, id);
            if (thirdFixedCircle == null) {
                break missingId;
            }

            id = R.id.third_mobile_circle;
            ImageView thirdMobileCircle = ViewBindings.findChildViewById(rootView, id);
            if (thirdMobileCircle == null) {
                break missingId;
            }

            // Reached after twenty-two successful lookups. The LinearLayout cast is the last check
            // and throws ClassCastException when the root has another type, even though every
            // child id was found.
            return new GraphNetworkDotsBinding((LinearLayout) rootView, fifthFixedCircle,
                    fifthMobileCircle, firstFixedCircle, firstMobileCircle, fixedNetworkContainer,
                    fixedNetworkDescription, fixedNetworkHeader, fixedNetworkSection,
                    fixedNetworkTitle, fouthFixedCircle, fouthMobileCircle, mobileNetworkContainer,
                    mobileNetworkDescription, mobileNetworkHeader, mobileNetworkSection,
                    mobileNetworkTitle, secondFixedCircle, secondMobileCircle, sixthFixedCircle,
                    sixthMobileCircle, thirdFixedCircle, thirdMobileCircle);
        }
        // The message carries the full resource name of the first missing id, such as
        // "com.elnolor.totem:id/fifth_fixed_circle".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
