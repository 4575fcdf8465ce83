package online.syvanix.utils;

import http.HttpRequest;
import http.Request;

import java.util.concurrent.TimeUnit;

public class HttpRequests {

    public static String postForBody(String url, Request body) {
        http.HttpClient.Builder b = new http.HttpClient.Builder();
        b.connectTimeout(7000L, TimeUnit.MILLISECONDS);
        b.readTimeout(7000L, TimeUnit.MILLISECONDS);

        http.HttpClient client = b.build();
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.url(url);
        builder.post(body);
        HttpRequest request = builder.build();

        try {
            http.Response response = client.newCall(request).execute();

            String responseBody = response.body().string();
            return responseBody;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

}
