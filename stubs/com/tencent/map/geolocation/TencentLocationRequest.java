// Stand-in for the Tencent location SDK: how often fixes are wanted.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    long interval = 5000;
    int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        requestLevel = level;
        return this;
    }
}
