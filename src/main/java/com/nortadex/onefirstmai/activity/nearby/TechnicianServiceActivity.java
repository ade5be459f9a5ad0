/*
 * Shows a screen built from activity_techenician_service, sets a fixed title in the shared top
 * bar, and closes when the bar's left area is tapped. onCreate must inflate the layout before
 * initview looks up the views. initview must then run before myOnClickListener attaches the
 * listener, because the listener is set on a view that initview finds.
 */
package com.nortadex.onefirstmai.activity.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivity;

public class TechnicianServiceActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout top_text_left;private TextView top_text_title;private ImageView top_text_right;
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_techenician_service);
        initview();
        myOnClickListener();
    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
    }

    private void initview() {
        top_text_left= (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title= (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right= (ImageView) findViewById(R.id.topactivity_text_right);
        top_text_title.setText("同城技师服务");
    }

    @Override
    public void onClick(View v) {
        intent=new Intent();
        // Only the left top-bar area is given this listener, so its id is the one case handled. It
        // calls finish to end this screen.
        switch (v.getId()){
            case R.id.topactivity_text_left:
                finish();
                break;
        }

    }
}
