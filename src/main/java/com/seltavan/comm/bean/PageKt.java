/*
 * Null-safe paging helpers: a page has a next page only if its page size is non-zero and its list
 * is full. For example, pageSize 20 with 20 items makes nextPage return page + 1, while 13 items
 * returns null.
 */
package com.seltavan.comm.bean;

public final class PageKt {

    public static final boolean hasNextPage(Page<?> page) {
        if (page == null) {
            return false;
        }
        return page.getPageSize() != 0 && page.getPageSize() == page.getList().size();
    }

    public static final Integer nextPage(Page<?> page) {
        if (hasNextPage(page) == false) {
            return null;
        }
        return page != null ? page.getPage() + 1 : null;
    }

}
