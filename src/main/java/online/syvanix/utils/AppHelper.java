/*
 * Gathers app-wide helpers around one Context: formatting of counts and playback times, MediaStore
 * lookups, AdMob banner and interstitial loading under the stored consent status, Blowfish
 * encryption of strings, window styling, song downloads and sharing, multipart API request bodies,
 * a playlist picker dialog, and login and store navigation. Many methods read or write static
 * state in AppConfig (song lists, playback index, ad counter, login flag, credentials), so their
 * results depend on what other code has stored there. The constructor used decides which fields
 * are set: the one-argument form creates the DataHelper that downloadSong and showPlaylistDialog
 * need, while the two-argument form stores the EventSink and loads an interstitial, which
 * trackAndShowAd needs.
 */
package online.syvanix.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.adapter.PlaylistDialogAdapter;
import app.listener.EventSink;
import app.listener.MusicActions;
import app.model.Credentials;
import app.model.PlaylistItem;
import app.model.Song;

import java.io.File;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import online.syvanix.app.BaseActivity;
import online.syvanix.app.DownloadService;
import online.syvanix.app.LoginActivity;
import online.syvanix.app.R;

/**
 * onAccountClick casts the context to Activity, so an instance that reaches it must be built with
 * an Activity.
 */
public class AppHelper {

    /**
     * Used as the form-data part name of the image in song_suggest requests built by
     * buildApiRequest.
     */
    @SerializedName("song_image")
    String imagePartName = "song_image";

    /**
     * Replaced by a new instance on each loadInterstitialAd call, so a listener set on an earlier
     * instance stays with that instance and not with the field.
     */
    private InterstitialAd interstitialAd;

