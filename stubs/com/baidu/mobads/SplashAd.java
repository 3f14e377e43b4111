// Stand-in for the Baidu Mobads SDK: no ad network here; a splash ad only knows it was destroyed.
package com.baidu.mobads;

public class SplashAd {

    private boolean destroyed;

    public void destroy() {
        destroyed = true;
    }
}
