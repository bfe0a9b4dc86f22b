/*
 * Inflates a layout holding a WebView and a progress bar, configures the WebView for zoomable,
 * JavaScript-enabled pages fitted to the screen width, starts loading the given URL and returns
 * the view for the caller to add. The progress bar stays visible until the page reports 100
 * percent. addView stores the context and WebView in fields, so each call replaces the previous
 * ones.
 */
package zalnemex.net.tyagco.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import zalnemex.net.tyagco.R;

public class StatisticsWebView {
    WebView webView;
    Context context;

    public View addView(Context context, String strUrl) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the layout params of the XML root are not applied until the caller
        // attaches the view to a parent.
        View view=layoutInflater.inflate(R.layout.statistics_webview,null);

        webView=(WebView)view.findViewById(R.id.view_staticstics_webview);
        final ProgressBar progressBar=(ProgressBar)view.findViewById(R.id.view_staticstics_progressbar);
        progressBar.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        // Wide viewport plus overview mode lets pages wider than the screen open zoomed out to
        // fit.
        settings.setLoadWithOverviewMode(true);
        webView.setInitialScale(100);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.loadUrl(strUrl);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is multiplied by 100, so 50 sets 5000; how
                // that shows depends on the bar's max in the layout.
                progressBar.setProgress(newProgress*100);
                // The bar hides only at exactly 100; a load that stops short leaves it visible.
                if (newProgress == 100)
                    progressBar.setVisibility(View.GONE);
            }
        });
        return view;
    }
}
