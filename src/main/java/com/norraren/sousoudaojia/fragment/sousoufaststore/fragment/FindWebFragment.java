package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The find tab of the sample store: a web page; the host reloads it when the tab is tapped.
 */
public class FindWebFragment extends Fragment {

    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    /**
     * Reloads the page; the host calls it when the tab is tapped.
     */
    public void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }
}
