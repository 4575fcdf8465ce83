/*
 * Lists playlist names for a dialog, one text row per PlaylistItem. Each bind attaches a
 * PlaylistItemClickListener built from this adapter and the row's holder. setPlaylists swaps the
 * backing list without notifying the RecyclerView, so the caller must trigger a notify call
 * afterwards for the rows to refresh.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.listener.MusicActions;
import app.model.PlaylistItem;
import online.syvanix.app.R;
import online.syvanix.utils.DataHelper;

public class PlaylistDialogAdapter extends RecyclerView.Adapter<PlaylistDialogAdapter.PlaylistViewHolder> {

    /**
     * List read by getItemCount and onBindViewHolder to size and fill the rows.
     */
    private ArrayList<PlaylistItem> items;
    private Context context;
    private ArrayList<PlaylistItem> playlists;
    private DataHelper dataHelper;
    MusicActions listener;

    class PlaylistViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        PlaylistViewHolder(View v){
            super(v);
            title = v.findViewById(R.id.textView_playlist_dialog);
        }
    }

    public PlaylistDialogAdapter(Context context, ArrayList<PlaylistItem> playlists, MusicActions listener){
        this.items = playlists;
        // items and playlists point to the same list, so a change to one is seen through the other.
        this.playlists = playlists;
        this.context = context;
        this.listener = listener;
        this.dataHelper = new DataHelper(context);
    }

    public void setPlaylists(ArrayList<PlaylistItem> playlists) {
        this.items = playlists;
        this.playlists = playlists;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // IDs are just positions, so an item's ID changes whenever rows shift.
        return position;
    }
    @Override
    public void onBindViewHolder(final PlaylistViewHolder viewHolder, int pos) {
        viewHolder.title.setText(items.get(pos).getName());
        // A new listener is attached on every bind, replacing the one left by the row's earlier
        // item when holders are recycled.
        viewHolder.title.setOnClickListener(new PlaylistItemClickListener(this, viewHolder));
    }
    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_playlist_dialog,parent,false);
        return new PlaylistViewHolder(view);
    }
}
