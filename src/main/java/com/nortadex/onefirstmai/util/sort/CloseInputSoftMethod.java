/*
 * Hides the on-screen keyboard for the window that holds the given view, doing nothing when the
 * input method manager is inactive or the view is not attached to a window.
 */
package com.nortadex.onefirstmai.util.sort;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CloseInputSoftMethod {
	 public static void hintKbTwo(Context context ,View v) {  
		    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
		    if (imm.isActive() && v.getWindowToken() != null) {  
		        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
		        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
		    }    
		  }  

}
