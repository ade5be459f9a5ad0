/*
 * Loading popup as a themed Dialog subclass, with one shared instance kept in a static field.
 * ShowLodingDialog creates that instance for a context or reuses it. setMessage and the focus
 * callback work on the shared instance rather than on the receiver, setting the text and starting
 * the spinner animation, and dismissLodingDialog closes and clears it. createDialog only builds a
 * centred dialog and does not store it.
 */
package com.nortadex.onefirstmai.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;

public class TestLodingDialog extends Dialog {
   private static TestLodingDialog testLodingDialog =null;
   /**
    * Context the dialog was built for; ShowLodingDialog compares it by identity to choose between
    * reuse and replacement.
    */
   Context context=null;

    public TestLodingDialog(Context context) {
        super(context);

    }
    public TestLodingDialog(Context context, int theme){
        super(context,theme);
    }
    protected TestLodingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener){
        super(context, cancelable, cancelListener);
    }
    public static TestLodingDialog createDialog(Context context) {
        TestLodingDialog testLodingDialog = new TestLodingDialog(context, R.style.CustomProgressDialog);
        testLodingDialog.context = context;
        testLodingDialog.setContentView(R.layout.dialog_loding);
        testLodingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return testLodingDialog;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Starts the stored dialog's spinner on each focus change; returns while nothing is
        // stored.
        if (testLodingDialog ==null){
            return;
        }

        ImageView imageView=(ImageView)testLodingDialog.findViewById(R.id.loadingImageView);
        final AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    public TestLodingDialog setMessage(String strMessage){
        TextView tvMsg = (TextView)testLodingDialog.findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null){
            tvMsg.setText(strMessage);
        }

        return testLodingDialog;
    }
 public void dismissLodingDialog(){
     if (testLodingDialog !=null){
         testLodingDialog.dismiss();
         testLodingDialog =null;
     }
 }
 public void ShowLodingDialog(Context mcontext,String message){
     // A later call from the same context reuses the existing dialog and keeps its old text.
     if (testLodingDialog !=null && testLodingDialog.context != mcontext){
         Context oldContext = testLodingDialog.context;
         if (!(oldContext instanceof Activity && ((Activity) oldContext).isFinishing())){
             testLodingDialog.dismiss();
         }
         testLodingDialog =null;
     }
     if (testLodingDialog ==null){
         testLodingDialog=createDialog(mcontext);
         testLodingDialog.setMessage(message);
     }
     testLodingDialog.show();
 }

}
