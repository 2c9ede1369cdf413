/*
 * Shows a web message page for the logged-in user inside a WebView. LoadUrl puts the current
 * user's _id into the query string, copies the session cookie from HttpHelp into the WebView's
 * cookie store for that address, and then loads it. It runs from every onCreateView and every
 * OnShow, so the page reloads each time. MonitorWebClient keeps link navigation inside the same
 * WebView.
 */
package com.dorveto.jg_gps.UI.Person.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorveto.jg_gps.Bll.HttpHelp;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.R;

public class Person_H1_Message_New extends Person_Main_basefragment {
    View RootView;
    WebView web_v;
    public Person_H1_Message_New() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.person_webview, container, false);
            web_v = (WebView) RootView.findViewById(R.id.web_v);
        }

        LoadUrl();

        return RootView;
    }

    /**
     * Creates the CookieSyncManager before use, sets the cookie string for the url, then syncs so
     * the WebView sends it with the first request.
     */
    public static void synCookies(Context context, String url, String cookieValue) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookieValue); //如果有多个cookie，就需要拼接一个字符串，然后setCookie一次
        CookieSyncManager.getInstance().sync();
    }

    void LoadUrl() {
        String StartURL="http://gps.example/Webapp/Message_Home";
        StartURL+="?_id="+Login_State.get_CurUser().get_id();
        try {
            WebSettings webSettings = web_v.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setBuiltInZoomControls(true);

            // The cookie is set before loadUrl so that the first request already carries the
            // session.
            synCookies(getContext(),StartURL, HttpHelp.Cook);

            web_v.setWebViewClient(new MonitorWebClient());
            web_v.loadUrl(StartURL);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnShow() {
        // Hides the view returned by getB_title_right while this page is shown.
        getB_title_right().setVisibility(View.GONE);
        LoadUrl();
    }

    @Override
    public void OnHide() {

    }

    private class MonitorWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns false only when the whole url string equals its own host. In every other
            // case the url is loaded into this same view, and true tells the WebView the load was
            // handled.
            if (url.equals(Uri.parse(url).getHost())) {
                return false;
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }
}
