/*
 * Shows one chat thread with the account passed as userId and sends text messages through the
 * Hyphenate chat client. onCreate reads the chat type, sets the title, loads the conversation's
 * stored messages into the messages list and binds MessageAdapter to that list. sendText appends
 * each sent message to the same list and refreshes the adapter, so the list and the adapter must
 * share that one list. Single chats (chatType 1) also make two POSTs through the shared HttpUtils:
 * one fetches the peer's name for the title, and one records each sent text on the app server. The
 * red packet and transfer screens are started for a result, and their result codes become ordinary
 * text messages.
 */
package com.nortadex.onefirstmai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.RadOneActivity;
import com.nortadex.onefirstmai.activity.myactivity.TransferActivity;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.fragment.ConversationListFragment;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.view.widget.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天：chatType 1 单聊、2 群聊，userId 为对方账号（群聊为群号）。对方的名字、头像由打开者放在
 * ConversationListFragment.Xingming / Youhead，自己的头像在 MyHead。消息经聊天服务器收发；
 * 单聊每发一条也告诉自己的服务器（会话请求），汇话列表的最后一条记录和未读条数由它给出。
 * 红包、转账页面以 youyouhao（对方账号）打开，发成功后以结果码 17（红包 id）、18（转账说明）返回。
 */
public class ChatActivity extends BaseActivitychat implements View.OnClickListener {

	/**
	 * Request codes for the red packet and transfer screens; onActivityResult branches on the
	 * result code, not on these values.
	 */
	private static final int REQUEST_HONGBAO = 1;
	private static final int REQUEST_ZHUANZHANG = 2;

	/**
	 * 1 for a single chat, 2 for a group chat. Only 2 marks outgoing messages as GroupChat, and
	 * only 1 triggers the server calls, so any other value sends plain messages with no server
	 * calls.
	 */
	private int chatType;
	/**
	 * Peer account, or group id, taken from the userId extra; it is used as the conversation key,
	 * the message recipient and tomember.
	 */
	private String toChatUsername;
	private TextView top_text_title;
	private EditText et_content;
	private ListView listview;
	/**
	 * Backing list for MessageAdapter: the stored history, followed by the messages sent from this
	 * screen.
	 */
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	private MessageAdapter adapter;
	/**
	 * One HttpUtils instance serves both PostName and PostHuihua.
	 */
	private HttpUtils mHttpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// Defaults to 1 (single chat) when the extra is missing.
		chatType = getIntent().getIntExtra("chatType", 1);
		toChatUsername = getIntent().getStringExtra("userId");

		LinearLayout top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		// Shows the name left in the static Xingming field, or the raw userId if that field is
		// empty; for single chats, PostName later replaces it with the server's name.
		top_text_title.setText(TextUtils.isEmpty(ConversationListFragment.Xingming) ? toChatUsername
				: ConversationListFragment.Xingming);
		if (chatType == 1) {
			PostName();
		}
		et_content = (EditText) findViewById(R.id.chat_et_content);
		listview = (ListView) findViewById(R.id.chat_listview);
		top_text_left.setOnClickListener(this);
		findViewById(R.id.chat_btn_send).setOnClickListener(this);
		findViewById(R.id.chat_tv_hongbao).setOnClickListener(this);
		findViewById(R.id.chat_tv_zhuanzhang).setOnClickListener(this);

