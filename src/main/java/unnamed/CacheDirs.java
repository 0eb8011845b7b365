package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * Cache folders for the {@link PhotoLoader}.
 */
public final class CacheDirs {

    /** The given folder on external storage, or the app's cache folder when that can't be used. */
    public static File ownCacheDirectory(Context context, String cacheDir) {
        return StorageUtils.getOwnCacheDirectory(context, cacheDir);
    }
}
