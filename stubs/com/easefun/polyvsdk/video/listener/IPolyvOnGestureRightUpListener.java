// Stand-in for the Polyv SDK's IPolyvOnGestureRightUpListener: gesture callback of the player view.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightUpListener {
    void callback(boolean isFirstTouch, boolean isEnd);
}
