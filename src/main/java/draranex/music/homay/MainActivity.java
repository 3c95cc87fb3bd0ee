/*
 * Reads the paragraph list from the JSON array in the assets' paragraphs.json and shows it in a
 * ListView through textRowAddapter, passing on the search text and onlySearch flag from the
 * launching intent.
 */
package draranex.music.homay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.SDTCOStyle.Layers.Parag;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Parag> paragraphs = new ArrayList<>();
        try (InputStream in = getAssets().open("paragraphs.json")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token; an empty file makes next() throw, ending in the RuntimeException
            // below.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Parag p = new Parag();
                // Each opt call falls back to the Parag's own default, so a missing key leaves
                // that field unchanged, e.g. an object without CanShare keeps it false.
                p.Text = o.optString("Text", p.Text);
                p.Image = o.optString("Image", p.Image);
                p.StylePath = o.optString("StylePath", p.StylePath);
                p.V = o.optInt("V", p.V);
                p.CanShare = o.optBoolean("CanShare", p.CanShare);
                paragraphs.add(p);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        String search = getIntent().getStringExtra("search");
        ListView list = new ListView(this);
        // A missing search extra becomes the empty string, so the adapter is not handed null.
        list.setAdapter(new textRowAddapter(this, paragraphs, search == null ? "" : search,
                getIntent().getBooleanExtra("onlySearch", false)));
        setContentView(list);
    }
}
