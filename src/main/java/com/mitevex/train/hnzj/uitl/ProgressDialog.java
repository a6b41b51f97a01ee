/*
 * Wraps the platform ProgressDialog behind static calls that keep one dialog reference. show
 * creates and displays a new dialog, cancle closes it if it is showing, and finishProgress adds a
 * key listener to it. finishProgress needs show to have run first.
 */
package com.mitevex.train.hnzj.uitl;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

//进度条封装
public class  ProgressDialog {
    /**
     * Holds only the most recently created dialog, so cancle and finishProgress act on that one.
     */
    private static android.app.ProgressDialog progressDialog;
    public static void show(Context context, boolean isCancel, String message){
        try {
            // A fresh dialog is made on every call and replaces the reference. An earlier dialog
            // that is still showing is no longer reachable through this class.
            progressDialog = new android.app.ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(isCancel);
            progressDialog.setMessage(message);
            progressDialog.show();
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    progressDialog.cancel();
                }
            });
        }catch (Exception e){
            // Any failure while building or showing the dialog is printed and swallowed, so the
            // caller gets no signal.
            e.printStackTrace();
        }

    }
    public  static  void  cancle(){
        // Does nothing if show was never called. It also does nothing when the dialog is already
        // closed.
        if(progressDialog==null)
            return;
      if (progressDialog.isShowing()){
          progressDialog.cancel();
      }
    }
    //禁用手机上的按钮
    public  static  void finishProgress(){
        // Dereferences the static dialog directly, so calling this before show throws a
        // NullPointerException. Only the search key is consumed (returning true). Every other key,
        // back included, falls through to normal handling.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
