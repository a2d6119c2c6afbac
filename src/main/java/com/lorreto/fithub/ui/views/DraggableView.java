package com.lorreto.fithub.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A card of the home feed that can be dragged by its handle. Subclasses inflate their content in
 * init(), which they call from their own constructor once their fields are ready.
 */
public abstract class DraggableView extends FrameLayout {

    public DraggableView(Context context) {
        super(context);
    }

    public abstract void init();

    public abstract View getDraggableView();

    public abstract View getHandle();
}
