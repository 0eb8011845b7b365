package unnamed;

import android.widget.FrameLayout;

/**
 * A button that floats over a screen's content.
 */
public class FloatingButton {

    /** Where the button sits: size, gravity and margins. */
    public static class LayoutParams extends FrameLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
