/*
 * Shows a list of albums as square covers with bold titles, followed by one extra row that holds a
 * loading spinner. The constructor stores the same list as both the shown list and the full list.
 * The filter from getFilter matches album names against a query and swaps the shown list, leaving
 * the full list in place. isLoadingPosition, getItemViewType and getItemCount all treat the index
 * equal to the shown list's size as the spinner row. hideProgress later rebinds that row so its
 * spinner disappears.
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

import app.model.ServerPlaylist;
import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;

public class AlbumsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Albums currently shown, replaced by each published filter result; indexes 0 to size-1 are
     * the album rows.
     */
    private ArrayList<ServerPlaylist> albums;
    /**
     * Full list that every filter pass searches. It starts as the same object as albums, so until
     * a filter result is published, changes to one are seen through the other.
     */
    private ArrayList<ServerPlaylist> allAlbums;
    private AlbumFilter filter;
    /**
     * Side length in pixels of the square covers, computed once in the constructor.
     */
    private int thumbSize = 0;
    /**
     * View-type codes: 0 marks the trailing spinner row and 1 marks an album row.
     */
    private final int loadingType = 0;
    private final int albumType = 1;
    /**
     * Set only by hideProgress and never reset, so the spinner stays hidden on every later bind of
     * that row.
     */
    private boolean progressHidden = false;

    private static class ProgressViewHolder
            extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RoundedImageView cover;
        AlbumViewHolder(View v){
            super(v);
            title = v.findViewById(R.id.tv_album_name);
            cover = v.findViewById(R.id.iv_albums);
        }
    }

    public AlbumsAdapter(Context context, ArrayList<ServerPlaylist> albums){
        this.context = context;
        this.albums = albums;
        this.allAlbums = albums;
        this.thumbSize = new AppHelper(context).getColumnWidth(2,5);
    }
    @Override
    public int getItemCount() {
        // One more than the number of shown albums, for the spinner row; with no albums the count
        // is 1 and position 0 is that row.
        return albums.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadingPosition(position) ? loadingType : albumType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == albumType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_albums,parent,false);
            return new AlbumViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, int pos) {
        if (h instanceof AlbumViewHolder){
            AlbumViewHolder holder = (AlbumViewHolder)h;
            // Each bind replaces the cover's layout params with a thumbSize-square box, so the
            // cover size follows the constructor's column calculation rather than the layout file.
            holder.cover.setLayoutParams(new RelativeLayout.LayoutParams(thumbSize, thumbSize));
            holder.title.setText(albums.get(pos).getName());
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Picasso loads the cover asynchronously and shows the placeholder drawable until the
            // image arrives.
            RequestCreator requestCreator = Picasso.get().load(albums.get(pos).getImage());
            requestCreator.placeholder(R.drawable.placeholder_song);
            requestCreator.into(holder.cover);
            holder.title.setTypeface(holder.title.getTypeface(), Typeface.BOLD);
        } else {
            if (getItemCount() == 1 || progressHidden){
                // A count of 1 means there are no albums, so the spinner is hidden, as it is once
                // hideProgress has marked the end of the list.
                ((ProgressViewHolder) h).progressBar.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Builds the filter on first use and returns that same instance afterwards.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new AlbumFilter();
        }
        return filter;
    }

    public void hideProgress(){
        // The loading row hides its bar when it is bound again, or first bound.
        progressHidden = true;
        notifyItemChanged(albums.size());
    }

    /**
     * Valid only for positions below albums.size(); the spinner row has no album behind it.
     */
    public  ServerPlaylist getItem(int position){return albums.get(position);}

    public boolean isLoadingPosition(int position) {
        // Example: with 4 albums shown, positions 0 to 3 are albums and position 4 is the spinner
        // row.
        return position == albums.size();
    }

    private class AlbumFilter extends Filter{
        /**
         * Android's Filter runs this on a worker thread and hands the returned results to
         * publishResults on the UI thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // constraint must not be null. Matching ignores case through the default locale.
            final String filterPattern = constraint.toString().toLowerCase();
            final FilterResults filterResults = new FilterResults();
            // A non-empty query builds a new matching list; an empty query restores the full list
            // itself.
            if (filterPattern.toString().length() > 0){
                final ArrayList<ServerPlaylist> filteredList = new ArrayList<>();
                final int count = allAlbums.size();
                for (int i = 0; i < count; i++){
                    final ServerPlaylist currentAlbum = allAlbums.get(i);
                    // Example: the query "rock" matches "Classic ROCK" because both sides are
                    // lowercased; matches keep the full list's order.
                    if (currentAlbum.getName().toLowerCase().contains(filterPattern)){
                        filteredList.add(allAlbums.get(i));
                    }
                }
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
            } else {
                synchronized (this) {
                    filterResults.values = allAlbums;
                    filterResults.count = allAlbums.size();
                }
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the list being shown; allAlbums keeps the full list.
            albums = (ArrayList<ServerPlaylist>)results.values;
            // Rebinds every row, which also moves the spinner row to the new end of the shorter or
            // longer list.
            notifyDataSetChanged();
        }
    }
}
