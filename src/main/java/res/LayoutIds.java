/*
 * Layout resource ids of the confirm, progress and photo-switch dialogs, as constants.
 */
package res;

import com.seltavan.book.R;

/** Layouts of the base dialogs. */
public final class LayoutIds {
    public static final int confirmDialog = R.layout.dialog_confirm;
    public static final int loadingDialog = R.layout.dialog_progress;
    public static final int dialog_photo_switch = R.layout.dialog_photo_switch;
}
