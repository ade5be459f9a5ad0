/*
 * Shows one album's pictures in a grid and lets the user upload or delete them. Every request goes
 * through Post, which adds the member, the member id and the album id to one extra field. result
 * tells the two reply shapes apart: an array refills the parallel ids and pics lists, and an
 * object reports an upload or a delete. Grid position i stands for ids[i] and pics[i], so both
 * lists are always cleared and refilled together. The list is requested on every onResume and
 * again after any successful upload or delete.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 一本相册的图片（相册的 myid、xcname、des）：右上“编辑”改相册，“上传图片”从图库选一张上传，长按图片删除
 */
public class PhotoAlbumMessageActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private TextView top_text_right;
	private GridView gridview;
	private String myid, xcname;
	private List<String> ids = new ArrayList<String>();// 图片 id
	private List<String> pics = new ArrayList<String>();// 图片地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_album_message);
		myid = getIntent().getStringExtra("myid");
		xcname = getIntent().getStringExtra("xcname");
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (TextView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText(xcname);
		gridview = (GridView) findViewById(R.id.gridview);
		// The adapter is a field initializer, so it already exists when onCreate runs, even though
		// it is declared further down.
		gridview.setAdapter(adapter);
		gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				showAlertDialog("是否确认删除？", "确定", "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// position is captured at the long press. If the list reloads before the
						// user confirms, the index refers to the refreshed ids list.
						Post(Const.POSTXIANGCETUDELETE, "tu_id", ids.get(position));
					}
				}, null);
				// Returning true consumes the long press, so no ordinary item click follows it.
				return true;
			}
		});
		top_text_left.setOnClickListener(this);
		top_text_right.setOnClickListener(this);
		findViewById(R.id.btn_upload).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and on every return, including from the image picker. Android
		// calls onActivityResult before onResume, so after a pick this list request and the one
		// sent after the upload's success reply both go out.
		Post(Const.POSTXIANGCETULIST, "page", "0");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.topactivity_text_right:// 编辑相册，改好后回到相册列表
			Intent intent = new Intent(this, NewPhotoAlbumActivity.class);
			intent.putExtra("tag", "1");
			intent.putExtra("myid", myid);
			intent.putExtra("xcname", xcname);
			intent.putExtra("des", getIntent().getStringExtra("des"));
			startActivity(intent);
			// This screen closes after starting the editor, so it is not left showing the old
			// album name once the edit is saved.
			finish();
			break;
		case R.id.btn_upload:
			// Request code 1 is not checked in onActivityResult; any OK result carrying a data Uri
			// is uploaded.
			startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		// decodePicked can return null, and then nothing is uploaded.
		Bitmap bitmap = ToolUtil.decodePicked(this, data.getData());
		if (bitmap != null) {
			Post(Const.POSTXIANGCETUSC, "uploadpic", ToolUtil.base64Jpeg(bitmap));
		}
	}

	/** 带上会员和相册 id 的请求，另加一个字段 */
	private void Post(String url, String key, String value) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this)));
		params.add(new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this)));
		// The album id from the intent ties every list, upload and delete request to this album.
		params.add(new BasicNameValuePair("xiangce_id", myid));
		params.add(new BasicNameValuePair(key, value));
		RequestPost("this", url, params);
	}

	/**
	 * 列表回复是数组（myid、pic）；上传、删除回复 myid 和 msg，成功后重新取列表
	 */
	@Override
	protected void result(String result) {
		try {
			// nextValue yields a JSONArray for a reply starting with '[' and a JSONObject for '{'.
			// Any other value, such as a bare string, fails the cast below and is caught together
			// with JSON errors.
			Object json = new JSONTokener(result).nextValue();
			if (json instanceof JSONArray) {
				JSONArray array = (JSONArray) json;
				// Clearing first keeps repeated reloads from appending duplicates.
				ids.clear();
				pics.clear();
				for (int i = 0; i < array.length(); i++) {
					ids.add(array.getJSONObject(i).getString("myid"));
					pics.add(array.getJSONObject(i).getString("pic"));
				}
				adapter.notifyDataSetChanged();
			} else {
				JSONObject ob = (JSONObject) json;
				ToolUtil.showToast(this, ob.getString("msg"));
				// A positive myid marks a successful upload or delete; the first page ("0") of the
				// list is then fetched again.
				if (ob.getInt("myid") > 0) {
					Post(Const.POSTXIANGCETULIST, "page", "0");
				}
			}
		} catch (JSONException | ClassCastException e) {
			e.printStackTrace();
		}
	}

	private BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return pics.size();
		}

		@Override
		public Object getItem(int position) {
			return pics.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// convertView is reused when given. The inflated item_photo root is cast straight
				// to ImageView, so that layout's root must be an ImageView.
				convertView = getLayoutInflater().inflate(R.layout.item_photo, parent, false);
			}
			Glide.with(PhotoAlbumMessageActivity.this).load(pics.get(position)).centerCrop().placeholder(0)
					.into((ImageView) convertView);
			return convertView;
		}
	};
}
