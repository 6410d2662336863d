/*
 * Prepares every window that extends this class before the base class creates it: the keyboard
 * starts hidden, there is no title bar and the full-screen flag is cleared. It then stores the
 * display's pixel width and height in static fields that other code can read after the first
 * screen is created.
 */
package com.belvetor.bhatukamma.activity;

import android.os.Bundle;
import android.support.v7.a.d;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class BaseActivity extends d {
    public static int screenWidth;
    public static int screenHeight;
    DisplayMetrics displayMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
