/*
 * Lists local songs with a checkbox each and tracks which ones are selected by song id. Row taps
 * go to SongSelectToggleListener and checkbox taps go to SongCheckBoxClickListener. Both update
 * selectedIds and selectedCount directly and then notify the MusicActions listener. selectAll sets
 * or clears every song at once, and getSelectedCount and getSelectedSongs let the caller read the
 * result.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import app.listener.MusicActions;
import app.model.Song;
import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;

public class SelectableSongsAdapter extends RecyclerView.Adapter<SelectableSongsAdapter.SelectableSongViewHolder> {

    MusicActions listener;
    ArrayList<Song> songs;
    /**
     * Ids of the selected songs; selection follows the id rather than the position.
     */
    ArrayList<String> selectedIds = new ArrayList<String>();
    /**
     * Kept equal to selectedIds.size() by every update in selectAll and in the two click
     * listeners.
     */
    int selectedCount = 0;
    private AppHelper appHelper;
    private Context context;

    class SelectableSongViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout selectLayout;
        TextView title;
        TextView duration;
        TextView category;
        ImageView thumbnail;
        CheckBox checkBox;

        SelectableSongViewHolder(View v) {
            super(v);
            selectLayout = v.findViewById(R.id.ll_select);
            title = v.findViewById(R.id.tv_songlist_name);
            duration = v.findViewById(R.id.tv_songlist_duration);
            category = v.findViewById(R.id.tv_songlist_cat);
            checkBox = v.findViewById(R.id.cb_select);
            thumbnail = v.findViewById(R.id.iv_songlist);
        }
    }

    public SelectableSongsAdapter(Context context, ArrayList<Song> songs, MusicActions listener, String showGenre) {
        this.songs = songs;
        this.context = context;
        this.listener = listener;
        this.appHelper = new AppHelper(context);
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
    public void onBindViewHolder(SelectableSongViewHolder holder, int pos) {
        holder.title.setText(songs.get(pos).getTitle());
        holder.duration.setText(songs.get(pos).getDuration());
        // The album id must parse as an int, or parseInt throws NumberFormatException during the
        // bind.
        Uri albumCoverUri = appHelper.getAlbumArtUri(Integer.parseInt(songs.get(pos).getAlbumId()));
        RequestCreator requestCreator = Picasso.get().load(albumCoverUri);
        requestCreator.placeholder(R.drawable.placeholder_song);
        requestCreator.into(holder.thumbnail);
        holder.category.setText(songs.get(pos).getArtist());
        // Both states are set because holders are recycled and could otherwise still show the
        // previous song's check.
        if (selectedIds.contains(songs.get(holder.getAdapterPosition()).getId())) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // Two listeners are attached: the row listener rebinds the row to refresh the box, while
        // the box listener relies on the CheckBox having already flipped itself.
        holder.selectLayout.setOnClickListener(new SongSelectToggleListener(this, holder));
        holder.checkBox.setOnClickListener(new SongCheckBoxClickListener(this, holder));
    }

    public void selectAll(Boolean select) {
        if (select) {
            selectedCount = songs.size();
            // Start over so songs selected earlier are not listed twice.
            selectedIds.clear();
            for (int i = 0; i < songs.size();i++) {
                selectedIds.add(songs.get(i).getId());
            }
        } else {
            selectedIds.clear();
            selectedCount = 0;
        }
        notifyDataSetChanged();
    }

    @Override
    public SelectableSongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_selectable_songs,parent,false);
        return new SelectableSongViewHolder(view);
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Returns songs in selection order, not list order. Example: selectedIds [b, a] over songs [a,
     * b, c] gives [b, a]. An id whose song is no longer in songs adds nothing.
     */
    public ArrayList<Song> getSelectedSongs() {
        ArrayList<Song> selectedSongs = new ArrayList<>();
        for (int j = 0; j < selectedIds.size(); j++) {
            for (int k = 0; k<songs.size(); k++) {
                if (selectedIds.get(j).equals(songs.get(k).getId())) {
                    selectedSongs.add(songs.get(k));
                }
            }
        }
        return selectedSongs;
    }

}
