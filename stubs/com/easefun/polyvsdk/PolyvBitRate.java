// Stand-in for the Polyv video SDK's PolyvBitRate: only the automatic bitrate that the app asks for.
package com.easefun.polyvsdk;

public enum PolyvBitRate {
    ziDong(0);

    private final int num;

    PolyvBitRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
