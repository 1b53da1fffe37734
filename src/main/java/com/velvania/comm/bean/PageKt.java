/*
 * Static paging helpers for Page: a page is treated as having a successor when its list filled the
 * page size.
 */
package com.velvania.comm.bean;

import androidx.annotation.Nullable;

public final class PageKt {
    public static final boolean hasNextPage(@Nullable Page<?> $this$hasNextPage) {
        // For example, pageSize 20 with 20 items gives true, while 13 items, a pageSize of 0 or a
        // null page give false.
        return $this$hasNextPage == null ? false : $this$hasNextPage.getPageSize() != 0 && $this$hasNextPage.getPageSize() == $this$hasNextPage.getList().size();
    }

    public static final Integer nextPage(@Nullable Page<?> $this$nextPage) {
        if (!hasNextPage($this$nextPage)) {
            return null;
        } else {
            return $this$nextPage != null ? $this$nextPage.getPage() + 1 : null;
        }
    }
}
