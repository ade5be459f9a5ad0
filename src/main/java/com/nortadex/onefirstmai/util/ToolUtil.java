/*
 * Static helpers: a short toast, a connected-network check, and the image upload path for forms.
 * upPickedPic decodes a picked image with decodePicked, shows it, encodes it with base64Jpeg and
 * posts it through xUtils HttpUtils. The returned filename lands in the caller's pics array only
 * on a success reply. addContact sends a Hyphenate friend request on a new thread and hands back
 * to the UI thread.
 */
package com.nortadex.onefirstmai.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类：提示、网络状态与表单图片的上传
 */
public class ToolUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, which yields false
		// here.
		return info != null && info.isConnected();
	}

	/**
	 * 上传用的图片内容：JPEG（质量 80）的 base64
	 */
	public static String base64Jpeg(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The whole JPEG is held in memory, then encoded with Base64.DEFAULT, which inserts line
		// breaks into the text.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

	/** 图库选回的图片解码成 Bitmap；打不开或不是图片时为 null */
	public static Bitmap decodePicked(Context context, Uri uri) {
		// try-with-resources closes the stream. A missing file throws FileNotFoundException, which
		// is an IOException, so it also yields null, as does data that decodeStream cannot read.
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 图库选回的一张图：显示在 view 上，压成 JPEG 以 base64（uploadpic）上传到 url，params 带其余字段。
	 * 回复的 msg 是文件名，成功时放进 pics[slot]，发布时随表单发出
	 */
	public static void upPickedPic(final Context context, String url, RequestParams params, Uri uri,
			ImageView view, final String[] pics, final int slot) {
		Bitmap bitmap = decodePicked(context, uri);
		if (bitmap == null) {
			// An unreadable pick leaves the view, params and pics[slot] unchanged.
			return;
		}
		view.setImageBitmap(bitmap);
		params.addBodyParameter("xitong", "android");
		params.addBodyParameter("uploadpic", base64Jpeg(bitmap));
		// The slot is cleared before sending, so until a success reply arrives, and after any
		// failure, the form holds no filename for this picture rather than an earlier one.
		pics[slot] = null;
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				arg0.printStackTrace();
				// On a network failure the Const.FWQYC text is shown and pics[slot] stays null.
				showToast(context, Const.FWQYC);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					// A myid above 0 means accepted, and msg is the stored filename. Otherwise msg
					// is shown as the error. A reply without these keys is only logged.
					if (object.getInt("myid") > 0) {
						pics[slot] = object.getString("msg");
					} else {
						showToast(context, object.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sends the chat friend request to member. It blocks on the network, so it runs off the UI
	 * thread; then sent, or failed when the request throws, runs on the UI thread.
	 */
	public static void addContact(final Activity activity, final String member,
			final Runnable sent, final Runnable failed) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					EMClient.getInstance().contactManager().addContact(member, "请求加你为好友");
					activity.runOnUiThread(sent);
				} catch (HyphenateException e) {
					e.printStackTrace();
					// Only HyphenateException is caught; any other exception ends the thread
					// without running either Runnable.
					activity.runOnUiThread(failed);
				}
			}
		}).start();
	}
}
