/*
 * Exposes files from the app's assets to other apps through content URIs, naming each asset by the
 * URI's last path segment. Only opening a file and reporting its MIME type do work; query and
 * insert return null, and delete and update report zero rows.
 */
package draranex.music.homay;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.IOException;
import java.net.URLConnection;

// Serves the app's assets to other apps, as content://AUTHORITY/NAME.
public class AssetProvider extends ContentProvider {

    /**
     * ImageViewActivity builds its share URIs from this value, so it is what routes those URIs to
     * this provider.
     */
    public static final String AUTHORITY = "draranex.music.homay.assets";

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        try {
            return getContext().getAssets().openFd(uri.getLastPathSegment());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Guessed from the extension alone: photo.png gives image/png, an unknown extension gives
        // null.
        return URLConnection.guessContentTypeFromName(uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
