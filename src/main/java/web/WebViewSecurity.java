/*
 * Configures a WebView by removing three named JavaScript interfaces, turning off password saving
 * and file access, and then enabling JavaScript. A null WebView ends the call at once. Null
 * settings end it after the interfaces have already been removed.
 */
package web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import logging.AppLogger;

public abstract class WebViewSecurity
{

  private static void hardenSettings(WebSettings webSettings)
  {
    // If any setter throws, the remaining setters are skipped and the exception is logged. secure
    // still goes on to enable JavaScript.
    try
    {
      webSettings.setSavePassword(false);
      webSettings.setAllowFileAccess(false);
      webSettings.setAllowFileAccessFromFileURLs(false);
      webSettings.setAllowUniversalAccessFromFileURLs(false);
      return;
    }
    catch (Exception exception)
    {
      AppLogger.logException("WebViewUtils", "Exception", exception);
    }
  }

  public static void secure(WebView webView)
  {
    if (webView == null)
    {
      return;
    }

    removeJavascriptInterfaces(webView);

    WebSettings webSettings = webView.getSettings();
    if (webSettings == null)
    {
      return;
    }

    hardenSettings(webSettings);
    enableJavaScript(webSettings);
  }

  private static void enableJavaScript(WebSettings webSettings)
  {
    webSettings.setJavaScriptEnabled(true);
  }

  private static void removeJavascriptInterfaces(WebView webView)
  {
    webView.removeJavascriptInterface("searchBoxJavaBridge_");
    webView.removeJavascriptInterface("accessibility");
    webView.removeJavascriptInterface("accessibilityTraversal");
  }
}
