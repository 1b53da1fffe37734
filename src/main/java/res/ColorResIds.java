/*
 * Exposes the link text colour's resource id as a constant.
 */
package res;

import com.seltavan.book.R;

/** Colours shared by the app's helpers. */
public final class ColorResIds {
    public static final int LINK_TEXT = R.color.link_text;
}
