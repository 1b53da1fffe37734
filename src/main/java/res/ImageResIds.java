/*
 * Holds the drawable id of the default image as a constant.
 */
package res;

import com.seltavan.book.R;

/** Images shared by the app's helpers. */
public final class ImageResIds {
    public static final int DEFAULT_IMAGE = R.drawable.default_image;
}
