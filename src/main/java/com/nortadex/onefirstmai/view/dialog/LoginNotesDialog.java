/*
 * Provides two static helpers with identical bodies. Each opens a new AlertDialog that asks the
 * user to confirm logging in, filled from the login-notes layout with a fixed prompt and a cancel
 * label that closes that dialog.
 */
package com.nortadex.onefirstmai.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;

public class LoginNotesDialog {


    public static void gologin(Context context, final Intent intent){
        // Final so the click listeners can reach it; every call makes a separate dialog, so two
        // calls leave two popups open.
        final AlertDialog dialog=new AlertDialog.Builder(context).create();
        dialog.show();
        Window window=dialog.getWindow();
        // Set after show(), because AlertDialog installs its default content when first shown and
        // would replace a layout set earlier.
        window.setContentView(R.layout.dialog_login_notes);
        TextView bt_notes=(TextView)window.findViewById(R.id.bt_notes);
        TextView text_close=(TextView)window.findViewById(R.id.dialog_package_text_btcancel);
        TextView text_btok=(TextView)window.findViewById(R.id.dialog_package_text_btok);
        bt_notes.setText("此功能需要登录后使用，是否确认登录？");
        text_close.setText("取消");
        /** 取消 */
        text_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only the dialog from this call; nothing else is held, so no state needs
                // clearing.
                dialog.dismiss();
            }
        });
        text_btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    /**
     * Builds the same prompt, layout and cancel handling as gologin.
     */
    public static void gologinReselt(Context context,final Intent intent, final int tag){
        final AlertDialog dialog=new AlertDialog.Builder(context).create();
        dialog.show();
        Window window=dialog.getWindow();
        window.setContentView(R.layout.dialog_login_notes);
        TextView bt_notes=(TextView)window.findViewById(R.id.bt_notes);
        TextView text_close=(TextView)window.findViewById(R.id.dialog_package_text_btcancel);
        TextView text_btok=(TextView)window.findViewById(R.id.dialog_package_text_btok);
        bt_notes.setText("此功能需要登录后使用，是否确认登录？");
        text_close.setText("取消");
        /** 取消 */
        text_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        text_btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
