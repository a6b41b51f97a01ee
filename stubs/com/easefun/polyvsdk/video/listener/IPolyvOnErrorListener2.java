// Stand-in for the Polyv SDK's IPolyvOnErrorListener2: playback error callback of the player view.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnErrorListener2 {
    boolean onError();
}
