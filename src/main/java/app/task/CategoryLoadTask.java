/*
 * Posts the request body in the background, builds a Category from each entry's id, name and
 * image, and hands the list to CategoryListCallback. onStart fires before the request and onLoaded
 * after it, with "1" only when the whole array parsed.
 */
package app.task;

import android.os.AsyncTask;

import app.listener.CategoryListCallback;
import app.model.Category;

import okhttp3.RequestBody;

import java.util.ArrayList;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.HttpRequests;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of categories from the "ONLINE_MP3" array.
 */
public class CategoryLoadTask extends AsyncTask<String, String, String> {

    private CategoryListCallback listener;
    private RequestBody request;

    /**
     * Handed to onLoaded as is; after an error it keeps the categories parsed before it.
     */
    private ArrayList<Category> categories;

    public CategoryLoadTask(CategoryListCallback listener, RequestBody request) {
        this.categories = new ArrayList<>();
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... args) {

        String success = "0";
        try {

            String json = HttpRequests.postForBody(AppConfig.apiUrl, request);
            JSONArray jsonArray = new JSONObject(json).getJSONArray("ONLINE_MP3");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Only the image url is rewritten, with spaces as %20; a missing key throws and
                // stops the loop.
                categories.add(new Category(jsonObject.getString("cid"), jsonObject.getString("category_name"),
                        jsonObject.getString("category_image").replace(" ", "%20")));
            }

            // Set after the last entry, so any exception leaves "0".
            success = "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    protected void onPostExecute(String result) {
        // Reports on success and on failure alike.
        listener.onLoaded(result, categories);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
