// Stand-in for the Polyv SDK's IPolyvOnGestureLeftDownListener: gesture callback of the player view.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLeftDownListener {
    void callback(boolean isFirstTouch, boolean isEnd);
}
