// Stand-in for the GDT (Tencent Ads) SDK (com.qq.e, not served): only the members the adapters call.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
