/*
 * Sends blocking HTTP POSTs with Apache HttpClient and parses the reply body as a JSONObject. Each
 * method builds its own DefaultHttpClient, runs one request and shuts down that client's
 * connection manager in finally, so no connection is kept between calls. Every failure is caught
 * and logged or printed, and the caller gets null instead of an exception. Because execute blocks,
 * these methods must be called off Android's main thread.
 */
package com.nortadex.onefirstmai.util.web;

import android.util.Log;

import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ContentBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientRequest {

	/**
	 * Returns the parsed reply only for status 200. Any other status returns null without reading
	 * the body. A 200 whose body is not a JSON object is caught by the generic handler and also
	 * yields null.
	 */
	public static JSONObject postData(String jsoncontent, String urlstr) {
		JSONObject jsonobj = null;

		HttpClient httpclient = null;
		HttpPost httppost;

		String returnjson;
		int code;

		try {
			httpclient = new DefaultHttpClient();
			httppost = new HttpPost(urlstr);
			// StringEntity turns the JSON text into UTF-8 bytes, and this header tells the server
			// to read them as JSON.
			httppost.addHeader("Content-Type", "application/json");
			HttpEntity he = new StringEntity(jsoncontent, "UTF-8");
			httppost.setEntity(he);
			HttpResponse response = httpclient.execute(httppost);
			code = response.getStatusLine().getStatusCode();
			Log.d("object_code", String.valueOf(code));
			if (code == 200) {
				returnjson = EntityUtils.toString(response.getEntity());
				jsonobj = new JSONObject(returnjson);
				Log.d("object_code", jsonobj.toString());
			}

		} catch (ClientProtocolException e) {
			Log.d("object_code_cl", e.toString());

		} catch (IOException e) {
			Log.d("object_code_io", e.toString());
		} catch (Exception e) {
			Log.d("object_code_e", e.toString());
		} finally {
			// httpclient stays null if building the client failed, so the null check comes before
			// shutdown.
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}

		return jsonobj;

	}

	/**
	 * Sends jsoncontent as a UTF-8 JSON body with the same header as postData, and handles the
	 * status and reply the same way.
	 */
	public static JSONObject postDataFile(String jsoncontent, String urlstr, File file) {
		JSONObject jsonobj = null;
		HttpClient httpclient = null;
		HttpPost httppost;
		String returnjson;
		int code;

		try {
			httpclient = new DefaultHttpClient();
			httppost = new HttpPost(urlstr);
			httppost.addHeader("Content-Type", "application/json");
			HttpEntity he = new StringEntity(jsoncontent, "UTF-8");
			FileBody fileBody = null;
			if (file != null) {
				fileBody = new FileBody(file);
			}
			MultipartEntity reqEntity = new MultipartEntity();
			if (fileBody != null) {
				reqEntity.addPart("files", fileBody);
			}
			httppost.setEntity(he);
			httppost.setEntity(he);
			HttpResponse response = httpclient.execute(httppost);
			code = response.getStatusLine().getStatusCode();
			Log.d("object_code", String.valueOf(code));
			if (code == 200) {
				returnjson = EntityUtils.toString(response.getEntity());
				jsonobj = new JSONObject(returnjson);
				Log.d("object_code", jsonobj.toString());
			}

		} catch (ClientProtocolException e) {
			Log.d("object_code_cl", e.toString());

		} catch (IOException e) {
			Log.d("object_code_io", e.toString());
		} catch (Exception e) {
			Log.d("object_code_e", e.toString());
		} finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}

		return jsonobj;

	}
   /**
    * Posts a multipart form with the service JSON under "request" and the file under "res". Unlike
    * the other two methods, it parses the reply whatever the status code. An error page that is
    * not JSON therefore ends in a caught JSONException and a null result.
    */
   public static JSONObject UpLoadFile(String url, String servicejson,File file){
       JSONObject result = null;
       HttpPost httpRequestHttpPost = new HttpPost(url);
       // Browser-compatible multipart mode, with UTF-8 as the charset for the part headers.
       MultipartEntity multipartEntity = new MultipartEntity(
               HttpMultipartMode.BROWSER_COMPATIBLE, null,
               Charset.forName("UTF-8"));

       // The file part is always labelled image/jpg, whatever the file holds.
       ContentBody contentBody = new FileBody(file, "image/jpg");
       HttpClient httpClient = new DefaultHttpClient();
       try {
           // servicejson is turned into bytes with the platform charset and read back as UTF-8. On
           // Android the default charset is UTF-8, so the text comes through unchanged.
           String newStr = new String(
                   (servicejson).getBytes(), "UTF-8");  
           multipartEntity.addPart("email",new StringBody("user@mail.example"));  
           multipartEntity.addPart("request",new StringBody(newStr, Charset.forName("UTF-8")));  
               multipartEntity.addPart("res", contentBody);  
                 
               httpRequestHttpPost.setEntity(multipartEntity);  
               HttpResponse httpResponse = httpClient.execute(httpRequestHttpPost);  
               String retSrc = EntityUtils.toString(httpResponse.getEntity());  
               result = new JSONObject(retSrc);  
       } catch (ClientProtocolException e) {
           e.printStackTrace();  
       } catch (IOException e) {
           e.printStackTrace();  
       } catch (JSONException e) {
           e.printStackTrace();  
       } finally {
           // The client is created outside the try block, so it is never null here.
           httpClient.getConnectionManager().shutdown();
       }
       return result;
   }
}
