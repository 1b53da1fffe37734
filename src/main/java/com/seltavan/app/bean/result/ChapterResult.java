/*
 * Keeps one ChapterPack in bookChapter; the getter returns that stored reference, null until set.
 */
package com.seltavan.app.bean.result;

import com.seltavan.app.bean.ChapterPack;

public final class ChapterResult {

    private ChapterPack bookChapter;

    public final ChapterPack getBookChapter() {
        return bookChapter;
    }

    public final void setBookChapter(ChapterPack bookChapter) {
        this.bookChapter = bookChapter;
    }
}
