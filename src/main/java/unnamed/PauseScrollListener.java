package unnamed;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Pauses the {@link PhotoLoader} while a list scrolls or flings.
 */
public class PauseScrollListener extends PauseOnScrollListener {

    public PauseScrollListener(PhotoLoader loader, boolean pauseOnScroll, boolean pauseOnFling) {
        super(loader, pauseOnScroll, pauseOnFling);
    }
}
