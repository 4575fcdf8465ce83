/*
 * Binds a list of Song rows whose url is a file path, and routes each row's taps and menu choices
 * to small listener classes that are handed this adapter. The constructor makes songs and allSongs
 * the same list; SongFilter later swaps songs for a filtered list while allSongs stays the full
 * one, so row positions index songs but findPosition searches allSongs. The set-as flow keeps its
 * Dialog in setAsDialog between showSetAsDialog and applySetAs, so applySetAs must only run after
 * showSetAsDialog has built that dialog. Covers come from the song's image for downloads and from
 * its album id for every other list.
 */
package app.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import app.listener.MusicActions;
import app.model.Song;
import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.DataHelper;

/**
 * Lists of song files: the downloads (listType "downloads") and the device's songs ("offline", or the
 * "playlist" string for an offline playlist); each song's url is the path of its file. A row plays the song, its
 * popup (popup_offline) shares, searches YouTube, queues, adds to a playlist, sets the file as a sound or deletes it.
 */
public class OfflineSongAdapter extends RecyclerView.Adapter<OfflineSongAdapter.SongHolder> {

    /**
     * Used for the popup, the dialogs, string lookups, the content resolver and the two helpers
     * built in the constructor.
     */
    Context context;
    /** The songs shown: the full list, or a filter's result. */
    ArrayList<Song> songs;
    /**
     * The full list as given to the constructor; the filter and findPosition read this one, never
     * songs.
     */
    private ArrayList<Song> allSongs;
    /**
     * Compared with "downloads" to pick the cover source and with the playlist string to relabel a
     * menu item.
     */
    String listType;
    MusicActions musicActions;
    AppHelper appHelper;
    DataHelper dataHelper;
    /**
     * Created on the first getFilter call and reused for every later query.
     */
    private Filter songFilter;
    /**
     * Set by showSetAsDialog and dismissed by applySetAs; each showSetAsDialog call replaces it
     * with a new Dialog.
     */
    private Dialog setAsDialog;

    /**
     * songs and allSongs start as the same list object, so changes made to the caller's list show
     * in both until a filter publishes another list.
     */
    public OfflineSongAdapter(Context context, ArrayList<Song> songs, MusicActions musicActions, String listType) {
        this.context = context;
        this.songs = songs;
        this.allSongs = songs;
        this.musicActions = musicActions;
        this.listType = listType;
        this.appHelper = new AppHelper(context);
        this.dataHelper = new DataHelper(context);
    }

