// Stand-in for the Polyv SDK's IPolyvOnInfoListener2: player info callback (what/extra codes such as 701/702 buffering).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnInfoListener2 {
    boolean onInfo(int what, int extra);
}
