/*
 * Lists playlists as rows that each show a name and four cover images, with a button that opens a
 * popup menu for removing the playlist. Picasso loads the covers either from URLs or, when the
 * online flag is false, from album-art URIs built from numeric ids. Row clicks reach the
 * MusicActions callback through PlaylistOpenListener. The more button goes through
 * PlaylistMoreListener to showPopupMenu and then PlaylistMenuListener, which edit this adapter's
 * package-visible fields. A lazily built filter narrows the shown list by name against the full
 * list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import app.listener.MusicActions;
import app.model.PlaylistItem;
import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.DataHelper;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistHolder> {

    /**
     * Row height in pixels from AppHelper.getColumnWidth(2, 5), applied to every row on bind.
     */
    private int rowHeight = 0;
    Context context;
    /**
     * Chooses how cover entries are read: as image URLs when true, as numeric ids turned into
     * album-art URIs when false.
     */
    Boolean online;
    ArrayList<PlaylistItem> playlists;

    /**
     * Used by PlaylistMenuListener to delete a playlist from storage.
     */
    DataHelper playlistDatabase;

    private PlaylistFilter filter;
    private AppHelper appHelper;
    private ArrayList<PlaylistItem> allPlaylists;
    MusicActions callback;

    public PlaylistAdapter(Context context, ArrayList<PlaylistItem> playlists, MusicActions callback, Boolean online) {
        this.playlists = playlists;
        // Same aliasing as the category adapter: the filter searches allPlaylists and
        // replaces only playlists.
        this.allPlaylists = playlists;
        this.context = context;
        this.online = online;
        this.callback = callback;

        playlistDatabase = new DataHelper(context);
        appHelper = new AppHelper(context);
        rowHeight = appHelper.getColumnWidth(2, 5);
    }

    /**
     * The menu listener keeps the position passed here, which PlaylistMoreListener reads from the
     * holder at click time.
     */
    void showPopupMenu(ImageView view, int position) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.getMenuInflater().inflate(R.menu.popup_playlist, popup.getMenu());
        popup.setOnMenuItemClickListener(new PlaylistMenuListener(this, position));
        popup.show();
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when playlists are removed or filtered.
        return position;
    }

    @Override
    public void onBindViewHolder(PlaylistHolder holder, int position) {
        holder.title.setText(playlists.get(position).getName());

        // Each playlist needs at least four cover entries, since indexes 0 through 3 are read in
        // both branches.
        RequestCreator cover1 = null;
        RequestCreator cover2 = null;
        RequestCreator cover3 = null;
        RequestCreator cover4 = null;

        if (online) {
            // Covers are taken in reverse order: view 1 gets entry 3 and view 4 gets entry 0.
            cover1 = Picasso.get().load(playlists.get(position).getCoverUrls().get(3));
            cover1.placeholder(R.drawable.placeholder_song);
            cover1.into(holder.cover1);
            cover2 = Picasso.get().load(playlists.get(position).getCoverUrls().get(2));
            cover2.placeholder(R.drawable.placeholder_song);
            cover2.into(holder.cover2);
            cover3 = Picasso.get().load(playlists.get(position).getCoverUrls().get(1));
            cover3.placeholder(R.drawable.placeholder_song);
            cover3.into(holder.cover3);
            cover4 = Picasso.get().load(playlists.get(position).getCoverUrls().get(0));
        } else {
            // Each entry is parsed as an int; a non-numeric entry throws NumberFormatException and
            // the bind fails.
            cover1 = Picasso.get().load(appHelper.getAlbumArtUri(Integer.parseInt(playlists.get(position).getCoverUrls().get(3))));
            cover1.placeholder(R.drawable.placeholder_song);
            cover1.into(holder.cover1);
            cover2 = Picasso.get().load(appHelper.getAlbumArtUri(Integer.parseInt(playlists.get(position).getCoverUrls().get(2))));
            cover2.placeholder(R.drawable.placeholder_song);
            cover2.into(holder.cover2);
            cover3 = Picasso.get().load(appHelper.getAlbumArtUri(Integer.parseInt(playlists.get(position).getCoverUrls().get(1))));
            cover3.placeholder(R.drawable.placeholder_song);
            cover3.into(holder.cover3);
            cover4 = Picasso.get().load(appHelper.getAlbumArtUri(Integer.parseInt(playlists.get(position).getCoverUrls().get(0))));
        }

        // cover4 is finished after the branch, since both branches create it the same way but
        // leave its placeholder and target unset.
        cover4.placeholder(R.drawable.placeholder_song);
        cover4.into(holder.cover4);

        // The full width, and the computed column size as the height.
        holder.row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        // Fresh listeners are made on each bind; they read the holder's adapter position when
        // clicked, so they stay correct after rows above are removed.
        holder.row.setOnClickListener(new PlaylistOpenListener(this, holder));
        holder.moreButton.setOnClickListener(new PlaylistMoreListener(this, holder));
    }

    @Override
    public PlaylistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_playlist, parent, false);
        return new PlaylistHolder(itemView);
    }

    /**
     * Built on the first call and reused after that.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new PlaylistFilter();
        }

        return filter;
    }

    public PlaylistItem getItem(int position) {
        return this.playlists.get(position);
    }

    private class PlaylistFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lowercasing both sides makes the match case-insensitive; for example "mix" matches
            // "Road Mix".
            CharSequence normalized = constraint.toString().toLowerCase();
            FilterResults searchResults = new FilterResults();

            // An empty query returns the full list object itself, so playlists and allPlaylists
            // become the same list again.
            if (normalized.toString().length() > 0) {
                ArrayList<PlaylistItem> filteredList = new ArrayList<>();

                for (int index = 0, count = allPlaylists.size(); index < count; index++) {
                    if (allPlaylists.get(index).getName().toLowerCase().contains(normalized)) {
                        filteredList.add(allPlaylists.get(index));
                    }
                }

                searchResults.count = filteredList.size();
                searchResults.values = filteredList;
            } else {
                synchronized (this) {
                    searchResults.values = allPlaylists;
                    searchResults.count = allPlaylists.size();
                }
            }

            return searchResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Called on the UI thread after filtering; the whole list is redrawn because any rows
            // can change.
            playlists = (ArrayList<PlaylistItem>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * View references for one playlist row, looked up once when it is inflated.
     */
    class PlaylistHolder extends RecyclerView.ViewHolder {
        RelativeLayout row;
        TextView title;
        ImageView moreButton;
        ImageView cover1;
        ImageView cover2;
        ImageView cover3;
        ImageView cover4;

        PlaylistHolder(View itemView) {
            super(itemView);
            row = itemView.findViewById(R.id.rl_myplaylist);
            title = itemView.findViewById(R.id.tv_myplaylist);
            moreButton = itemView.findViewById(R.id.iv_more_myplaylist);
            cover1 = itemView.findViewById(R.id.iv_myplaylist1);
            cover2 = itemView.findViewById(R.id.iv_myplaylist2);
            cover3 = itemView.findViewById(R.id.iv_myplaylist3);
            cover4 = itemView.findViewById(R.id.iv_myplaylist4);
        }
    }
}