    Context context;
    /**
     * Set only by the one-argument constructor; with the other constructor it stays null, and
     * downloadSong and showPlaylistDialog then fail on first use.
     */
    DataHelper libraryStore;
    /**
     * Set only by the two-argument constructor; trackAndShowAd forwards clicks to it.
     */
    EventSink eventSink;
    /**
     * Shared by all instances because interpolators hold no per-animation state.
     */
    private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * Tension 4 is twice the default of 2, so animateIn's scale overshoots past 1 further before
     * settling.
     */
    private static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);

    public AppHelper(Context context) {
        this.context = context;
        this.libraryStore = new DataHelper(context);
    }
    public AppHelper(Context context, EventSink eventSink) {
        this.context = context;
        this.eventSink = eventSink;
        // Starts loading here so an ad may already be ready when trackAndShowAd first reaches the
        // frequency threshold.
        loadInterstitialAd();
    }


    /**
     * Both durations are cut to whole seconds before dividing, e.g. 90,500 ms of 181,000 ms gives
     * 90 / 181 * 100 = 49.7, returned as 49. With a zero total the double division gives NaN
     * (returned as 0) when current is also zero, or Infinity (returned as Integer.MAX_VALUE)
     * otherwise.
     */
    public int getProgressPercent(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);
        percentage = (((double) currentSeconds) / totalSeconds) * 100;
        return percentage.intValue();
    }

    public String formatCount(Number count) {
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = count.longValue();
        // floor(log10) is the digit count minus one, and dividing it by 3 picks the suffix; for
        // 1,234,567 this gives 6, n = 2, and 1.234567 formatted as "1.2M".
        int value = (int) Math.floor(Math.log10(numValue));
        int n = value / 3;
        // Values below 1,000 skip the suffix path, so index 0 of the array is never reached; for
        // any long, log10 stays below 19, so n is at most 6 and within the array.
        if (value >= 3 && n < suffix.length) {
            return new DecimalFormat("#0.0").format(numValue / Math.pow(10, n * 3)) + suffix[n];
        }
        // Zero makes log10 return negative infinity, which casts to Integer.MIN_VALUE and falls
        // through here to "0"; a negative count gives NaN, cast to 0, and is printed with
        // grouping, e.g. "-5".
        return new DecimalFormat("#,##0").format(numValue);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, dropping leftover milliseconds. For
     * example, 3,725,000 ms gives hour 1, remainder 125,000, minute 2, second 5, and returns
     * "1:02:05", while 65,000 ms returns "01:05". Hours appear only when non-zero and are never
     * zero-padded.
     */
    public String formatTrackDuration(long millis) {
        String time = "";
        int hour = (int) (millis / 3600000);
        int mod = (int) (millis % 3600000);
        int minute = mod / 60000;
        int second = (mod % 60000) / 1000;

        time = time + ((hour == 0) ? "" : hour + ":");
        time = time + ((minute < 10) ? "0" + minute : minute + "") + ":";
        time = time + (second < 10 ? "0" + second : second + "");

        return time;
    }

    public String getRealPathFromUri(Uri contentUri) {
        try {
            String res = null;
            // From KitKat on the URI is treated as a documents-provider URI; a URI of any other
            // kind makes getDocumentId throw, which sends control to the catch block, where the
            // URI itself is queried.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String wholeID = DocumentsContract.getDocumentId(contentUri);

                // Split at colon, use second item in the array
                String id = wholeID.split(":")[1];

                String[] column = {MediaStore.Images.Media.DATA};

                // where id is equal to
                String sel = MediaStore.Images.Media._ID + "=?";
                // The lookup is by _ID in the external images table only, so a document whose id
                // is not found there yields no row and the method returns an empty string.
                Cursor cursor = context.getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[]{id}, null);
                String filePath = "";
                int columnIndex = cursor.getColumnIndex(column[0]);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
                return filePath;
            } else if (contentUri != null) {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(contentUri, proj, null,
                        null, null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // The moveToFirst result is not checked, so an empty cursor makes getString
                    // throw, and on this branch the exception is handled by the catch block below.
                    cursor.moveToFirst();
                    res = cursor.getString(column_index);
                    cursor.close();
                } else {
                    // When the provider returns no cursor, the URI's path is returned unchanged as
                    // a fallback.
                    res = contentUri.getPath();
                }
                return res;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Repeats the direct query of the pre-KitKat branch; exceptions raised inside this
            // block are not caught and reach the caller.
            if (contentUri != null) {
                String[] proj = {MediaStore.Images.Media.DATA};
                String res = "";
                Cursor cursor = context.getContentResolver().query(contentUri, proj, null,
                        null, null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    res = cursor.getString(column_index);
                    cursor.close();
                } else {
                    res = contentUri.getPath();
                }
                return res;
            } else {
                return null;
            }
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; a network that is
        // still connecting counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns null when offline, without touching the container. Online, it can still return null
     * when AppConfig.showBanner is false. Only the NON_PERSONALIZED status gives a
     * non-personalized banner; any other status, including unknown, requests a personalized one.
     * loadInterstitialAd applies the opposite test, so the two ad types can differ for the same
     * unknown status.
     */
    public AdView showBanner(LinearLayout adContainerView) {
        if (isNetworkAvailable()) {
            Log.e("aaa - bannner", AppConfig.bannerAdUnit);
            AdView mAdView = null;
            if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED)
                mAdView = loadNonPersonalizedBanner(adContainerView);
            else
                mAdView = loadPersonalizedBanner(adContainerView);

            return mAdView;
        } else {
            return null;
        }
    }

    public void loadInterstitialAd() {

        // A new instance is created even when interstitials are disabled, so after this call the
        // field is non-null; it then has no ad unit and never loads, so trackAndShowAd forwards
        // clicks directly.
        interstitialAd = new InterstitialAd(context);
        if (AppConfig.interstitialEnabled) {
            Log.e("aaa - inter", AppConfig.interstitialAdUnit);
            AdRequest adRequest = null;
            // Only an explicit PERSONALIZED consent gives a plain request; every other status adds
            // the non-personalized extra.
            if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.PERSONALIZED) {
                adRequest = new AdRequest.Builder().build();
            } else {
                final Bundle extras = new Bundle();
                // The "npa" extra passed through AdMobAdapter asks the ad network for
                // non-personalized ads.
                extras.putString("npa", "1");

                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }

            interstitialAd.setAdUnitId(AppConfig.interstitialAdUnit);
            interstitialAd.loadAd(adRequest);
        }

    }

    /**
     * Each call adds a new AdView to the container, so calling showBanner twice on the same
     * container stacks two banners. SMART_BANNER lets the ad size itself to the screen width.
     */
    private AdView loadNonPersonalizedBanner(LinearLayout adContainerView) {
        AdView mAdView = null;
        final Bundle extras = new Bundle();
        extras.putString("npa", "1");
        if (AppConfig.showBanner) {
            mAdView = new AdView(context);
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            AdRequest adRequest = builder.build();
            mAdView.setAdUnitId(AppConfig.bannerAdUnit);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            // The view is attached before loadAd so the loaded ad has a place to render.
            adContainerView.addView(mAdView);
            mAdView.loadAd(adRequest);
        }
        return mAdView;
    }

    private AdView loadPersonalizedBanner(LinearLayout adContainerView) {
        AdView mAdView = null;
        if (AppConfig.showBanner) {
            mAdView = new AdView(context);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.setAdUnitId(AppConfig.bannerAdUnit);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            adContainerView.addView(mAdView);
            mAdView.loadAd(adRequest);
        }
        return mAdView;
    }

    /**
     * Leaves column + 1 gaps, one at each edge and one between each pair of columns. For example,
     * a 1080 px screen with 3 columns and 8 dp padding at density 2.625 gives 21 px gaps, and
     * (1080 - 84) / 3 = 332 px. The column count must be positive: zero divides the float by zero
     * and the Infinity casts to Integer.MAX_VALUE.
     */
    public int getColumnWidth(int column, int padding) {
        Resources resources = context.getResources();
        float paddingpx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                padding, resources.getDisplayMetrics());
        return (int) ((getScreenWidth() - ((column + 1) * paddingpx)) / column);
    }

    /**
     * Pixel width of the default display, as reported by Display.getWidth.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        size.x = display.getWidth();
        size.y = display.getHeight();
        return size.x;
    }

    /**
     * Pixel height of the default display, as reported by Display.getHeight.
     */
    public int getScreenHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        size.x = display.getWidth();
        size.y = display.getHeight();
        return size.y;
    }

    public Uri getAlbumArtUri(int album_id) {
        Uri artworkUri = Uri.parse("content://media/external/audio/albumart");
        // The id is appended as the last path segment without any query, so a URI is returned even
        // when the album has no artwork; loaders must handle a missing image.
        Uri songCover = ContentUris.withAppendedId(artworkUri, album_id);
        if (songCover != null) {
            return songCover;
        }
        return null;
    }

    /**
     * Splits millis like formatTrackDuration, but the choice to show hours depends on the current
     * song's length, not on millis, so within a song of an hour or more every position, even
     * 0:05:03, keeps the hour field and the label width stays stable. AppConfig.currentSongs must
     * be non-empty, playbackIndex must be in range, and the song's duration string must be
     * parseable by parseDurationMs.
     */
    public String formatPlaybackTime(long millis) {
        Boolean showHours = false;
        String time = "";
        int hour = (int) (millis / 3600000);
        int mod = (int) (millis % 3600000);
        int minute = mod / 60000;
        int second = (mod % 60000) / 1000;

        // the hour part is shown only when the current song lasts an hour or more
        if (parseDurationMs(AppConfig.currentSongs.get(AppConfig.playbackIndex).getDuration()) / 3600000 != 0) {
            showHours = true;
        }

        time = time + (!showHours ? "" : hour + ":");
        time = time + ((minute < 10) ? "0" + minute : minute + "") + ":";
        time = time + (second < 10 ? "0" + second : second + "");

        return time;
    }

    /**
     * Accepts "m.s", "h.m.s", "m:s" or "h:m:s"; with three tokens the first is hours. For "03:45"
     * the dot tokenizer yields the single token "03:45", so parseInt throws and the colon pass
     * gives 3 min 45 s, returned as 225,000. A null or non-numeric string throws from the catch
     * block to the caller. Values above about 596 hours overflow the int.
     */
    public int parseDurationMs(String duration) {

        int hour = 0;
        int minute = 0;
        int second = 0;
        try {
            StringTokenizer st = new StringTokenizer(duration, ".");
            if (st.countTokens() == 3)
                hour = Integer.parseInt(st.nextToken());
            minute = Integer.parseInt(st.nextToken());
            second = Integer.parseInt(st.nextToken());
        } catch (Exception e) {
            StringTokenizer st = new StringTokenizer(duration, ":");
            if (st.countTokens() == 3)
                hour = Integer.parseInt(st.nextToken());
            minute = Integer.parseInt(st.nextToken());
            second = Integer.parseInt(st.nextToken());
        }

        int mil = 0;
        mil = (hour * 3600) + (minute * 60) + second;
        mil *= 1000;

        return mil;

    }

    /**
     * Works in whole seconds, so the result is always a multiple of 1000. For example, 50 percent
     * of 225,500 ms gives 225 s * 50 / 100 = 112 (integer division) and returns 112,000. The long
     * cast keeps percent * seconds from overflowing the int.
     */
    public long percentToMs(int percent, long fullTime) {
        return (((long) percent * ((int) (fullTime / 1000))) / 100) * 1000;
    }

    // Blowfish/CBC with a fixed key and IV, result is Base64 encoded
    public static String encrypt(String value) {
        // The plaintext bytes come from getBytes with the platform default charset, which is UTF-8
        // on Android. Because key and IV are fixed, equal inputs always give equal output.
        // Base64.DEFAULT wraps lines at 76 characters and ends the text with a newline.
        SecretKeySpec keyToSpec = new SecretKeySpec("YOUR_CIPHER_KEY".getBytes(), "Blowfish");
        Cipher cipher;
        byte[] encrypted = null;

        try {
            // Eight bytes, matching Blowfish's 64-bit block, which the IvParameterSpec needs for
            // CBC mode.
            byte[] initVector = "mp3enc12".getBytes();
            cipher = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyToSpec, new IvParameterSpec(initVector));
            encrypted = cipher.doFinal(value.getBytes());
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        // Reached only after one of the listed crypto exceptions; a null value throws a
        // NullPointerException that reaches the caller instead.
        return "";
    }


    /**
     * Reverses encrypt using the same key, IV, cipher and Base64 flags. Invalid Base64 makes
     * Base64.decode throw IllegalArgumentException, which is not caught here. A wrong key or
     * corrupted data usually ends in BadPaddingException and an empty result, which callers cannot
     * tell apart from an encrypted empty string.
     */
    public static String decrypt(String value) {

        try {
            byte[] initVector = "mp3enc12".getBytes();

            byte[] encrypted = Base64.decode(value, Base64.DEFAULT);
            SecretKeySpec keyToSpec = new SecretKeySpec("YOUR_CIPHER_KEY".getBytes(), "Blowfish");
            Cipher cipher;
            cipher = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyToSpec, new IvParameterSpec(initVector));
            byte[] decrypted = cipher.doFinal(encrypted);
            // Decoded with the platform default charset, matching the getBytes call in encrypt.
            return new String(decrypted);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return "";

    }

    public void applyRtlLayout(Window window) {
        // RTL is forced only when this string resource is exactly "true", compared
        // case-sensitively; otherwise the layout direction is left as it is, not reset to LTR.
        String isRTL = context.getResources().getString(R.string.isRTL);

        if (isRTL.equals("true")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        }
    }

    public void applyStatusBarColor(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor has an effect only when the window draws the system bar
            // backgrounds, so the flag is set first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Until BaseActivity.userPrefs has been set, the primary color is used regardless of
            // night mode.
            if (BaseActivity.userPrefs != null) {
                if (BaseActivity.userPrefs.isNightMode())
                    window.setStatusBarColor(context.getResources().getColor(R.color.bg));
                else
                    window.setStatusBarColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                window.setStatusBarColor(context.getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    public void downloadSong(Song item) {
        Toast t;
        if (isNetworkAvailable()) {

            // Files go into a folder named after the app at the root of external storage; mkdirs
            // runs before the already-downloaded check, so the folder is created even when nothing
            // is downloaded.
            File downloadDir = new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name));
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }

            String fname = item.getTitle();
            // The saved name is "<title> - <artist>.mp3"; only the name is sent to the service,
            // with the folder passed separately as file_path.
            final File outputFile = new File(downloadDir, fname + " - " + item.getArtist() + ".mp3");

            // Duplicates are detected by song id in the library store, not by the presence of the
            // file on disk.
            if (!libraryStore.isDownloaded(item.getId())) {
                String url = item.getUrl();

                DownloadService.getInstance();
                // START is sent when the service reports no download in progress, and ADD when one
                // is running; both intents carry the same extras, so the service's handling of
                // each action decides whether the song starts now or is queued.
                if (!DownloadService.isDownloading()) {
                    Intent intent = new Intent(context, DownloadService.class);
                    intent.setAction("com.mydownload.action.START");
                    intent.putExtra("downloadUrl", url);
                    intent.putExtra("file_path", downloadDir.toString());
                    intent.putExtra("file_name", outputFile.getName());
                    intent.putExtra("item", item);
                    context.startService(intent);
                } else {
                    Intent intent = new Intent(context, DownloadService.class);
                    intent.setAction("com.mydownload.action.ADD");
                    intent.putExtra("downloadUrl", url);
                    intent.putExtra("file_path", downloadDir.toString());
                    intent.putExtra("file_name", outputFile.getName());
                    intent.putExtra("item", item);
                    context.startService(intent);
                }

                // Runs alongside the service intent for the same song.
                new SongDownloadTask(this, item).execute();

                t = Toast.makeText(context, context.getString(R.string.downloading) + " " + item.getTitle(), Toast.LENGTH_SHORT);
            } else {
                t = Toast.makeText(context, context.getResources().getString(R.string.already_download), Toast.LENGTH_SHORT);
            }
        } else {
            t = Toast.makeText(context, context.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT);
        }
        // Each of the three branches assigns t, so a toast is always shown: downloading, already
        // downloaded, or no connection.
        t.show();
    }

    /**
     * With web true, only a text link built from the song id is shared, and a device with no
     * handler makes startActivity throw to the caller. With web false, the song URL is parsed into
     * a stream URI and offered through a chooser; failures there are only logged. A null web
     * unboxes to a NullPointerException.
     */
    public void shareSong(Song item, Boolean web) {
        if (web) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String link = "https://share.example/track.php/?id=" + item.getId();
            sendIntent.putExtra(Intent.EXTRA_TEXT, link);
            sendIntent.setType("text/plain");
            context.startActivity(sendIntent);
        } else {
            try {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("audio/mp3");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(item.getUrl()));
                context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share_song)));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Converts the method name into a code, then adds only the fields that code uses; every other
     * parameter is ignored. For example, "cat_songs" maps to 4 and adds just cat_id and page. An
     * unknown name maps to -1 and sends only the signer fields plus method_name. Several
     * parameters are reused under other keys: songId is sent as post_id for ratings and as
     * artist_id for artist albums, and name is sent as song_title for suggestions.
     */
    public RequestBody buildApiRequest(String methodName, int page, String deviceId, String songId, String searchKey, String searchType, String catId, String albumId, String artistName,
                                      String pId, String rate, String email, String pass, String name, String phone, String user_id, String message, File imgFile) {
        // The serialized fields of a new RequestSigner form the base object, so every request
        // carries them before method_name and the method fields are added.
        JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new RequestSigner());

        jsonObject.addProperty("method_name", methodName);
        int method_code;
        switch (methodName) {
            case "latest":
                method_code = 0;
                break;
            case "single_song":
                method_code = 1;
                break;
            case "song_search":
                method_code = 2;
                break;
            case "all_songs":
                method_code = 3;
                break;
            case "cat_songs":
                method_code = 4;
                break;
            case "album_songs":
                method_code = 5;
                break;
            case "artist_name_songs":
                method_code = 6;
                break;
            case "playlist_songs":
                method_code = 7;
                break;
            case "album_list":
                method_code = 8;
                break;
            case "artist_list":
                method_code = 9;
                break;
            case "cat_list":
                method_code = 10;
                break;
            case "playlist":
                method_code = 11;
                break;
            case "song_rating":
                method_code = 12;
                break;
            case "user_login":
                method_code = 13;
                break;
            case "user_register":
                method_code = 14;
                break;
            case "forgot_pass":
                method_code = 15;
                break;
            case "user_profile":
                method_code = 16;
                break;
            case "user_profile_update":
                method_code = 17;
                break;
            case "song_report":
                method_code = 18;
                break;
            case "song_suggest":
                method_code = 19;
                break;
            case "artist_album_list":
                method_code = 20;
                break;
            case "song_download":
                method_code = 21;
                break;
            default:
                method_code = -1;
                break;
        }
        // Codes 0, 3 and 8 to 11 are paged lists with no filter, so they share the single page
        // field.
        switch (method_code) {
            case 0:
            case 3:
            case 8:
            case 9:
            case 10:
            case 11:
                jsonObject.addProperty("page", String.valueOf(page));
                break;
            case 1:
                jsonObject.addProperty("song_id", songId);
                jsonObject.addProperty("device_id", deviceId);
                break;
            case 2:
                jsonObject.addProperty("page", String.valueOf(page));
                jsonObject.addProperty("search_text", searchKey);
                jsonObject.addProperty("search_type", searchType);
                break;
            case 4:
                jsonObject.addProperty("cat_id", catId);
                jsonObject.addProperty("page", String.valueOf(page));
                break;
            case 5:
                jsonObject.addProperty("album_id", albumId);
                jsonObject.addProperty("page", String.valueOf(page));
                break;
            case 6:
                jsonObject.addProperty("artist_name", artistName);
                jsonObject.addProperty("page", String.valueOf(page));
                break;
            case 7:
                jsonObject.addProperty("playlist_id", pId);
                jsonObject.addProperty("page", String.valueOf(page));
                break;
            case 12:
                jsonObject.addProperty("post_id", songId);
                jsonObject.addProperty("device_id", deviceId);
                jsonObject.addProperty("rate", rate);
                break;
            case 13:
                jsonObject.addProperty("email", email);
                jsonObject.addProperty("password", pass);
                break;
            case 14:
                jsonObject.addProperty("name", name);
                jsonObject.addProperty("email", email);
                jsonObject.addProperty("password", pass);
                jsonObject.addProperty("phone", phone);
                break;
            case 15:
                jsonObject.addProperty("user_email", email);
                break;
            case 16:
                jsonObject.addProperty("user_id", user_id);
                break;
            case 17:
                jsonObject.addProperty("user_id", user_id);
                jsonObject.addProperty("name", name);
                jsonObject.addProperty("email", email);
                jsonObject.addProperty("password", pass);
                jsonObject.addProperty("phone", phone);
                break;
            case 18:
                jsonObject.addProperty("user_id", user_id);
                jsonObject.addProperty("song_id", songId);
                jsonObject.addProperty("report", message);
                break;
            case 19:
                jsonObject.addProperty("user_id", user_id);
                jsonObject.addProperty("song_title", name);
                jsonObject.addProperty("message", message);
                break;
            case 20:
                jsonObject.addProperty("artist_id", songId);
                // This is the only branch that adds page as a JSON number; all others send it as a
                // string.
                jsonObject.addProperty("page", page);
                break;
            case 21:
                jsonObject.addProperty("song_id", songId);
                break;
        }
        // Checks the name and not the code, which is equivalent because only "song_suggest" maps
        // to 19. imgFile must be non-null on this path.
        if (methodName.equals("song_suggest")) {
            MediaType MEDIA_TYPE = MediaType.parse("image/*");

            MultipartBody.Builder mb = new MultipartBody.Builder();
            mb.setType(MultipartBody.FORM);
            mb.addFormDataPart(imagePartName, imgFile.getName(), RequestBody.create(MEDIA_TYPE, imgFile));
            // The JSON is Base64-encoded by RequestSigner and sent as the form field "data", the
            // same way as in the plain form below.
            mb.addFormDataPart("data", RequestSigner.base64Encode(jsonObject.toString()));
            return mb.build();
        }
        MultipartBody.Builder mb = new MultipartBody.Builder();
        mb.setType(MultipartBody.FORM);
        mb.addFormDataPart("data", RequestSigner.base64Encode(jsonObject.toString()));
        return mb.build();
    }

    /**
     * Lists playlists from the library store, filtered by toAdd. Tapping an entry adds the song;
     * on success the dialog closes and the chosen playlist is stored in
     * PlaylistDialogResult.addedPlaylist, plus shouldAddToPlaylist when toAdd is true. A song
     * already in that playlist shows a toast and leaves the dialog open. The inline form creates
     * playlists without closing the dialog.
     */
    public void showPlaylistDialog(Song song, Boolean toAdd) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_playlist);
        ArrayList<PlaylistItem> playlists = libraryStore.getPlaylists(toAdd);

        ImageView iv_playlist_close = (ImageView) dialog.findViewById(R.id.iv_playlist_close);
        Button btn_close = (Button) dialog.findViewById(R.id.button_close_dialog);
        TextView tv_empty = (TextView) dialog.findViewById(R.id.tv_empty_dialog_pl);
        RecyclerView rv_dialog_playlist = (RecyclerView) dialog.findViewById(R.id.rv_dialog_playlist);
        LinearLayout ll_add_playlist = (LinearLayout) dialog.findViewById(R.id.ll_add_playlist);
        final AppCompatButton btn_add = (AppCompatButton) dialog.findViewById(R.id.button_add);
        AppCompatButton btn_dialog_addplaylist = (AppCompatButton) dialog.findViewById(R.id.button_dialog_addplaylist);
        EditText et_playlist_name = (EditText) dialog.findViewById(R.id.et_playlist_name);

        rv_dialog_playlist.setLayoutManager(new LinearLayoutManager(context));
        rv_dialog_playlist.setItemAnimator(new DefaultItemAnimator());
        rv_dialog_playlist.setHasFixedSize(true);

        PlaylistDialogAdapter playlistAdapter = new PlaylistDialogAdapter(context, playlists, new MusicActions() {
            @Override
            public void onItemClick(final int position) {
                // The playlist is read from the captured list at click time, so the list must stay
                // the same object the adapter shows; the create handler below keeps it that way.
                if (libraryStore.addSongToPlaylist(song, playlists.get(position).getId(), false)) {
                    Toast t = Toast.makeText(context, context.getString(R.string.added_to_playlist), Toast.LENGTH_SHORT);
                    t.show();
                    dialog.dismiss();
                    PlaylistDialogResult.addedPlaylist = playlists.get(position);
                    if (toAdd)
                        PlaylistDialogResult.shouldAddToPlaylist = true;
                } else {
                    Toast t = Toast.makeText(context, context.getString(R.string.already_playlist), Toast.LENGTH_SHORT);
                    t.show();
                }
            }

            @Override
            public void onDataChanged() {
            }
        });

        rv_dialog_playlist.setAdapter(playlistAdapter);

        // Only the empty state is set here; the create handler switches the list back into view
        // after the first playlist is added.
        if (playlists.size() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
            rv_dialog_playlist.setVisibility(View.GONE);
        }

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_playlist_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The creation form stays hidden until this button is pressed, and the button then hides
        // itself.
        btn_dialog_addplaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_add_playlist.setVisibility(View.VISIBLE);
                btn_dialog_addplaylist.setVisibility(View.GONE);
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is trimmed, so a name made only of spaces counts as empty.
                String playlist_name = et_playlist_name.getText().toString().trim();
                if (playlist_name.length() > 0) {
                    Boolean existPlaylist = false;
                    for (int i = 0; i < playlists.size(); i++) {
                        // Duplicate names are found case-insensitively, so "Rock" and "rock"
                        // clash; only the list already loaded in the dialog is checked.
                        if (playlists.get(i).getTitle().toLowerCase().equals(playlist_name.toLowerCase())) {
                            existPlaylist = true;
                            break;
                        }
                    }

                    if (!existPlaylist) {
                        // The list is refilled in place instead of being replaced, because the
                        // item-click listener above holds this same list object and would
                        // otherwise index a stale list.
                        playlists.clear();
                        playlists.addAll(libraryStore.addPlaylist(playlist_name, toAdd));
                        // The new list is taken as proof of success: any non-empty result counts
                        // as created, and an empty one as an error.
                        long id = playlists.size() > 0 ? 0 : -1;

                        if (id != -1) {
                            playlistAdapter.setPlaylists(playlists);
                            playlistAdapter.notifyDataSetChanged();
                            tv_empty.setVisibility(View.GONE);
                            rv_dialog_playlist.setVisibility(View.VISIBLE);

                            Toast t = Toast.makeText(context, context.getString(R.string.pl_created), Toast.LENGTH_SHORT);
                            t.show();

                        } else {
                            Toast t = Toast.makeText(context, context.getString(R.string.unexpected_error), Toast.LENGTH_SHORT);
                            t.show();
                        }

                    } else {
                        Toast t = Toast.makeText(context, context.getString(R.string.already_playlist), Toast.LENGTH_SHORT);
                        t.show();
                    }
                    // Cleared after both the created and the duplicate outcome; with an empty name
                    // the field is left as typed.
                    et_playlist_name.setText("");
                } else {
                    Toast t = Toast.makeText(context, context.getString(R.string.err_empty), Toast.LENGTH_SHORT);
                    t.show();
                }
            }
        });


        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the current attributes so only the width and height change; the dialog then spans
        // the screen width and wraps its content height.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        // A transparent window background lets the layout's own background and shape show at the
        // edges.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Set on the live attributes before show so the enter animation uses this style.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    /**
     * Spins the view one full turn in 300 ms, then scales both axes from 0.2 to 1 over another 300
     * ms with overshoot, 600 ms in all. The callback adapter is attached only to the Y-scale
     * animator; it ends together with the X-scale animator because both share the same duration
     * and start.
     */
    public void animateIn(View icon) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rotation = ObjectAnimator.ofFloat(icon, "rotation", 0f, 360f);
        rotation.setDuration(300);
        rotation.setInterpolator(accelerateInterpolator);
        ObjectAnimator bounceX = ObjectAnimator.ofFloat(icon, "scaleX", 0.2f, 1f);
        bounceX.setDuration(300);
        bounceX.setInterpolator(overshootInterpolator);
        ObjectAnimator bounceY = ObjectAnimator.ofFloat(icon, "scaleY", 0.2f, 1f);
        bounceY.setDuration(300);
        bounceY.setInterpolator(overshootInterpolator);
        bounceY.addListener(new AnimatorCallbackAdapter(this));
        animatorSet.play(bounceX).with(bounceY).after(rotation);
        animatorSet.start();
    }

    /**
     * The radius of 10 is in pixels, not dp, so corners look smaller on denser screens. mutate
     * gives the drawable its own state, so later color changes do not reach other drawables
     * sharing that state.
     */
    public GradientDrawable createRoundedBackground(int color) {
        GradientDrawable roundRect = new GradientDrawable();
        roundRect.setColor(color);
        roundRect.mutate();
        roundRect.setCornerRadius(10.0f);
        return roundRect;
    }

    public void loadSongsFromMediaStore() {

        // The shared list is cleared first, so a null or empty cursor leaves AppConfig.songList
        // empty rather than stale.
        AppConfig.songList.clear();
        // Rows come back sorted by title ascending, and the list keeps that order.
        String sortOrder = MediaStore.MediaColumns.TITLE + " ASC";
        Cursor mCursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                sortOrder);

        if (mCursor != null && mCursor.moveToFirst()) {
            do {

                String id = String.valueOf(mCursor.getLong(mCursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                long duration = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String title = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String author = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String data = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                String album_id = String.valueOf(mCursor.getLong(mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                String album_name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                String date = "";

                // MediaStore reports duration in milliseconds; it is stored as text such as
                // "03:45", which parseDurationMs can later read back.
                String dura = formatTrackDuration(duration);
                // The album id is passed in two argument positions; the date is empty and the last
                // four text fields start at "0".
                Song item = new Song(id, date, album_name, author, data, album_id, album_id, title, dura, "", "0", "0", "0", "0");
                AppConfig.songList.add(item);

            } while (mCursor.moveToNext());
        }
        if (mCursor != null) {
            mCursor.close();
        }
    }

    /**
     * Persists only the auto-login flag; the in-memory login state in AppConfig is not changed
     * here.
     */
    public void saveLoginState(Boolean isLoggedIn) {
        UserPrefs userPrefs = new UserPrefs(context);
        userPrefs.setAutoLogin(isLoggedIn);
    }

    /**
     * Clears the stored flag, the AppConfig login state and the credentials, then opens
     * LoginActivity with CLEAR_TASK and NEW_TASK so no earlier screen stays on the back stack. The
     * "from" extra is empty, unlike the "app" sent by onAccountClick.
     */
    public void logout(Activity activity) {
        saveLoginState(false);
        AppConfig.loggedIn = false;
        AppConfig.credentials = new Credentials("", "", "", "");

        Intent i = new Intent(context, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("from", "");
        context.startActivity(i);
        activity.finish();
    }

    /**
     * A logged-in user is logged out first and the success toast follows; a logged-out user gets
     * LoginActivity on top of the current task with "from" set to "app".
     */
    public void onAccountClick() {
        if (AppConfig.loggedIn) {
            logout((Activity) context);
            Toast.makeText(context, context.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("from", "app");
            context.startActivity(intent);
        }
    }

    /**
     * Counts every click in AppConfig.adCounter, and only each adFrequency-th click tries an
     * interstitial. For example, with a frequency of 3, clicks 1 and 2 are forwarded at once;
     * click 3 shows the ad if it has loaded, and otherwise is forwarded too. adFrequency must not
     * be zero, because the modulo would throw ArithmeticException.
     */
    public void trackAndShowAd(int position, String type) {
        AppConfig.adCounter = AppConfig.adCounter + 1;
        if (AppConfig.adCounter % AppConfig.adFrequency == 0) {
            // The listener receives the click's position and type, because when the ad is shown
            // the click is not forwarded here.
            interstitialAd.setAdListener(new DelayedAdLoadedListener(this, position, type));
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                eventSink.onItemClick(position, type);
            }

            // Runs whether or not the ad was shown, so a fresh request is always in flight for the
            // next threshold; the shown ad keeps the listener set above.
            loadInterstitialAd();
        } else {
            eventSink.onItemClick(position, type);
        }
    }

    // the app's store page, in the market app or else in the browser
    public void rateApp() {
        String appPackage = context.getPackageName();
        try {
            // A device with no app for the market scheme throws ActivityNotFoundException, which
            // leads to the web address; that fallback is not guarded.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
        }
    }

    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the app name, a newline, then the store page address built from the
        // package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_app)));
    }

    // the developer's other apps: a store search for the publisher (the about data's developer, or else the app's name)
    public void MoreApps() {
        String developer = AppConfig.appInfo != null ? AppConfig.appInfo.getDevelopedBy() : context.getString(R.string.app_name);
        try {
            // Uri.encode escapes spaces and other reserved characters in the publisher name so the
            // query survives as one parameter.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + Uri.encode(developer))));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + Uri.encode(developer))));
        }
    }

    // a watched rewarded video: the reward for its tag is recorded in the app's settings
    public void giveReward(String tag) {
        // The key is "reward_" followed by the tag, in the private "setting" preferences. apply
        // updates the in-memory copy at once and writes to disk in the background, so reads in
        // this process see the reward immediately.
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("reward_" + tag, true).apply();
    }
}
