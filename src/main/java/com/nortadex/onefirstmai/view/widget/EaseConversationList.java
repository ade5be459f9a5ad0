/*
 * A plain ListView subclass with only the XML constructor, so layouts can declare it by this name.
 */
package com.nortadex.onefirstmai.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 会话/好友消息列表：普通 ListView，行由页面设置的适配器给出
 */
public class EaseConversationList extends ListView {

	public EaseConversationList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
