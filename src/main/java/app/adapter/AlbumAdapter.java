/*
 * Shows albums in a RecyclerView as square cover tiles with a bold name and, when showArtist is
 * set, an artist line, loading covers through Picasso. A null entry in the list is a loading row
 * and gets a progress-bar layout instead of a tile. The adapter keeps two references: albums is
 * what is displayed and allAlbums is the list given at construction. AlbumFilter builds matches
 * from allAlbums on a worker thread, then swaps albums on the UI thread and redraws every row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import app.model.Album;
import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;

public class AlbumAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; any value
     * other than typeItem gets the progress layout.
     */
    private final int typeItem = 1;
    private final int typeProgress = 0;
    /**
     * Created lazily by getFilter, so one filter instance serves every query.
     */
    private AlbumFilter filter;


    /**
     * Both start as the same list object; only publishResults rebinds albums, either to a new list
     * of matches or back to allAlbums for an empty query.
     */
    private ArrayList<Album> albums, allAlbums;
    private Context context;
    private Boolean showArtist;
    /**
     * Side length in pixels of each cover, computed once from AppHelper.getColumnWidth(2, 5) when
     * the adapter is built and reused on every bind.
     */
    private int tileSize = 0;

    public AlbumAdapter(Context context, ArrayList<Album> albums, Boolean showArtist) {
        this.context = context;
        this.albums = albums;
        this.allAlbums = albums;
        this.showArtist = showArtist;
        tileSize = new AppHelper(context).getColumnWidth(2, 5);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the row position, not the album, so they change whenever filtering removes or
        // shifts rows.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null slot is the loading row, so showing progress means putting null in the list and
        // taking it out when data arrives.
        if (albums.get(position) != null) {
            return typeItem;
        }
        return typeProgress;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == typeItem) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_albums, parent, false);
            return new AlbumHolder(view);
        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new AlbumProgressHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof AlbumHolder) {
            AlbumHolder albumHolder = (AlbumHolder) holder;
            // Layout params are replaced on every bind so recycled holders always get the current
            // tile size, making the cover a tileSize by tileSize square.
            albumHolder.coverImage.setLayoutParams(new RelativeLayout.LayoutParams(tileSize, tileSize));
            albumHolder.nameText.setText(albums.get(position).getName());
            albumHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso picasso = Picasso.get();
            RequestCreator requestCreator = picasso.load(albums.get(position).getImage());
            // Shown while Picasso loads the cover; a new into() on a recycled image view replaces
            // the earlier request for that view.
            requestCreator.placeholder(R.drawable.placeholder_song);
            requestCreator.into(albumHolder.coverImage);
            // Applying BOLD on top of the current typeface keeps its family and only changes the
            // weight.
            albumHolder.nameText.setTypeface(albumHolder.nameText.getTypeface(), Typeface.BOLD);
            // The artist line is filled only when showArtist is true, and a recycled holder keeps
            // whatever visibility it had before.
            if(showArtist) {
                albumHolder.artistText.setVisibility(View.VISIBLE);
                albumHolder.artistText.setText(albums.get(holder.getAdapterPosition()).getArtist());
            }
        }
    }

    class AlbumHolder extends RecyclerView.ViewHolder {

        RoundedImageView coverImage;
        TextView nameText, artistText;

        AlbumHolder(View itemView) {
            super(itemView);
            artistText = itemView.findViewById(R.id.tv_album_artist);
            nameText = itemView.findViewById(R.id.tv_album_name);
            coverImage = itemView.findViewById(R.id.iv_albums);

        }
    }

    /**
     * Returns the same AlbumFilter on every call; Filter.filter runs performFiltering off the UI
     * thread and publishResults on it.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new AlbumFilter();
        }

        return filter;
    }

    public Album getItem(int position) {
        return albums.get(position);
    }

    /**
     * True exactly for the null loading row, the same case getItemViewType maps to typeProgress.
     */
    public boolean isProgressItem(int position) {
        return albums.get(position) == null;
    }

    private static class AlbumProgressHolder extends RecyclerView.ViewHolder {
        private static ProgressBar progressBar;

        private AlbumProgressHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    private class AlbumFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query is lowercased once and each name is lowercased before the contains test,
            // so matching ignores case: the query "ROCK" matches an album named "Hard Rock Hits".
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            // Only a non-empty query builds a new list; an empty one hands back allAlbums itself,
            // so the original list, loading row included, is shown again.
            if (constraint.toString().length() > 0) {
                ArrayList<Album> filteredItems = new ArrayList<>();
                for (int i = 0, l = allAlbums.size(); i < l; i++) {
                    if (allAlbums.get(i) == null) continue; // the loading row matches no query
                    String name = allAlbums.get(i).getName();
                    if (name.toLowerCase().contains(constraint)) {
                        filteredItems.add(allAlbums.get(i));
                    }
                }

                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                synchronized (this) {
                    result.values = allAlbums;
                    result.count = allAlbums.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because performFiltering always stores an ArrayList of albums in
            // values; notifyDataSetChanged redraws all rows since no per-item change is computed.
            albums = (ArrayList<Album>) results.values;
            notifyDataSetChanged();
        }
    }
}
