/*
 * Handles song search responses for SearchSongsFragment. onStart shows the spinner only while the
 * list is empty. onEnd either appends songs, advances the page and refreshes the display, or
 * stores an error message and shows the empty state. When a later page arrives and the global
 * current playlist id equals the fragment's type, it rebuilds AppConfig.currentSongs from the full
 * list and posts an event on the bus.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

import app.callback.SongListCallback;
import app.model.PlaylistItem;
import app.model.Song;
import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.EventBusProvider;

class SearchSongsResultHandler implements SongListCallback {

    final SearchSongsFragment fragment;

    SearchSongsResultHandler(SearchSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnd(String result, ArrayList<Song> list) {

        if (fragment.getActivity() != null) {

            if (result.equals("1")) {
                if (list.size() != 0) {

                    fragment.songs.addAll(list);

                    // Keep the playing queue in sync when it comes from this list
                    if (fragment.refreshing) {
                        // For example, if the playing queue came from this search, then after page
                        // 2 arrives currentSongs holds pages 1 and 2 together.
                        if (AppConfig.currentPlaylistId.equals(fragment.type)) {
                            AppConfig.currentSongs.clear();
                            AppConfig.currentSongs.addAll(fragment.songs);

                            try {
                                // Any exception from posting is caught and printed, so the page
                                // still advances and shows.
                                EventBusProvider.getBus().post(new PlaylistItem("", "", null));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    fragment.page++;
                    fragment.showResults();


                } else {

                    fragment.errorMessage = fragment.getString(R.string.err_no_songs_found);
                    // An empty successful page stops paging; a server error does not, so a later
                    // scroll can try again.
                    fragment.noMoreData = true;

                    fragment.updateEmptyState();
                }
            } else {

                fragment.errorMessage = fragment.getString(R.string.err_server);
                fragment.updateEmptyState();

            }

            fragment.progressBar.setVisibility(View.GONE);
            fragment.loading = false;
        }

    }

    @Override
    public void onStart() {

        if (fragment.songs.size() == 0) {

            fragment.songs.clear();

            fragment.emptyView.setVisibility(View.GONE);
            fragment.recycler.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
        }

    }
}
