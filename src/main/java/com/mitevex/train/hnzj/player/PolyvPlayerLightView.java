package com.mitevex.train.hnzj.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 手势调节亮度时显示的亮度百分比，手势结束时隐藏
 */
public class PolyvPlayerLightView extends FrameLayout {
    private TextView tvLight;

    public PolyvPlayerLightView(Context context) {
        super(context);
        initView(context);
    }

    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PolyvPlayerLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        tvLight = new TextView(context);
        tvLight.setTextColor(Color.WHITE);
        tvLight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvLight.setGravity(Gravity.CENTER);
        tvLight.setBackgroundColor(Color.parseColor("#99000000"));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tvLight.setPadding(padding, padding, padding, padding);
        addView(tvLight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * @param brightness 亮度 0-100
     * @param isEnd      手势结束
     */
    public void setViewLightValue(int brightness, boolean isEnd) {
        if (isEnd) {
            hide();
            return;
        }
        tvLight.setText("亮度 " + brightness + "%");
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
