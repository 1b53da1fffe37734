// Stand-in for leochuan's GalleryLayoutManager: a ViewPagerLayoutManager whose side items turn away from the viewer (up to 30 degrees).
package com.leochuan;

import android.content.Context;
import android.view.View;

public class GalleryLayoutManager extends ViewPagerLayoutManager {
    private static final float MAX_ROTATION = 30f;

    public GalleryLayoutManager(Context context, int itemSpace) {
        this(context, itemSpace, HORIZONTAL);
    }

    public GalleryLayoutManager(Context context, int itemSpace, int orientation) {
        super(context, orientation);
        this.itemSpace = itemSpace;
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        float fraction = Math.max(-1f, Math.min(1f, targetOffset / setInterval()));
        if (orientation == HORIZONTAL) {
            itemView.setRotationY(-MAX_ROTATION * fraction);
        } else {
            itemView.setRotationX(MAX_ROTATION * fraction);
        }
    }
}
