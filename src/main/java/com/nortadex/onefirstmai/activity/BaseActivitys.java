/*
 * Abstract base activity that runs HTTP GET and POST requests on worker threads and hands each
 * reply body back on the activity's own thread. Each request thread posts a Message carrying the
 * tag and body (empty on failure) to mHandler, which calls result(tag, result); by default that
 * forwards to the abstract result(result) that subclasses implement. It also makes the status bar
 * translucent on API 19+ and offers a non-cancelable two-button dialog.
 */
package com.nortadex.onefirstmai.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 基类activity，方便使用网络方法
 */
public abstract class BaseActivitys extends Activity {
    /**
     * Last dialog built by showAlertDialog, kept so a subclass can dismiss or inspect it; null
     * until the first call.
     */
    protected AlertDialog alertDialog;
    public Activity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 子类实现 ：处理返回结果
     */
    protected abstract void result(String result);

    /**
     * Gets each reply with the tag its request was sent under; by default the tag is dropped.
     */
    protected void result(String tag, String result) {
        result(result);
    }

    /**
     * A request tag that names the list the reply is to fill, so result(tag, result) can drop a
     * reply once that list has been replaced.
     */
    protected static String listTag(List<?> list) {
        // Based on object identity, not contents: the same list object always gives the same tag,
        // "list" followed by its identity hash, while two equal but distinct lists usually get
        // different tags.
        return "list" + System.identityHashCode(list);
    }

    /**
     * 发送Post请求
     */
    public void RequestPost(final String tag, final String url, final List<NameValuePair> params) {
        // Logs under tag + "-url", so a tag of "URL" logs as "URL-url"; the form pairs are
        // appended to the address only in the log, not in the request.
        Log.i(tag + "-url", url + params.toString());
        final HttpPost post = new HttpPost(url);
        // A fresh client per request, with 5-second connect and read timeouts from timeouts(); it
        // is shut down in finally after the reply is posted.
        final HttpClient client = new DefaultHttpClient(timeouts());

        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                try {
                    // The form body is encoded as UTF-8 while the reply below is decoded as
                    // GB2312.
                    post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse response = client.execute(post);
                    // Only a 200 reply sets result; other codes and exceptions leave it empty.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity entity = response.getEntity();
                        result = EntityUtils.toString(entity, "GB2312");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every outcome, so each request yields one callback, and subclasses
                    // see an empty string as the failure case.
                    Log.i(tag + "-result", result);
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", result);
                    bundle.putString("tag", tag);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                    client.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    /**
     * 发送GET请求
     */
    public void RequestGet(final String tag, final String url) {
        Log.i(tag + "-url", url);
        final HttpClient client = new DefaultHttpClient(timeouts());
        final HttpGet get = new HttpGet(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                try {
                    HttpResponse response = client.execute(get);
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity entity = response.getEntity();
                        result = EntityUtils.toString(entity, "GB2312");

                    } else {
                        // Non-200 replies and exceptions give the caller an empty string.
                        result = "";
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    Log.i(tag + "-result", result);
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", result);
                    bundle.putString("tag", tag);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                    client.getConnectionManager().shutdown();
                }
            }
        }).start();

    }

    private static HttpParams timeouts() {
        HttpParams param = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(param, 5000);
        HttpConnectionParams.setSoTimeout(param, 5000);
        return param;
    }

    /**
     * 带响应事件的对话框
     */
    public void showAlertDialog(String message, String okText,
                                String cancelText, final OnClickListener okListener,
                                final OnClickListener noListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        // Back presses and outside taps do not close the dialog; only the two buttons do.
        builder.setCancelable(false);
        builder.setTitle(null);
        builder.setPositiveButton(okText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each button dismisses first, then calls its listener if one was given; a null
                // listener just closes the dialog.
                dialog.dismiss();

                if (okListener != null) {
                    okListener.onClick(dialog, which);
                }
            }
        });
        builder.setNegativeButton(cancelText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (noListener != null) {
                    noListener.onClick(dialog, which);
                }
            }
        });
        alertDialog = builder.show();

    }

    /**
     * Handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // Both values come from the Bundle filled in the worker thread's finally block.
            result(bundle.getString("tag"), bundle.getString("result"));
        }
    };

    /**
     * True below API 19 (Android 4.4), the level from which onCreate adds the translucent status
     * flag.
     */
    public Boolean isNotKITKAT() {
        if (Build.VERSION.SDK_INT < 19) {// 4.4以下
            return true;
        }

        return false;
    }

}
