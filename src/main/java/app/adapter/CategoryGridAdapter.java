/*
 * Shows categories as a grid of circular cards, each with a name and a Picasso image, plus an
 * optional loading row marked by a null entry. The constructor computes one cell size, which
 * onBindViewHolder applies as each card's width, height and corner radius. getItemViewType picks
 * the row kind from whether the entry is null, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it. getFilter returns a lazily built filter that matches names
 * against the full list, swaps the displayed list and refreshes the whole grid.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.model.Category;
import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;

public class CategoryGridAdapter extends RecyclerView.Adapter {
    /**
     * Values returned by getItemViewType and compared in onCreateViewHolder; any value other than
     * categoryViewType gets the progress layout.
     */
    private final int categoryViewType = 1;
    private final int progressViewType = 0;
    /**
     * Side length in pixels of each square cell, computed once in the constructor and reused for
     * every bind.
     */
    private int columnSize = 0;

    private Context context;
    private ArrayList<Category> categories;
    private ArrayList<Category> allCategories;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private CategoryFilter filter;

    public CategoryGridAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
        // Both fields point at the same list at first. Filtering searches allCategories and
        // replaces only categories.
        this.allCategories = categories;
        AppHelper appHelper = new AppHelper(context);
        // AppHelper.getColumnWidth with arguments 3 and 20 gives the size used as both width and
        // height of every cell.
        columnSize = appHelper.getColumnWidth(3, 20);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // A null entry stands for the loading row at the end of the list
    @Override
    public int getItemViewType(int position) {
        return categories.get(position) != null ? categoryViewType : progressViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than categoryViewType, namely the null loading entry, gets the
        // progress-bar layout.
        if (viewType == categoryViewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cat, parent, false);
            return new CategoryHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryHolder) {
            // Each bind sets fresh layout params so a recycled cell always takes the computed
            // square size.
            FrameLayout.LayoutParams dividerDimensions = new FrameLayout.LayoutParams(columnSize, columnSize);
            ((CategoryHolder) holder).divider.setLayoutParams(dividerDimensions);

            FrameLayout.LayoutParams imageDimensions = new FrameLayout.LayoutParams(columnSize, columnSize);
            ((CategoryHolder) holder).image.setLayoutParams(imageDimensions);

            LinearLayout.LayoutParams cardDimensions = new LinearLayout.LayoutParams(columnSize, columnSize);
            ((CategoryHolder) holder).card.setLayoutParams(cardDimensions);

            ((CategoryHolder) holder).card.setRadius(columnSize / 2);
            ((CategoryHolder) holder).image.setCornerRadius(columnSize / 2);

            ((CategoryHolder) holder).title.setText(categories.get(position).getName());
            ((CategoryHolder) holder).image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.get().load(categories.get(position).getImageUrl()).into(((CategoryHolder) holder).image);
        } else {
            // When the loading entry is the only item, meaning no categories are shown, its
            // spinner is hidden.
            if (getItemCount() == 1) {
                ((ProgressHolder) holder).progressBar.setVisibility(View.GONE);
            }
        }
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new CategoryFilter();
        }

        return filter;
    }

    /**
     * Returns null for the loading entry; isLoadingItem tells the two cases apart.
     */
    public Category getItem(int position) {
        return categories.get(position);
    }

    public boolean isLoadingItem(int position) {
        return categories.get(position) == null;
    }

    private class CategoryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both query and names are lowercased, so matching ignores case; for example "Ro"
            // matches "Rock" and "Pop Rock".
            CharSequence normalized = constraint.toString().toLowerCase();
            FilterResults searchResults = new FilterResults();

            // A non-empty query builds a new list of matches, which leaves out the null loading
            // entry.
            if (normalized.toString().length() > 0) {
                ArrayList<Category> filteredList = new ArrayList<>();

                for (int index = 0, count = allCategories.size(); index < count; index++) {
                    if (allCategories.get(index) == null) continue; // the loading row matches no query
                    if (allCategories.get(index).getName().toLowerCase().contains(normalized)) {
                        filteredList.add(allCategories.get(index));
                    }
                }

                searchResults.count = filteredList.size();
                searchResults.values = filteredList;
            } else {
                // An empty query returns the full list object itself, so after publishing,
                // categories and allCategories point to the same list again.
                synchronized (this) {
                    searchResults.values = allCategories;
                    searchResults.count = allCategories.size();
                }
            }

            return searchResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The filter framework calls this on the UI thread after performFiltering; the whole
            // grid is redrawn because rows can be added and dropped anywhere.
            categories = (ArrayList<Category>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the loading row's progress bar so onBindViewHolder can hide it.
     */
    private static class ProgressHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    /**
     * View references for one category cell, looked up once when the cell is inflated.
     */
    class CategoryHolder extends RecyclerView.ViewHolder {
        TextView title;
        RoundedImageView image;
        CardView card;
        LinearLayout layout;
        View divider;

        CategoryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_cat);
            image = itemView.findViewById(R.id.iv_cat);
            card = itemView.findViewById(R.id.cv_cat);
            layout = itemView.findViewById(R.id.ll);
            divider = itemView.findViewById(R.id.view_cat);
        }
    }
}
