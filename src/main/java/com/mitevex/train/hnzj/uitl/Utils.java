package com.mitevex.train.hnzj.uitl;

/**
 * 通用工具
 */
public class Utils {
    // 两次点击间隔不能少于1000ms
    private static final int MIN_DELAY_TIME = 1000;
    // Starts one interval back, so the very first call always acts.
    private static long lastClickTime = -MIN_DELAY_TIME;

    /**
     * True unless the previous call was less than MIN_DELAY_TIME ago, so a double tap acts once.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }
}
