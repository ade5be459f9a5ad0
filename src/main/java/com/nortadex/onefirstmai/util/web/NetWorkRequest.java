/*
 * Wraps Volley so a screen can issue a string request or a JSON request and get a JSONObject back
 * through a VolleyCallBack. Each method builds a request, adds it to the given queue and returns
 * at once; the listeners run later on the main thread. The int tag is passed back untouched to
 * success and fail, so one callback can tell several requests apart. GetData and PostData open and
 * close the shared loading dialog around the request; GetDataNoLoding does neither.
 */
package com.nortadex.onefirstmai.util.web;

import android.content.Context;
import android.util.Log;

import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.util.stringutil.IsNotNull;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import org.json.JSONException;
import org.json.JSONObject;

//网络请求接口
public class NetWorkRequest {

	/*加载网络进度对话框
	 *
	 */
	public static void GetData(final Context context,int method, final RequestQueue query, String url,
			  final VolleyCallBack callBack,final int tag){//加载网络进度对话框
        // The dialog is shown before the request is queued, and both listeners below dismiss it,
        // so success and failure each close it.
        LodingDialog.showLodingDialog(context);
		StringUTF8Request request = new StringUTF8Request(method,
				url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(final String s) {
                        // The dialog is dismissed before the callback runs, so a request started
                        // inside the callback can show its own dialog without this line closing
                        // it.
                        LodingDialog.dismissLodingDialog();
						try {
							// A body that is not a JSON object is reported through fail as a
							// parse error.
							callBack.success(new JSONObject(s),tag);
						} catch (JSONException e) {
							e.printStackTrace();
							callBack.fail(new ParseError(e),tag);
						}
                        Log.d("Response","请求成功" + s);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
                        Log.d("Response","请求失败" + volleyError);
                        LodingDialog.dismissLodingDialog();
						callBack.fail(volleyError,tag);
						// networkResponse is set when the server answered with an error status.
						// The toast appears only when there was no HTTP reply at all, such as a
						// timeout or no connection.
						if (IsNotNull.judge(volleyError.networkResponse)) {
							
						}else{
							ToolUtil.showToast(context,"网络异常，请检查网络");
						}
					}
				}) {
		};
		// Volley runs the request on its own threads, so this method returns before any reply
		// arrives.
		query.add(request);
	}
    /*加载网络进度对话框
	 *
	 */
    public static void PostData(final Context context,int method, String url,final JSONObject params, RequestQueue query,
                                        final VolleyCallBack callBack,final int tag){//加载网络进度对话框
        LodingDialog.showLodingDialog(context);
        // The success listener receives an already parsed JSONObject, so it has no JSONException
        // handling.
        JsonUTF8ObjectRequest objectRequest = new JsonUTF8ObjectRequest(method,url,params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LodingDialog.dismissLodingDialog();
                        callBack.success(jsonObject,tag);
                        Log.d("Response","请求成功" + jsonObject.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Here fail runs before the dialog is dismissed, the reverse of GetData.
                        // The toast is shown for every error, including HTTP error statuses.
                        callBack.fail(volleyError,tag);
                        LodingDialog.dismissLodingDialog();
                        Log.d("Response","请求失败" + volleyError.toString());
                        ToolUtil.showToast(context,"网络异常，请检查网络");
                        // When the server did reply, its status code and raw body are logged to
                        // show why the request was rejected.
                        if (IsNotNull.judge(volleyError.networkResponse)){
                            int ErrorCode = volleyError.networkResponse.statusCode;
                            byte[] data = volleyError.networkResponse.data;
                            // new String(data) decodes the body with the platform default charset.
                            String Error = new String(data);
                            Log.d("response_date", Error);
                            Log.d("response_code", String.valueOf(ErrorCode));
                            Log.d("Response","请求失败信息" + volleyError.toString());

                        }
                    }
                })
        {

        };

        query.add(objectRequest);
    }

    /*没有加载进度对话框
	 *
	 */
    public static void GetDataNoLoding(final Context context,int method, final RequestQueue query, String url,
                            final VolleyCallBack callBack,final int tag){
        // Same flow as GetData, with no loading dialog to show or dismiss.
        StringUTF8Request request = new StringUTF8Request(method,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String s) {
                        try {
                            // As in GetData, a reply that is not JSON is reported through
                            // fail.
                            callBack.success(new JSONObject(s), tag);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.fail(new ParseError(e), tag);
                        }
                        Log.d("Response", "请求成功" + s);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d("Response", "请求失败" + volleyError);
                        callBack.fail(volleyError, tag);
                        if (IsNotNull.judge(volleyError.networkResponse)) {

                        } else {
                            ToolUtil.showToast(context, "网络异常，请检查网络");
                        }
                    }
                })
        {
        };
        query.add(request);
    }


}
