/*
 * Drives an update flow inside the dialog. The dialog offers an update, the main button starts a
 * DownUtil download that reports through MyHandeler, and the same button becomes an install action
 * once the file is ready. Two flags shared by the click handler, show and the handler hold the
 * state: isDownloading blocks a second download while one is running, and isSuccess switches the
 * button from download to install. show can set isSuccess up front when a file already on disk
 * matches the MD5 stored under "apk_md5".
 */
package com.mitevex.train.hnzj.myversion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.mitevex.train.hnzj.R;
import com.mitevex.train.hnzj.uitl.DownUtil;
import com.mitevex.train.hnzj.uitl.MD5Util;
import com.mitevex.train.hnzj.uitl.SPUtils;

import java.io.File;

public class VersionDialog2 {
    private final Dialog dialog;
    private final TextView tvTitle;
    private final DownUtil down;
    private final TextView tvContent;
    private final Button button;
    /**
     * Set on the first download click and cleared only by a failure message, so repeated clicks
     * during a download do nothing.
     */
    private boolean isDownloading =false;
    /**
     * Set by a success message or by a matching MD5 check in show; once it is true, a click
     * installs instead of downloading.
     */
    private boolean isSuccess = false;
    private  String mFileName ;
    private final String versionName;
    private Context context ;
    private final TextView tvExit;

    public VersionDialog2(Context context, Version version, String fileName, int icoId, boolean isShowExit,View.OnClickListener exitClickListener) {
        this.context = context;
         versionName = version.getVersionName();
         dialog = new Dialog(context, R.style.Theme_System_Alert);
        MyHandeler mHandler = new MyHandeler();
        mFileName = fileName;

         View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
         tvTitle = inflate.findViewById(R.id.tv_title);
         tvContent = inflate.findViewById(R.id.tv_content);
         button = inflate.findViewById(R.id.button);
        tvExit = inflate.findViewById(R.id.exit);
        // With isShowExit, the secondary text calls the caller's listener, which must then be
        // non-null; otherwise the text just dismisses the dialog.
        if (isShowExit){
            tvExit.setText("退出应用");
            tvExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitClickListener.onClick(v);
                }
            });
        }else {
            tvExit.setText("下次再说");
            tvExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        tvTitle.setText("版本更新");
        tvContent.setText("发现新版本 V"+versionName+" 是否更新?");
        button.setText("立即更新");
        down = new DownUtil(context, mHandler, version.getUrl(),fileName,icoId);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (isSuccess){
                  dialog.dismiss();
                  File file = new File(fileName);
                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                      Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                      intent.setDataAndType(uri, "application/vnd.android.package-archive");

                  } else {
                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      Uri uri = Uri.fromFile(file);
                      intent.setDataAndType(uri, "application/vnd.android.package-archive");
                  }
                  context.startActivity(intent);
              }else {
                  if (isDownloading){
                  }else {
                      isDownloading= true ;
                      // A new DownUtil is built for each attempt, so a retry after a failure
                      // starts a fresh download that reports to the same handler.
                      DownUtil downUtil = new DownUtil(context, mHandler, version.getUrl(),fileName,icoId);
                      downUtil.start();
                  }
              }

            }
        });

        dialog.setContentView(inflate);
    }

    public void show() {
        try {
            File file = new File(mFileName);
           if (file.exists()){
               // When no MD5 is stored, the existing file is not trusted and the user must
               // download again.
               String 安装包的md5值 = (String)SPUtils.get(context, "apk_md5", "");
               if (!TextUtils.isEmpty(安装包的md5值)){
                   String fileMD5 = MD5Util.getFileMD5(file);
                   if (fileMD5.equals(安装包的md5值)){
                       isSuccess = true ;
                       button.setText("点击安装");

                   }
               }
           }else {
               file.delete();

           }
            dialog.setCancelable(false);
            Log.e("show", "show");
            dialog.show();
        } catch (Exception e) {
            // Any failure to show is rethrown as IllegalArgumentException naming the overlay
            // permission, with the original exception kept as its cause.
            throw new IllegalArgumentException("Required '<uses-permission android:name=\"android.permission.SYSTEM_ALERT_WINDOW\" />' !", e);
        }
    }

    /**
     * Bound to the Looper of the thread that created it. The message codes are 1 for success, 2
     * for failure, 3 for progress with the percentage in arg1, and 4 for start.
     */
    private class MyHandeler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:  //成功
                    isSuccess = true ;

                    button.setBackground(context.getResources().getDrawable(R.drawable.shape_button));
                    // Re-enabled because the start message, code 4, disabled the button.
                    button.setEnabled(true);
                    button.setText("点击安装");

                    break;
                case 2:  //失败
                    isSuccess = false;
                    isDownloading =false;
                    button.setBackground(context.getResources().getDrawable(R.drawable.shape_button));
                    button.setEnabled(true);
                    button.setText("重新下载");

                    break;
                case 3:  //进度
                    button.setText("下载中("+msg.arg1+"%)");
                    break;
                case 4:  //开始下载
                    button.setText("正在下载");
                    tvTitle.setText("版本更新 v" + versionName);
                    tvContent.setText("若无法更新，请至官网重新下载");
                    button.setBackground( context.getResources().getDrawable(R.drawable.shape_button_disable));
                    button.setEnabled(false);

                    break;
            }
        }

    }

}
