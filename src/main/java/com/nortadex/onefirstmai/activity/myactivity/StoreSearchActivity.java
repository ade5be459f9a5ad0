/*
 * Search screen. On creation it fetches a list of popular search terms and shows them as rows.
 * Tapping a row, or pressing Enter with non-empty input, opens SearchDetailsActivity with the term
 * in the "title" extra. Tapping ll_tpp opens a drop-down with three category labels, and picking
 * one only changes the text of show. search() sends just the typed text.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.AddressOneListAdapter;
import com.nortadex.onefirstmai.bean.AddressOnelistBeen;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @ClassName: StoreSearchActivity
 */
public class StoreSearchActivity extends BaseActivitys implements
		View.OnClickListener {

	private LinearLayout top_text_left, ll_tpp;
	private TextView top_text_title, show;
	private ImageView top_text_right;
	/**
	 * A new window is built on every ll_tpp tap. The item listeners dismiss whichever window this
	 * field holds, which is the latest one.
	 */
	private PopupWindow popupWindow;
	private Intent intent;
	private ArrayList<AddressOnelistBeen> list;
	private ListView listview;
	private EditText et_sr;
	private AddressOneListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_search);
		initview();
		myOnClickListener();
		// Popular terms are requested only once, in onCreate, so returning to the screen does not
		// refresh them.
		GetData();
	}

	private void GetData() {
		String url = Const.GETREMENSOUSUO;
		RequestGet("热门搜索", url);
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_tpp.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		ll_tpp = (LinearLayout) findViewById(R.id.ll_tpp);

		top_text_title.setText("搜索");
		listview = (ListView) findViewById(R.id.listview);
		show = (TextView) findViewById(R.id.show);

		et_sr = (EditText) findViewById(R.id.et_sr);
		et_sr.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Checking ACTION_DOWN limits it to one search per Enter press; otherwise the
				// key-up event would start a second SearchDetailsActivity.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {

					// Hides the soft keyboard through the focused view's window token before
					// leaving the screen.
					InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					mInputMethodManager.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					search();
				}
				// Returning false leaves the key event unconsumed, so the EditText still handles
				// it normally.
				return false;
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// result stores each popular term in the bean's address field, so that field holds
				// the search text here.
				String address = ((AddressOnelistBeen) adapter.getItem(position)).getAddress();
				intent = new Intent();
				intent.setClass(StoreSearchActivity.this,
						SearchDetailsActivity.class);
				intent.putExtra("title", address);
				startActivity(intent);

			}
		});

	}

	private void search() {
		// Trimming makes input of only spaces count as empty, which gives the toast instead of a
		// search.
		String title = et_sr.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			ToolUtil.showToast(this, "输入框为空，请输入");
		} else {
			intent = new Intent();
			intent.setClass(StoreSearchActivity.this,
					SearchDetailsActivity.class);
			intent.putExtra("title", title);
			startActivity(intent);

		}
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		// 返回
		case R.id.topactivity_text_left:
			finish();
			break;

		case R.id.ll_tpp:
			showPopupWindow(v);
			break;

		default:
			break;
		}
	}

	@Override
	protected void result(String got) {

		JSONArray array;
		try {
			array = new JSONArray(got);
			// Each response replaces the list. On a JSONException the old adapter stays and the
			// user gets no message.
			list = new ArrayList<AddressOnelistBeen>();
			for (int i = 0; i < array.length(); i++) {
				AddressOnelistBeen Beeen = new AddressOnelistBeen();
				// The server's "title" key is stored in the address field that the row click reads
				// back.
				Beeen.setAddress(array.getJSONObject(i).getString("title"));

				list.add(Beeen);
			}
			// 实例化AddressOneListAdapter,并将结果集传入
			adapter = new AddressOneListAdapter(this, list);
			// 绑定适配器
			listview.setAdapter(adapter);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Inflates the popup layout again on each call and wires each of the three labels to set show
	 * and close the window.
	 */
	@SuppressWarnings("deprecation")
	private void showPopupWindow(View view) {

		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.pop_store_search_window, null);
		TextView baobei = (TextView) contentView
				.findViewById(R.id.baobei);
		TextView youdian = (TextView) contentView
				.findViewById(R.id.youdian);
		TextView gongsi = (TextView) contentView
				.findViewById(R.id.gongsi);
		baobei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				show.setText("宝贝");
				popupWindow.dismiss();
			}
		});
		youdian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				show.setText("优店");
				popupWindow.dismiss();				
			}
		});
		gongsi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				show.setText("公司");
				popupWindow.dismiss();
			}
		});

		/**
		 * 设置宽度或者高度 如果设置了，那么超出的文本部分会显示不出来
		 */
		popupWindow = new PopupWindow(contentView,
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

		// 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
		popupWindow.setTouchable(true);
		// Returning false does not consume the touch, so the popup's default handling still runs,
		// including closing it when the user touches outside.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				Log.i("mengdd", "onTouch : ");

				// 如果不是点击在 PopupWindow 的外部，而是直接dismiss掉的话，需要return false
				// 这样，事件还可以继续向下传递
				return false;
			}
		});

		// 设置好参数之后再show
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.logo));
		// Anchors the popup just below the tapped view, which is ll_tpp.
		popupWindow.showAsDropDown(view);

	}

}
