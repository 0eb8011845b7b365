package unnamed;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Runtime permissions, through the support library.
 */
public final class PermissionHelper {

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
