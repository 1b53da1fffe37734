// Stand-in for leochuan's ScaleLayoutManager: a ViewPagerLayoutManager whose side items shrink to 80% of the centred one, itemSpace apart.
package com.leochuan;

import android.content.Context;
import android.view.View;

public class ScaleLayoutManager extends ViewPagerLayoutManager {
    private static final float MIN_SCALE = 0.8f;

    public ScaleLayoutManager(Context context, int itemSpace) {
        this(context, itemSpace, HORIZONTAL);
    }

    public ScaleLayoutManager(Context context, int itemSpace, int orientation) {
        super(context, orientation);
        this.itemSpace = itemSpace;
    }

    @Override
    protected float setInterval() {
        // A full-size item next to a MIN_SCALE one: their visible edges end up itemSpace apart.
        return mDecoratedMeasurement * (1f + MIN_SCALE) / 2f + itemSpace;
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        float fraction = Math.min(1f, Math.abs(targetOffset) / Math.max(1f, setInterval()));
        float scale = 1f - (1f - MIN_SCALE) * fraction;
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }
}
