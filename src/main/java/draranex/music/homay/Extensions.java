package draranex.music.homay;

import android.content.res.Resources;

public class Extensions {

    // The width that paragraph images share: the screen's width in pixels.
    public static int getImageParagWith() {
        // Read from system resources, so no Context is needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