		// 聊天服务器上已有的消息
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
		// A null conversation, meaning no history yet, leaves the list empty.
		if (conversation != null) {
			messages.addAll(conversation.getAllMessages());
		}
		// The adapter is created after the history is loaded, so the first draw already includes
		// it.
		adapter = new MessageAdapter();
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.chat_btn_send:
			// The input is trimmed, so an entry of only spaces sends nothing and the field is not
			// cleared.
			String content = et_content.getText().toString().trim();
			if (!content.equals("")) {
				sendText(content);
				et_content.setText("");
			}
			break;
		case R.id.chat_tv_hongbao:
			intent = new Intent(this, RadOneActivity.class);
			// The peer account goes out as youyouhao; a successful send comes back as result code
			// 17.
			intent.putExtra("youyouhao", toChatUsername);
			startActivityForResult(intent, REQUEST_HONGBAO);
			break;
		case R.id.chat_tv_zhuanzhang:
			intent = new Intent(this, TransferActivity.class);
			intent.putExtra("youyouhao", toChatUsername);
			startActivityForResult(intent, REQUEST_ZHUANZHANG);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 17) {// 红包已发出，message 为红包 id
			sendText("[红包]");
		} else if (resultCode == 18) {// 转账成功，message 为转账说明
			// The transfer screen's message extra becomes the chat text unchanged.
			sendText(data.getStringExtra("message"));
		}
	}

	private void sendText(String content) {
		// The outgoing text is addressed to toChatUsername and stays a single-chat message unless
		// chatType is 2.
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		if (chatType == 2) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		// The message is handed to the chat manager and shown immediately; no send callback is
		// attached here.
		EMClient.getInstance().chatManager().sendMessage(message);
		messages.add(message);
		adapter.notifyDataSetChanged();
		// Scrolls to the new last row; with a single message this is position 0.
		listview.setSelection(messages.size() - 1);
		if (chatType == 1) {
			PostHuihua(content);
		}
	}

	// 会话请求：最后一条记录为 content，对方的未读条数加一
	private void PostHuihua(String content) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("huihua_type", "0");
		// The sender is the stored member account and the receiver is the chat peer.
		params.addBodyParameter("frommember", SharedPreferencesUtils.getMeMber(this));
		params.addBodyParameter("huihua_content", content);
		params.addBodyParameter("huihua_tiaoshu", "1");
		params.addBodyParameter("tomember", toChatUsername);
		// Failures are only printed and a successful reply is ignored, so nothing on screen
		// depends on this call.
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.POSTHUIHUAQINGQIU, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						arg0.printStackTrace();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
					}
				});
	}

	// 对方的名字：Xingming 可能还是上一个会话的（如从通话记录打开），标题以 userId 的资料为准
	private void PostName() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("member", toChatUsername);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.POSTFRIENDMESSAGE, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						arg0.printStackTrace();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// The reply's name replaces the title; a reply that is not JSON or
							// lacks name leaves the earlier title in place.
							top_text_title.setText(new JSONObject(responseInfo.result).getString("name"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/** 消息列表：自己发的靠右、对方的靠左，各带头像 */
	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every property below is set for both the own and the peer
			// case; a reused row never keeps the other side's look.
			if (convertView == null) {
				convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_chat_message, null);
			}
			EMMessage message = messages.get(position);
			// A message counts as the user's own when its sender equals the logged-in chat user;
			// everything else is drawn as the peer's.
			boolean mine = TextUtils.equals(message.getFrom(), EMClient.getInstance().getCurrentUser());
			ImageView iv_you = (ImageView) convertView.findViewById(R.id.chat_iv_you);
			ImageView iv_me = (ImageView) convertView.findViewById(R.id.chat_iv_me);
			TextView tv_text = (TextView) convertView.findViewById(R.id.chat_tv_text);
			// Each body is cast to a text body, so the list is expected to hold text messages
			// only.
			tv_text.setText(((EMTextMessageBody) message.getBody()).getMessage());
			tv_text.setBackgroundResource(mine ? R.drawable.chat_bubble_send : R.drawable.chat_bubble_receive);
			((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
			iv_you.setVisibility(mine ? View.GONE : View.VISIBLE);
			iv_me.setVisibility(mine ? View.VISIBLE : View.GONE);
			// Own rows load MyHead and peer rows load Youhead, both static fields on
			// ConversationListFragment; in a group chat every other member gets the same Youhead.
			GlideImgManager.loadCircleImage(ChatActivity.this, mine ? ConversationListFragment.MyHead
					: ConversationListFragment.Youhead, mine ? iv_me : iv_you);
			return convertView;
		}
	}
}
