package com.mitevex.train.hnzj.player.fragment;

import androidx.fragment.app.Fragment;

/**
 * 弹幕 Fragment。页面从不把它加入 FragmentManager，也没有弹幕数据，所以暂停、恢复和刷新都无事可做。
 */
public class PolyvPlayerDanmuFragment extends Fragment {

    public PolyvPlayerDanmuFragment() {
    }

    public void pause() {
        pause(true);
    }

    /**
     * @param fromUser true 由用户或页面暂停，false 由缓冲暂停
     */
    public void pause(boolean fromUser) {
    }

    public void resume() {
        resume(true);
    }

    /**
     * @param fromUser true 由用户或页面恢复，false 由缓冲结束恢复
     */
    public void resume(boolean fromUser) {
    }

    /**
     * 拖动进度后刷新弹幕；没有弹幕数据，无需刷新
     */
    public void seekTo() {
    }
}
