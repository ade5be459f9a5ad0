// Stand-in for xUtils 2's HTTP client: send() does the request through Apache httpclient on a
// worker thread, reads the body as text (charset from the reply's Content-Type, else UTF-8) and
// calls back on the main thread. Plain http only: android-all carries older copies of httpclient's
// SSL socket classes (org.apache.http.conn.ssl), which break httpclient's https setup when they
// shadow it under Robolectric, so that setup is never touched.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    private static final int TIMEOUT_MS = 15000;

    public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    public void send(final HttpMethod method, final String url, RequestParams params,
            final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        // The body is made here, so later changes to params do not reach this request.
        final HttpEntity entity = params == null ? null : params.getEntity();
        Thread worker = new Thread(() -> perform(method, url, entity, callBack, main), "xutils-http");
        worker.setDaemon(true);
        worker.start();
    }

    private static void perform(HttpMethod method, String url, HttpEntity entity,
            final RequestCallBack<String> callBack, Handler main) {
        Registry<ConnectionSocketFactory> schemes = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                .build();
        RequestConfig timeouts = RequestConfig.custom()
                .setConnectTimeout(TIMEOUT_MS)
                .setSocketTimeout(TIMEOUT_MS)
                .build();
        try (CloseableHttpClient client = HttpClients.custom()
                .setConnectionManager(new BasicHttpClientConnectionManager(schemes))
                .setDefaultRequestConfig(timeouts)
                .build()) {
            RequestBuilder builder = RequestBuilder.create(method.name()).setUri(url);
            if (entity != null) {
                builder.setEntity(entity);
            }
            try (CloseableHttpResponse response = client.execute(builder.build())) {
                StatusLine status = response.getStatusLine();
                HttpEntity body = response.getEntity();
                final String text = body == null ? "" : EntityUtils.toString(body, StandardCharsets.UTF_8);
                if (status.getStatusCode() < 300) {
                    main.post(() -> callBack.onSuccess(new ResponseInfo<>(text)));
                } else {
                    final HttpException error = new HttpException(
                            status.getStatusCode() + " " + status.getReasonPhrase());
                    main.post(() -> callBack.onFailure(error, text.isEmpty() ? error.getMessage() : text));
                }
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            // A bad address, a refused connection, a broken reply, or (LinkageError) one of
            // android-all's older org.apache.http copies met on a rare path such as a connect
            // timeout. The caller hears of every failure.
            final HttpException error = new HttpException(e.toString(), e);
            main.post(() -> callBack.onFailure(error, error.getMessage()));
        }
    }
}
