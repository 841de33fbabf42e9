package contract;

import android.content.Context;

import app.mvp.View2;

/**
 * The web page screens' view: WebViewPresenter opens downloaded files with its context.
 */
public interface IWebView extends View2 {
    Context getContext();
}
