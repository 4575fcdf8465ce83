/*
 * Lists songs in a RecyclerView with cover, title, artist, duration, view and download counts,
 * average rating and a rating bar, and turns a null entry into a loading row with a progress bar.
 * Row taps and the options button go to SongClickListener and SongOptionsListener, which read the
 * row's adapter position when tapped; the options popup's choices are carried out by
 * SongMenuListener using this adapter's fields. songs is what is shown and allSongs the list given
 * at construction; SongFilter matches titles against allSongs and swaps songs. sourceType
 * "playlist" turns the popup's add entry into a remove entry.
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;

import app.listener.MusicActions;
import app.model.Song;
import online.syvanix.app.PlayerService;
import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.DataHelper;

public class SongAdapter extends RecyclerView.Adapter {

    private final int typeItem = 1;
    private final int typeProgress = 0;
    Context context;
    MusicActions listener;
    /**
     * Compared with "playlist" here and in SongMenuListener; any other value selects the
     * add-to-playlist dialog.
     */
    String sourceType;
    AppHelper formatter;
    DataHelper playlistManager;
    private SongFilter songFilter;

    /**
     * Package-private so the listener classes can read and change it; starts as the same object as
     * allSongs.
     */
    ArrayList<Song> songs;
    private ArrayList<Song> allSongs;

    public SongAdapter(Context context, ArrayList<Song> songs, MusicActions listener, String sourceType) {
        this.songs = songs;
        this.allSongs = songs;
        this.context = context;
        this.sourceType = sourceType;
        this.listener = listener;
        this.formatter = new AppHelper(context);
        this.playlistManager = new DataHelper(context);
    }
    /**
     * Maps a song id to its index in the full list rather than the displayed one, returning the
     * first match or 0 when no id matches: with allSongs [a, b, c] and a filter showing only c,
     * tapping row 0 gives 2.
     */
    int findPosition(String id){
        int position = 0;
        for (int i =0; i< allSongs.size() ;i++){
            if (id.equals(allSongs.get(i).getId())){
                position = i;
                break;
            }
        }
        return position;
    }



    /**
     * The popup is inflated fresh each time, so the retitling and hiding below affect only this
     * popup; position is the row tapped and SongMenuListener keeps it for the chosen action.
     */
    void showPopupMenu(ImageView view, int position) {
        PopupMenu popup = new PopupMenu(context, view);

        popup.getMenuInflater().inflate(R.menu.popup_song, popup.getMenu());

        if (sourceType.equals("playlist")) {
            popup.getMenu().findItem(R.id.popup_add_song).setTitle(context.getString(R.string.remove));
        }
        // Hidden items can't be chosen, so SongMenuListener doesn't receive their ids while these
        // AppConfig switches are off.
        if (!AppConfig.queueEnabled) {
            popup.getMenu().findItem(R.id.popup_add_queue).setVisible(false);

        }
        if (!AppConfig.downloadEnabled) {
            popup.getMenu().findItem(R.id.popup_download).setVisible(false);

        }

        popup.setOnMenuItemClickListener(new SongMenuListener(this,position));
        popup.show();
    }


    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading row and gets the progress layout.
        if (songs.get(position) != null) {
            return typeItem;
        }
        return typeProgress;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == typeItem) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recent_songs, parent, false);
            return new SongHolder(view);
        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new SongProgressHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof SongHolder) {
            SongHolder songHolder = (SongHolder) holder;

            // Views, downloads and average rating arrive as strings and are parsed as doubles
            // before AppHelper.formatCount, so each must hold a number; the rating bar value is
            // parsed as a float.
            songHolder.viewsText.setText(formatter.formatCount(Double.parseDouble(songs.get(position).getViews())));
            songHolder.downloadsText.setText(formatter.formatCount(Double.parseDouble(songs.get(position).getDownloads())));
            songHolder.nameText.setText(songs.get(position).getTitle());
            songHolder.durationText.setText(songs.get(position).getDuration());


            Picasso picasso = Picasso.get();

            RequestCreator requestCreator = picasso.load(songs.get(position).getImage());

            requestCreator.placeholder(R.drawable.placeholder_song);

            requestCreator.into(songHolder.coverImage);
            songHolder.rateText.setTypeface(songHolder.rateText.getTypeface(), Typeface.BOLD);
            songHolder.rateText.setText(formatter.formatCount(Double.parseDouble(songs.get(position).getAverageRating())));
            songHolder.ratingBar.setRating(Float.parseFloat(songs.get(position).getRating()));

            // the song currently playing shows the equalizer instead of its cover
            if (PlayerService.isPlaying() && AppConfig.currentSongs.get(AppConfig.playbackIndex).getId().equals(songs.get(position).getId())) {
                songHolder.coverImage.setVisibility(View.GONE);
                songHolder.equalizer.setVisibility(View.VISIBLE);
                songHolder.equalizer.animateBars();
            } else {
                // Both branches set the cover, equalizer and animation state, so a recycled holder
                // never keeps the previous row's equalizer.
                songHolder.coverImage.setVisibility(View.VISIBLE);
                songHolder.equalizer.setVisibility(View.GONE);
                songHolder.equalizer.stopBars();
            }
            songHolder.categoryText.setText(songs.get(position).getArtist());

            // New listeners are attached on every bind and keep the holder rather than the
            // position, so a tap uses the row's adapter position at that moment.
            songHolder.container.setOnClickListener(new SongClickListener(this,holder));

            songHolder.optionButton.setOnClickListener(new SongOptionsListener(this,holder));


        }
    }

    class SongHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView viewsText, downloadsText, nameText,
                durationText, categoryText, rateText;

        ImageView coverImage, optionButton,downloadIcon;
        RatingBar ratingBar;
        EqualizerView equalizer;

        SongHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_songlist);
            viewsText = itemView.findViewById(R.id.tv_songlist_views);
            downloadsText = itemView.findViewById(R.id.tv_songlist_downloads);
            nameText = itemView.findViewById(R.id.tv_songlist_name);
            durationText = itemView.findViewById(R.id.tv_songlist_duration);
            rateText = itemView.findViewById(R.id.tv_songlist_avg_rate);
            equalizer = itemView.findViewById(R.id.equalizer_view);
            categoryText = itemView.findViewById(R.id.tv_songlist_cat);
            coverImage = itemView.findViewById(R.id.iv_songlist);
            optionButton = itemView.findViewById(R.id.iv_songlist_option);
            ratingBar = itemView.findViewById(R.id.rb_songlist);
            downloadIcon = itemView.findViewById(R.id.iv_downlaod_icon);

            // Checked once per holder: with downloads disabled the count and icon are hidden and
            // no bind shows them again.
            if (!AppConfig.downloadEnabled) {
                downloadsText.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.GONE);


            }
        }
    }

    /**
     * Returns one shared SongFilter; run queries through Filter.filter so matching happens off the
     * UI thread.
     */
    public Filter getFilter() {
        if (songFilter == null) {
            songFilter = new SongFilter();
        }

        return songFilter;
    }

    private static class SongProgressHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private SongProgressHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    private class SongFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Titles are matched case-insensitively against the lowercased query: "love" matches
            // "Endless Love".
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            // An empty query returns allSongs itself rather than a copy, restoring the full list.
            if (constraint.toString().length() > 0) {
                ArrayList<Song> filteredItems = new ArrayList<>();
                for (int i = 0, l = allSongs.size(); i < l; i++) {
                    String title = allSongs.get(i).getTitle();
                    if (title.toLowerCase().contains(constraint)) {
                        filteredItems.add(allSongs.get(i));
                    }
                }

                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                synchronized (this) {
                    result.values = allSongs;
                    result.count = allSongs.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; values is always an ArrayList of songs built by
            // performFiltering, so the cast holds.
            songs = (ArrayList<Song>) results.values;
            notifyDataSetChanged();
        }
    }
}
