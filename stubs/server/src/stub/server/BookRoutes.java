// The app's backend stand-in for tests and local runs: the endpoints of app/api/BookApi.java (detail, chapters, content, buying, download, reading records, auto-subscribe).
package stub.server;

import static stub.server.State.obj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class BookRoutes {
    private BookRoutes() {}

    /** Envelope code of a purchase the balance cannot cover (also sent as CodeResult.code, which the app checks). */
    static final int NOT_ENOUGH = 102;

    static void register(Map<String, StubServer.Route> r) {
        r.put("de1cce00f2ef4402bccd02b7eab42be0", BookRoutes::autoNextState);
        r.put("f8be125f75d24f308a7700cc83485870", BookRoutes::detail);
        r.put("c96ede0da2144f17a3dc292e7589b0a9", BookRoutes::readStart);
        r.put("5eeb7665aed745a9ade74b09955e8369", BookRoutes::alsoBooks);
        r.put("23e0b153362643f9aec6bb4b1c8adaf4", BookRoutes::chapterEnd);
        r.put("5d879380f13744ffbbd5c316f2276007", BookRoutes::setAutoSubscribe);
        r.put("24a9724b385a47318f74d35433bde5cc", BookRoutes::chapters);
        r.put("11a27a1989f04e4f9cf6d643074a1425", BookRoutes::content);
        r.put("bf8fc7bdc3d841c3958d00f47f076502", BookRoutes::chapterStart);
        r.put("50dccee2f3644f5e8d553e30a410c640", BookRoutes::consume);
        r.put("35077bbf77d346cf80a2951ee0d8d760", BookRoutes::download);
        r.put("870a464e3e734835944fbd0d01f1c54a", BookRoutes::readEnd);
    }

    static Catalog.Book book(Req q) {
        return q.s.book(q.id("bookId", "resourceId"));
    }

    /** getAutoSubscribe(NovelRequest) → SubscribeResult {isOpen}: is "auto-buy the next chapter" on for this book. */
    static Object autoNextState(Req q) {
        Catalog.Book b = book(q);
        State.User u = q.user();
        return obj("isOpen", u != null && u.autoNext.contains(b.bookId) ? "1" : "0");
    }

    /**
     * setAutoSubscribe(SubscribeNextRequest switchType, resourceId, isOpen) → {}: switchType "1" = auto-buy the next
     * chapter while reading, "2" = auto-buy the latest chapters (DetailInfo.isAutoSub).
     */
    static Object setAutoSubscribe(Req q) {
        State.User u = q.needUser();
        Catalog.Book b = q.s.book(q.id("resourceId", "bookId"));
        boolean open = "1".equals(q.str("isOpen"));
        String type = q.str("switchType");
        java.util.Set<Integer> set = "2".equals(type) ? u.autoLatest : u.autoNext;
        if (open) set.add(b.bookId); else set.remove(b.bookId);
        return null;
    }

    /** getBookDetail(NovelRequest) → DetailResult {book: DetailInfo}. */
    static Object detail(Req q) {
        return obj("book", q.s.detail(book(q), q.user()));
    }

    /** getRecommendBooks(NovelRequest) → ListResult<LibraryItem>: books to recommend on a book's page. */
    static Object alsoBooks(Req q) {
        State s = q.s;
        Catalog.Book b = book(q);
        List<Catalog.Book> others = new ArrayList<>();
        for (Catalog.Book o : s.catalog.books) if (o.bookId != b.bookId) others.add(o);
        others.sort(Comparator.comparing((Catalog.Book o) -> !o.bookType.equals(b.bookType))
                .thenComparing(o -> !o.firstClassifyId.equals(b.firstClassifyId))
                .thenComparing(o -> -s.pv(o)).thenComparing(o -> o.bookId));
        return obj("list", HomeRoutes.items(s, others.subList(0, Math.min(8, others.size()))));
    }

    /** getChapters(ChaptersRequest sortType, pageNo, pageSize, bookId) → ChapterResult {bookChapter: ChapterPack}. */
    static Object chapters(Req q) {
        State s = q.s;
        Catalog.Book b = book(q);
        State.User u = q.user();
        List<Catalog.ChapterDef> list = new ArrayList<>(b.chapters);
        if ("2".equals(q.str("sortType"))) Collections.reverse(list);
        List<Object> out = new ArrayList<>();
        for (Catalog.ChapterDef ch : State.page(list, q.pageNo(), q.pageSize(9999))) out.add(s.chapter(b, ch, u, null));
        return obj("bookChapter", obj("bookName", b.bookName, "authorName", b.authorName, "chapterList", out));
    }

    static Catalog.ChapterDef chapterOf(Req q, Catalog.Book b) {
        Catalog.ChapterDef ch = q.s.catalog.chapter(q.id("chapterId"));
        if (ch == null || q.s.catalog.bookOfChapter(ch.chapterId) != b) throw new StubServer.ApiError(404, "章节不存在");
        return ch;
    }

    /**
     * getChapterContent(ContentRequest bookId, chapterId) → ContentResult {chapter, isBuy, isFee, price}. A locked
     * chapter is bought on the spot when the reader has auto-buy on and the balance covers it; otherwise it answers
     * the opening paragraphs only (the app caches that as the "clip" and shows the pay view on its last page).
     */
    static Object content(Req q) {
        State s = q.s;
        Catalog.Book b = book(q);
        Catalog.ChapterDef ch = chapterOf(q, b);
        State.User u = q.user();
        if (u != null && s.locked(u, ch) && u.autoNext.contains(b.bookId)) {
            s.buy(u, b, List.of(ch), false);
        }
        boolean locked = s.locked(u, ch);
        String text = locked ? clip(ch.text) : ch.text;
        Map<String, Object> chapter = s.chapter(b, ch, u, Cipher.encrypt(text, Cipher.CONTENT_KEY));
        return obj("chapter", chapter, "isBuy", chapter.get("isBuy"), "isFee", chapter.get("isFee"),
                "price", chapter.get("price"));
    }

    /** The preview of a locked chapter: its first third of paragraphs (at least one). */
    static String clip(String text) {
        String[] paras = text.split("\n");
        int keep = Math.max(1, paras.length / 3);
        return String.join("\n", java.util.Arrays.copyOf(paras, keep));
    }

    /** getDownloadUrl(DownloadRequest chapterIds, bookId) → DownloadResult {contents}: the free and bought ones, ciphered. */
    static Object download(Req q) {
        State s = q.s;
        Catalog.Book b = book(q);
        State.User u = q.user();
        List<Object> out = new ArrayList<>();
        for (Integer id : q.intList("chapterIds")) {
            Catalog.ChapterDef ch = s.catalog.chapter(id);
            if (ch == null || s.catalog.bookOfChapter(id) != b || s.locked(u, ch)) continue;
            out.add(s.chapter(b, ch, u, Cipher.encrypt(ch.text, Cipher.CONTENT_KEY)));
        }
        return obj("contents", out);
    }

    /**
     * consume → CodeResult {code}. consumeType "1" buys chapters: ConsumeRequest (productId = first chapter,
     * buyCount = how many locked chapters from there), FullConsumeRequest (isAllUnpaid "1": every locked chapter, at
     * the whole-book discount) or CustomConsumeRequest (productIds = "id1,id2"). A balance too small answers envelope
     * code 102 with data.code "102".
     */
    static Object consume(Req q) {
        State s = q.s;
        State.User u = q.needUser();
        Catalog.Book b = book(q);
        List<Catalog.ChapterDef> todo = new ArrayList<>();
        boolean whole = "1".equals(q.str("isAllUnpaid"));
        if (whole) {
            todo.addAll(b.chapters);
        } else if (q.has("productIds") || "1".equals(q.str("isCustom"))) {
            for (Integer id : q.intList("productIds")) {
                Catalog.ChapterDef ch = s.catalog.chapter(id);
                if (ch == null || s.catalog.bookOfChapter(id) != b) throw new StubServer.ApiError(404, "章节不存在: " + id);
                todo.add(ch);
            }
        } else {
            Catalog.ChapterDef first = s.catalog.chapter(q.id("productId", "chapterId"));
            if (first == null || s.catalog.bookOfChapter(first.chapterId) != b) throw new StubServer.ApiError(404, "章节不存在");
            int n = Math.max(1, q.integer(1, "buyCount"));
            for (int i = first.sortNum - 1; i < b.chapters.size() && todo.size() < n; i++) {
                Catalog.ChapterDef ch = b.chapters.get(i);
                if (s.locked(u, ch)) todo.add(ch);
            }
        }
        if (!s.buy(u, b, todo, whole)) {
            return new StubServer.Coded(NOT_ENOUGH, "账户余额不足", obj("code", String.valueOf(NOT_ENOUGH)));
        }
        return obj("code", "200");
    }

    /** startReading(ReadStartRequest bookId, bookName, startChapter, startChapterName) → ReadStart {readId}. */
    static Object readStart(Req q) {
        State s = q.s;
        Catalog.Book b = book(q);
        State.User u = q.user();
        State.ReadRec r = new State.ReadRec();
        r.readId = "R" + s.nextId();
        r.uid = u == null ? null : u.uid;
        r.bookId = b.bookId;
        r.startChapter = q.integer(0, "startChapter");
        r.bookName = q.str("bookName");
        r.startChapterName = q.str("startChapterName");
        r.started = State.now();
        s.readLog.add("start " + r.readId + " book=" + b.bookId + " " + r.bookName + " chapter=" + r.startChapter + " " + r.startChapterName);
        s.reads.put(r.readId, r);
        s.stats(b.bookId)[0]++;
        Catalog.ChapterDef ch = s.catalog.chapter(r.startChapter);
        s.touchHistory(u, b, ch != null && s.catalog.bookOfChapter(ch.chapterId) == b ? ch : null);
        return obj("readId", r.readId);
    }

    /** endReading(ReadEndRequest bookId, readId, endChapter, endChapterName, chapterCount) → {}: closes a reading session. */
    static Object readEnd(Req q) {
        State s = q.s;
        State.ReadRec r = s.reads.get(q.str("readId"));
        if (r == null) throw new StubServer.ApiError(404, "阅读记录不存在");
        r.endChapter = q.integer(0, "endChapter");
        r.endChapterName = q.str("endChapterName");
        r.chapterCount = q.str("chapterCount");
        r.ended = State.now();
        s.readLog.add("end " + r.readId + " chapter=" + r.endChapter + " " + r.endChapterName + " chapters=" + r.chapterCount);
        Catalog.Book b = s.book(r.bookId);
        Catalog.ChapterDef ch = s.catalog.chapter(r.endChapter);
        if (r.uid != null && ch != null && s.catalog.bookOfChapter(ch.chapterId) == b) s.touchHistory(s.usersById.get(r.uid), b, ch);
        return null;
    }

    /** startChapter(ChapterStartRequest readId, bookId, chapterId, ...) → ChapterStart {readChapterId}. */
    static Object chapterStart(Req q) {
        State s = q.s;
        Catalog.Book b = book(q);
        Catalog.ChapterDef ch = chapterOf(q, b);
        State.User u = q.user();
        State.ChapterRec r = new State.ChapterRec();
        r.readChapterId = "C" + s.nextId();
        r.readId = q.str("readId");
        r.uid = u == null ? null : u.uid;
        r.bookId = b.bookId;
        r.chapterId = ch.chapterId;
        r.bookName = q.str("bookName");
        r.chapterName = q.str("chapterName");
        r.isFee = q.str("isFee");
        r.isBuy = q.str("isBuy");
        r.started = State.now();
        s.readLog.add("chapter " + r.readChapterId + " read=" + r.readId + " book=" + b.bookId + " " + r.bookName
                + " chapter=" + r.chapterId + " " + r.chapterName + " fee=" + r.isFee + " buy=" + r.isBuy);
        s.chapterReads.put(r.readChapterId, r);
        s.touchHistory(u, b, ch);
        return obj("readChapterId", r.readChapterId);
    }

    /** endChapter(ChapterEndRequest readChapterId, isFee, isBuy) → {}: closes a chapter record. */
    static Object chapterEnd(Req q) {
        State.ChapterRec r = q.s.chapterReads.get(q.str("readChapterId"));
        if (r == null) throw new StubServer.ApiError(404, "阅读记录不存在");
        r.ended = State.now();
        q.s.readLog.add("chapterEnd " + r.readChapterId + " fee=" + q.str("isFee") + " buy=" + q.str("isBuy"));
        return null;
    }
}
