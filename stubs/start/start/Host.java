// The host's part of a phone, which Robolectric lacks, for the start command and the tests: the API stand-in with
// AppConfig.apiUrl pointed at it, granted permissions, an mp3 decoder for the player, and the device's music (a
// MediaStore provider with a few songs, albums and artists).
package start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import api.ApiServer;
import online.syvanix.utils.AppConfig;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sets up what the app expects from a device under Robolectric: setUp starts the API server and
 * points AppConfig.apiUrl at it, grants three permissions, registers an mp3 decoder that outputs
 * zero bytes, and installs DeviceMusic over SONGS; tearDown stops that server, so it needs setUp
 * first.
 */
public class Host {

    public static ApiServer server;

    /** The device's songs: id, title, artist, album id, album, duration (ms). */
    static final Object[][] SONGS = {
            {1L, "Morning Walk", "Lena Hart", 10L, "First Light", 2000L},
            {2L, "Night Drive", "Lena Hart", 10L, "First Light", 2000L},
            {3L, "River Song", "Omar Field", 11L, "Open Water", 2000L}};

    public static void setUp() throws IOException {
        server = ApiServer.start();
        AppConfig.apiUrl = server.url();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        MediaFormat mp3 = new MediaFormat();
        mp3.setString(MediaFormat.KEY_MIME, "audio/mpeg");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.fake.mp3.decoder").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(mp3).build())
                .build());
        ShadowMediaCodec.addDecoder("c2.fake.mp3.decoder", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> {
            out.put(new byte[Math.min(in.remaining(), out.remaining())]);
            in.position(in.limit());
        }));
        Robolectric.setupContentProvider(DeviceMusic.class, "media");
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "online.syvanix.app.com.squareup.picasso");
    }

    public static void tearDown() {
        server.stop();
    }

    /** MediaStore's audio tables over SONGS; a selection "column=?" filters the rows. */
    public static class DeviceMusic extends ContentProvider {

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String path = uri.getPath();
            String mp3 = new File("stubs/api/media/tone.mp3").getAbsolutePath();
            String[] columns = path.contains("/albums") ? new String[]{"_id", "album", "artist", "album_art", "numsongs"}
                    : path.contains("/artists") ? new String[]{"_id", "artist", "number_of_tracks", "number_of_albums"}
                    : new String[]{"_id", "title", "artist", "album_id", "album", "duration", "_data", "artist_id"};
            MatrixCursor cursor = new MatrixCursor(columns);
            java.util.Set<Object> seen = new java.util.HashSet<>();
            for (Object[] s : SONGS) {
                Object[] row = path.contains("/albums") ? new Object[]{s[3], s[4], s[2], mp3 + ".png", 2}
                        : path.contains("/artists") ? new Object[]{(long) s[2].hashCode() & 0xffff, s[2], 2, 1}
                        : new Object[]{s[0], s[1], s[2], s[3], s[4], s[5], mp3, (long) s[2].hashCode() & 0xffff};
                // Unlike MediaStore, only the column before the first "=" is compared, as text,
                // with args[0]. Other selection syntax and sortOrder are ignored.
                if (selection != null && args != null && args.length > 0) {
                    String column = selection.split("=")[0].trim();
                    int at = Arrays.asList(columns).indexOf(column);
                    if (at >= 0 && !String.valueOf(row[at]).equals(args[0])) continue;
                }
                if (seen.add(row[0])) cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
