package unnamed;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * A screen that holds support-library fragments.
 */
public class FragmentHostActivity extends FragmentActivity {

    public FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }
}
