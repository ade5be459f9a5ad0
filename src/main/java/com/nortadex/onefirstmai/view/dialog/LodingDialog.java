/*
 * Shows one loading popup at a time through a static field: showLodingDialog dismisses any earlier
 * dialog, builds a new AlertDialog and, when the context passes the IsNotNull check, shows it with
 * the loading layout, a fixed message and a running frame animation; dismissLodingDialog closes
 * and clears it.
 */
package com.nortadex.onefirstmai.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.util.stringutil.IsNotNull;

public class  LodingDialog {
    private static  AlertDialog dialog=null;
    public static void showLodingDialog(Context context){
        if (dialog !=null){
            dialog.dismiss();
            dialog=null;
        }
        dialog=new AlertDialog.Builder(context).create();
       if (IsNotNull.judge(context)) {
            dialog.show();
            Window window=dialog.getWindow();
            // The layout goes in only after show(), since an AlertDialog sets up its own content
            // when first shown.
            window.setContentView(R.layout.dialog_loding);
            dialog.setCanceledOnTouchOutside(false);
            TextView textView=(TextView)window.findViewById(R.id.id_tv_loadingmsg);
            textView.setText("正在玩命加载中...");
            ImageView imageView=(ImageView)window.findViewById(R.id.loadingImageView);
            final AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
            animationDrawable.start();
        }
    }
    public static void dismissLodingDialog(){
        if (dialog !=null){
            dialog.dismiss();
            dialog=null;
        }
    }
}
