/*
 * Runs off the main thread to post a "single_song" request for the song at the current play index,
 * sent with the device's Android ID. It then redraws the playing notification with the album art.
 * On Android O and later the art is the builder's large icon; earlier versions put it into the two
 * custom remote views. The notification is then reposted under the service's fixed id. Any failure
 * is printed and the remaining steps are skipped.
 */
package online.syvanix.app;

import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.HttpRequests;

class SongSubmitTask extends AsyncTask<String, String, String> {

    final PlayerService service;

    SongSubmitTask(PlayerService service) {
        this.service = service;
    }

    @Override
    protected String doInBackground(String... strings) {
        try{
            String androidId = Settings.Secure.getString(service.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Reports the song at the current play position; the queue must hold an entry at
            // AppConfig.playbackIndex or the catch swallows the error.
            HttpRequests.postForBody(AppConfig.apiUrl, service.methods.buildApiRequest("single_song",
                   0, androidId, AppConfig.currentSongs.get(AppConfig.playbackIndex).getId(), "",
                    "", "", "", "", "", "", "", "", "", "",
                    "", "", null));
            service.showPlayingNotification(AppConfig.currentSongs.get(AppConfig.playbackIndex).getImageUrl());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                service.notificationBuilder.setLargeIcon(service.albumArt);
            }
            else {
                service.notificationViews.setImageViewBitmap(R.id.imageView_noti, service.albumArt);
                service.statusBarViews.setImageViewBitmap(R.id.status_bar_album_art, service.albumArt);
            }
            service.notificationManager.notify(PlayerService.NOTIFICATION_ID, service.notificationBuilder.build());
        }
        catch (Exception e) {e.printStackTrace();}
        // The task produces no result, and onPostExecute only calls the superclass.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
