/*
 * Shows recently played songs as rows with a cover, title and category. Tapping the cover reports
 * the row's position to the MusicActions listener. Tapping the more button opens a song popup
 * menu, and RecentSongMenuListener carries out the chosen entry for that position. The click
 * listeners are rebuilt on every bind and read the holder's position only when clicked.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import app.listener.MusicActions;
import app.model.Song;
import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.RecentViewHolder> {

    /**
     * These fields are package-visible because the separate listener classes in this package read
     * them.
     */
    MusicActions listener;
    ArrayList<Song> songs;
    AppHelper appHelper;
    Context context;

    class RecentViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        ImageView moreButton;
        TextView songTitle;
        TextView category;

        RecentViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.iv_recent);
            moreButton = v.findViewById(R.id.iv_recent_more);
            songTitle = v.findViewById(R.id.tv_recent_song);
            category = v.findViewById(R.id.tv_recent_cat);
        }
    }

    public RecentAdapter(Context context, ArrayList<Song> songs, MusicActions listener) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
        this.appHelper = new AppHelper(context);
    }

    void showPopupMenu(ImageView view, int position) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.getMenuInflater().inflate(R.menu.popup_song, popup.getMenu());
        // Queue and download entries are hidden when AppConfig turns those features off, so those
        // menu ids can only be picked while enabled.
        if (!AppConfig.queueEnabled) {
            popup.getMenu().findItem(R.id.popup_add_queue).setVisible(false);
        }
        if (!AppConfig.downloadEnabled) {
            popup.getMenu().findItem(R.id.popup_download).setVisible(false);
        }
        // The position is fixed when the popup opens, and the menu listener uses it for whichever
        // entry is picked.
        popup.setOnMenuItemClickListener(new RecentSongMenuListener(this, position));
        popup.show();
    }
    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        // IDs are plain positions, so they follow the row rather than the song.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecentViewHolder holder, int pos) {
        holder.songTitle.setText(songs.get(pos).getTitle());
        holder.category.setText(songs.get(pos).getCategory());
        // Picasso loads the cover asynchronously and shows the placeholder drawable until it
        // arrives.
        RequestCreator requestCreator = Picasso.get().load(songs.get(pos).getImage());
        requestCreator.placeholder(R.drawable.placeholder_song);
        requestCreator.into(holder.image);
        // Listeners take the holder rather than pos, so the position is read at click time and
        // follows rows that shifted after this bind.
        holder.moreButton.setOnClickListener(new RecentMoreClickListener(this, holder));
        holder.image.setOnClickListener(new RecentItemClickListener(this, holder));
    }

    @Override
    public RecentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recent,parent,false);
        return new RecentViewHolder(view);
    }

}
