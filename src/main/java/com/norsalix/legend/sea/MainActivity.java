/*
 * Hosts a web game in a WebView with the screen kept on, and connects it to native code through an
 * AndroidJsProxy exposed to page scripts as AndroidSDK. onCreate builds the proxy, applies
 * settings, registers the bridge, loads the page and starts the SDK, in that order. Pause and
 * resume go to the proxy first and then the WebView. The nested client hides the view during loads
 * and offers a reload dialog on main-frame errors.
 */
package com.norsalix.legend.sea;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galremex.sdk.ui.base.PixBaseActivity;
import com.galremex.sdk.ui.dialog.PixComDialog;
import com.norsalix.legend.sea.action.HandlerAction;

public class MainActivity extends PixBaseActivity implements HandlerAction {

    protected final String TAG = getClass().getSimpleName();
    WebView webView;
    AndroidJsProxy androidJsProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        webView = findViewById(R.id.webView);
        // The proxy must exist before initSetting, which registers it and calls its initSdk;
        // otherwise that call would dereference a null field.
        androidJsProxy = new AndroidJsProxy(this, webView);
        initSetting();
    }

    // 初始化Setting
    private void initSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);//允许访问本地文件系统内容
        webSettings.setGeolocationEnabled(true);//允许地理位置权限,地理位置应用内容能通过 JavaScript 的地理位置 API 访问。默认值为 true
        webSettings.setJavaScriptEnabled(true);//允许JavaScript

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JavaScript 打开新窗口。默认值为 false
        webSettings.setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new MyWebViewClient());

        //注册JS接口AndroidJsProxy
        webView.addJavascriptInterface(androidJsProxy, "AndroidSDK");
        // The interface is added before loadUrl so AndroidSDK is available to scripts of this
        // page; the WebView exposes interfaces added later only after the next load.
        webView.loadUrl("https://game-cdn.example/game/index.html");//加载html

        // loadUrl only starts the load, so the SDK may start before the page has finished loading.
        androidJsProxy.initSdk();
    }

    private void showRetryDialog() {
        // Both buttons reload, so cancelling still retries. The reload fires onPageStarted, and a
        // successful load then makes the view visible in onPageFinished.
        new PixComDialog(this, getString(R.string.common_error), new PixComDialog.OnButtonClickListener() {
            @Override
            public void onClickConfirm() {
                webView.reload();
            }

            @Override
            public void onClickCancel() {
                webView.reload();
            }
        }).show();
    }

    // 返回键交给游戏处理退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: returning true skips the default handling, and the proxy
        // decides how to exit. If the proxy is null, the key does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (androidJsProxy != null) {
                androidJsProxy.exitGame();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        if (androidJsProxy != null) {
            androidJsProxy.onPause();
        }
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (androidJsProxy != null) {
            androidJsProxy.onResume();
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    protected void onDestroy() {
        if (androidJsProxy != null) {
            androidJsProxy.onDestroy();
        }
        if (webView != null) {
            // Loading stops and both clients are cleared before destroy, so the WebView holds no
            // reference to them. super.onDestroy runs only after the WebView is released.
            webView.stopLoading();
            webView.clearHistory();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    public class MyWebViewClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted:" + url);
            // The view is hidden while a page loads and shown again in onPageFinished. It is made
            // INVISIBLE, not GONE: GONE marks a load error, which the error handler checks.
            if (webView != null && webView.getVisibility() != View.INVISIBLE) {
                webView.setVisibility(View.INVISIBLE);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished:" + url);
            // Any state other than VISIBLE, including GONE left by an error, is reset here once a
            // load finishes.
            if (webView != null && webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            Context context = webView.getContext();
            if (context == null) {
                return;
            }
            // The dialog cannot be dismissed and offers only a reject button that calls cancel, so
            // the request with the certificate error is cancelled rather than continued.
            new AlertDialog.Builder(context).setMessage(R.string.common_web_ssl_error_title).setNegativeButton(R.string.common_web_ssl_error_reject, (dialog, which) -> sslErrorHandler.cancel()).setCancelable(false).show();
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, final WebResourceRequest request, final WebResourceError error) {
            // Only main-frame failures reach the four-argument overload, so a failed sub-resource
            // such as an image neither hides the view nor opens the retry dialog.
            if (request.isForMainFrame()) {
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
            // Redirect to deprecated method, so you can use it in all SDK versions
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The retry dialog appears only if no error has hidden the view yet, so repeated errors
            // while hidden show no further dialogs.
            if (webView != null && webView.getVisibility() != View.GONE) {
                webView.setVisibility(View.GONE);
                showRetryDialog();
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
