/*
 * Posts forms through one shared OkHttp client and returns the reply as text.
 */
package sn.dailymovie.utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class JSONParser {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts the body and returns the reply's text, or "" when the request fails.
     */
    public static String okhttpPost(String url, RequestBody requestBody) {
        Request request = new Request.Builder().url(url).post(requestBody).build();
        // execute() blocks, so callers must run this off the main thread; try-with-resources
        // closes the response, and an error status still returns its body.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
