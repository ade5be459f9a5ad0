/*
 * Shows the member's repair records as a list and lets a long press delete one. onResume posts the
 * member id, member and page 0 to the list URL. result turns the reply array into beans, replaces
 * list and binds a new adapter. A long press opens a confirm dialog; confirming posts the delete,
 * removes the row from list and redraws without waiting for the server's reply.
 */
package com.nortadex.onefirstmai.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.MaintainDetailsActivity;
import com.nortadex.onefirstmai.adapter.MaintainAdapter;
import com.nortadex.onefirstmai.bean.MaintainListBean;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 维修记录列表Fragment
 */
public class MaintainFragemnt extends BaseFragment {
    private View view;
    private Intent intent;
    ListView listview;
    private MaintainAdapter adapter;
    private List<NameValuePair> params;
    /**
     * Rows shown by adapter. result swaps in a new list on each list reply that parses, and a
     * confirmed delete removes from it.
     */
    List<MaintainListBean> list = new ArrayList<MaintainListBean>();


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_maintain, container, false);
        initView();
        return view;
    }
    /**
     * 控件初始化
     */
    private void initView() {
        listview = (ListView) view.findViewById(R.id.listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long itemId) {
                intent = new Intent();
                // The list is an XListView: its pull-down header is row 0.
                String id = ((MaintainListBean) adapter.getItem(position - listview.getHeaderViewsCount())).getMyid();
                intent.setClass(getActivity(), MaintainDetailsActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView,
                                           int position, long itemId) {
                // Shifts by the header count so the dialog gets an adapter index. Returning true
                // consumes the long press, so the plain item click does not also fire.
                deleteAddress(position - listview.getHeaderViewsCount());
                return true;
            }
        });

    }

    /**
     * 删除数据
     */
    private void deleteAddress(final int position) {
        // Builds an empty dialog and shows it before setting the custom layout on its window. The
        // three text views are looked up in that window afterwards, so they exist only after
        // setContentView.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_delete); // 为确认框设置内容

        TextView bt_notes = (TextView) window.findViewById(R.id.bt_notes);
        TextView text_close = (TextView) window
                .findViewById(R.id.dialog_package_text_btcancel);
        TextView text_btok = (TextView) window
                .findViewById(R.id.dialog_package_text_btok);
        bt_notes.setText("是否确认删除？");
        text_close.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(); // 关闭dialog
            }
        });
        text_btok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was fixed when the dialog opened, so it indexes the list as it was
                // then; the id is read before the row is removed.
                String myid = ((MaintainListBean) adapter.getItem(position)).getMyid();
                postdeleteresslist(myid);
                // The row goes from the list at once; the server's copy is reloaded only on the
                // next onResume.
                list.remove(position);
                adapter.notifyDataSetChanged();
                dialog.dismiss(); // 关闭dialog
            }
        });

    }

    //删除数据
    private void postdeleteresslist(String myid) {
        // Posts member id, member and the record's myid to the delete URL.
        params = new ArrayList<NameValuePair>();
        NameValuePair pair1 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(getActivity()));
        NameValuePair pair2 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(getActivity()));
        NameValuePair pair3 = new BasicNameValuePair("id", myid);
        params.add(pair1);
        params.add(pair2);
        params.add(pair3);
        String url = Const.POSTDELETEWEIXIU;
        RequestPost("message", url, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the details screen refreshes the list.
        PostData();
    }

    /**
     * 上传数据
     */
    private void PostData() {
        // Asks for page 0 only; no later page is requested anywhere here.
        params = new ArrayList<NameValuePair>();
        NameValuePair pair0 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(getActivity()));
        NameValuePair pair1 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(getActivity()));
        NameValuePair pair2 = new BasicNameValuePair("page", "0");
        params.add(pair0);
        params.add(pair1);
        params.add(pair2);
        String url = Const.POSTWEIXIULIST;
        Log.i("上传的参数=============",params.toString());
        // This reply and the delete's both arrive in result, which tells them apart only by
        // whether the text parses as an array.
        RequestPost("this", url, params);
    }

    /**
     * 网络请求后返回的数据
     */
    @Override
    protected void result(String result) {
        Log.i("message", result);
        try{
            // The delete's reply is no array and throws here, so list stays the one the adapter
            // holds. A new list replaces the old one, so delete positions refer to the newest
            // reply once the adapter below is rebound.
            JSONArray json = new JSONArray(result);
            // Each object must carry all eleven keys read below. A missing key throws, fresh is
            // then discarded, and the screen keeps its previous rows.
            List<MaintainListBean> fresh = new ArrayList<MaintainListBean>();
            for (int i = 0; i < json.length(); i++) {
                MaintainListBean bean =new MaintainListBean();
                bean.setMyid(json.getJSONObject(i).getString("myid"));
                bean.setChepai(json.getJSONObject(i).getString("chepai"));
                bean.setPinpai(json.getJSONObject(i).getString("pinpai"));
                bean.setChexing(json.getJSONObject(i).getString("chexing"));
                bean.setTixingtime(json.getJSONObject(i).getString("tixingtime"));
                bean.setXingming(json.getJSONObject(i).getString("xingming"));
                bean.setPhone(json.getJSONObject(i).getString("phone"));
                bean.setGongfei(json.getJSONObject(i).getString("gongfei"));
                bean.setBeizhu(json.getJSONObject(i).getString("beizhu"));
                bean.setWeixiudate(json.getJSONObject(i).getString("weixiudate"));
                bean.setPic(json.getJSONObject(i).getString("pic"));
                fresh.add(bean);
                }
                list = fresh;
                adapter = new MaintainAdapter(getActivity(),list);
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
        }catch(JSONException e){
            e.printStackTrace();
        }

    }
}
