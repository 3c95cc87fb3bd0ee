/*
 * Checks under Robolectric how the paragraph list renders: styled and linked text, search
 * highlighting, the onlySearch layout, share buttons, images, and the viewers that tapping an
 * image opens. Most tests start MainActivity through Launch.start, so their expected strings and
 * positions follow the contents of paragraphs.json in the assets; document instead swaps in an
 * adapter over hand-built Parag objects.
 */
package draranex.music.homay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.SDTCOStyle.Layers.Parag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static View row(ListView list, int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    static TextView text(ListView list, int position) {
        return (TextView) row(list, position, R.id.Row_txt);
    }

    static int spans(TextView text, Class<?> type) {
        // Only the first 99 characters are searched; text without spans counts zero.
        return text.getText() instanceof Spanned ? ((Spanned) text.getText()).getSpans(0, 99, type).length : 0;
    }

    static Intent tapImage(ListView list, int position) {
        row(list, position, R.id.Row_img).performClick();
        // Null when the tap started no activity.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    static ListView document(Parag... paragraphs) {
        // Starts the real activity only to get a live context and ListView, then replaces its
        // adapter with one over the given paragraphs and no search.
        ListView list = Launch.start(null, false);
        list.setAdapter(new textRowAddapter(list.getContext(), Arrays.asList(paragraphs), "", false));
        // Lets work the new adapter posts finish before rows are read.
        Launch.settle();
        return list;
    }

    @Test
    public void listShowsTextInStyleAndLinks() {
        ListView list = Launch.start(null, false);
        assertEquals("Homay", text(list, 0).getText().toString());
        // Row 0's style gives it a larger text size than row 1.
        assertTrue(text(list, 0).getTextSize() > text(list, 1).getTextSize());
        assertEquals("The second part of the album is shorter.", text(list, 3).getText().toString());
        // Row 4 is the image row, and its text view is gone.
        assertEquals(View.GONE, text(list, 4).getVisibility());
        assertEquals(1, spans(text(list, 2), URLSpan.class));
        assertTrue(text(list, 2).getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(0, spans(text(list, 1), ForegroundColorSpan.class));
        // LinkifyText is static and shared by all tests, so finally restores it even if the
        // assertion fails.
        Config.LinkifyText = false;
        try {
            assertEquals(0, spans(text(Launch.start(null, false), 2), URLSpan.class));
        } finally {
            Config.LinkifyText = true;
        }
    }

    @Test
    public void searchHighlightsMatchesInTextOnlyRows() {
        // Row 1 is text-only and contains album once, so exactly one highlight span should wrap
        // that word.
        Spanned text = (Spanned) text(Launch.start("album", false), 1).getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("album", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals(0xFFD32F2F, spans[0].getForegroundColor());
    }

    @Test
    public void onlySearchLeavesOtherParagraphsNoRoom() {
        ListView list = Launch.start("album", true);
        // With onlySearch, row 0, which lacks a match, gets zero height while the matching row 1
        // keeps room.
        assertEquals(0, list.getAdapter().getView(0, null, list).getHeight());
        assertTrue(text(list, 1).getHeight() > 0);
    }

    @Test
    public void shareButtonSharesTheParagraphText() {
        ListView list = Launch.start(null, false);
        assertEquals(View.GONE, row(list, 4, R.id.ParagrafShare_BTN).getVisibility());
        assertEquals(View.GONE, row(list, 5, R.id.ParagrafShare_BTN).getVisibility());
        row(list, 1, R.id.ParagrafShare_BTN).performClick();
        // The click starts a chooser whose EXTRA_INTENT is the send intent carrying the row's
        // text.
        Intent chooser = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text(list, 1).getText().toString(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void imagesShowAndMissingOnesHide() {
        assertNotNull(((ImageView) row(Launch.start(null, false), 4, R.id.Row_img)).getDrawable());
        Parag missing = new Parag();
        // An asset name that doesn't exist should hide the image view rather than leave it empty.
        missing.Image = "none.png";
        assertEquals(View.GONE, row(document(missing), 0, R.id.Row_img).getVisibility());
    }

    @Test
    public void tappingAnImageOpensItsViewer() throws Exception {
        ListView list = Launch.start(null, false);
        Intent open = tapImage(list, 4);
        // resolveActivity proves the manifest declares an activity for this intent, not just that
        // an intent was built.
        assertNotNull(list.getContext().getPackageManager().resolveActivity(open, 0));
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, open).setup().get();
        assertNotNull(((ImageView) Launch.content(viewer)).getDrawable());
        // Selects Share, the item ImageViewActivity adds only when sharing is allowed.
        viewer.onOptionsItemSelected(shadowOf(viewer).getOptionsMenu().getItem(0));
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        // The stream is read through AssetProvider, so equal bytes show the provider serves the
        // very asset shown.
        try (InputStream in = viewer.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(viewer.getAssets().open("photo.png").readAllBytes(), in.readAllBytes());
        }

        viewer = Robolectric.buildActivity(ImageViewActivity.class, tapImage(list, 5)).setup().get();
        // Row 5's image may not be shared, so its viewer's menu stays empty.
        assertEquals(0, shadowOf(viewer).getOptionsMenu().size());

        open = tapImage(list, 6);
        assertNotNull(list.getContext().getPackageManager().resolveActivity(open, 0));
        // Row 6 opens an html page in a WebView with the assets as base URL, so a relative name
        // like spin.gif loads from them.
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, open).setup().get();
        assertEquals("Gif", page.getTitle().toString());
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) Launch.content(page)).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", loaded.baseUrl);
        assertTrue(loaded.data.contains("spin.gif"));
    }

    @Test
    public void imagesOfStyledParagraphsOpenNothing() {
        Parag styled = new Parag(), event = new Parag();
        styled.Image = event.Image = "photo.png";
        styled.StylePath = "Title";
        event.StylePath = "Event";
        ListView list = document(styled, event);
        // Images under the Title and Event styles start no activity when tapped.
        assertNull(tapImage(list, 0));
        assertNull(tapImage(list, 1));
    }
}
