/*
 * Shows the user's QR code screen. initview puts the stored member account into a text view, loads
 * an avatar from a fixed SD card path, and draws a QR code of the account and member id joined by
 * a comma. Create2DCode builds the bitmap pixel by pixel and sets it on im_ewm, so that view must
 * be looked up first. getDiskBitmap likewise writes into erm_head. result is overridden with an
 * empty body.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;

public class DBarcodeActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title, ewm_number;
	private ImageView top_text_right, im_ewm, erm_head;
	private Intent intent;
	private Context context = this;
	private Bitmap bitmap11 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dbarcode);
		initview();
		myOnClickListener();

	}

	// 绑定监听获取点击
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	// 找ID初始化
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("我的二维码");
		erm_head = (ImageView) findViewById(R.id.ewm_head);
		im_ewm = (ImageView) findViewById(R.id.in_ewm);
		ewm_number = (TextView) findViewById(R.id.erm_number);
        //用户账号
		ewm_number.setText(SharedPreferencesUtils.getMeMber(context));
		//头像
		bitmap11=getDiskBitmap("/sdcard/NORTADEX/photo/touxiang.png");
		
		//用账号和账号ID生成二维码
		try {
			// For example, account A and id 7 encode the text "A,7". An encoding error is only
			// printed, and im_ewm is left without an image.
			Create2DCode(SharedPreferencesUtils.getMeMber(context) +","+
					SharedPreferencesUtils.getMeMberId(context));
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		// 左侧返回
		case R.id.topactivity_text_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void result(String result) {
	}
	public Bitmap Create2DCode(String str) throws WriterException {
        //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, 400, 400);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        //二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        // Row-major copy: module (x, y) goes to index y*width+x, so x=3, y=2 in a 400-wide matrix
        // lands at 803. Set modules become opaque black. Unset entries stay 0, which in ARGB_8888
        // is fully transparent.
        for (int y = 0; y < height; y++) {  
            for (int x = 0; x < width; x++) {  
               if(matrix.get(x, y)){  
                    pixels[y * width + x] = 0xff000000;  
                }  
                  
            }  
        }  
        
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        im_ewm.setImageBitmap(bitmap);
        return bitmap;
	}
	
	//从SD卡中找到头像
	private Bitmap getDiskBitmap(String pathString) {  
		  
        try {  
  
            File file = new File(pathString);  
  
            // Any exception while checking or decoding is caught. The current bitmap11 is
            // returned, which is null if nothing was decoded.
            if (file.exists()) {  
  
                bitmap11 = BitmapFactory.decodeFile(pathString);
                erm_head.setImageBitmap(bitmap11);
            }else {
            	erm_head.setBackgroundResource(R.drawable.logo);
			}  
  
        } catch (Exception e) {  
  
        }  
  
        return bitmap11;  
  
	}  

}
