package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's image loader: Universal Image Loader, set up with a {@link PhotoLoaderConfig}.
 */
public class PhotoLoader extends ImageLoader {

    private static final PhotoLoader instance = new PhotoLoader();

    public static PhotoLoader getInstance() {
        return instance;
    }

    public void init(PhotoLoaderConfig config) {
        init(config.configuration);
    }
}
