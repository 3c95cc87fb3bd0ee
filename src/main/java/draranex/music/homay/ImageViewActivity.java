/*
 * Shows one asset image full-screen and, when allowed, a Share menu entry that hands the same
 * asset to other apps through AssetProvider. The caller sets the static Image and AlowShare before
 * starting it, and onCreate, the menu and the share step all read them.
 */
package draranex.music.homay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

public class ImageViewActivity extends Activity {

    // Set before the activity starts: an image's name in the assets, and whether it may be shared.
    public static String Image;
    public static boolean AlowShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView view = new ImageView(this);
        try {
            // A missing or unreadable asset is rethrown unchecked, so the activity fails instead
            // of showing an empty view.
            view.setImageDrawable(Drawable.createFromStream(getAssets().open(Image), Image));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        setContentView(view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (AlowShare)
            menu.add("Share");
        // Returning false keeps the menu from being shown at all, so with sharing off no menu
        // appears.
        return AlowShare;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item shares, since Share is the only item this activity adds; the URI's
        // last segment is Image, which AssetProvider maps back to the asset.
        Uri uri = Uri.parse("content://" + AssetProvider.AUTHORITY + "/" + Image);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Answered by AssetProvider.getType, e.g. image/png for photo.png.
        intent.setType(getContentResolver().getType(uri));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read this one URI without holding a permission on the provider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, null));
        return true;
    }
}
