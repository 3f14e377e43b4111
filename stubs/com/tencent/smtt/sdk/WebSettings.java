// Stand-in for Tencent X5 (com.tencent.smtt.sdk.WebSettings, not in any registry here), handing each
// setting on to the system view's android.webkit.WebSettings. setDefaultTextEncodingName and
// setCacheMode are called by their own names; the other settings are called under shrunk letters
// whose settings the callers do not tell, so each is given a setting that fits the value the app
// passes. The copy in com.dorbevia.main.page.FixedWebView was shrunk apart: it calls b(String) for
// the cache path, and a, e, g and i with a boolean.
package com.tencent.smtt.sdk;

public class WebSettings {

    private final android.webkit.WebSettings real;

    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

    WebSettings(android.webkit.WebSettings settings) {
        real = settings;
    }

    public void setDefaultTextEncodingName(String encoding) { real.setDefaultTextEncodingName(encoding); }
    public void a(boolean on) { real.setOffscreenPreRaster(on); }
    public void setCacheMode(int mode) { real.setCacheMode(mode); }
    @SuppressWarnings("deprecation")
    public void b(String path) { real.setDatabasePath(path); }
    @SuppressWarnings("deprecation")
    public void e(boolean on) { real.setEnableSmoothTransition(on); }
    public void g(boolean on) { real.setAlgorithmicDarkeningAllowed(on); }
    public void i(boolean on) { real.setSupportMultipleWindows(on); }

    public void b(boolean on) { real.setAllowContentAccess(on); }
    public void c(boolean on) { real.setSaveFormData(on); }
    public void d(boolean on) { real.setDatabaseEnabled(on); }
    @SuppressWarnings("deprecation")
    public void e(String path) { real.setDatabasePath(path); }
    public void f(boolean on) { real.setDomStorageEnabled(on); }
    public void h(boolean on) { real.setGeolocationEnabled(on); }
    public void j(boolean on) { real.setDisplayZoomControls(on); }
    public void k(boolean on) { real.setAllowFileAccess(on); }
    public void l(boolean on) { real.setLoadsImagesAutomatically(on); }
    public void m(boolean on) { real.setJavaScriptCanOpenWindowsAutomatically(on); }
    public void n(boolean on) { real.setJavaScriptEnabled(on); }
    public void o(boolean on) { real.setUseWideViewPort(on); }
    public void p(boolean on) { real.setNeedInitialFocus(on); }
    public void q(boolean on) { real.setLoadWithOverviewMode(on); }
    public void r(boolean on) { real.setBuiltInZoomControls(on); }
    public void s(boolean on) { real.setSupportZoom(on); }
    public void t(boolean on) { real.setMediaPlaybackRequiresUserGesture(on); }
    public void u(boolean on) { real.setSafeBrowsingEnabled(on); }
}
