package online.syvanix.app;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.model.Song;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import online.syvanix.utils.EncryptedFileManager;

/**
 * Downloads the songs that AppHelper.downloadSong sends: "com.mydownload.action.START" while nothing is being
 * downloaded, "com.mydownload.action.ADD" otherwise; both queue the song, and the queue runs one download after
 * another. Each mp3 (extra downloadUrl) is fetched and handed to EncryptedFileManager.saveEncryptedStream with the
 * path file_path/file_name and the song (extra item); it writes the file, then SongUrlTask records the song in
 * DataHelper.onSongReady.
 */
public class DownloadService extends Service {

    private static DownloadService instance;
    /** Songs queued and not finished yet; changed on the main thread only. */
    private static int pending = 0;

    /**
     * A single thread runs the downloads one after another, in the order they were queued.
     */
    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadService getInstance() {
        return instance;
    }

    public static boolean isDownloading() {
        return pending > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EncryptedFileManager.getInstance().initialize(this, getPackageName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other action queues nothing and leaves pending unchanged.
        String action = intent == null ? null : intent.getAction();
        if ("com.mydownload.action.START".equals(action) || "com.mydownload.action.ADD".equals(action)) {
            final String url = intent.getStringExtra("downloadUrl");
            final File file = new File(intent.getStringExtra("file_path"), intent.getStringExtra("file_name"));
            final Song song = (Song) intent.getSerializableExtra("item");
            // The count goes up on the main thread before queuing and comes down on the main
            // thread after the download. Two songs go 2, 1, 0, and the service stops only at 0.
            pending++;
            queue.execute(new Runnable() {
                @Override
                public void run() {
                    download(url, file, song);
                    // This also runs when download failed, because download catches its own
                    // exceptions, so a failed song still counts down.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            pending--;
                            if (pending == 0) {
                                stopSelf();
                            }
                        }
                    });
                }
            });
        }
        return START_NOT_STICKY;
    }

    private void download(String url, File file, Song song) {
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (response.isSuccessful()) {
                EncryptedFileManager.getInstance().saveEncryptedStream(file.getAbsolutePath(), response.body(), song);
            } else {
                // Only an unsuccessful response is closed here; a successful body goes to
                // saveEncryptedStream.
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Cleared so getInstance returns null once the service is gone.
        instance = null;
        queue.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
