// Stand-in for the Polyv SDK's IPolyvOnGestureRightDownListener: gesture callback of the player view.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightDownListener {
    void callback(boolean isFirstTouch, boolean isEnd);
}
