// Stand-in for the Polyv SDK's IPolyvOnPreparedListener2: called once the player view has prepared a video.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {
    void onPrepared();
}
