/*
 * Shows a web page in an embedded WebView whose address and return target are passed in through
 * static fields. Callers set them with setUrl and then switch to this fragment. LoadUrl runs on
 * every onCreateView and every OnShow: it first passes the stored back title and class to
 * SetOnBackup, then loads the stored address. MonitorWebClient keeps followed links inside the
 * same view.
 */
package com.dorveto.jg_gps.UI.Person.Fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.base.Base_Fragment;

public class Person_webview extends Person_Main_basefragment {
    View RootView;
    WebView web_v;


    public static String getUrl() {
        return url;
    }
     public static String url;
    static String back_t;
    static Class<? extends Base_Fragment> backframeClass;
    /**
     * All three values are static, so they carry across instances, and the latest call wins until
     * the next one.
     */
    public static void setUrl(String url,String back_tiele,Class<? extends Base_Fragment> back_frameClass) {
        Person_webview.url = url;
        back_t=back_tiele;
        backframeClass=back_frameClass;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; LoadUrl below runs on every call, even when the view is
        // cached.
        if(RootView==null)
       {
           RootView=inflater.inflate(R.layout.person_webview,container,false);
           web_v=(WebView)RootView.findViewById(R.id.web_v);
      }
        LoadUrl();
        return RootView;
    }
    void LoadUrl(){
        // Done before the empty check, so the back target is updated even when there is nothing to
        // load.
        SetOnBackup (back_t,backframeClass);
        if(url==null|| url.isEmpty())return;
        // Any exception while configuring or loading is printed and otherwise ignored, which
        // leaves the view as it was.
        try {
        WebSettings webSettings = web_v.getSettings();
        //设置WebView属性--运行执行js脚本..
        webSettings.setJavaScriptEnabled(true);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        web_v.setWebViewClient(new MonitorWebClient());
        web_v.loadUrl(url);
        }
        catch (Exception e)
        {
        e.printStackTrace();
        }
    }
    @Override
    public void OnShow() {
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
            //结束加载网页时，调用
        }


        //重写此函数的目的是，当新界面仍然在此webView中打开时，不会跳转到系统浏览器中
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns false, leaving the load to the WebView, only when the whole URL string
            // equals its host part; otherwise it loads the URL into this view and returns true.
            String website = Uri.parse(url).getHost();
            if (url.equals(website)) {
                return false;
            } else {
                view.loadUrl(url);
                return true;

            }
        }
    }
}
