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
    private String msg = "";

    public StartupTask(Context context, StartupListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... args) {

        String success = "0";
        try {

            String json = HttpRequests.postForBody(AppConfig.apiUrl, new AppHelper(context).buildApiRequest("app_details",
                    0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null));
            JSONArray jsonArray = new JSONObject(json).getJSONArray("ONLINE_MP3");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject c = jsonArray.getJSONObject(i);
                AppConfig.appInfo = new AppInfo(c.getString("app_name"), c.getString("app_logo"),
                        c.getString("app_version"), c.getString("app_author"), c.getString("app_email"),
                        c.getString("app_website"), c.getString("app_contact"), c.getString("app_description"),
                        c.getString("app_developed_by"), c.getString("app_privacy_policy"));
                AppConfig.publisherId = c.getString("publisher_id");
                AppConfig.showBanner = Boolean.parseBoolean(c.getString("banner_ad"));
                AppConfig.bannerAdUnit = c.getString("banner_ad_id");
                AppConfig.interstitialEnabled = Boolean.parseBoolean(c.getString("interstitial_ad"));
                AppConfig.interstitialAdUnit = c.getString("interstitial_ad_id");
                AppConfig.adFrequency = Integer.parseInt(c.getString("interstitial_ad_click"));
                AppConfig.downloadEnabled = Boolean.parseBoolean(c.getString("download_enabled"));
                AppConfig.queueEnabled = Boolean.parseBoolean(c.getString("queue_enabled"));
            }

            success = "1";

        } catch (Exception e) {
            msg = e.getMessage();
            e.printStackTrace();
        }
        return success;
    }

    @Override
    protected void onPostExecute(String from) {
        listener.onEnd(from, msg);
        super.onPostExecute(from);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
