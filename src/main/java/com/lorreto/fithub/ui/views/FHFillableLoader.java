package com.lorreto.fithub.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.github.jorgecastillo.FillableLoader;

/**
 * The first-sync loader, declared in the app's layouts.
 */
public class FHFillableLoader extends FillableLoader {

    public FHFillableLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
