package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Stand-in for the support library's RecyclerView: a vertical ListView that hands its rows to a
 * RecyclerView-style adapter and reuses a row's holder only for the same view type.
 */
public class RecyclerView extends ListView {

    /** The adapter. */
    public abstract static class a {
        /** The number of rows. */
        public abstract int a();

        /** The view type of a row. */
        public int a(int position) {
            return 0;
        }

        /** A new holder for a view type. */
        public abstract w a(ViewGroup parent, int viewType);

        /** Binds a holder to a row. */
        public abstract void a(w holder, int position);
    }

    /** A row's holder. */
    public abstract static class w {
        final View itemView;
        int viewType;
        int position = -1;

        public w(View itemView) {
            this.itemView = itemView;
        }

        /** The position the holder is bound to. */
        public final int e() {
            return position;
        }
    }

    /** A row's layout params. */
    public static class i extends AbsListView.LayoutParams {
        public i(int width, int height) {
            super(width, height);
        }
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final a adapter) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.a();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                int viewType = adapter.a(position);
                w holder = convertView == null ? null : (w) convertView.getTag();
                // This ListView reports one view type, so a recycled row may hold another type's
                // holder; it is then replaced by a new holder, whereas RecyclerView only offers a
                // holder of the matching type.
                if (holder == null || holder.viewType != viewType) {
                    holder = adapter.a(parent, viewType);
                    holder.viewType = viewType;
                    holder.itemView.setTag(holder);
                }
                holder.position = position;
                adapter.a(holder, position);
                return holder.itemView;
            }
        });
    }

    public void scrollToPosition(int position) {
        setSelection(position);
    }
}
