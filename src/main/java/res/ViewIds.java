/*
 * Gives the ids of views inside the base dialogs' layouts as constants; each is just the matching
 * R.id value, so it works with findViewById as any view id does.
 */
package res;

import com.seltavan.book.R;

/** Views of the base dialogs. */
public final class ViewIds {
    public static final int confirm = R.id.confirm;
    public static final int cancel = R.id.cancel;
    public static final int buttonContainer = R.id.buttonContainer;
    public static final int title = R.id.title;
    public static final int message = R.id.message;
    public static final int divider = R.id.divider;
    public static final int loadingMessage = R.id.loadingMessage;
    public static final int btn_previous = R.id.btn_previous;
    public static final int btn_action = R.id.btn_action;
    public static final int btn_next = R.id.btn_next;
}
