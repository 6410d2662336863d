package android.support.v4.view;

import android.content.Context;
import android.support.v4.b.u;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the support library's ViewPager: a container that shows one page at a time. */
public class ViewPager extends FrameLayout {
    private u adapter;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(u adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public u getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int position) {
        // Without an adapter this throws, unlike the library ViewPager, which ignores the call.
        adapter.showPage(this, position);
    }
}
