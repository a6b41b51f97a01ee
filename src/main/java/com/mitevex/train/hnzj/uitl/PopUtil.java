/*
 * Shows a short message banner built from the layout_toast layout, either as this PopupWindow's
 * own content or as a custom Toast placed at a vertical offset. setmPopWindow only configures the
 * popup and never shows it. showToastTop inflates its own view and shows it through a separate
 * Toast, so the two paths share only the Context. dip2px converts dp to pixels for both paths.
 */
package com.mitevex.train.hnzj.uitl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevex.train.hnzj.R;

public class PopUtil extends PopupWindow {
     /**
      * Used for inflating layouts, looking up the window service and reading the display density,
      * so it must stay valid while the popup or toast is in use.
      */
     private Context mContext;
     public PopUtil(Context context)
     {
         mContext=context;

     }
     public  void  setmPopWindow(String text){
         View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_toast, null);
         TextView txtToastMessage = inflate.findViewById(R.id.txtToastMessage);
         txtToastMessage.setText(text);
         setContentView(inflate);
         setWidth(WindowManager.LayoutParams.MATCH_PARENT);
         // The height is 60dp converted to pixels for the current screen density, while the width
         // fills the parent.
         setHeight(dip2px(mContext,60));
         setFocusable(false);
         // A ColorDrawable of 0x000000 has zero alpha, so the popup background is fully
         // transparent.
         setBackgroundDrawable(new ColorDrawable(0x000000));
     }
    public void showToastTop(String message,String popLocation) {
        Log.e("toast","显示toast");
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_toast, null);
        TextView txtToastMessage = inflate.findViewById(R.id.txtToastMessage);
        txtToastMessage.setText(message);
        Toast toast = new Toast(mContext);
        LinearLayout test = inflate.findViewById(R.id.test);
        // The 800 is raw pixels, not dp, so the banner's visible width varies across screen
        // densities; only the 45 height goes through dip2px.
        test.setLayoutParams( new LinearLayout.LayoutParams(800, dip2px(mContext,45)));
        toast.setDuration(Toast.LENGTH_LONG);
        int locationText = 0; ;
        // popLocation must be non-null because equals is called on it. Values other than "center"
        // or "bottom" keep offset 0, which pins the toast to the top. On a display 1920 pixels
        // high, "center" gives 1920/2-50 = 910 and "bottom" gives 1920-20 = 1900.
        if (popLocation.equals("center")) {
            locationText = windowManager.getDefaultDisplay().getHeight() / 2-50;
        } else if (popLocation.equals("bottom")) {
            locationText = windowManager.getDefaultDisplay().getHeight()-20;
        }
        toast.setGravity(Gravity.TOP, 0, locationText);
        toast.setView(inflate);
        toast.show();
    }

         public static int dip2px(Context context, float dpValue) {
             float scale = context.getResources().getDisplayMetrics().density;
             // Adding 0.5 before the int cast rounds to the nearest pixel. With density 2.75, 45dp
             // gives 123.75+0.5 = 124.25, which becomes 124.
             return (int) (dpValue * scale + 0.5f);
         }

}
