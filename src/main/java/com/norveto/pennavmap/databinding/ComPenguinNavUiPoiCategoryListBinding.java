/*
 * Binding of one POI row in a category list. inflate builds the layout, and the constructor keeps
 * the ConstraintLayout root and looks up the placeholder card and icon, the image, the name,
 * floor, info and distance labels, and the divider.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.pennavmap.R;

/**
 * View binding of R.layout.com_penguin_nav_ui_poi_category_list (view binding is generated code,
 * written by hand here).
 */
public final class ComPenguinNavUiPoiCategoryListBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout comPenguinNavUiCategoryContainerList;
    @NonNull
    public final CardView comPenguinNavUiCategoryPlaceHolderContainer;
    @NonNull
    public final ImageView comPenguinNavUiCategoryPlaceHolderIcon;
    @NonNull
    public final ImageView comPenguinNavUiCategoryPoiImageList;
    @NonNull
    public final TextView comPenguinNavUiCategoryPoiNameList;
    @NonNull
    public final TextView comPenguinNavUiCategoryPoiFloorName;
    @NonNull
    public final TextView comPenguinNavUiCategoryPoiInfoList;
    @NonNull
    public final TextView comPenguinNavUiCategoryPoiDistanceList;
    @NonNull
    public final View comPenguinNavUiCategoryPoiListDivider;

    private ComPenguinNavUiPoiCategoryListBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        // This field is assigned the root, not found by id, so it is the same object getRoot
        // returns, and a change through either acts on the row itself.
        comPenguinNavUiCategoryContainerList = rootView;
        // Each lookup gives null for an id missing from the layout.
        comPenguinNavUiCategoryPlaceHolderContainer = rootView.findViewById(R.id.com_penguin_nav_ui_category_place_holder_container);
        comPenguinNavUiCategoryPlaceHolderIcon = rootView.findViewById(R.id.com_penguin_nav_ui_category_place_holder_icon);
        comPenguinNavUiCategoryPoiImageList = rootView.findViewById(R.id.com_penguin_nav_ui_category_poi_image_list);
        comPenguinNavUiCategoryPoiNameList = rootView.findViewById(R.id.com_penguin_nav_ui_category_poi_name_list);
        comPenguinNavUiCategoryPoiFloorName = rootView.findViewById(R.id.com_penguin_nav_ui_category_poi_floor_name);
        comPenguinNavUiCategoryPoiInfoList = rootView.findViewById(R.id.com_penguin_nav_ui_category_poi_info_list);
        comPenguinNavUiCategoryPoiDistanceList = rootView.findViewById(R.id.com_penguin_nav_ui_category_poi_distance_list);
        comPenguinNavUiCategoryPoiListDivider = rootView.findViewById(R.id.com_penguin_nav_ui_category_poi_list_divider);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComPenguinNavUiPoiCategoryListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false, the inflater still uses parent to build the row's layout params but
        // returns the row itself. With attach true it would return the parent, and the
        // ConstraintLayout cast below could fail.
        View root = inflater.inflate(R.layout.com_penguin_nav_ui_poi_category_list, parent, false);
        // A null parent with attachToParent true throws NullPointerException. With false, parent
        // may be null and the row gets no layout params from it.
        if (attachToParent) parent.addView(root);
        return new ComPenguinNavUiPoiCategoryListBinding((ConstraintLayout) root);
    }
}
