/*
 * Posts an "app_details" request on a background thread and copies each record of the reply's
 * "ONLINE_MP3" array into AppConfig: app info, ad settings and the download and queue flags.
 * onPreExecute calls listener.onStart on the UI thread before the request starts. onPostExecute
 * then hands listener.onEnd the result code, "1" or "0", and the error text. msg is written in
 * doInBackground and read in onPostExecute, which AsyncTask runs after it finishes.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import core.app.listener.StartupListener;
import core.app.model.AppInfo;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.HttpRequests;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the startup data (app_details): the app's details into AppConfig.appInfo and its ad settings
 * into AppConfig.
 */
public class StartupTask extends AsyncTask<String, String, String> {

    private Context context;
    private StartupListener listener;
    /**
     * Stays "" on success; on failure it holds the exception's message, which can itself be null.
     */
    private String msg = "";

    public StartupTask(Context context, StartupListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... args) {

        // Remains "0" unless the request and every parse step finish without throwing.
        String success = "0";
        try {

            String json = HttpRequests.postForBody(AppConfig.apiUrl, new AppHelper(context).buildApiRequest("app_details",
                    0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null));
            JSONArray jsonArray = new JSONObject(json).getJSONArray("ONLINE_MP3");

            // Each element overwrites the same AppConfig fields, so with several elements the last
            // one wins. An empty array changes nothing but still reports "1".
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AppConfig.appInfo = new AppInfo(jsonObject.getString("app_name"), jsonObject.getString("app_logo"),
                        jsonObject.getString("app_version"), jsonObject.getString("app_author"), jsonObject.getString("app_email"),
                        jsonObject.getString("app_website"), jsonObject.getString("app_contact"), jsonObject.getString("app_description"),
                        jsonObject.getString("app_developed_by"), jsonObject.getString("app_privacy_policy"));
                AppConfig.publisherId = jsonObject.getString("publisher_id");
                // parseBoolean yields true only for "true" in any letter case; a value such as "1"
                // gives false.
                AppConfig.showBanner = Boolean.parseBoolean(jsonObject.getString("banner_ad"));
                AppConfig.bannerAdUnit = jsonObject.getString("banner_ad_id");
                AppConfig.interstitialEnabled = Boolean.parseBoolean(jsonObject.getString("interstitial_ad"));
                AppConfig.interstitialAdUnit = jsonObject.getString("interstitial_ad_id");
                // A non-numeric value throws here and sends the task to the failure path, but
                // fields assigned above keep their new values.
                AppConfig.adFrequency = Integer.parseInt(jsonObject.getString("interstitial_ad_click"));
                AppConfig.downloadEnabled = Boolean.parseBoolean(jsonObject.getString("download_enabled"));
                AppConfig.queueEnabled = Boolean.parseBoolean(jsonObject.getString("queue_enabled"));
            }

            success = "1";

        } catch (Exception e) {
            msg = e.getMessage();
            e.printStackTrace();
        }
        return success;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onEnd(result, msg);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
