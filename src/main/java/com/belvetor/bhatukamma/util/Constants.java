/*
 * Fixed app values; TAB_COUNT matches the two tabs, Songs and Lyrics.
 */
package com.belvetor.bhatukamma.util;

public class Constants {
    /**
     * The selected tab's indicator colour, in a form Color.parseColor accepts.
     */
    public static final String PRIMARY_COLOR = "#FFD600";
    public static final int TAB_COUNT = 2;
}
