/*
 * Runs one deferred playlist page load: sets the fragment's adapterCreated flag, then calls
 * loadPlaylists.
 */
package app.ui;

class OnlinePlaylistPageRunnable implements Runnable {

    final OnlinePlaylistScrollListener holder;

    OnlinePlaylistPageRunnable(OnlinePlaylistScrollListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.adapterCreated = true;
        holder.fragment.loadPlaylists();
    }
}
