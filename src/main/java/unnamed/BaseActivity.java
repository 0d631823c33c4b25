package unnamed;

import android.app.Activity;

/**
 * Common base of the app's screens. They use only Activity's own members.
 */
public class BaseActivity extends Activity {
}
