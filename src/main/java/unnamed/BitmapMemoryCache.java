package unnamed;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

/**
 * The {@link PhotoLoader}'s memory cache: weak references to the decoded bitmaps.
 */
public class BitmapMemoryCache extends WeakMemoryCache {
}
