package unnamed;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * How the {@link PhotoLoader} scales a decoded image.
 */
public final class ScaleMode {

    public static final ImageScaleType EXACTLY = ImageScaleType.EXACTLY;
}
