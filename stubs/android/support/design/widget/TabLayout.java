package android.support.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the design library's TabLayout: a row of equal tabs, one per pager page, with an
 * indicator line under the selected one.
 */
public class TabLayout extends LinearLayout {

    /** The tab selection listener. */
    public interface b {
        /** A tab was selected. */
        void a(e tab);

        /** A tab was unselected. */
        void b(e tab);

        /** The selected tab was tapped again. */
        void c(e tab);
    }

    /** One tab. */
    public class e {
        private final int position;
        private final FrameLayout container;
        private View customView;

        e(int position) {
            this.position = position;
            container = new FrameLayout(getContext());
            container.setOnClickListener(v -> select(this));
        }

        /** Sets the view shown in the tab. */
        public e a(View view) {
            customView = view;
            container.removeAllViews();
            container.addView(view);
            return this;
        }

        public View a() {
            return customView;
        }

        public int c() {
            return position;
        }
    }

    private final List<e> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private int selected;
    private b listener;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    /** Makes one tab per page of the pager and selects the first one. */
    public void setupWithViewPager(ViewPager viewPager) {
        removeAllViews();
        tabs.clear();
        // Unlike the library class, this gives tabs no page titles and links no tap or swipe
        // between tabs and pager.
        for (int i = 0; i < viewPager.getAdapter().b(); i++) {
            e tab = new e(i);
            tabs.add(tab);
            addView(tab.container, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selected = 0;
    }

    public e a(int position) {
        return tabs.get(position);
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    public void setOnTabSelectedListener(b listener) {
        this.listener = listener;
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    private void select(e tab) {
        if (tab.position == selected) {
            if (listener != null) {
                listener.c(tab);
            }
            return;
        }
        e old = tabs.get(selected);
        selected = tab.position;
        invalidate();
        if (listener != null) {
            listener.b(old);
            listener.a(tab);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!tabs.isEmpty()) {
            View tab = tabs.get(selected).container;
            // A fixed 6-pixel bar, where the library takes its tabIndicatorHeight attribute and
            // animates the move.
            canvas.drawRect(tab.getLeft(), getHeight() - 6, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
