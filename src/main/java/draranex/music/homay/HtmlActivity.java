package draranex.music.homay;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.SDTCOStyle.Layers.Model;

public class HtmlActivity extends Activity {

    // Set before the activity starts: the page to show, in model.e.URL, and its title.
    public static Model model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // model is static, so it must be set before every start; if it is null, this line throws.
        setTitle(model.Title);
        WebView view = new WebView(this);
        // Despite its name, e.URL holds the page's HTML. The base URL makes relative references
        // resolve to files in assets.
        view.loadDataWithBaseURL("file:///android_asset/", model.e.URL, "text/html", "utf-8", null);
        setContentView(view);
    }
}
