package app.ui;

import android.content.Intent;

import java.io.Serializable;

import app.listener.EventSink;
import online.syvanix.app.PlayerService;
import online.syvanix.app.R;
import online.syvanix.app.SongByArtistActivity;
import online.syvanix.app.SongByCatActivity;
import online.syvanix.utils.AppConfig;

/**
 * Routes home screen taps: song sections start playback, artist and banner items open detail
 * screens.
 */
class PlayRouteListener implements EventSink {
    final HomeFragment owner;

    PlayRouteListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        Intent intent;
        Intent intent2;
        Serializable serializable;
        String str;
        // Types are matched against localized strings, except Latest, which is compared literally.
        if (type.equals(this.owner.getString(R.string.songs))) {
            AppConfig.isOffline = false;
            // The search key is stored on the fragment and reused as the play source for trend and
            // latest.
            this.owner.searchQuery = "trend";
            AppConfig.currentSongs.clear();
            AppConfig.currentSongs.addAll(this.owner.trendingSongs);
            AppConfig.currentPlaylistId = this.owner.searchQuery;
            AppConfig.isNewQueue = true;
            AppConfig.playbackIndex = position;
            intent = new Intent(this.owner.getActivity(), PlayerService.class);
        } else if (type.equals(this.owner.getString(R.string.recent))) {
            this.owner.searchQuery = "recent";
            AppConfig.isOffline = false;
            AppConfig.currentSongs.clear();
            // The recent branch leaves currentPlaylistId unchanged, unlike the trend and latest branches.
            AppConfig.currentSongs.addAll(HomeFragment.recentSongs);
            AppConfig.isNewQueue = true;
            AppConfig.playbackIndex = position;
            intent = new Intent(this.owner.getActivity(), PlayerService.class);
        } else if (type.equals(this.owner.getString(R.string.artist))) {
            intent2 = new Intent(this.owner.getActivity(), SongByArtistActivity.class);
            // Artist items are passed whole as a Serializable extra named item.
            serializable = this.owner.artistList.get(position);
            str = "item";
            intent2.putExtra(str, serializable);
            this.owner.startActivity(intent2);
            return;
        } else if (type.equals("Latest")) {
            this.owner.searchQuery = "latest";
            AppConfig.isOffline = false;
            AppConfig.currentSongs.clear();
            AppConfig.currentSongs.addAll(this.owner.albumList);
            AppConfig.currentPlaylistId = this.owner.searchQuery;
            AppConfig.isNewQueue = true;
            AppConfig.playbackIndex = position;
            intent = new Intent(this.owner.getActivity(), PlayerService.class);
        } else if (type.equals(this.owner.getString(R.string.banner))) {
            intent2 = new Intent(this.owner.getActivity(), SongByCatActivity.class);
            intent2.putExtra("type", this.owner.getString(R.string.banner));
            intent2.putExtra("id", this.owner.featuredList.get(position).getId());
            intent2.putExtra("name", this.owner.featuredList.get(position).getName());
            // The banner's songs travel in the intent, so the category screen needs no extra
            // fetch.
            serializable = this.owner.featuredList.get(position).getSongs();
            str = "songs";
            intent2.putExtra(str, serializable);
            this.owner.startActivity(intent2);
            return;
        } else {
            // Unknown types are ignored and nothing is started.
            return;
        }
        // Only the playback branches reach here; navigation branches return earlier.
        intent.setAction("action.ACTION_PLAY");
        this.owner.getActivity().startService(intent);
    }
}
