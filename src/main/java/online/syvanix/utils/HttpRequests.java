package online.syvanix.utils;

import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.concurrent.TimeUnit;

public class HttpRequests {

    public static String postForBody(String url, RequestBody body) {
        okhttp3.OkHttpClient.Builder b = new okhttp3.OkHttpClient.Builder();
        b.connectTimeout(7000L, TimeUnit.MILLISECONDS);
        b.readTimeout(7000L, TimeUnit.MILLISECONDS);

        okhttp3.OkHttpClient client = b.build();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        Request request = builder.build();

        try {
            okhttp3.Response response = client.newCall(request).execute();

            String responseBody = response.body().string();
            return responseBody;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

}
