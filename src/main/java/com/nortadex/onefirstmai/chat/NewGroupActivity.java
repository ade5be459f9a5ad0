/*
 * First screen of creating a group: it takes a name and an introduction typed by the user, passes
 * both trimmed to NewGroupActivtiy, then closes itself. The top bar's left item just closes the
 * screen and the right item moves on.
 */
package com.nortadex.onefirstmai.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivity;
import com.nortadex.onefirstmai.activity.myactivity.NewGroupActivtiy;

/**
 * 新建群聊第一步：填写群名称和群介绍，下一步到 NewGroupActivtiy 选择群成员（带 qunname、qunjieshou）
 */
public class NewGroupActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout top_text_left;
    private TextView top_text_title;
    private TextView top_text_right;
    private EditText et_name;// 群名称
    private EditText et_jieshao;// 群介绍

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls, since the views come from this
        // layout; without it the lookups return null.
        setContentView(R.layout.activity_new_group_name);
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (TextView) findViewById(R.id.topactivity_text_right);
        et_name = (EditText) findViewById(R.id.edit_group_name);
        et_jieshao = (EditText) findViewById(R.id.edit_group_introduction);
        // The title is set in code; both top-bar items send clicks to onClick below, which tells
        // them apart by view id.
        top_text_title.setText("新建群聊");
        top_text_left.setOnClickListener(this);
        top_text_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topactivity_text_left:// 返回
                finish();
                break;
            case R.id.topactivity_text_right:// 下一步：选择群成员
                Intent intent = new Intent(this, NewGroupActivtiy.class);
                // Values are trimmed before sending, so "  Team  " arrives as "Team".
                intent.putExtra("qunname", et_name.getText().toString().trim());
                intent.putExtra("qunjieshou", et_jieshao.getText().toString().trim());
                startActivity(intent);
                // Calling finish after startActivity takes this screen off the back stack, so
                // pressing back on the next screen does not return here.
                finish();
                break;
        }
    }
}
