/*
 * Colors the reader's WebView for night or day mode: JavaScript sets the page body's text fill and
 * bgColor, and the view's own background comes from color resources. As a WebView caller it has to
 * run on the view's UI thread.
 */
package app.ui;

import android.webkit.WebView;

import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.ui.ReaderActivity;

public final class ThemeApplier implements Runnable {

    public final ReaderActivity activity;

    public ThemeApplier(ReaderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.nightMode) {
            // If the page has no body element, [0] is undefined and the script fails inside the
            // page; the null callback means results and errors are not reported back.
            activity.webView.evaluateJavascript("document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#f3f3f3'", null);
            activity.webView.evaluateJavascript("document.getElementsByTagName('body')[0].bgColor= '#1e272e'", null);
        } else {
            activity.webView.evaluateJavascript("document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#1e272e'", null);
            activity.webView.evaluateJavascript("document.getElementsByTagName('body')[0].bgColor= '#fff6e5'", null);
        }

        // The view background is set separately from the page colors, from color resources instead
        // of the hex values above.
        if (activity.nightMode) {
            activity.webView.setBackgroundColor(activity.getResources().getColor(R.color.black));
        } else {
            activity.webView.setBackgroundColor(activity.getResources().getColor(R.color.yello_paper));
        }
    }
}
