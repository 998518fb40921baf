/*
 * Sends HTTP requests through one shared OkHttp client and delivers results to the Android main
 * thread. The post overloads build either a JSON body (from a string or a Gson-serialized object)
 * or a URL-encoded form body, doGet adds query parameters, and all of them pass the finished
 * request to doRequest. doRequest enqueues the call, reads the body on OkHttp's callback thread,
 * then posts the outcome to the main looper. With returnOrg set, the raw body string goes to
 * onSuccess; otherwise a 2xx body is parsed by Gson into the callback's declared type argument,
 * and other statuses or exceptions go to onError.
 */
package com.pririzo.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHTTPTool {
    private static String TAG = "YH-OKHTTPTool";

    private static final MediaType jsonMediaType = MediaType.parse("application/json;charset=utf8");
    private static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded");
    private static ExecutorService service = Executors.newCachedThreadPool();
    private static Gson gson = new Gson();
    /**
     * All requests go through this single client, so they share its dispatcher and connection
     * pool.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient
            .Builder()
            .build();

    public static void post(String url, String json, OKHttpDataResponse callback) {
        post(url, json, false, callback);
    }

    public static void post(String url, String json, boolean returnOrg, OKHttpDataResponse callback) {
        Log.d(TAG, "json: " + json);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(RequestBody.create(jsonMediaType, json));

        doRequest(url, builder.build(), returnOrg, callback);
    }

    public static void post(String url, Object obj, OKHttpDataResponse callback) {
        post(url, obj, false, callback);
    }

    /**
     * The object becomes JSON via Gson's default field mapping. The String overload then sends it,
     * since a String argument resolves to the more specific overload.
     */
    public static void post(String url, Object obj, boolean returnOrg, OKHttpDataResponse callback) {
        post(url, gson.toJson(obj), returnOrg, callback);
    }

    public static void post(String url, HashMap<String, String> params, OKHttpDataResponse callback) {
        post(url, params, false, callback);
    }

    public static void post(String url, HashMap<String, String> params, boolean returnOrg, OKHttpDataResponse callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // Form fields follow HashMap iteration order, not insertion order.
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }

        FormBody formBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        doRequest(url, request, returnOrg, callback);
    }


    private static void doRequest(String url, Request request, boolean returnOrg, OKHttpDataResponse callback) {
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.d(TAG, "onFailure: " + e.getMessage());
                if (callback != null) {
                    // OkHttp calls onFailure on a background thread, so the error is re-posted to
                    // the main looper before reaching the callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });

                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (callback == null) {
                    // With no one to consume the body, the response is closed here so its
                    // connection is released.
                    response.close();
                    return;
                }

                Handler handler = new Handler(Looper.getMainLooper());
                final String responseBody;
                try {
                    // string() does blocking I/O and consumes the body, so it is read here off the
                    // main thread. A read failure reuses onFailure, so the callback still gets
                    // onError on the main thread.
                    responseBody = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "run: " + responseBody);
                        // This path skips the status check, so an error-status body is also
                        // delivered to onSuccess.
                        if (returnOrg) {
                            callback.onSuccess(responseBody);
                        } else {
                            try {
                                if (response.isSuccessful()) {
                                    // 获取 callback 声明的泛型类型
                                    Type callbackType = callback.getClass().getGenericInterfaces()[0];
                                    // The target type comes from the first generic interface of
                                    // the callback's runtime class. For example, an anonymous
                                    // class implementing that interface with User as its argument
                                    // yields User. A class with no type argument yields an empty
                                    // array and gets the raw string.
                                    Type[] actualTypeArguments = callbackType instanceof ParameterizedType ? ((ParameterizedType) callbackType).getActualTypeArguments() : new Type[0];
                                    if (actualTypeArguments.length > 0) {
                                        callback.onSuccess(gson.fromJson(responseBody, actualTypeArguments[0]));
                                    } else {
                                        // 没有泛型类型时直接返回原始字符串
                                        callback.onSuccess(responseBody);
                                    }
                                } else {
                                    // A non-2xx status becomes an exception carrying the
                                    // response's reason phrase, and the body is discarded.
                                    callback.onError(new Exception(response.message()));
                                }

                            } catch (Exception e) {
                                // This also catches Gson parse failures and anything thrown inside
                                // onSuccess, so onError can follow a failed onSuccess.
                                callback.onError(e);
                            }
                        }
                    }
                });

            }
        });
    }

    public static void doGet(String url, HashMap<String, String> params, OKHttpDataResponse callback) {
        Log.d(TAG, "doGet: ");
        Request.Builder builder = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        for (String key : params.keySet()) {
            urlBuilder.addQueryParameter(key, params.get(key));
        }
        Log.d(TAG, "doGet: " + urlBuilder.toString());
        builder.url(urlBuilder.build());

        // GET results are always returned as the raw string, whatever the callback's type argument
        // or the response status.
        doRequest(url, builder.build(), true, callback);
    }
}
