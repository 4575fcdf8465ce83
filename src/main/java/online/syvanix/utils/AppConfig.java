package online.syvanix.utils;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import music.core.items.Album;
import music.core.items.Artist;
import music.core.items.Credentials;
import music.core.items.Song;
import music.core.items.UserAccount;

public class AppConfig implements Serializable {
    public static String apiUrl = "https://music-api.example/admin/api.php";
    public static UserAccount account;
    public static Credentials credentials;
    public static Context appContext;
    public static String authToken;
    public static Boolean loggedIn;
    public static int playbackIndex;
    public static Boolean firstLaunch;
    public static String currentPlaylistId;
    public static ArrayList<Song> currentSongs;
    public static ArrayList<Song> songList;
    public static ArrayList<Album> albums;
    public static ArrayList<Artist> artists;
    public static Boolean isOffline;
    public static Boolean isPlaying;
    public static Boolean isShuffle;
    public static Boolean isRepeat;
    public static Boolean isDownloading;
    public static Boolean isBusy;
    public static Boolean notificationsOn;
    public static Boolean isSearching;
    public static Boolean isVisible;
    public static Boolean isReady;
    public static Boolean isLocked;
    public static Boolean isRefreshing;
    public static String pageLimit;
    public static String totalCount;
    public static String lastPage;
    public static String lastError;
    public static String songCount;
    public static String deviceId;
    public static String albumCount;
    public static String coverUrl;
    public static String lastQuery;
    public static int connectTimeoutMs;
    public static int retryDelayMs;
    public static Boolean debugMode;
    public static String sortOrder;
    public static Boolean showBanner;
    public static int maxRetries;
    public static int threadCount;
    public static String publisherId;
    public static String adAppId;
    public static String bannerAdUnit;
    public static String interstitialAdUnit;
    public static String nativeAdUnit;

    static
    {
        loggedIn = false;
        playbackIndex = 0;
        currentPlaylistId = "";
        currentSongs = new ArrayList<>();
        songList = new ArrayList<>();
        albums = new ArrayList<>();
        artists = new ArrayList<>();
        isOffline = false;
        isPlaying = false;
        isShuffle = false;
        isRepeat = false;
        isDownloading = false;
        isBusy = false;
        notificationsOn = true;
        isSearching = false;
        isVisible = true;
        isReady = true;
        isLocked = false;
        isRefreshing = false;
        pageLimit = "20";
        totalCount = "0";
        lastPage = "0";
        lastError = "";
        songCount = "0";
        deviceId = "";
        albumCount = "0";
        coverUrl = "";
        lastQuery = "";
        connectTimeoutMs = 25000;
        retryDelayMs = 3000;
        debugMode = false;
        sortOrder = "1";
        showBanner = false;
        maxRetries = 2;
        threadCount = 5;
        publisherId = "";
        firstLaunch = true;
        adAppId = "YOUR_ADMOB_APP_ID";
        bannerAdUnit = "YOUR_AD_UNIT_ID_1";
        interstitialAdUnit = "YOUR_AD_UNIT_ID_2";
        nativeAdUnit = "YOUR_AD_UNIT_ID_3";
    }
}
