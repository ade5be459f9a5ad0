/*
 * Friends screen: a grid of three fixed shortcuts above a list of friend entries loaded from the
 * server. onCreate lays out both, then PostData sends the member value from shared preferences,
 * with state and page both 0, through the inherited RequestPost. result turns the JSON array it is
 * given into FriendMessageBean items and shows them in the list. Tapping a friend stores that
 * friend's name and face in static fields of ConversationListFragment and opens ChatActivity with
 * the friend's id. The grid's first cell opens a dialog leading to two further screens, and the
 * second opens the group chat screen.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.activity.ChatActivity;
import com.nortadex.onefirstmai.adapter.FriendMessageAdapter;
import com.nortadex.onefirstmai.bean.FriendMessageBean;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.fragment.ConversationListFragment;
import com.nortadex.onefirstmai.push.NewReportsActivity;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.view.widget.EaseConversationList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * 朋友
 *
 */
public class FriendMessaActivity extends BaseActivitys implements View.OnClickListener{

	private LinearLayout top_text_left;
	private ImageView top_text_right;
	private ImageButton search_clear;
	private Intent  intent;
	private TextView tv_haoyou;
	private AlertDialog dialog;
	private GridView gview;
	private EaseConversationList listview;
	/**
	 * Rows for the shortcut grid, one map per icon with the keys image and text; getData fills it
	 * once.
	 */
	private List<Map<String, Object>> data_list;
	private SimpleAdapter sim_adapter;
	private FriendMessageAdapter adapter;
	/**
	 * Friend entries from the latest result call; the list adapter reads from it.
	 */
	private ArrayList<FriendMessageBean> list;
	
	private List<NameValuePair> params;
	//图片封装为一个数组
    private int[] icon = { R.drawable.found, R.drawable.wen, R.drawable.cha };
    private String[] iconName = { "新的朋友", "群聊", "分组管理"};
	
    private EditText query;
   
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendmessage);
		initview();
		PostData();
		myOnClickListener();
	}
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		top_text_right.setOnClickListener(this);
	}
	private void initview() {
		top_text_left=(LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_right=(ImageView) findViewById(R.id.topactivity_text_right);
		tv_haoyou=(TextView) findViewById(R.id.tv_haoyou);
		
		query=(EditText)findViewById(R.id.query);
		search_clear=(ImageButton)findViewById(R.id.search_clear);
		gview=(GridView) findViewById(R.id.gview);
		listview=(EaseConversationList) findViewById(R.id.list);
	
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
			//获取对方信息	
				String toMenber=((FriendMessageBean) adapter.getItem(position)).getFrommember();
				// These static fields are set before the chat screen is started, so the chosen
				// friend's nickname and face are in place by then.
				ConversationListFragment.Xingming=((FriendMessageBean) adapter.getItem(position)).getNicheng();
				ConversationListFragment.Youhead=((FriendMessageBean) adapter.getItem(position)).getFace();
				Intent intent =new Intent(FriendMessaActivity.this, ChatActivity.class);				
				intent.putExtra("chatType",1);
				// The friend's frommember value, not tomember, is passed as the chat partner's id.
				intent.putExtra("userId", toMenber);
				startActivity(intent);
				
			}
		});
		  // Created before getData, which appends to this list; a second getData call would add
		  // the three cells again.
		  data_list = new ArrayList<Map<String, Object>>();
		  getData();
	    //新建适配器
	    String [] from ={"image","text"};
	    int [] to = {R.id.image,R.id.text};
	    // Maps each row's image and text values onto the image and text views of R.layout.item.
	    sim_adapter = new SimpleAdapter(this, data_list, R.layout.item, from, to);
	    //配置适配器
	    gview.setAdapter(sim_adapter);
	    gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int id,
					long arg3) {
				// A fresh intent for each tap; the dialog options in selectPhoto reuse this field,
				// so it must exist before the dialog opens.
				intent = new Intent();
				// id is the tapped cell's position: 0 opens the dialog, 1 the group chat, and 2
				// falls to default and does nothing.
				switch (id) {
				case 0:
					selectPhoto();
					
					break;
				case 1://群聊
					intent.setClass(FriendMessaActivity.this, GroupChatActivity.class);
					startActivity(intent);
					break;
					default:
					break;
				}
			}
		});
	}
	private void selectPhoto() {
		dialog = new AlertDialog.Builder(this).create();
		// show() comes before setContentView because AlertDialog installs its own content when
		// first shown, which would replace a layout set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_friend);
		LinearLayout camera = (LinearLayout) window.findViewById(R.id.dialog_select_photo_camera);
		camera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reuses the intent created by the grid tap, points it at AgreeActivity, then
				// closes the dialog.
				intent.setClass(FriendMessaActivity.this, AgreeActivity.class);
				startActivity(intent);						
				dialog.dismiss();
			}
		});
		LinearLayout gallery = (LinearLayout) window.findViewById(R.id.dialog_select_photo_gallery);
		gallery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same intent object, now aimed at NewReportsActivity.
				intent.setClass(FriendMessaActivity.this, NewReportsActivity.class);
				startActivity(intent);
				dialog.dismiss();
				
			}
		});
		//关闭对话框
		LinearLayout text_not = (LinearLayout) window.findViewById(R.id.dialog_select_text_not);
		text_not.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	public List<Map<String, Object>> getData(){
        //icon和iconName的长度是相同的，这里任选其一都可以
        for(int i=0;i<icon.length;i++){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }
        return data_list;
    }
	@Override
	public void onClick(View view) {
		intent=new Intent();
		switch (view.getId()) {
		//返回
		case R.id.topactivity_text_left:
			this.finish();
			break;
			default:
			break;
		}		
	}
    private void PostData() {
    	params = new ArrayList<NameValuePair>();
    	NameValuePair state = new BasicNameValuePair("state", "0");
		// The request carries whichever member value is stored in shared preferences at this
		// moment.
		NameValuePair member = new BasicNameValuePair("member",SharedPreferencesUtils.getMeMber(this));
		NameValuePair page = new BasicNameValuePair("page", "0");
		params.add(state);
		params.add(member);
		params.add(page);
		String url=Const.POSTFRIENDLIST;
		RequestPost("this", url, params);  	
    }
	@Override
	protected void result(String path) {
		Log.i("message", ""+path);
		try {
				// Every element must hold all six string fields; a missing one throws, and the
				// list keeps what it showed before.
				JSONArray jsonArray = new JSONArray(path);
				list = new ArrayList<FriendMessageBean>();
					for (int i = 0; i < jsonArray.length(); i++) {						
								FriendMessageBean friendmessagebean =new FriendMessageBean();
								friendmessagebean.setTishiyu(jsonArray.getJSONObject(i).getString("tishiyu"));
								friendmessagebean.setNicheng(jsonArray.getJSONObject(i).getString("nicheng"));
								friendmessagebean.setFrommember(jsonArray.getJSONObject(i).getString("frommember"));
								friendmessagebean.setTomember(jsonArray.getJSONObject(i).getString("tomember"));
								friendmessagebean.setState(jsonArray.getJSONObject(i).getString("state"));
								friendmessagebean.setFace(jsonArray.getJSONObject(i).getString("face"));
								list.add(friendmessagebean);
					}
						// A new adapter on each call replaces the list's contents rather than
						// adding to them.
						adapter=new FriendMessageAdapter(FriendMessaActivity.this, list);
						adapter.notifyDataSetChanged();
						listview.setAdapter(adapter);						
				} catch (JSONException e) {
					e.printStackTrace();
				}		
	}

}
