/*
 * Shows artists in a RecyclerView grid as circular photos with a name, loaded through Picasso,
 * while a null list entry stands for a loading row that gets a progress-bar layout. The displayed
 * list artists and the full list allArtists start as one object. ArtistFilter matches names
 * against allArtists on a worker thread, and publishResults swaps artists on the UI thread and
 * refreshes every row. Each bind sizes the card, image and divider to the same tileSize square and
 * rounds them into circles.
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
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import app.model.Artist;
import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;

public class ArtistGridAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes: getItemViewType returns one of them and onCreateViewHolder picks the artist
     * or progress layout from it.
     */
    private final int typeItem = 1;
    private final int typeProgress = 0;
    /**
     * Built lazily by getFilter and reused for every query.
     */
    private ArtistFilter filter;

    /**
     * What the grid shows; publishResults replaces it, while allArtists keeps the list given at
     * construction.
     */
    private ArrayList<Artist> artists;
    private ArrayList<Artist> allArtists;
    private Context context;
    private Boolean showLabel;
    private int tileSize = 0;

    public ArtistGridAdapter(Context context, ArrayList<Artist> artists, Boolean showLabel) {
        this.context = context;
        this.artists = artists;
        this.allArtists = artists;
        this.showLabel = showLabel;

        // Tile side in pixels from AppHelper.getColumnWidth(3, 20), computed once here and applied
        // on every bind.
        tileSize = new AppHelper(context).getColumnWidth(3, 20);
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so the same id can point at a different artist after filtering.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading row and gets the progress layout.
        if (artists.get(position) != null) {
            return typeItem;
        }
        return typeProgress;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == typeItem) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cat, parent, false);
            return new ArtistHolder(view);
        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ArtistProgressHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ArtistHolder) {
            ArtistHolder artistHolder = (ArtistHolder) holder;

            // The separate placeholder image is hidden on every bind, so only the cover image with
            // Picasso's placeholder is visible while loading.
            artistHolder.placeholder.setVisibility(View.GONE);
            // The LayoutParams classes follow each view's parent: FrameLayout params for the
            // divider and image inside the card, LinearLayout params for the card itself, all the
            // same square.
            artistHolder.divider.setLayoutParams(new FrameLayout.LayoutParams(tileSize, tileSize));
            artistHolder.coverImage.setLayoutParams(new FrameLayout.LayoutParams(tileSize, tileSize));
            artistHolder.cardView.setLayoutParams(new LinearLayout.LayoutParams(tileSize, tileSize));
            // A radius of half the side turns the square into a circle: with tileSize 200 both
            // radii are 100, and integer division makes 201 give 100 as well.
            artistHolder.cardView.setRadius(tileSize / 2);
            artistHolder.coverImage.setCornerRadius(tileSize / 2);
            artistHolder.nameText.setText(artists.get(position).getName());
            artistHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Picasso picasso = Picasso.get();

            RequestCreator requestCreator = picasso.load(artists.get(position).getImage());

            // Shown on the cover until Picasso finishes loading the artist image.
            requestCreator.placeholder(R.drawable.placeholder_artist);

            requestCreator.into(artistHolder.coverImage);
        }
    }

    class ArtistHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RoundedImageView coverImage;
        ImageView placeholder;
        CardView cardView;

        LinearLayout layout;

        View divider;

        ArtistHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_cat);
            coverImage = itemView.findViewById(R.id.iv_cat);
            placeholder = itemView.findViewById(R.id.iv);
            cardView = itemView.findViewById(R.id.cv_cat);
            layout = itemView.findViewById(R.id.ll);
            divider = itemView.findViewById(R.id.view_cat);
            // The divider is hidden once when the holder is created, and no bind makes it visible
            // again.
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Returns one shared ArtistFilter; run queries through Filter.filter so matching happens off
     * the UI thread.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new ArtistFilter();
        }

        return filter;
    }

    public Artist getItem(int position) {
        return artists.get(position);
    }

    /**
     * True only for the null loading row, matching the typeProgress case.
     */
    public boolean isProgressItem(int position) {
        return artists.get(position) == null;
    }

    private static class ArtistProgressHolder extends RecyclerView.ViewHolder {
        private static ProgressBar progressBar;

        private ArtistProgressHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    private class ArtistFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both the query and each name are lowercased, so matching ignores case: "BEA" matches
            // "The Beatles".
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            // An empty query skips matching and returns allArtists itself, restoring the full list
            // including any loading row.
            if (constraint.toString().length() > 0) {
                ArrayList<Artist> filteredItems = new ArrayList<>();
                for (int i = 0, l = allArtists.size(); i < l; i++) {
                    if (allArtists.get(i) == null) continue; // the loading row matches no query
                    String name = allArtists.get(i).getName();
                    if (name.toLowerCase().contains(constraint)) {
                        filteredItems.add(allArtists.get(i));
                    }
                }

                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                synchronized (this) {
                    result.values = allArtists;
                    result.count = allArtists.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; values is always an ArrayList of artists from
            // performFiltering, so the cast holds.
            artists = (ArrayList<Artist>) results.values;
            notifyDataSetChanged();
        }
    }
}
