/*
 * Shows a centred, semi-transparent badge reading "音量 N%" while a volume gesture is running, and
 * hides the badge (GONE) when the gesture ends. Each constructor builds the TextView through
 * initView. The number is shown exactly as passed in.
 */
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
 * 手势调节音量时显示的音量百分比，手势结束时隐藏
 */
public class PolyvPlayerVolumeView extends FrameLayout {
    private TextView tvVolume;

    public PolyvPlayerVolumeView(Context context) {
        super(context);
        initView(context);
    }

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        tvVolume = new TextView(context);
        tvVolume.setTextColor(Color.WHITE);
        tvVolume.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvVolume.setGravity(Gravity.CENTER);
        tvVolume.setBackgroundColor(Color.parseColor("#99000000"));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tvVolume.setPadding(padding, padding, padding, padding);
        addView(tvVolume, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * @param volume 音量 0-100
     * @param isEnd  手势结束
     */
    public void setViewVolumeValue(int volume, boolean isEnd) {
        // The end flag hides the badge without reading the volume.
        if (isEnd) {
            hide();
            return;
        }
        // The volume is not clamped to the documented 0-100 range, so 150 shows as "音量 150%".
        tvVolume.setText("音量 " + volume + "%");
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
