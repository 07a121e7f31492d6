// Stand-in for androidx.core's FileProvider: content Uris for the app's cache files, and serving them.
// (androidx.core is served, but its resources need newer framework attributes than this build's aapt links.)
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Shares files of the app's cache folder as content://authority/cache/name.
 */
public class FileProvider extends ContentProvider {

    private static final String CACHE_PATH = "cache";

    public static Uri getUriForFile(Context context, String authority, File file) {
        String cacheDir = context.getCacheDir().getAbsolutePath();
        String path = file.getAbsolutePath();
        if (!path.startsWith(cacheDir + File.separator)) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        return new Uri.Builder().scheme("content").authority(authority)
                .appendPath(CACHE_PATH).appendEncodedPath(Uri.encode(path.substring(cacheDir.length() + 1), "/"))
                .build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Always opens read-only; the real provider opens the file in the requested mode.
        File file = new File(getContext().getCacheDir(), uri.getPath().substring(CACHE_PATH.length() + 2));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Only .jpg gets a type; the real provider looks up any extension with MimeTypeMap.
        return uri.getPath().endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The real provider answers with the file's display name and size; this stub gives null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
