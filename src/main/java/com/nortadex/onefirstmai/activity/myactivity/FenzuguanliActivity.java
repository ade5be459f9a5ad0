/*
 * Shows a two-pane category browser: a left list of first-level categories and a right list of
 * second-level entries, where each entry carries its own third-level list. onCreate binds the
 * views in initView and then calls getData, which posts to the shoplist action and hands the JSON
 * array to jiexi. jiexi fills both lists, and the right pane then holds the second-level entries
 * of every category. Tapping a left row sends the same request through getDanData, and jiexiDan
 * rebuilds the right pane from only the category whose catid equals that row's text. Tapping the
 * left list's header reloads everything; mHttpUtils, created in getData, is shared by both
 * requests.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.adapter.FenAdapter;
import com.nortadex.onefirstmai.adapter.FenleiAdapter1;
import com.nortadex.onefirstmai.bean.fenlei;
import com.nortadex.onefirstmai.util.Const;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的作用：分组管理界面
 * 传过来的数据：无
 * 返回去的数据：无
 * 
 */
public class FenzuguanliActivity extends Activity implements
		OnClickListener, OnItemClickListener {
	private TextView top_text_title;
	private LinearLayout top_text_left;
	private ImageView top_text_right;
	private Button mButton;
	/**
	 * mListView1 is the left pane and carries listviewheader as its first row; mListView2 is the
	 * right pane, whose adapter both parse methods replace.
	 */
	private ListView mListView1,mListView2;
	private List<fenlei> fenleis;  //封装 一级分类列表（左侧）对应 的数据
	private List<fenlei.Two> twos;//封装 二级分类列表（右侧）对应 的数据
	private FenleiAdapter1 adapter1;//封装 一级分类列表的适配器
	private FenAdapter adapter2;//封装 二级分类列表的适配器
	private View listviewheader;//一级目录 对应的 头布局 
	private TextView mTextView;//一级目录 listview的 头布局 中的那个 TextView 
	/**
	 * Created anew in each getData call and reused by getDanData, so getDanData depends on getData
	 * having run at least once, which onCreate ensures.
	 */
	private HttpUtils mHttpUtils;
	private View header;
	/**
	 * Order matters here: requestWindowFeature must come before setContentView or Android throws,
	 * and initView must run before getData because the response callbacks set adapters on the list
	 * fields that initView assigns.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉系统默认的标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fenzuguanli);

		initView();

		getData();//获取数据
	}

	private void getData() {
		// A fresh client on every call, so a reload from the header replaces the instance that
		// later getDanData requests use.
		mHttpUtils = new HttpUtils();
		// This request and the one in getDanData post to the same action with no parameters, so
		// both receive the full category tree; narrowing to one category happens on the client in
		// jiexiDan.
		mHttpUtils.send(HttpMethod.POST,
				Const.BASE + "/yidongduan/AppAjax.php?action=shoplist",
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A network failure is printed and reported to the user. The lists remain
						// empty or keep the data from the last successful load.
						arg0.printStackTrace();
						Toast.makeText(FenzuguanliActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							// JSONException is printed and reported to the user. The lists keep
							// whatever was set before the failure.
							jiexi(arg0.result);
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(FenzuguanliActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Expects a JSON array of first-level objects, each with cat, catid and a two array; each two
	 * element has cat, catid and a nested array under the key "0" holding third-level cat and
	 * catid pairs. A missing key or a non-object element throws JSONException out to onSuccess.
	 */
	protected void jiexi(String result) throws JSONException {
		// Both fields are replaced with new lists rather than cleared, so the adapters currently
		// shown keep their old data until the new adapters are set below.
		fenleis = new ArrayList<fenlei>();
		JSONArray array = new JSONArray(result);
		// twos is shared across all first-level categories, so the right pane shows them end to
		// end. Example: category catid 1 with two entries and category catid 2 with three entries
		// give fenleis of size 2 and twos of size 5, the first two coming from catid 1.
		twos = new ArrayList<fenlei.Two>();
		for (int i = 0; i < array.length(); i++) {
			// Each element is read as text and parsed again into a JSONObject, which has the same
			// keys as array.getJSONObject(i) would give.
			String list1 = array.getString(i);
			JSONObject object = new JSONObject(list1);
			fenlei f = new fenlei();
			f.setCat(object.getString("cat"));
			f.setCatid(object.getString("catid"));
			fenleis.add(f);
			JSONArray array2 = object.getJSONArray("two");
			//////////////////////////////////////////// 循环开始 ////////////////////////////////////////////////
			fenlei.Two t;
			JSONObject object2;
			JSONArray array3;
			fenlei.Two.list l;
			String list11;
			List<fenlei.Two.list> lists ;
			for (int j = 0; j < array2.length(); j++) {
				t = new fenlei.Two();
				// object2 and array2.getJSONObject(j) hold the same entry; cat and catid are read
				// from the latter, the nested "0" list from the former.
				list11 = array2.getString(j);
				object2 = new JSONObject(list11);
				t.setCat(array2.getJSONObject(j).getString("cat"));
				t.setCatid(array2.getJSONObject(j).getString("catid"));
				// Third-level entries sit under the key "0"; a second-level entry without that key
				// stops the whole parse with JSONException.
				array3 = object2.getJSONArray("0");
				lists = new ArrayList<fenlei.Two.list>();
				for (int k = 0; k < array3.length(); k++) {
					l = new fenlei.Two.list();
					l.setCat(array3.getJSONObject(k).getString("cat"));
					l.setCatid(array3.getJSONObject(k).getString("catid"));
					lists.add(l);
				}
				t.setList(lists);
				twos.add(t);
			}
			// Both adapters are rebuilt on every pass of the outer loop, so after the last pass
			// they are built from lists holding every parsed category.
			adapter1 = new FenleiAdapter1(this,fenleis);//封装一级目录
			mListView1.setAdapter(adapter1);
			adapter2 = new FenAdapter(this,twos);//封装二级目录
			mListView2.setAdapter(adapter2);
		}
	}

	/**
	 * Only wires views and listeners; no data is loaded here, so both lists stay without an
	 * adapter until the first response arrives.
	 */
	private void initView() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("分类");
		top_text_left.setOnClickListener(this);
		
		// Inflated without a parent, this header becomes row 0 of the left list, so adapter rows
		// start at position 1 in onItemClick; its TextView gets its own click listener, handled in
		// onClick.
		listviewheader = LayoutInflater.from(this).inflate(R.layout.listview1_fengzhu, null);
		mTextView = (TextView) listviewheader.findViewById(R.id.listview1_header_textview);
		mTextView.setOnClickListener(this);
		//左侧的一级目录
		mListView1 = (ListView) findViewById(R.id.listview1);
		// The header is added here, before jiexi ever calls setAdapter on this list, which older
		// Android versions require.
		mListView1.addHeaderView(listviewheader);
		mListView1.setOnItemClickListener(this);
		mListView1.setVerticalScrollBarEnabled(false);
		//右侧的二级目录
		mListView2 = (ListView) findViewById(R.id.listview2);
		mListView2.setVerticalScrollBarEnabled(false);
	}

	@Override
	public void onClick(View v) {
		// The title bar's left area closes the screen; the header's TextView reloads the full tree
		// through getData, which also replaces mHttpUtils.
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.listview1_header_textview:
			getData();
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The text of the clicked row's listview1_textview1 is what jiexiDan compares against each
		// catid; position and id are not used.
		TextView textview = (TextView) view.findViewById(R.id.listview1_textview1);
		//获取 一级目录对应的id 。然后根据id 选择相应的面板
		String myid = textview.getText().toString();
		getDanData(myid);
	}
	
	//单独获取每个分类的数据
	private void getDanData(final String myid){
		// myid is final so the anonymous callback can capture it and hand it to jiexiDan; this
		// call relies on mHttpUtils already set by getData.
		mHttpUtils.send(HttpMethod.POST,
				Const.BASE + "/yidongduan/AppAjax.php?action=shoplist",
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						arg0.printStackTrace();
						Toast.makeText(FenzuguanliActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							jiexiDan(arg0.result,myid);
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(FenzuguanliActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	//单独获取每个分类的数据
	protected void jiexiDan(String result,String myid) throws JSONException {
		// Rebuilds only the right pane from the first-level object whose catid equals myid; the
		// left list and fenleis are left as they are.
		JSONArray array = new JSONArray(result);
		JSONArray array2;
		JSONObject object;
		fenlei fen = new fenlei();
		fenlei.Two t;
		JSONObject object2;
		JSONArray array3;
		List<fenlei.Two.list> lists;
		fenlei.Two.list l;
		String list11;
		// twos is reset before any match is checked. If myid matches no catid, twos stays empty
		// but mListView2 keeps its previous adapter, so the display does not change.
		twos = new ArrayList<fenlei.Two>();
		// The loop below selects the first element, at any index, whose catid equals myid, and
		// reads all of its second-level entries. The branches after it are reached only when no
		// element matches; if the response then has fewer than 11 elements, getJSONObject throws
		// JSONException, which onSuccess catches and reports.
		for (int n = 0; n < array.length(); n++) {
			// getJSONObject throws JSONException if an element is not an object, which ends the
			// search and is reported by onSuccess.
			object = array.getJSONObject(n);
			// The match is an exact string comparison: myid "1" does not match catid "12", and any
			// extra whitespace in the row text prevents a match.
			if (!myid.equals(object.getString("catid"))) {
				continue;
			}
			// Example: if the second element has catid "2" and its two array holds three entries,
			// a tap passing "2" leaves twos with just those three entries, each with its own "0"
			// list.
			fen.setCatid(object.getString("catid"));
			array2 = object.getJSONArray("two");
			for (int j = 0; j < array2.length(); j++) {
				t = new fenlei.Two();
				object2 = array2.getJSONObject(j);
				t.setCat(object2.getString("cat"));
				t.setCatid(object2.getString("catid"));
				array3 = object2.getJSONArray("0");
				lists = new ArrayList<fenlei.Two.list>();
				for (int k = 0; k < array3.length(); k++) {
					l = new fenlei.Two.list();
					l.setCat(array3.getJSONObject(k).getString("cat"));
					l.setCatid(array3.getJSONObject(k).getString("catid"));
					lists.add(l);
				}
				t.setList(lists);
				twos.add(t);
			}
			// The adapter is set once, after every entry of the matched category is read, and the
			// return skips the index-based branches below.
			adapter2 = new FenAdapter(this,twos);//封装二级目录
			mListView2.setAdapter(adapter2);
			return;
		}
		// Each branch below tests one fixed index from 0 to 10 and reads a fixed count of entries
		// from that element's two array; a two array shorter than that count makes getString throw
		// JSONException, which onSuccess reports.
		if(myid.equals(array.getJSONObject(0).getString("catid"))){
			// The loop body runs once, with i equal to 0.
			for (int i = 0; i < 1; i++) {
				// Index 0 reads second-level entries 0 through 6, seven in all, parsed the same
				// way as in jiexi.
				String list1 = array.getString(0);
				object = new JSONObject(list1);
				fen.setCatid(object.getString("catid"));
				array2 = object.getJSONArray("two");
				//////////////////////////////////////////// 循环开始 ////////////////////////////////////////////////
					for (int j = 0; j <= 6; j++) {
						t = new fenlei.Two();
						list11 = array2.getString(j);
						object2 = new JSONObject(list11);
						t.setCat(array2.getJSONObject(j).getString("cat"));
						t.setCatid(array2.getJSONObject(j).getString("catid"));
						array3 = object2.getJSONArray("0");
						lists = new ArrayList<fenlei.Two.list>();
						for (int k = 0; k < array3.length(); k++) {
							l = new fenlei.Two.list();
							l.setCat(array3.getJSONObject(k).getString("cat"));
							l.setCatid(array3.getJSONObject(k).getString("catid"));
							lists.add(l);
						}
						t.setList(lists);
						twos.add(t);
						// A new adapter is set after every entry, so the right list is rebuilt at
						// each step; the last set covers all entries read.
						adapter2 = new FenAdapter(this,twos);//封装二级目录
						mListView2.setAdapter(adapter2);
					}
			}
		}else if(myid.equals(array.getJSONObject(1).getString("catid"))){
			// Index 1 reads entries 0 through 14, so its two array needs at least fifteen
			// elements.
			for (int i = 0; i < 1; i++) {
				String list1 = array.getString(1);
				object = new JSONObject(list1);
				fen.setCatid(object.getString("catid"));
				array2 = object.getJSONArray("two");
				//////////////////////////////////////////// 循环开始 ////////////////////////////////////////////////
					for (int j = 0; j <= 14; j++) {
						t = new fenlei.Two();
						list11 = array2.getString(j);
						object2 = new JSONObject(list11);
						t.setCat(array2.getJSONObject(j).getString("cat"));
						t.setCatid(array2.getJSONObject(j).getString("catid"));
						array3 = object2.getJSONArray("0");
						lists = new ArrayList<fenlei.Two.list>();
						for (int k = 0; k < array3.length(); k++) {
							l = new fenlei.Two.list();
							l.setCat(array3.getJSONObject(k).getString("cat"));
							l.setCatid(array3.getJSONObject(k).getString("catid"));
							lists.add(l);
						}
						t.setList(lists);
						twos.add(t);
						adapter2 = new FenAdapter(this,twos);//封装二级目录
						mListView2.setAdapter(adapter2);
					}
			}
		}else
		if(myid.equals(array.getJSONObject(2).getString("catid"))){
			// Index 2 reads entries 0 through 7, so its two array needs at least eight elements.
			for (int i = 0; i < 1; i++) {
				String list1 = array.getString(2);
				object = new JSONObject(list1);
				fen.setCatid(object.getString("catid"));
				array2 = object.getJSONArray("two");
				//////////////////////////////////////////// 循环开始 ////////////////////////////////////////////////
					for (int j = 0; j <= 7; j++) {
						t = new fenlei.Two();
						list11 = array2.getString(j);
						object2 = new JSONObject(list11);
						t.setCat(array2.getJSONObject(j).getString("cat"));
						t.setCatid(array2.getJSONObject(j).getString("catid"));
						array3 = object2.getJSONArray("0");
						lists = new ArrayList<fenlei.Two.list>();
						for (int k = 0; k < array3.length(); k++) {
							l = new fenlei.Two.list();
							l.setCat(array3.getJSONObject(k).getString("cat"));
							l.setCatid(array3.getJSONObject(k).getString("catid"));
							lists.add(l);
						}
						t.setList(lists);
						twos.add(t);
						adapter2 = new FenAdapter(this,twos);//封装二级目录
						mListView2.setAdapter(adapter2);
					}
			}
		}else if(myid.equals(array.getJSONObject(3).getString("catid"))){
			// Index 3 reads entries 0 through 4, so its two array needs at least five elements.
			for (int i = 0; i < 1; i++) {
				String list1 = array.getString(3);
				object = new JSONObject(list1);
				fen.setCatid(object.getString("catid"));
				array2 = object.getJSONArray("two");
				//////////////////////////////////////////// 循环开始 ////////////////////////////////////////////////
					for (int j = 0; j <= 4; j++) {
						t = new fenlei.Two();
						list11 = array2.getString(j);
						object2 = new JSONObject(list11);
						t.setCat(array2.getJSONObject(j).getString("cat"));
						t.setCatid(array2.getJSONObject(j).getString("catid"));
						array3 = object2.getJSONArray("0");
						lists = new ArrayList<fenlei.Two.list>();
						for (int k = 0; k < array3.length(); k++) {
							l = new fenlei.Two.list();
							l.setCat(array3.getJSONObject(k).getString("cat"));
							l.setCatid(array3.getJSONObject(k).getString("catid"));
							lists.add(l);
						}
						t.setList(lists);
						twos.add(t);
						adapter2 = new FenAdapter(this,twos);//封装二级目录
						mListView2.setAdapter(adapter2);
					}
			}
		}else if(myid.equals(array.getJSONObject(4).getString("catid"))){
			// Index 4 reads entries 0 through 3, so its two array needs at least four elements.
			for (int i = 0; i < 1; i++) {
				String list1 = array.getString(4);
				object = new JSONObject(list1);
				fen.setCatid(object.getString("catid"));
				array2 = object.getJSONArray("two");
				//////////////////////////////////////////// 循环开始 ////////////////////////////////////////////////
					for (int j = 0; j <= 3; j++) {
						t = new fenlei.Two();
						list11 = array2.getString(j);
						object2 = new JSONObject(list11);
						t.setCat(array2.getJSONObject(j).getString("cat"));
						t.setCatid(array2.getJSONObject(j).getString("catid"));
						array3 = object2.getJSONArray("0");
						lists = new ArrayList<fenlei.Two.list>();
						for (int k = 0; k < array3.length(); k++) {
							l = new fenlei.Two.list();
							l.setCat(array3.getJSONObject(k).getString("cat"));
							l.setCatid(array3.getJSONObject(k).getString("catid"));
							lists.add(l);
						}
						t.setList(lists);
						twos.add(t);
						adapter2 = new FenAdapter(this,twos);//封装二级目录
						mListView2.setAdapter(adapter2);
					}
			}
		}else if(myid.equals(array.getJSONObject(5).getString("catid"))){
			// Index 5 reads entries 0 through 10, so its two array needs at least eleven elements.
			for (int i = 0; i < 1; i++) {
				String list1 = array.getString(5);
				object = new JSONObject(list1);
				fen.setCatid(object.getString("catid"));
				array2 = object.getJSONArray("two");
				//////////////////////////////////////////// 循环开始 ////////////////////////////////////////////////
					for (int j = 0; j <= 10; j++) {
						t = new fenlei.Two();
						list11 = array2.getString(j);
						object2 = new JSONObject(list11);
						t.setCat(array2.getJSONObject(j).getString("cat"));
						t.setCatid(array2.getJSONObject(j).getString("catid"));
						array3 = object2.getJSONArray("0");
						lists = new ArrayList<fenlei.Two.list>();
						for (int k = 0; k < array3.length(); k++) {
							l = new fenlei.Two.list();
							l.setCat(array3.getJSONObject(k).getString("cat"));
							l.setCatid(array3.getJSONObject(k).getString("catid"));
							lists.add(l);
						}
						t.setList(lists);
						twos.add(t);
						adapter2 = new FenAdapter(this,twos);//封装二级目录
						mListView2.setAdapter(adapter2);
					}
			}
		}else if(myid.equals(array.getJSONObject(6).getString("catid"))){
			// Index 6 reads entries 0 through 7, so its two array needs at least eight elements.
			for (int i = 0; i < 1; i++) {
				String list1 = array.getString(6);
				object = new JSONObject(list1);
				fen.setCatid(object.getString("catid"));
				array2 = object.getJSONArray("two");
				//////////////////////////////////////////// 循环开始 ////////////////////////////////////////////////
					for (int j = 0; j <= 7; j++) {
						t = new fenlei.Two();
						list11 = array2.getString(j);
						object2 = new JSONObject(list11);
						t.setCat(array2.getJSONObject(j).getString("cat"));
						t.setCatid(array2.getJSONObject(j).getString("catid"));
						array3 = object2.getJSONArray("0");
						lists = new ArrayList<fenlei.Two.list>();
						for (int k = 0; k < array3.length(); k++) {
							l = new fenlei.Two.list();
							l.setCat(array3.getJSONObject(k).getString("cat"));
							l.setCatid(array3.getJSONObject(k).getString("catid"));
							lists.add(l);
						}
						t.setList(lists);
						twos.add(t);
						adapter2 = new FenAdapter(this,twos);//封装二级目录
						mListView2.setAdapter(adapter2);
					}
			}
		}else if(myid.equals(array.getJSONObject(7).getString("catid"))){
			// Index 7 reads entries 0 through 6, so its two array needs at least seven elements.
			for (int i = 0; i < 1; i++) {
				String list1 = array.getString(7);
				object = new JSONObject(list1);
				fen.setCatid(object.getString("catid"));
				array2 = object.getJSONArray("two");
				//////////////////////////////////////////// 循环开始 ////////////////////////////////////////////////
					for (int j = 0; j <= 6; j++) {
						t = new fenlei.Two();
						list11 = array2.getString(j);
						object2 = new JSONObject(list11);
						t.setCat(array2.getJSONObject(j).getString("cat"));
						t.setCatid(array2.getJSONObject(j).getString("catid"));
						array3 = object2.getJSONArray("0");
						lists = new ArrayList<fenlei.Two.list>();
						for (int k = 0; k < array3.length(); k++) {
							l = new fenlei.Two.list();
							l.setCat(array3.getJSONObject(k).getString("cat"));
							l.setCatid(array3.getJSONObject(k).getString("catid"));
							lists.add(l);
						}
						t.setList(lists);
						twos.add(t);
						adapter2 = new FenAdapter(this,twos);//封装二级目录
						mListView2.setAdapter(adapter2);
					}
			}
		}else if(myid.equals(array.getJSONObject(8).getString("catid"))){
			// Index 8 reads entries 0 and 1, so its two array needs at least two elements.
			for (int i = 0; i < 1; i++) {
				String list1 = array.getString(8);
				object = new JSONObject(list1);
				fen.setCatid(object.getString("catid"));
				array2 = object.getJSONArray("two");
				//////////////////////////////////////////// 循环开始 ////////////////////////////////////////////////
					for (int j = 0; j <= 1; j++) {
						t = new fenlei.Two();
						list11 = array2.getString(j);
						object2 = new JSONObject(list11);
						t.setCat(array2.getJSONObject(j).getString("cat"));
						t.setCatid(array2.getJSONObject(j).getString("catid"));
						array3 = object2.getJSONArray("0");
						lists = new ArrayList<fenlei.Two.list>();
						for (int k = 0; k < array3.length(); k++) {
							l = new fenlei.Two.list();
							l.setCat(array3.getJSONObject(k).getString("cat"));
							l.setCatid(array3.getJSONObject(k).getString("catid"));
							lists.add(l);
						}
						t.setList(lists);
						twos.add(t);
						adapter2 = new FenAdapter(this,twos);//封装二级目录
						mListView2.setAdapter(adapter2);
					}
			}
		}else if(myid.equals(array.getJSONObject(9).getString("catid"))){
			// Index 9 reads entries 0 through 8, so its two array needs at least nine elements.
			for (int i = 0; i < 1; i++) {
				String list1 = array.getString(9);
				object = new JSONObject(list1);
				fen.setCatid(object.getString("catid"));
				array2 = object.getJSONArray("two");
				//////////////////////////////////////////// 循环开始 ////////////////////////////////////////////////
					for (int j = 0; j <= 8; j++) {
						t = new fenlei.Two();
						list11 = array2.getString(j);
						object2 = new JSONObject(list11);
						t.setCat(array2.getJSONObject(j).getString("cat"));
						t.setCatid(array2.getJSONObject(j).getString("catid"));
						array3 = object2.getJSONArray("0");
						lists = new ArrayList<fenlei.Two.list>();
						for (int k = 0; k < array3.length(); k++) {
							l = new fenlei.Two.list();
							l.setCat(array3.getJSONObject(k).getString("cat"));
							l.setCatid(array3.getJSONObject(k).getString("catid"));
							lists.add(l);
						}
						t.setList(lists);
						twos.add(t);
						adapter2 = new FenAdapter(this,twos);//封装二级目录
						mListView2.setAdapter(adapter2);
					}
			}
		}else if(myid.equals(array.getJSONObject(10).getString("catid"))){
			// Index 10 reads entries 0 through 9, so its two array needs at least ten elements; if
			// the response has eleven or more elements and none matches, jiexiDan ends with twos
			// empty and the right pane unchanged.
			for (int i = 0; i < 1; i++) {
				String list1 = array.getString(10);
				object = new JSONObject(list1);
				fen.setCatid(object.getString("catid"));
				array2 = object.getJSONArray("two");
				//////////////////////////////////////////// 循环开始 ////////////////////////////////////////////////
					for (int j = 0; j <= 9; j++) {
						t = new fenlei.Two();
						list11 = array2.getString(j);
						object2 = new JSONObject(list11);
						t.setCat(array2.getJSONObject(j).getString("cat"));
						t.setCatid(array2.getJSONObject(j).getString("catid"));
						array3 = object2.getJSONArray("0");
						lists = new ArrayList<fenlei.Two.list>();
						for (int k = 0; k < array3.length(); k++) {
							l = new fenlei.Two.list();
							l.setCat(array3.getJSONObject(k).getString("cat"));
							l.setCatid(array3.getJSONObject(k).getString("catid"));
							lists.add(l);
						}
						t.setList(lists);
						twos.add(t);
						adapter2 = new FenAdapter(this,twos);//封装二级目录
						mListView2.setAdapter(adapter2);
					}
			}
		}
	}
}
