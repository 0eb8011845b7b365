package unnamed;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A {@link PhotoLoader} listener whose callbacks do nothing until overridden.
 */
public class LoadingListenerAdapter extends SimpleImageLoadingListener {
}
