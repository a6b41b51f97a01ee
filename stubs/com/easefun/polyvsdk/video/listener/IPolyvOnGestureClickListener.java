// Stand-in for the Polyv SDK's IPolyvOnGestureClickListener: gesture callback of the player view.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureClickListener {
    void callback(boolean isFirstTouch, boolean isEnd);
}
