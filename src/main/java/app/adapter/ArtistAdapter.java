/*
 * Binds a list of Artist objects to RecyclerView rows, each showing the artist's name and a
 * rounded image loaded by Picasso. onCreateViewHolder inflates the row layout, and ArtistHolder
 * looks up its two views once. onBindViewHolder then fills them for a position. The constructor
 * stores the caller's list by reference, so the caller's later changes show after a notify call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import app.model.Artist;
import online.syvanix.app.R;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistHolder> {

    private Context context;
    private ArrayList<Artist> artists;

    public ArtistAdapter(Context context, ArrayList<Artist> artists) {
        this.context = context;
        this.artists = artists;
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not tied to one artist and shifts when the
        // list order changes.
        return position;
    }

    @Override
    public void onBindViewHolder(ArtistHolder holder, int position) {
        holder.title.setText(artists.get(position).getName());
        // Picasso loads the image asynchronously, and the placeholder drawable fills the view
        // while it loads.
        RequestCreator imageLoader = Picasso.get().load(artists.get(position).getImageUrl());
        imageLoader.placeholder(R.drawable.placeholder_artist);
        imageLoader.into(holder.image);
    }

    @Override
    public ArtistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_artist, parent, false);
        return new ArtistHolder(itemView);
    }

    class ArtistHolder extends RecyclerView.ViewHolder {
        TextView title;
        RoundedImageView image;

        ArtistHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_home_artist);
            image = itemView.findViewById(R.id.iv_home_artist);
        }
    }
}
