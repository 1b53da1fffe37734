package theme;

import com.seltavan.book.R;

/** Window styles of the app's dialogs. */
public final class DialogStyle {
    public static final int windowAnimation = R.style.DialogWindowAnimation;
}
