/*
 * Fallback for the playlist header image. When loading fails, the cover and background show the
 * last song's image, or a placeholder when the playlist has no songs.
 */
package online.syvanix.app;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

class SongByOFFImageCallback implements Callback
{
    final SongByOFFPlaylistActivity activity;

    SongByOFFImageCallback(SongByOFFPlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {
        if (activity.songList.size() > 0) {
            // The last entry is used, at index size - 1. For example, with 3 songs that is index
            // 2. The size check above keeps this from going negative.
            Picasso.get().load(activity.songList.get(activity.songList.size() - 1).getImageUrl()).into(activity.imageCover);
            Picasso.get().load(activity.songList.get(activity.songList.size() - 1).getImageUrl()).into(activity.imageBackground);
        } else {
            activity.imageCover.setImageResource(R.drawable.placeholder_song);
            activity.imageBackground.setImageResource(R.drawable.placeholder_song);
        }
    }
}
