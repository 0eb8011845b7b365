package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/**
 * The {@link PhotoLoader}'s disk cache: files in one folder, with no size limit.
 */
public class FileDiskCache extends UnlimitedDiskCache {

    public FileDiskCache(File cacheDir) {
        super(cacheDir);
    }
}
