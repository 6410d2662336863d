/*
 * Only carries the framework fragment manager, with none of the support manager's own operations.
 */
package android.support.v4.b;

import android.app.FragmentManager;

/** Stand-in for the support library's FragmentManager: holds the activity's framework one. */
public class q {
    final FragmentManager manager;

    public q(FragmentManager manager) {
        this.manager = manager;
    }
}
