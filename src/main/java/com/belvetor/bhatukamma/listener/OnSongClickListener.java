/*
 * Implemented by TabFragment, which opens the tapped song.
 */
package com.belvetor.bhatukamma.listener;

import android.view.View;

public interface OnSongClickListener {
    /**
     * A tap on a song row; the position counts ad slots.
     */
    void onSongClick(View view, int position);
}
