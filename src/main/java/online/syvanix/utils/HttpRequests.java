/*
 * Sends a blocking POST with 7-second connect and read timeouts and returns the response body as
 * text, or an empty string when any exception occurs.
 */
package online.syvanix.utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.concurrent.TimeUnit;

public class HttpRequests {

    /**
     * Builds a new OkHttpClient on every call, and execute blocks, so on Android it must run off
     * the main thread. The status code is not checked, so error responses still return their body.
     */
    public static String postForBody(String url, RequestBody body) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(7000L, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(7000L, TimeUnit.MILLISECONDS);

        OkHttpClient client = clientBuilder.build();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        Request request = builder.build();

        try {
            Response response = client.newCall(request).execute();

            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

}
