package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How the {@link PhotoLoader} shows an image: Universal Image Loader's display options.
 */
public class DisplayOptions {

    public static class Builder extends DisplayImageOptions.Builder {
    }
}
