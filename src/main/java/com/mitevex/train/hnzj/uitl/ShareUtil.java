/*
 * Offers a bottom-sheet share dialog and the share actions behind it, as one eagerly created
 * instance. showBottomDialog fetches WechatShareManager, builds the item list once, inflates a new
 * Dialog and slides its panel up from the bottom. Tapping an item routes to shareWeixin, sharePyq
 * or copyUrl, and the dialog is then dismissed. The share methods first check for the
 * com.tencent.mm package. They then append a timestamp to the URL, pass it to the share manager,
 * and emit a share-success event to the React Native side. The dialog, adapter, manager and list
 * are instance state reused across calls.
 */
package com.mitevex.train.hnzj.uitl;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitevex.train.hnzj.Bean.ShareBean;
import com.mitevex.train.hnzj.MainApplication;
import com.mitevex.train.hnzj.R;
import com.mitevex.train.hnzj.adapter.HorizontalItemDecoration;
import com.mitevex.train.hnzj.adapter.ShareAdapter;
import com.mitevex.train.hnzj.js.JsEventSender;
import com.facebook.react.ReactInstanceManager;

import java.util.ArrayList;
import java.util.List;

public class ShareUtil {
    /**
     * Created when the class loads; the private constructor keeps every caller on this one object.
     */
    private static final ShareUtil instance=new ShareUtil();
    private Dialog dialog;
    //数据集合
    private List<ShareBean> shareBeanList=  new ArrayList<>();
    private ShareAdapter adapter;
    /**
     * Assigned only in showBottomDialog. The share methods dereference it, so calling them before
     * any showBottomDialog throws a NullPointerException.
     */
    private WechatShareManager mShareManager;
    private RecyclerView recyclerView;
    
