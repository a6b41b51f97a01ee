/*
 * Shows a borderless tip banner at the top of the screen; its text is supplied through setTips
 * before the dialog is first shown.
 */
package com.mitevex.train.hnzj.myversion;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitevex.train.hnzj.R;

public class TipDialog extends Dialog {
    private TextView tv_tips ;
    private String Tips ;

    public TipDialog(@NonNull Context context) {
        super(context);

    }

    public TipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only stores the text. onCreate copies it into the view on first show, so a later call does
     * not change a dialog that has already been created.
     */
    public TipDialog setTips(String tips) {
        Tips = tips;
        return this ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips_dialog);

        Display display=getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        Point size = new Point();
        display.getSize(size);
        // Both sizes come from the screen width: on a 1080 px wide screen the window is 864 by 216
        // px.
        p.width=(int)(size.x * 0.8);
        p.height = (int)(size.x * 0.2);
        // No dimming and a transparent window background, so only the layout itself is visible.
        getWindow().setDimAmount(0f);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
        getWindow().setAttributes(p);

        tv_tips = findViewById(R.id.tv_tips);
        // An empty or null tip keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(Tips)){
            tv_tips.setText(Tips);
        }

    }
}
