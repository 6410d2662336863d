package android.support.v4.b;

import android.app.FragmentTransaction;
import android.view.View;

/**
 * Stand-in for the support library's FragmentPagerAdapter: the shown page's fragment goes into
 * the pager's container and the other pages are hidden.
 */
public abstract class u {
    private final q fragmentManager;

    public u(q fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The page at a position. */
    public abstract l a(int position);

    /** The number of pages. */
    public abstract int b();

    /** Shows the page at a position in the pager. */
    public void showPage(View pager, int position) {
        FragmentTransaction transaction = fragmentManager.manager.beginTransaction();
        for (int i = 0; i < b(); i++) {
            l page = a(i);
            if (i != position) {
                if (page.isAdded()) {
                    // Other pages stay added and are only hidden, unlike the library adapter,
                    // which detaches pages outside the pager's offscreen range.
                    transaction.hide(page);
                }
            } else if (page.isAdded()) {
                transaction.show(page);
            } else {
                transaction.add(pager.getId(), page);
            }
        }
        transaction.commitNow();
    }
}
