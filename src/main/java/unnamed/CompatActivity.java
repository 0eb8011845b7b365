package unnamed;

import android.support.v7.app.AppCompatActivity;

/**
 * A screen with the support library's action bar.
 */
public class CompatActivity extends AppCompatActivity {
}