    /** The position in the full list of the song with this id (0 when none has it). */
    static int findPosition(OfflineSongAdapter adapter, String id) {
        // Returns the first match, so with duplicate ids the earlier index wins; for example ids
        // [a, b, a] searched for a give 0.
        for (int i = 0; i < adapter.allSongs.size(); i++) {
            if (id.equals(adapter.allSongs.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A fresh popup is built on each tap, and its listener keeps the position passed in.
     */
    void showSongPopupMenu(ImageView view, int position) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.getMenuInflater().inflate(R.menu.popup_offline, popup.getMenu());
        // In an offline playlist the add-to-playlist item is relabelled as remove while keeping
        // the same item id.
        if (listType.equals(context.getString(R.string.playlist))) {
            popup.getMenu().findItem(R.id.popup_off_add_song).setTitle(context.getString(R.string.remove));
        }
        // Hides the queue item when the app-wide queueEnabled flag is off.
        if (!AppConfig.queueEnabled) {
            popup.getMenu().findItem(R.id.popup_off_add_queue).setVisible(false);
        }
        popup.setOnMenuItemClickListener(new OfflineSongMenuListener(this, position));
        popup.show();
    }

    /**
     * Each of the three rows gets its own listener, bound to this adapter and the position.
     */
    void showSetAsDialog(int position) {
        setAsDialog = new Dialog(context);
        setAsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setAsDialog.setContentView(R.layout.layout_dialog_setas);
        setAsDialog.findViewById(R.id.tv_setas_ringtone).setOnClickListener(new SetAsRingtoneListener(this, position));
        setAsDialog.findViewById(R.id.tv_setas_alarm).setOnClickListener(new SetAsAlarmListener(this, position));
        setAsDialog.findViewById(R.id.tv_setas_noti).setOnClickListener(new SetAsNotificationListener(this, position));
        setAsDialog.show();
    }

    /** Inserts the song's file in MediaStore and makes it the default sound of the type ("ring", "alarm", "noti"). */
    static void applySetAs(OfflineSongAdapter adapter, int position, String type) {
        // The dialog is dismissed first, so it closes even if the insert below throws.
        adapter.setAsDialog.dismiss();
        // Reads from songs, the list now shown, so the position is the row's position under any
        // active filter.
        Song song = adapter.songs.get(position);
        // getAbsolutePath resolves a relative url against the working directory, giving MediaStore
        // a full path.
        String path = new File(song.getUrl()).getAbsolutePath();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, song.getTitle());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.AudioColumns.ARTIST, song.getArtist());
        // Exactly one of the three flags is true for a known type; an unknown type sets none of
        // them and below falls back to TYPE_RINGTONE.
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, type.equals("ring"));
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, type.equals("alarm"));
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, type.equals("noti"));
        // The entry is marked as not music whichever sound type is chosen.
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
        // getContentUriForPath picks the internal or external audio table from the path; insert
        // returns the new row's uri, or null if it fails.
        Uri uri = adapter.context.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(path), values);

        // Maps "alarm" to TYPE_ALARM and "noti" to TYPE_NOTIFICATION; anything else, "ring"
        // included, stays TYPE_RINGTONE.
        int soundType = RingtoneManager.TYPE_RINGTONE;
        if (type.equals("alarm")) {
            soundType = RingtoneManager.TYPE_ALARM;
        } else if (type.equals("noti")) {
            soundType = RingtoneManager.TYPE_NOTIFICATION;
        }
        // Writing a default sound needs the permission to write system settings; without it this
        // call throws.
        RingtoneManager.setActualDefaultRingtoneUri(adapter.context, soundType, uri);
        Toast.makeText(adapter.context, adapter.context.getString(R.string.set_as_done), Toast.LENGTH_SHORT).show();
    }

    /** Asks before deleting the song's file and the cover that SongUrlTask kept for it. */
    void showDeleteDialog(int position) {
        // The cover name is the file name without ".mp3" and spaces, so "My Song.mp3" gives
        // "MySong"; a null file name becomes "null" through String.valueOf.
        Song song = songs.get(position);
        File file = new File(song.getUrl());
        File cover = new File(context.getExternalCacheDir() + File.separator + "/tempim/",
                String.valueOf(song.getFileName()).replace(".mp3", "").replace(" ", ""));
        // Nothing is deleted here; the positive button's listener is given the file, the position
        // and the cover.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.delete))
                .setMessage(context.getString(R.string.sure_delete))
                .setPositiveButton(context.getString(R.string.delete), new DeleteConfirmListener(this, file, position, cover))
                .setNegativeButton(context.getString(R.string.cancel), new DialogCancelListener(this))
                .show();
    }

    /** The title filter, created on first use. */
    public Filter getFilter() {
        // One filter per adapter, so every query's results land in this adapter.
        if (songFilter == null) {
            songFilter = new SongFilter();
        }
        return songFilter;
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so while a filter is active it is the number of matches.
        return songs.size();
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the recent-songs row layout; the holder hides its server-only views.
        return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recent_songs, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        Song song = songs.get(position);
        holder.nameText.setText(song.getTitle());
        holder.artistText.setText(song.getArtist());
        holder.durationText.setText(song.getDuration());
        // Downloads load their saved image; every other listType, the playlist included, loads
        // album art from the album id.
        if (listType.equals("downloads")) {
            Picasso.get().load(song.getImage()).placeholder(R.drawable.placeholder_song).into(holder.coverImage);
        } else {
            // the device's songs carry their MediaStore album id
            Picasso.get().load(appHelper.getAlbumArtUri(Integer.parseInt(song.getAlbumId()))).placeholder(R.drawable.placeholder_song).into(holder.coverImage);
        }
        // New listeners are set on each bind, replacing the ones left from the row's previous
        // song.
        holder.container.setOnClickListener(new SongPlayListener(this, holder));
        holder.moreButton.setOnClickListener(new SongMoreListener(this, holder));
    }

    /**
     * Looks up one row's views once when the row is created; they are reused on every rebind.
     */
    class SongHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView nameText, artistText, durationText;
        ImageView coverImage, moreButton;

        SongHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_songlist);
            nameText = itemView.findViewById(R.id.tv_songlist_name);
            artistText = itemView.findViewById(R.id.tv_songlist_cat);
            durationText = itemView.findViewById(R.id.tv_songlist_duration);
            coverImage = itemView.findViewById(R.id.iv_songlist);
            moreButton = itemView.findViewById(R.id.iv_songlist_option);
            // the row's server counts (rating, views, downloads) are not shown for files
            itemView.findViewById(R.id.rb_songlist).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_songlist_views).setVisibility(View.GONE);
            itemView.findViewById(R.id.iv_downlaod_icon).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_songlist_downloads).setVisibility(View.GONE);
        }
    }

    /** Case-insensitive match on titles over the full list; an empty query shows all. */
    private class SongFilter extends Filter {

        /**
         * Runs on the Filter's worker thread and reads only allSongs, never songs.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query and each title are lowercased with the default locale, so "ROCK" matches
            // "Rock Song".
            String query = constraint.toString().toLowerCase();
            ArrayList<Song> found = new ArrayList<>();
            for (Song song : allSongs) {
                if (song.getTitle().toLowerCase().contains(query)) {
                    found.add(song);
                }
            }
            FilterResults result = new FilterResults();
            // An empty query returns allSongs itself rather than the copy, so clearing the search
            // restores the original list object.
            result.values = query.isEmpty() ? allSongs : found;
            // count mirrors the chosen list's size; publishResults reads only values.
            result.count = ((ArrayList<?>) result.values).size();
            return result;
        }

        /**
         * Runs on the UI thread; replacing songs and then notifying rebuilds every row from the
         * new list.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            songs = (ArrayList<Song>) results.values;
            notifyDataSetChanged();
        }
    }
}
