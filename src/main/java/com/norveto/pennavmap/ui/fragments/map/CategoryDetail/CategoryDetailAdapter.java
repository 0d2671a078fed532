/*
 * Shows points of interest in a RecyclerView, a page at a time, with an optional loading row at
 * the end. setPOIs appends each page and adds its size to totalItemsCount, and resetPOIs clears
 * both. showLoader and hideLoader flip isLoading, which adds one row after the POIs in
 * getItemCount; getItemViewType sends that position to the loader holder. setData should run
 * before any row is bound, because binding uses the stored context for Glide and string resources
 * and the stored listener for clicks. Each POI row shows a localized name, a cover image or
 * placeholder, a distance, and optional floor and venue lines.
 */
package com.norveto.pennavmap.ui.fragments.map.CategoryDetail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiItemLoadingBinding;
import com.norveto.pennavmap.databinding.ComPenguinNavUiPoiCategoryListBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.ImageUrlValidator;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.PILocationManager;

public class CategoryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any position at or past poiList.size() is the loader row, so these two constants are the
     * only view types onCreateViewHolder has to handle.
     */
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_LOADING = 2;

    private List<PoiData> poiList = new ArrayList<>();
    /**
     * Writing this field directly skips the notify calls made by showLoader and hideLoader, so
     * getItemCount would change without RecyclerView being told.
     */
    public boolean isLoading = false;

    Context mContext;
    private CategoriesDetailAdapterListener categoriesDetailAdapterListener;

    public interface CategoriesDetailAdapterListener {
        void onSelectPoi(int id);
    }

    /**
     * Running sum of the page sizes passed to setPOIs, reset to 0 by resetPOIs; binding uses it to
     * find the last row. After pages of 20 and 15 it is 35.
     */
    private int totalItemsCount = 0;

    @Override
    public int getItemViewType(int position) {
        // With 10 POIs and isLoading true, getItemCount is 11, so positions 0 to 9 are items and
        // position 10 is the loader.
        if (position < poiList.size()) {
            return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_LOADING;
        }
    }

    /**
     * Appends rather than replaces, without checking for duplicates, and then rebinds every row. A
     * null list throws on size() before anything changes.
     */
    public void setPOIs(List<PoiData> pois) {
        totalItemsCount += pois.size();
        poiList.addAll(pois);
        notifyDataSetChanged();
    }

    /**
     * Clears the list and the counter together, so the next setPOIs starts counting from zero and
     * the last-row divider check stays correct.
     */
    public void resetPOIs() {
        if (poiList != null) {
            poiList.clear();
        }
        totalItemsCount = 0;
        notifyDataSetChanged();
    }

    public void setData(Context mContext, CategoriesDetailAdapterListener categoriesDetailAdapterListener) {
        this.mContext = mContext;
        this.categoriesDetailAdapterListener = categoriesDetailAdapterListener;
    }

    public void showLoader() {
        try {
            if (!isLoading) {
                isLoading = true;
                // The loader row goes at index poiList.size(), just after the last POI. The
                // isLoading guard stops a second call from announcing a row that getItemCount
                // never adds.
                notifyItemInserted(poiList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoader() {
        try {
            if (isLoading) {
                isLoading = false;
                // Removes the loader row from the same index, which is still the list size if no
                // POIs were added since showLoader.
                notifyItemRemoved(poiList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Item rows inflate the POI layout; every other view type gets the loading layout.
        if (viewType == VIEW_TYPE_ITEM) {
            ComPenguinNavUiPoiCategoryListBinding binding = ComPenguinNavUiPoiCategoryListBinding.inflate(inflater, parent, false);
            return new CategoryDetailAdapter.CategoryDetailViewHolder(binding);
        } else {
            ComPenguinNavUiItemLoadingBinding binding = ComPenguinNavUiItemLoadingBinding.inflate(inflater, parent, false);
            return new LoaderViewHolder(binding);
        }
    }

    /**
     * The venue line shows only when this is true, PILocationManager.isIndoorOnly() returns true,
     * and the floor line is shown.
     */
    private boolean showVenueName;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CategoryDetailViewHolder) {
            CategoryDetailViewHolder categoryDetailViewHolder = (CategoryDetailViewHolder) holder;

            // Reads the POI at getAdapterPosition(), while the divider check further down uses the
            // position argument.
            final PoiData poi = poiList.get(holder.getAdapterPosition());

            categoryDetailViewHolder.nameTextView.setText(UtilsLanguage.getNameAsLanguageSelected(poi.getName()));

            // Reports the POI id to the listener stored by setData.
            categoryDetailViewHolder.directoryContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    categoriesDetailAdapterListener.onSelectPoi(poi.getId());
                }
            });

            // A non-empty URL that passes ImageUrlValidator is loaded with Glide and the
            // placeholder is hidden. Otherwise the image is cleared and the placeholder is shown,
            // so a recycled holder does not keep the previous POI's picture.
            AsyncUtils.runOnUiThread(() -> {
                String iconUrl = poi.getCoverImage();
                if (iconUrl != null && !iconUrl.isEmpty() && ImageUrlValidator.isValidImageUrl(iconUrl)) {
                    Glide.with(mContext)
                            .load(iconUrl)
                            .into(categoryDetailViewHolder.imageView);
                    categoryDetailViewHolder.imagePlaceHolder.setVisibility(View.GONE);
                } else {
                    categoryDetailViewHolder.imageView.setImageDrawable(null);
                    categoryDetailViewHolder.imagePlaceHolder.setVisibility(View.VISIBLE);
                }
            });

            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();

            // Distance is hidden when the current toast status check passes, when the POI has no
            // distance, or when ToastManager reports off campus. INVISIBLE keeps the text's space
            // in the layout.
            if ((currentShownToast != null && currentShownToast.checkToastStatus()) || poi.getDistance() == null || ToastManager.getInstance().isOffCampus()) {
                categoryDetailViewHolder.distanceTextView.setVisibility(View.INVISIBLE);
            } else {
                try {
                    // Parses the distance text and rounds it up, so "12.3" gives 13. Text that is
                    // not a number throws, and the catch block hides the view.
                    int distance = (int) Math.ceil(Double.parseDouble(poi.getDistance()));
                    categoryDetailViewHolder.distanceTextView.setText(poi.getDistance() != null ? mContext.getString(R.string.com_penguin_nav_ui_poi_distance, distance) : "");
                    categoryDetailViewHolder.distanceTextView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    categoryDetailViewHolder.distanceTextView.setVisibility(View.INVISIBLE);
                }
            }

            // The floor line is shown only for a non-default floor with a non-empty name. The
            // venue text is filled here even when the venue view ends up GONE.
            if (poi.getFloor() != null && poi.getFloor().getName() != null && !poi.getFloor().getName().isEmpty() && !poi.getFloor().isDefault()) {
                categoryDetailViewHolder.floorNameTxtView.setText(UtilsLanguage.getNameAsLanguageSelected(poi.getFloor().getName()));

                if (poi.getVenue() != null && poi.getVenue().getName() != null && !poi.getVenue().getName().isEmpty()) {
                    categoryDetailViewHolder.venueInfoTxtView.setText(UtilsLanguage.getNameAsLanguageSelected(poi.getVenue().getName()));
                } else categoryDetailViewHolder.venueInfoTxtView.setText("");

                categoryDetailViewHolder.floorNameTxtView.setVisibility(View.VISIBLE);

                if (showVenueName && PILocationManager.isIndoorOnly()) {
                    categoryDetailViewHolder.venueInfoTxtView.setVisibility(View.VISIBLE);
                } else {
                    categoryDetailViewHolder.venueInfoTxtView.setVisibility(View.GONE);
                }
            } else {
                categoryDetailViewHolder.floorNameTxtView.setVisibility(View.GONE);
                categoryDetailViewHolder.venueInfoTxtView.setVisibility(View.GONE);
            }

            // Hides the divider under the last POI. With totalItemsCount 35, only position 34
            // loses it.
            if (position == totalItemsCount - 1)
                categoryDetailViewHolder.directoryDivider.setVisibility(View.GONE);
            else
                categoryDetailViewHolder.directoryDivider.setVisibility(View.VISIBLE);

        } else if (holder instanceof LoaderViewHolder) {
            try {
                LoaderViewHolder loaderViewHolder = (LoaderViewHolder) holder;
                // The bar is visible only while isLoading is true.
                loaderViewHolder.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the loader while isLoading is true.
        return poiList.size() + (isLoading ? 1 : 0);
    }

    public static class CategoryDetailViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout directoryContainer;
        public ImageView imageView;
        public CardView imageCard;
        public ImageView imagePlaceHolder;
        public TextView nameTextView;
        public TextView distanceTextView;
        public TextView venueInfoTxtView;
        public TextView floorNameTxtView;
        public View directoryDivider;

        /**
         * Looks up the views from the binding and applies theme colors and fonts once per holder,
         * so onBindViewHolder only sets content and visibility.
         */
        public CategoryDetailViewHolder(@NonNull ComPenguinNavUiPoiCategoryListBinding binding) {
            super(binding.getRoot());
            directoryContainer = binding.comPenguinNavUiCategoryContainerList;
            nameTextView = binding.comPenguinNavUiCategoryPoiNameList;
            directoryDivider = binding.comPenguinNavUiCategoryPoiListDivider;
            imageCard = binding.comPenguinNavUiCategoryPlaceHolderContainer;
            distanceTextView = binding.comPenguinNavUiCategoryPoiDistanceList;
            venueInfoTxtView = binding.comPenguinNavUiCategoryPoiInfoList;
            floorNameTxtView = binding.comPenguinNavUiCategoryPoiFloorName;
            imageView = binding.comPenguinNavUiCategoryPoiImageList;
            imagePlaceHolder = binding.comPenguinNavUiCategoryPlaceHolderIcon;

            nameTextView.setTextColor(Theme.mainTextColor.getvalue());
            distanceTextView.setTextColor(Theme.secondarySystemColor.getvalue());
            venueInfoTxtView.setTextColor(Theme.secondarySystemColor.getvalue());
            floorNameTxtView.setTextColor(Theme.secondarySystemColor.getvalue());

            directoryDivider.setBackgroundTintList(ColorStateList.valueOf(Theme.whiteBackgroundBorderColor.getvalue()));
            // The placeholder icon is tinted by parsing the theme color string, while the text
            // colors use the int getter.
            imagePlaceHolder.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);

            imageCard.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
            imageCard.setElevation(0);

            applyFont();
        }

        private void applyFont() {
            FontUI.setFontStyle(FontUI.BODY1.get(), nameTextView);
            FontUI.setFontStyle(FontUI.CAPTION2.get(), distanceTextView);
            FontUI.setFontStyle(FontUI.CAPTION2.get(), venueInfoTxtView);
            FontUI.setFontStyle(FontUI.CAPTION2.get(), floorNameTxtView);
        }
    }

    public static class LoaderViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoaderViewHolder(@NonNull ComPenguinNavUiItemLoadingBinding binding) {
            super(binding.getRoot());
            progressBar = binding.comPenguinNavUiDirectoryLoader;
        }

        /**
         * Shows or hides the bar using the flag passed in, the same rule onBindViewHolder applies
         * to loader rows.
         */
        public void bind(boolean isLoading) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does not call any notify method, so rows already bound keep their venue visibility until
     * they are bound again.
     */
    public void setShowVenueName(boolean showVenueName) {
        this.showVenueName = showVenueName;
    }
}
