/*
 * Shows a non-cancelable consent dialog whose body text contains clickable document titles. The
 * constructor inflates the layout, hooks both buttons to onClick(View), and passes four text
 * segments with matching colors and sizes to Util.setText. Util.setText builds one SpannableString
 * and wraps each segment in a Clickable that carries its index. A tapped Clickable calls back
 * onClick(int), which opens WebActivity for segments 1 and 3. The agree button stores
 * agreeUA=true, dismisses the dialog and then notifies the listener; the disagree button ends the
 * process.
 */
package com.mitevex.train.hnzj;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitevex.train.hnzj.ui.WebActivity;

import java.util.ArrayList;

public class PrivateDialog implements ClickListener, View.OnClickListener {
    private final Dialog dialog;
    private Context context;
    /**
     * Optional and set through setOnSureListener. If it is not set before the agree button is
     * pressed, agreement is stored with no callback.
     */
    private View.OnClickListener listener;

    public PrivateDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.Theme_System_Alert);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_private, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        view.findViewById(R.id.button_disagree).setOnClickListener(this);

       view.findViewById(R.id.button).setOnClickListener(this);
       // The three lists are read by index, so entry i of mFontColors and mFontSize styles entry i
       // of mTexts. All three must have the same length, which is four here.
       ArrayList<String> mTexts = new ArrayList<>();
       ArrayList<Integer> mFontColors = new ArrayList<>();
       ArrayList<Float> mFontSize = new ArrayList<>();

        mFontColors.add(Color.BLACK);
        mFontColors.add(context.getResources().getColor(R.color.app_color));
        mFontColors.add(Color.BLACK);
        mFontColors.add(context.getResources().getColor(R.color.app_color));

        mFontSize.add(18f);
        mFontSize.add(18f);
        mFontSize.add(18f);
        mFontSize.add(18f);

        // Segments 1 and 3 are the positions that onClick(int) turns into page links, so
        // reordering this list means changing those case numbers too.
        mTexts.add("欢迎使用河南专技在线！我们非常重视您的个人信息和隐私保护，在您使用河南专技在线提供的服务之前，请您阅读并同意");
        mTexts.add("《用户协议》");
        mTexts.add("和");
        mTexts.add("《隐私政策》");
        Util util = new Util();
        util.setText(context, tv_content, mTexts, mFontColors, mFontSize, this);

        dialog.setContentView(view);
    }

    public void setOnSureListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        try {
            // Non-cancelable, so the back key and outside taps do not close it.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            // Any exception from show() is replaced by this IllegalArgumentException, and the
            // original exception is not attached as its cause.
            throw new IllegalArgumentException("Required '<uses-permission android:name=\"android.permission.SYSTEM_ALERT_WINDOW\" />' !");
        }
    }

    @Override
    public void onClick(int position) {
        // Positions come from Clickable indices; 0 and 2 are plain text segments and fall through
        // with no action.
        switch (position) {
            case 1:
                //协议
                goWeb("http://agreement.example/uploads/1/file/UserRegistrationAgreement.html","用户协议");
                break;
            case 3:
                //隐私
                goWeb("http://images.example/app/privacy/Privacy_policy.html","隐私政策");
                break;
        }
    }

    private void goWeb(String url,String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);

    }

    class Util {

        /**
         * 设置点击高亮显示
         *
         * @param tv         TextView
         * @param mTexts     点击高亮字段
         * @param mFontColor 点击高亮字体的颜色
         * @param textSize   点击高亮字体的文字大小
         * @param cs         点击监听
         */
        public void setText(Context context, TextView tv, ArrayList<String> mTexts, ArrayList<Integer> mFontColor, ArrayList<Float> textSize, ClickListener cs) {
            StringBuffer textAll = new StringBuffer();
            for (int i = 0; i < mTexts.size(); i++) {
                textAll.append(mTexts.get(i));
            }
            SpannableString spannableString = new SpannableString(textAll.toString());
            for (int i = 0; i < mTexts.size(); i++) {
                // indexOf returns the first occurrence, so a segment whose text also appears
                // earlier in the full string gets its span on that earlier spot.
                int startIndexOf = textAll.toString().indexOf(mTexts.get(i));
                int endIndexOf = startIndexOf + mTexts.get(i).length();
                Clickable click_span = new Clickable(cs, i);
                spannableString.setSpan(click_span, startIndexOf, endIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // One color span is made per color entry, and colorSpan.get(i) below needs at least as
            // many colors as texts.
            ArrayList<ForegroundColorSpan> colorSpan = new ArrayList<ForegroundColorSpan>();
            for (int i = 0; i < mFontColor.size(); i++) {
                colorSpan.add(new ForegroundColorSpan(mFontColor.get(i)));
            }
            for (int i = 0; i < mTexts.size(); i++) {
                int startIndexOf = textAll.toString().indexOf(mTexts.get(i));
                int endIndexOf = startIndexOf + mTexts.get(i).length();
                spannableString.setSpan(colorSpan.get(i), startIndexOf, endIndexOf,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            ArrayList<AbsoluteSizeSpan> textSizeSpan = new ArrayList<AbsoluteSizeSpan>();
            // The loop is sized by the color count but reads textSize.get(i), so textSize must
            // have at least as many entries as mFontColor.
            for (int i = 0; i < mFontColor.size(); i++) {
                textSizeSpan.add(new AbsoluteSizeSpan(sp2px(context, textSize.get(i))));
            }
            for (int i = 0; i < mTexts.size(); i++) {
                int startIndexOf = textAll.toString().indexOf(mTexts.get(i));
                int endIndexOf = startIndexOf + mTexts.get(i).length();
                spannableString.setSpan(textSizeSpan.get(i), startIndexOf, endIndexOf,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // A transparent highlight hides the tap flash. LinkMovementMethod routes touches to
            // the ClickableSpans; without it the spans would not fire.
            tv.setHighlightColor(Color.TRANSPARENT); // 高亮颜色透明
            tv.setClickable(true);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(spannableString);
        }

        public int sp2px(Context context, float spValue) {
            final float scale = context.getResources().getDisplayMetrics().scaledDensity;
            // Rounds to the nearest pixel: 18 sp at scaledDensity 3.0 gives 18*3+0.5 = 54.5, which
            // the cast turns into 54.
            return (int) (spValue * scale + 0.5f);
        }
    }

    /**
     * Forwards a tap on its text range to the ClickListener, passing the segment index it was
     * built with.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final ClickListener mClickListener;
        private int position;

        public Clickable(ClickListener clickListener, int position) {
            mClickListener = clickListener;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            mClickListener.onClick(position);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.WHITE);    //设置颜色为白色
            ds.setUnderlineText(false);    //去掉下划线
        }
    }

    @Override
    public void onClick(View view) {
     switch (view.getId()){
         case R.id.button_disagree:
                // Terminates the whole process, and agreeUA is not written.
                System.exit(0);
             break;
         case R.id.button:
             // apply() writes to disk asynchronously but updates the in-memory value at once, so a
             // read of agreeUA right after sees true. The dialog is then dismissed before the
             // listener runs.
             MainApplication.getInstance().getSharedPreferences("share_storage", Context.MODE_PRIVATE).edit().putBoolean("agreeUA",true).apply();
             dialog.dismiss();
            if (listener!=null){
                listener.onClick(view);
            }
             break;
     }

    }
}
