/*
 * Starts MainActivity under Robolectric with a chosen search and onlySearch flag, lets posted work
 * finish, then builds every row and prints whether the row, its text, image and share button show.
 * start, content, settle and shown are reused by MainActivityTest. The text is printed as HTML
 * from its spans, with newlines removed, so styling and links show in the output.
 */
package draranex.music.homay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start on Robolectric, run only when named: prints a line for each position of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    static ListView start(String search, boolean onlySearch) {
        Intent intent = new Intent().putExtra("onlySearch", onlySearch);
        // Leaving the extra out lets MainActivity read null, which it turns into an empty search.
        if (search != null)
            intent.putExtra("search", search);
        // setup() runs create, start and resume, so the list already exists before settle runs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return (ListView) content(activity);
    }

    static View content(Activity activity) {
        // The first child of the content frame is the view given to setContentView: the ListView
        // here, an ImageView or WebView in the viewer activities.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the main looper while the background work posts back to it. */
    static void settle() {
        // Up to 50 rounds, each idling the main looper 50 ms on its clock and sleeping 40 ms of
        // real time, so at most 2.5 seconds on the looper and 2 seconds of wall time; an interrupt
        // ends the wait early.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static String shown(View view) {
        // An ImageView without a drawable counts as hidden even when visible, as does a null view,
        // e.g. an id the row lacks.
        boolean empty = view instanceof ImageView && ((ImageView) view).getDrawable() == null;
        return view != null && view.getVisibility() == View.VISIBLE && !empty ? "shown" : "hidden";
    }

    @Test
    public void run() {
        // Inputs come from system properties such as -Dsearch=album -DonlySearch=true; without
        // them search is null and onlySearch false.
        ListView list = start(System.getProperty("search"), Boolean.getBoolean("onlySearch"));
        for (int i = 0; i < list.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for every position.
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(R.id.Row_txt);
            System.out.println(i + ": row " + shown(row) + ", text " + (text == null ? "" : Html.toHtml(new SpannableString(text.getText()), 0).replace("\n", "").trim())
                    + ", image " + shown(row.findViewById(R.id.Row_img)) + ", share " + shown(row.findViewById(R.id.ParagrafShare_BTN)));
        }
    }
}
