/*
 * Constants holding dimension resource ids, not sizes; resolve them through Resources to get pixel
 * values.
 */
package res;

import com.seltavan.book.R;

/** Dimensions of the base dialogs. */
public final class DimenIds {
    public static final int loadingSize = R.dimen.loading_size;
    public static final int singleButtonMargin = R.dimen.single_button_margin;
    public static final int buttonContainerBottomMargin = R.dimen.button_container_bottom_margin;
}
