package android.support.v7.a;

import android.app.Activity;
import android.support.v4.b.q;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's activity (AppCompatActivity), built on the framework
 * Activity: the toolbar becomes the framework action bar.
 */
public class d extends Activity {

    /** Makes the toolbar the action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The fragment manager. */
    public q e() {
        return new q(getFragmentManager());
    }

    /** The action bar. */
    public a f() {
        // Always gives a wrapper, even when there is no framework action bar, whereas the library
        // gives null.
        return new a(getActionBar());
    }
}
