package com.mitevex.train.hnzj.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 播放器的问答层；题目由 RN 弹出（showVideoQA），这里只负责隐藏
 */
public class PolyvPlayerAnswerView extends FrameLayout {

    public PolyvPlayerAnswerView(Context context) {
        super(context);
    }

    public PolyvPlayerAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvPlayerAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPolyvVideoView(PolyvVideoView videoView, PolyvPlayerMediaController mediaController) {
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
