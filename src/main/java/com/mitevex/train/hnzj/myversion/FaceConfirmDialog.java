/*
 * Builds a two-button confirmation dialog. The Builder inflates the layout and finds its views
 * when it is constructed, the setters write straight into those views, and create wires the button
 * handlers and applies the cancelable flag before returning the dialog. Because of that split,
 * text and visibility can be set at any time, but setCancelable and the listeners only take effect
 * if they are called before create.
 */
package com.mitevex.train.hnzj.myversion;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mitevex.train.hnzj.R;

public class FaceConfirmDialog extends Dialog {

    public FaceConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Fluent builder; every setter returns this so calls can be chained.
     */
    public static class Builder {
        /**
         * Defaults to false, so without setCancelable the dialog ignores back presses and outside
         * touches.
         */
        private boolean cancelable ;
        private FaceConfirmDialog mDialog ;
        private View mLayout ;
        private TextView tv_title , tv_content ;
        private Button btn_cancel , btn_update ;
      private  View.OnClickListener cancenListener, updateListener ;

       public Builder(Context context){
           mDialog = new FaceConfirmDialog(context, R.style.Theme_AppCompat_Dialog);
           mLayout = LayoutInflater.from(context).inflate(R.layout.face_confirm_dialog, null, false);
           // The width 350 is in pixels, not dp.
           mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(350, ViewGroup.LayoutParams.WRAP_CONTENT));

           tv_title = mLayout.findViewById(R.id.tv_title);
           tv_content = mLayout.findViewById(R.id.tv_content);
           btn_cancel = mLayout.findViewById(R.id.btn_cancel);
           btn_update = mLayout.findViewById(R.id.btn_update);
        }
        public FaceConfirmDialog create(){
           btn_cancel.setOnClickListener(new View.OnClickListener() {
               /**
                * Called when a view has been clicked.
                *
                * @param v The view that was clicked.
                */
               @Override
               public void onClick(View v) {
                    // Dismisses first, then calls the optional cancel listener, which may be null.
                    mDialog.dismiss();
                   Log.e("btn_cancel", "%"+v.getId());
                  if (cancenListener != null) {
                      cancenListener.onClick(v);
                  }
               }
           });
           btn_update.setOnClickListener(new View.OnClickListener() {
               /**
                * Called when a view has been clicked.
                *
                * @param v The view that was clicked.
                */
               @Override
               public void onClick(View v) {

                  mDialog.dismiss();
                   Log.e("btn_update", "%^"+v.getId());
                   // updateListener is called directly, so setUpdateListener must be called before
                   // the update button can be pressed.
                   updateListener.onClick(v);

               }
           });
               // Sets the inflated layout as the dialog's whole content view.
               mDialog.setContentView(mLayout);
           mDialog.setCancelable(cancelable);
           mDialog.setCanceledOnTouchOutside(cancelable);

           return mDialog ;
        }

        public Builder setTitle(String title){
            tv_title.setText(title);
           return  this ;
        }
        public Builder setContent(String content){
            tv_content.setText(content);
            return this ;
        }
        /**
         * Colours the range [start, end) of content with a colour string read by Color.parseColor.
         * For example, content "Update now" with start 0, end 6 and "#FF0000" shows "Update" in
         * red. An unknown colour string or indices outside the text throw.
         */
        public Builder setContentColorFul(String content, int start, int end, String color){

                SpannableString spannableContent = new SpannableString(content);
                spannableContent.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_content.setText(spannableContent);


            return this ;
        }
        public Builder setUpdateText(String updateText){
           btn_update.setText(updateText);
           return this ;
        }
        public Builder setCancelable(boolean cancel){
           cancelable = cancel ;
            return this ;
        }
        /**
         * Uses GONE rather than INVISIBLE, so the hidden button frees its space in the layout.
         */
        public Builder setShowCancel(boolean showCancel){
           if (showCancel){
               btn_cancel.setVisibility(View.VISIBLE);
           }else {
               btn_cancel.setVisibility(View.GONE);
           }
           return this ;
        }
        public Builder setCancelText(String cancelText){
           btn_cancel.setText(cancelText);
           return this ;
        }


        public Builder setCancenListener(View.OnClickListener cancenListener) {
            this.cancenListener = cancenListener;
           return  this ;
        }

        public Builder setUpdateListener(View.OnClickListener updateListener) {
            this.updateListener = updateListener;
            return this ;
        }
    }
}
