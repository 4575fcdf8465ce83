/*
 * Shows a fixed list of albums, one item each with a cover loaded by Picasso and a bold name.
 * Unlike AlbumAdapter it has no loading rows, filter or tile sizing, so every entry must be a
 * non-null album.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import app.model.Album;
import online.syvanix.app.R;

public class HomeAlbumAdapter extends RecyclerView.Adapter<HomeAlbumAdapter.HomeAlbumHolder> {

    private ArrayList<Album> albums;
    private Context context;

    public HomeAlbumAdapter(Context context, ArrayList<Album> albums) {
        this.context = context;
        // The caller's list is kept by reference, so later changes to it appear once the caller
        // notifies the adapter.
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not album identities.
        return position;
    }


    @Override
    public HomeAlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_albums_home, parent, false);
        return new HomeAlbumHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeAlbumHolder holder, int position) {

        holder.nameText.setText(albums.get(position).getName());

        // Setting BOLD on the current typeface keeps its family while making the name bold.
        holder.nameText.setTypeface(holder.nameText.getTypeface(), Typeface.BOLD);
        Picasso picasso = Picasso.get();
        RequestCreator requestCreator = picasso.load(albums.get(position).getImage());
        // Shown until Picasso loads the cover; into() on a recycled image view replaces its
        // previous request.
        requestCreator.placeholder(R.drawable.placeholder_song);
        requestCreator.into(holder.cover);
    }




    class HomeAlbumHolder extends RecyclerView.ViewHolder {

        RoundedImageView cover;
        TextView nameText;
        HomeAlbumHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_albums);
            nameText = itemView.findViewById(R.id.tv_album_name);
        }
    }
}
