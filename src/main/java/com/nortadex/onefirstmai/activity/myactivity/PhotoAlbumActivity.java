/*
 * Lists the member's photo albums and lets the user open, create or delete one. Each time the
 * screen becomes visible, onResume requests page 0 of the list, so returning from the create or
 * detail screens reloads it. result turns the JSON array reply into PhotoAlbumBeen rows and sets a
 * new adapter. A tap opens PhotoAlbumMessageActivity with the album's fields; a long press asks
 * for confirmation, then sends the delete and removes the row locally. The list and adapter fields
 * are replaced on every reply, and the click handlers read from whichever adapter is current.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.PhotoAlbumAdapter;
import com.nortadex.onefirstmai.bean.PhotoAlbumBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.view.custom.NoScorllListView;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class PhotoAlbumActivity extends BaseActivitys implements View.OnClickListener {
    private Intent intent;
    private LinearLayout top_text_left;
    private TextView top_text_title;
    private TextView top_text_right;
    private NoScorllListView listview;
    private PhotoAlbumAdapter adapter;
    private List<PhotoAlbumBeen> list;
    private List<NameValuePair> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoalbum);
        initview();
        myOnClickListener();
    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        top_text_right.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PostData();
    }

    private void initview() {
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (TextView) findViewById(R.id.topactivity_text_right);
        top_text_title.setText("我的相册");
        listview = (NoScorllListView) findViewById(R.id.listview);
        // Both item listeners read through adapter, which is set only when a list reply arrives;
        // before that the list view has no items to tap.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Name, id and description are read from the adapter at tap time and passed on as
                // "xcname", "myid" and "des".
                String xcname = ((PhotoAlbumBeen) adapter.getItem(position)).getName();
                String myid = ((PhotoAlbumBeen) adapter.getItem(position)).getMyid();
                intent = new Intent();
                intent.setClass(PhotoAlbumActivity.this, PhotoAlbumMessageActivity.class);
                intent.putExtra("xcname", xcname);
                intent.putExtra("myid", myid);
                intent.putExtra("des", ((PhotoAlbumBeen) adapter.getItem(position)).getDes());
                startActivity(intent);
            }
        });
        //长按删除相册
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deleteAddress(position);
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    private void deleteAddress(final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView on the window, so the custom layout replaces the
        // dialog's default content after the dialog has been built.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_delete);
        TextView bt_notes = (TextView) window.findViewById(R.id.bt_notes);
        TextView text_close = (TextView) window.findViewById(R.id.dialog_package_text_btcancel);
        TextView text_btok = (TextView) window.findViewById(R.id.dialog_package_text_btok);
        bt_notes.setText("是否确认删除？");
        text_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        text_btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete is sent and the row removed at once, without waiting for the reply;
                // position is the index captured at the long press.
                PostDelete(((PhotoAlbumBeen) adapter.getItem(position)).getMyid());
                list.remove(position);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    private void PostDelete(String myid) {
        // The loading dialog is closed in result, which also receives the delete reply.
        LodingDialog.showLodingDialog(this);
        params = new ArrayList<>();
        NameValuePair pair0 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
        NameValuePair pair1 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
        NameValuePair pair2 = new BasicNameValuePair("xiangce_id", myid);
        params.add(pair0);
        params.add(pair1);
        params.add(pair2);
        String POSTDELETEXIANGCE = Const.POSTXIANGCEDELETE;
        RequestPost("this", POSTDELETEXIANGCE, params);
    }

    private void PostData() {
        LodingDialog.showLodingDialog(this);
        params = new ArrayList<>();
        NameValuePair pair0 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
        NameValuePair pair1 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
        // Only page "0" is ever requested, so only the first page of albums is loaded.
        NameValuePair pair2 = new BasicNameValuePair("page", "0");
        params.add(pair0);
        params.add(pair1);
        params.add(pair2);
        String POSTXIANGCELIST = Const.POSTXIANGCELIST;
        RequestPost("this", POSTXIANGCELIST, params);
    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                finish();
                break;
            case R.id.topactivity_text_right:
                intent.setClass(this, NewPhotoAlbumActivity.class);
                intent.putExtra("tag", "0");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void result(String msg) {
        Log.i("相册列表", msg);
        // Dismissed before parsing, so a failed parse does not leave the loading dialog on screen.
        LodingDialog.dismissLodingDialog();
        try {
            // Every reply is parsed as a JSON array, the delete reply included. A reply that is
            // not an array throws, and the catch keeps the current list and adapter, along with
            // any row already removed by a delete.
            JSONArray array = new JSONArray(msg);
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                PhotoAlbumBeen been = new PhotoAlbumBeen();
                // Every object needs all five keys, myid, name, des, nums and fengmian; one
                // missing key aborts the whole parse, and the previous list stays on screen.
                been.setMyid(array.getJSONObject(i).getString("myid"));
                been.setName(array.getJSONObject(i).getString("name"));
                been.setDes(array.getJSONObject(i).getString("des"));
                been.setNums(array.getJSONObject(i).getString("nums"));
                been.setFengmian(array.getJSONObject(i).getString("fengmian"));
                list.add(been);
            }
            // A new adapter on each successful reply; the tap, long-press and delete handlers read
            // from it from then on.
            adapter = new PhotoAlbumAdapter(this, list);
            listview.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
