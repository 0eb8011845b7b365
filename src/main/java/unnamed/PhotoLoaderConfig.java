package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Settings of the {@link PhotoLoader}: a Universal Image Loader configuration.
 */
public class PhotoLoaderConfig {

    final ImageLoaderConfiguration configuration;

    PhotoLoaderConfig(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class Builder {

        private final ImageLoaderConfiguration.Builder builder;

        public Builder(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public Builder defaultDisplayImageOptions(DisplayImageOptions options) {
            builder.defaultDisplayImageOptions(options);
            return this;
        }

        public Builder diskCache(FileDiskCache diskCache) {
            builder.diskCache(diskCache);
            return this;
        }

        public Builder memoryCache(BitmapMemoryCache memoryCache) {
            builder.memoryCache(memoryCache);
            return this;
        }

        public PhotoLoaderConfig build() {
            return new PhotoLoaderConfig(builder.build());
        }
    }
}
