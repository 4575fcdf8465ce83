/*
 * Routes clicks from the home fragment's sections by comparing the type string with resource
 * labels and with the literal "Latest". Song, recent and latest clicks replace the shared
 * AppConfig queue with the matching fragment list and set the start index to the position. They
 * then fall through to start PlayerService with the play action. Artist and banner clicks open a
 * detail activity and return early, and any other type does nothing. For example, a type equal to
 * the songs label with position 3 queues trendingSongs, starts at index 3 and sets
 * currentPlaylistId to "trend".
 */
package app.ui;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.app.PlayerService;
import online.syvanix.app.R;
import online.syvanix.app.SongByArtistActivity;
import online.syvanix.app.SongByCatActivity;
import online.syvanix.utils.AppConfig;

class PlayRouteListener implements EventSink {
    final HomeFragment owner;

    PlayRouteListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        Intent playIntent;
        Intent openIntent;
        if (type.equals(this.owner.getString(R.string.songs))) {
            AppConfig.isOffline = false;
            // The play source is kept on the fragment and used as the queue key for trend and
            // latest.
            this.owner.playSource = "trend";
            AppConfig.currentSongs.clear();
            AppConfig.currentSongs.addAll(this.owner.trendingSongs);
            AppConfig.currentPlaylistId = this.owner.playSource;
            AppConfig.isNewQueue = true;
            AppConfig.playbackIndex = position;
            playIntent = new Intent(this.owner.getActivity(), PlayerService.class);
        } else if (type.equals(this.owner.getString(R.string.recent))) {
            this.owner.playSource = "recent";
            AppConfig.isOffline = false;
            AppConfig.currentSongs.clear();
            // The recent branch leaves currentPlaylistId unchanged, unlike the trend and latest branches.
            AppConfig.currentSongs.addAll(HomeFragment.recentSongs);
            AppConfig.isNewQueue = true;
            AppConfig.playbackIndex = position;
            playIntent = new Intent(this.owner.getActivity(), PlayerService.class);
        } else if (type.equals(this.owner.getString(R.string.artist))) {
            openIntent = new Intent(this.owner.getActivity(), SongByArtistActivity.class);
            openIntent.putExtra("item", this.owner.artistList.get(position));
            this.owner.startActivity(openIntent);
            return;
        } else if (type.equals("Latest")) {
            this.owner.playSource = "latest";
            AppConfig.isOffline = false;
            AppConfig.currentSongs.clear();
            AppConfig.currentSongs.addAll(this.owner.albumList);
            AppConfig.currentPlaylistId = this.owner.playSource;
            AppConfig.isNewQueue = true;
            AppConfig.playbackIndex = position;
            playIntent = new Intent(this.owner.getActivity(), PlayerService.class);
        } else if (type.equals(this.owner.getString(R.string.banner))) {
            openIntent = new Intent(this.owner.getActivity(), SongByCatActivity.class);
            openIntent.putExtra("type", this.owner.getString(R.string.banner));
            openIntent.putExtra("id", this.owner.featuredList.get(position).getId());
            openIntent.putExtra("name", this.owner.featuredList.get(position).getName());
            openIntent.putExtra("songs", this.owner.featuredList.get(position).getSongs());
            this.owner.startActivity(openIntent);
            return;
        } else {
            return;
        }
        // Only the three queue branches reach this point, and each of them has set playIntent.
        playIntent.setAction("action.ACTION_PLAY");
        this.owner.getActivity().startService(playIntent);
    }
}