    //单利模式
    public  static  ShareUtil getInstance(){
        return instance;
    }
     private ShareUtil(){}
    //隐藏分享的弹框
    public  void  hinddenDilog(){
        // Setting the field to null after dismissing makes repeated calls no-ops.
        if(dialog!=null){
            dialog.dismiss();
            dialog=null;
        }
    }/*分享url*/
    /**
     * Shares a web page with the chat target, with no logo URL (passes ""). title and content go
     * to the share manager as given.
     */
    public void shareWeixin(Context mContext,String  url,String title,String  content,String type) {
        Log.e("aaaa",url);
        Log.e("aaaa",title);
        Log.e("aaaa",content);
        if(isWeixinAvilible(mContext)){/*判断手机上面是否存在微信*/
            // A "time" parameter with the current millis makes each shared URL differ; it starts
            // with "&" when url already has a query.
            final
            WechatShareManager.ShareContentWebpage main = (WechatShareManager.ShareContentWebpage)
                    mShareManager.getShareContentWebpag(title, content, url+ (url.contains("?") ? "&time" : "?time") + System.currentTimeMillis() ,
                            R.mipmap.ic_launcher,"",type);
            // Scene argument 0 selects the chat share, while the sharePyq methods pass 1 for the
            // moments share.
            mShareManager.shareByWebchat(main,0);
            ReactInstanceManager mReactInstanceManager = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager();
             // The success event is sent as soon as shareByWebchat returns; no result callback is
             // awaited here, so the event means the share was started. The event carries the
             // caller's type string.
             JsEventSender.getInstance().sendShareSuccessEvent(mReactInstanceManager.getCurrentReactContext(),type);
        }else{
            Toast.makeText(mContext,"您还没有安装微信，请先安装微信客户端",Toast.LENGTH_SHORT).show();
        }
    }
    /*分享为url*/
    public void shareWeixin(Context mContext,String  url,String title,String  content,String logoUrl,String type) {
        Log.e("aaaa",url);
        Log.e("aaaa",title);
        Log.e("aaaa",content);
        Log.e("aaaa",logoUrl);
        // Same flow as the five-argument shareWeixin, except logoUrl is passed on to the share
        // manager instead of "".
        if(isWeixinAvilible(mContext)){/*判断手机上面是否存在微信*/
            final
            WechatShareManager.ShareContentWebpage main = (WechatShareManager.ShareContentWebpage)
                    mShareManager.getShareContentWebpag(title, content, url+ (url.contains("?") ? "&time" : "?time") + System.currentTimeMillis() ,
                            R.mipmap.ic_launcher,logoUrl,type);
            mShareManager.shareByWebchat(main,0);
            ReactInstanceManager mReactInstanceManager = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager();
            JsEventSender.getInstance().sendShareSuccessEvent(mReactInstanceManager.getCurrentReactContext(),type);
        }else{
            Toast.makeText(mContext,"您还没有安装微信，请先安装微信客户端",Toast.LENGTH_SHORT).show();
        }
    }
   /*分享朋友圈*/
    public void sharePyq(Context mContext,String  url,String title,String  content,String type) {
      // Passes content as both the title and the description of the page, so the title argument is
      // not used by this method.
      if(isWeixinAvilible(mContext)){/*判断手机上面是否存在微信*/
            final
            WechatShareManager.ShareContentWebpage main = (WechatShareManager.ShareContentWebpage)
                    mShareManager.getShareContentWebpag(content, content, url+ (url.contains("?") ? "&time" : "?time") + System.currentTimeMillis()
                            , R.mipmap.ic_launcher,"",type);
            // Scene 1 sends to the moments timeline instead of a chat.
            mShareManager.shareByWebchat(main, 1);
          ReactInstanceManager mReactInstanceManager = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager();
          JsEventSender.getInstance().sendShareSuccessEvent(mReactInstanceManager.getCurrentReactContext(),type);
        }else{
            Toast.makeText(mContext,"您还没有安装微信，请先安装微信客户端",Toast.LENGTH_SHORT).show();
        }
    }//分享朋友圈
    public void sharePyq(Context mContext,String  url,String title,String  content,String logoUrl,String type) {
        // Same as the five-argument sharePyq, but with logoUrl passed on; title is again unused.
        if(isWeixinAvilible(mContext)){/*判断手机上面是否存在微信*/
            final
            WechatShareManager.ShareContentWebpage main = (WechatShareManager.ShareContentWebpage)
                    mShareManager.getShareContentWebpag(content, content, url+ (url.contains("?") ? "&time" : "?time") + System.currentTimeMillis()
                            , R.mipmap.ic_launcher,logoUrl,type);
            mShareManager.shareByWebchat(main, 1);
            ReactInstanceManager mReactInstanceManager = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager();
            JsEventSender.getInstance().sendShareSuccessEvent(mReactInstanceManager.getCurrentReactContext(),type);
        }else{
            Toast.makeText(mContext,"您还没有安装微信，请先安装微信客户端",Toast.LENGTH_SHORT).show();
        }
    }
    //复制链接
    public void copyUrl(Context context,String  url,String title,String  des){
        // Only url reaches the clipboard, and title and des are ignored. The ClipData label is the
        // fixed string "Label".
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", url);
        cm.setPrimaryClip(clipData);
        ToastUtils.showSimpleToast(context, "复制成功");
    }
    /**
     * Builds and shows the share sheet. It must run on the UI thread with a Context that can host
     * a Dialog, because it creates and shows a Dialog window.
     */
    public void showBottomDialog(Context context,String  url,String title,String  des,String type){
        Log.e("sda","sadasd");
        // Sets the manager that every later share call relies on.
        mShareManager = WechatShareManager.getInstance(context);
        if(shareBeanList.size()==0){
            // The loop runs three times but only adds entries for 0 and 1, so the list holds two
            // items: the chat entry at 0 and the moments entry at 1.
            for(int i=0;i<3;i++){
                if(i==0){
                    ShareBean shareBean=new ShareBean("微信好友",context.getResources().
                            getDrawable(R.drawable.wechat));
                    shareBeanList.add(shareBean);
                }else if(i==1){
                    ShareBean shareBean=new ShareBean("朋友圈",context.getResources().
                            getDrawable(R.drawable.pyq));
                    shareBeanList.add(shareBean);
                }
            }

        }
        // A new Dialog each call; a previous one still showing is dismissed first.
        hinddenDilog();
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.share_bottom_dilalog);
        // The close button dismisses through hinddenDilog so the field is cleared as well.
        dialog.findViewById(R.id.btn_hidden).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hinddenDilog();
            }
        });
         // Looked up from the new dialog each time, so the item decoration below is added once per
         // fresh RecyclerView and spacing does not pile up.
         recyclerView=(RecyclerView)dialog.findViewById(R.id.recycle_share);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(dialog.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter wraps the shared list each call, and the click listener is bound to this
        // call's url, title, des and type.
        adapter=new ShareAdapter(shareBeanList);
        recyclerView.addItemDecoration(new HorizontalItemDecoration(20,context));/*设置item的间距*/
        recyclerView.setAdapter(adapter);
        adapter.setOnclickible(new ShareAdapter.Onclickible() {
            @Override
            public void ItemClick(int position) {
                Log.e("share","share"+position);
                // Item positions map to actions by index: 0 to shareWeixin, 1 to sharePyq and 2 to
                // copyUrl; other positions do nothing except close the dialog.
                if(position==0){
                    shareWeixin(context,url,title,des,type);
                }else if(position==1){
                    sharePyq(context,url,title,des,type);
                }else if (position==2){
                    copyUrl(context, url, title, des);
                }
                // Runs after any action, so the sheet closes even for positions with no handler.
                hinddenDilog();
            }
        });
        // Anchors the window to the screen bottom at full width and content height, giving the
        // bottom-sheet look.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width =  ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        // Clearing the window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
        // Starts after show so the R.id.layout view exists in the attached window when it
        // animates.
        slideToUp(dialog.getWindow().findViewById(R.id.layout));
    }
    /**
     * Same as the five-argument showBottomDialog, except the chosen share method also receives
     * logoUrl.
     */
    public void showBottomDialog(Context context,String  url,String title,String  des,String logoUrl,String type){
        Log.e("sda","sadasd");
        mShareManager = WechatShareManager.getInstance(context);
        if(shareBeanList.size()==0){
            for(int i=0;i<3;i++){
                if(i==0){
                    ShareBean shareBean=new ShareBean("微信好友",context.getResources().
                            getDrawable(R.drawable.wechat));
                    shareBeanList.add(shareBean);
                }else if(i==1){
                    ShareBean shareBean=new ShareBean("朋友圈",context.getResources().
                            getDrawable(R.drawable.pyq));
                    shareBeanList.add(shareBean);
                }
            }

        }
        hinddenDilog();
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.share_bottom_dilalog);
        dialog.findViewById(R.id.btn_hidden).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hinddenDilog();
            }
        });
        recyclerView=(RecyclerView)dialog.findViewById(R.id.recycle_share);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(dialog.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new ShareAdapter(shareBeanList);
        recyclerView.addItemDecoration(new HorizontalItemDecoration(20,context));/*设置item的间距*/
        recyclerView.setAdapter(adapter);
        adapter.setOnclickible(new ShareAdapter.Onclickible() {
            @Override
            public void ItemClick(int position) {
                Log.e("share","share"+position);
                if(position==0){
                    shareWeixin(context,url,title,des,logoUrl,type);
                }else if(position==1){
                    sharePyq(context,url,title,des,logoUrl,type);
                }else if (position==2){
                    copyUrl(context, url, title, des);
                }
                hinddenDilog();
            }
        });
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width =  ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
        slideToUp(dialog.getWindow().findViewById(R.id.layout));
    }
    /**
     * Slides the view from one full view-height below its place (Y delta 1.0 relative to itself)
     * to its place in 300 ms.
     */
    public static void slideToUp(View view) {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(300);
        // Fill-after keeps the view at the end position once the animation finishes.
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);
        // The listener is attached after startAnimation, and all three callbacks are empty.
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }
    /*判断是否有微信*/
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Lists every installed package. The result is true only if some package name equals
        // "com.tencent.mm" exactly; a null list or no match gives false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

}
