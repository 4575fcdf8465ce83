/*
 * Singleton that initialize must set up before use. That call stores the context, builds the
 * Crypto object and Entity, and creates the DataHelper. saveEncryptedStream copies a response body
 * to a file named after the target path without its extension, records that name on the song and
 * starts SongUrlTask. downloadImage fetches a URL, re-encodes it as JPEG into a cache folder and
 * returns the file path, or "0" on failure. In this class the copy loop writes bytes exactly as
 * read, and Crypto is consulted only through isAvailable.
 */
package online.syvanix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.ResponseBody;

import security.crypto.key.chain.impl.ContextKeyChain;

import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import app.model.Song;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class EncryptedFileManager {
    /**
     * Created lazily on the first getInstance call and then shared for the life of the process.
     */
    private static EncryptedFileManager instance = null;
    DataHelper storage;
    public Crypto crypto;
    private Context context;
    private Entity entity;
    private boolean initialized = false;

    /**
     * Private so instances come only from getInstance; context, crypto, entity and storage stay
     * null until initialize runs.
     */
    private EncryptedFileManager() {
        initialized = false;
    }

    public static EncryptedFileManager getInstance() {
        if (instance == null) {
            instance = new EncryptedFileManager();
        }
        return instance;
    }

    /**
     * Replaces the extension only when the last dot falls after the last separator, so dots in
     * folder names are ignored, and newExt must carry its own dot. Example: /a.b/song.mp3 with ""
     * gives /a.b/song. /a.b/song with ".x" gives /a.b/song.x, because the dot at index 2 is before
     * the slash at index 4.
     */
    public String replaceExtension(File file, String newExt) {
        String path = file.getAbsolutePath();
        int dot = path.lastIndexOf('.');
        String newFile;
        if (dot > path.lastIndexOf(File.separatorChar)) {
            newFile = path.substring(0, dot) + newExt;
        } else {
            newFile = path + newExt;
        }
        return newFile;
    }

    /**
     * Returns the absolute path of the saved JPEG, or "0" when the stream does not decode to a
     * bitmap or any I/O step throws an IOException. Callers must therefore compare against "0"
     * rather than null.
     */
    public String downloadImage(String imageUrl, String fileName) {
        try {
            // An empty URL is replaced by a placeholder that fails to parse
            if (imageUrl != null && imageUrl.equals("")) {
                imageUrl = "null";
            }

            // The "null" placeholder makes this constructor throw MalformedURLException, an
            // IOException, so the method returns "0" from the catch.
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            if (bitmap == null) {
                return "0"; // not an image (SongUrlTask passes the song's mp3 url)
            }

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Re-encoding at quality 80 makes the saved file a JPEG whatever the source format,
            // whatever extension fileName carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
            // The folder lives under the app's external cache dir. If mkdirs fails, opening the
            // stream below throws FileNotFoundException, which ends in the "0" return.
            File dir = new File(context.getExternalCacheDir() + File.separator + "/tempim/");
            if (!dir.exists())
                dir.mkdirs();

            String imagePath;
            File f = new File(dir, fileName);
            // createNewFile just returns false for an existing file, and the FileOutputStream
            // truncates it, so reusing a fileName overwrites the earlier image.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();

            imagePath = f.getAbsolutePath();

            return imagePath;

        } catch (IOException e) {
            return "0";
        }
    }

    /**
     * Must run before saveEncryptedStream or downloadImage, which read crypto and context. Calling
     * it again replaces context, crypto, entity and storage on the shared instance.
     */
    public void initialize(Context context, String entityId) {
        this.context = context;
        crypto = new Crypto(new ContextKeyChain(context),
                new SystemNativeCryptoLibrary());
        entity = new Entity(entityId);
        initialized = true;

        storage = new DataHelper(context);
    }

    /**
     * Every exception is caught and printed, so the caller never sees a failure, and SongUrlTask
     * starts only after the copy loop and all three closes complete.
     */
    public void saveEncryptedStream(String path, ResponseBody stream, Song song) {
        try {
            // With an empty extension this strips the suffix: /x/y/track.mp3 becomes /x/y/track,
            // and fName is "track".
            File f = new File(replaceExtension(new File(path), ""));
            String fName = f.getName();
            // The song's file name is set before the availability check, so it changes even when
            // nothing gets written.
            song.setFileName(fName);

            if (!crypto.isAvailable()) {
                return;
            }
            try {
                OutputStream outputFile = new BufferedOutputStream(new FileOutputStream(f));
                InputStream inputStream = stream.byteStream();
                // Copies in 2048-byte chunks until read returns -1; an empty body still creates an
                // empty file.
                byte[] buffer = new byte[2048];
                int length = 0;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputFile.write(buffer, 0, length);
                }
                inputStream.close();
                outputFile.close();
                stream.close();

                // SongUrlTask receives this manager and the bare file name, not the full path.
                new SongUrlTask(this, song, fName).execute();
            } catch (UnsupportedOperationException ex) {
                ex.printStackTrace();
            }
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
