/*
 * Base fragment that runs each HTTP GET or form POST on its own new thread and hands the response
 * text to the subclass's result method. Delivery goes through a handler bound to the looper of the
 * thread that constructed the fragment. The body is decoded as GB2312 only for status 200; any
 * other status, or a protocol or I/O error, delivers "" instead, so result must handle an empty
 * string. Every request builds its own client and shuts its connection manager down after posting,
 * while all of them share one parameter object carrying 5-second connect and read timeouts.
 */
package com.nortadex.onefirstmai.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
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

public abstract class BaseFragment extends Fragment {

	/**
	 * Shared by every client this fragment creates; the timeouts are set on it inside each worker
	 * thread, just before execute.
	 */
	private final HttpParams param = new BasicHttpParams();
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// A reply that lands after the fragment was removed (its screen was recreated) has no
			// activity to show in, so it is dropped; the new fragment asks again.
			if (isAdded()) {
				result(bundle.getString("result"));
			}
		}
	};

	/**
	 * Receives the response body, or "" on failure, on the handler's thread and only while the
	 * fragment is added.
	 */
	protected abstract void result(String result);

	public void RequestPost(final String tag, final String url,
			final List<NameValuePair> params) {
		Log.i(tag + "-url", url);

		final HttpPost post = new HttpPost(url);

		final HttpClient client = new DefaultHttpClient(param);
		new Thread(new Runnable() {
			public void run() {
				String result = "";
				try {
					HttpConnectionParams.setConnectionTimeout(param, 5000);
					HttpConnectionParams.setSoTimeout(param, 5000);
					// Form fields are URL-encoded as UTF-8, while the reply is read as GB2312; the
					// two encodings are chosen independently.
					post.setEntity(new UrlEncodedFormEntity(params,
							"UTF-8"));
					HttpResponse httpResponse = client.execute(post);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						HttpEntity httpEntity = httpResponse.getEntity();
						 result = EntityUtils.toString(httpEntity,"GB2312");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// The finally block runs on success and after every caught failure, so each
					// request posts one result.
					Log.i(tag + "-result", result);
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("result", result);
					msg.setData(bundle);
					mHandler.sendMessage(msg);
					// Called after posting, since the body has already been read into a String and
					// closing connections cannot change it.
					client.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	public void RequestGet(final String tag, final String url) {
		Log.i(tag + "-url", url);

		final HttpClient client = new DefaultHttpClient(param);
		final HttpGet get = new HttpGet(url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = "";
				try {
					HttpConnectionParams.setConnectionTimeout(param, 5000);
					HttpConnectionParams.setSoTimeout(param, 5000);

					HttpResponse httpResponse = client.execute(get);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						HttpEntity httpEntity = httpResponse.getEntity();
						 result = EntityUtils.toString(httpEntity, "GB2312");
					} else {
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
					msg.setData(bundle);
					mHandler.sendMessage(msg);
					client.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

}
