// The app's backend stand-in for tests and local runs: the in-memory state (users, tokens, shelves, purchases, orders...) and the bean shapes it answers with.
package stub.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** All access happens under synchronized(state) (see StubServer.dispatch). */
final class State {
    final Catalog catalog;
    final SecureRandom random = new SecureRandom();

    final Map<String, User> usersByMobile = new HashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<Long, User> usersById = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, ReadRec> reads = new HashMap<>();
    final Map<String, ChapterRec> chapterReads = new HashMap<>();
    /** The reading records as the app reports them, one line per report, oldest first. */
    final List<String> readLog = new ArrayList<>();
    /** Live counters per book, added to the catalogue's figures: [reads, subscribers, month tickets]. */
    final Map<Integer, int[]> bookStats = new HashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, String> devices = new LinkedHashMap<>();

    private long nextUid = 10001;
    private int nextId = 1;
    private int orderSeq = 1;
    private long clock = 0;

    State(Catalog catalog) {
        this.catalog = catalog;
    }

    // ------------------------------------------------------------------ records

    static final class User {
        long uid;
        String mobile, nickName, oid;
        int currency, coupon, dayTickets, monthTickets;
        String dayTicketDate;
        final List<Rack> racks = new ArrayList<>();
        final List<History> history = new ArrayList<>();
        final Set<Integer> autoNext = new LinkedHashSet<>();
        final Set<Integer> autoLatest = new LinkedHashSet<>();
        final Map<Integer, Set<Integer>> bought = new HashMap<>();
        final List<Map<String, Object>> consumes = new ArrayList<>();
        final List<Map<String, Object>> bills = new ArrayList<>();
        final List<Map<String, Object>> votes = new ArrayList<>();
    }

    /** A shelf entry: a book (bookId set) or a group (groupName set). parentId is the group a book sits in, 0 at top. */
    static final class Rack {
        int rackId;
        Integer bookId;
        String groupName;
        int parentId;
        boolean top;
        long time;
        int readChapterId;

        boolean isGroup() { return bookId == null; }
    }

    static final class History {
        int recordId, bookId, readChapterId;
        String readChapterName;
        long time;
    }

    static final class Order {
        String orderNo, payChannel, created, viewType, bookId, chapterId;
        long uid;
        Catalog.Gear gear;
        boolean paid;
    }

    static final class Sms {
        String code;
        long expires;
    }

    static final class ReadRec {
        String readId;
        Long uid;
        int bookId, startChapter, endChapter;
        String bookName, startChapterName, endChapterName, chapterCount;
        String started, ended;
    }

    static final class ChapterRec {
        String readChapterId, readId;
        Long uid;
        int bookId, chapterId;
        String bookName, chapterName, isFee, isBuy;
        String started, ended;
    }

    // ------------------------------------------------------------------ helpers

    int nextId() { return nextId++; }

    /** Strictly increasing "time" so that orderings are stable within one millisecond. */
    long tick() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    String newToken() { return UUID.randomUUID().toString().replace("-", ""); }

    String newOrderNo() { return "SO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orderSeq++); }

    User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Long uid = tokens.get(token);
        return uid == null ? null : usersById.get(uid);
    }

    User createUser(String mobile) {
        User u = new User();
        u.uid = nextUid++;
        u.mobile = mobile;
        u.oid = String.valueOf(80000000 + u.uid);
        u.nickName = "书友" + mobile.substring(mobile.length() - 4);
        u.currency = catalog.newUser.currencyBalance;
        u.coupon = catalog.newUser.couponBalance;
        u.monthTickets = catalog.newUser.monthTickets;
        usersByMobile.put(mobile, u);
        usersById.put(u.uid, u);
        return u;
    }

    /** Spends [n] of the user's month or recommendation tickets on a book and records the vote; false if too few. */
    boolean vote(User u, Catalog.Book b, boolean month, int n) {
        refreshTickets(u);
        if (n <= 0 || (month ? u.monthTickets : u.dayTickets) < n) return false;
        if (month) {
            u.monthTickets -= n;
            stats(b.bookId)[2] += n;
        } else {
            u.dayTickets -= n;
            stats(b.bookId)[0] += n;
        }
        u.votes.add(0, obj("bookName", b.bookName, "sendTime", now(), "ticketCount", String.valueOf(n),
                "ticketName", month ? "月票" : "推荐票"));
        return true;
    }

    /** Recommendation tickets are handed out anew each day. */
    void refreshTickets(User u) {
        String d = today();
        if (!d.equals(u.dayTicketDate)) {
            u.dayTicketDate = d;
            u.dayTickets = catalog.newUser.dayTickets;
        }
    }

    int[] stats(int bookId) { return bookStats.computeIfAbsent(bookId, k -> new int[3]); }

    int pv(Catalog.Book b) { return b.pvCount + stats(b.bookId)[0]; }
    int subs(Catalog.Book b) { return b.subCount + stats(b.bookId)[1]; }
    int tickets(Catalog.Book b) { return b.monthTickets + stats(b.bookId)[2]; }

    Catalog.Book book(int bookId) {
        Catalog.Book b = catalog.book(bookId);
        if (b == null) throw new StubServer.ApiError(404, "书籍不存在");
        return b;
    }

    boolean bought(User u, Catalog.ChapterDef ch) {
        if (u == null) return false;
        Catalog.Book b = catalog.bookOfChapter(ch.chapterId);
        Set<Integer> s = u.bought.get(b.bookId);
        return s != null && s.contains(ch.chapterId);
    }

    boolean locked(User u, Catalog.ChapterDef ch) { return ch.fee && !bought(u, ch); }

    Rack bookRack(User u, int bookId) {
        for (Rack r : u.racks) if (r.bookId != null && r.bookId == bookId) return r;
        return null;
    }

    Rack rack(User u, int rackId) {
        for (Rack r : u.racks) if (r.rackId == rackId) return r;
        return null;
    }

    /**
     * Buys the given chapters (already bought or free ones are skipped). Coupons (代币) are spent before
     * currency (书币). Answers false and changes nothing when the two balances together are too small.
     * The whole book is priced at the whole-book discount alone, as the app's subscribe sheet shows it.
     */
    boolean buy(User u, Catalog.Book b, List<Catalog.ChapterDef> chapters, boolean wholeBook) {
        List<Catalog.ChapterDef> todo = new ArrayList<>();
        for (Catalog.ChapterDef ch : chapters) if (locked(u, ch) && !todo.contains(ch)) todo.add(ch);
        if (todo.isEmpty()) return true;
        double full = ("1".equals(b.isFullDiscount) && b.fullDiscount > 0 && b.fullDiscount <= 1) ? b.fullDiscount : 1.0;
        int cost = 0;
        for (Catalog.ChapterDef ch : todo) {
            cost += wholeBook ? (int) Math.floor(ch.origPrice * full) : Catalog.price(b, ch);
        }
        if (u.coupon + u.currency < cost) return false;
        int fromCoupon = Math.min(u.coupon, cost);
        u.coupon -= fromCoupon;
        u.currency -= cost - fromCoupon;
        Set<Integer> set = u.bought.computeIfAbsent(b.bookId, k -> new LinkedHashSet<>());
        if (set.isEmpty()) stats(b.bookId)[1]++;
        for (Catalog.ChapterDef ch : todo) set.add(ch.chapterId);
        String remark = wholeBook ? "全本订阅" + todo.size() + "章"
                : todo.size() == 1 ? "订阅 " + todo.get(0).chapterName : "订阅" + todo.size() + "章";
        consume(u, b.bookName, todo.size(), "1", fromCoupon, cost - fromCoupon, remark);
        return true;
    }

    void consume(User u, String bookName, int count, String type, int coupon, int currency, String remark) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("bookName", bookName);
        c.put("buyCount", count);
        c.put("consumeTime", now());
        c.put("consumeType", type);
        c.put("couponCount", coupon);
        c.put("currencyCount", currency);
        c.put("remark", remark);
        u.consumes.add(0, c);
    }

    boolean payOrder(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.paid) return false;
        User u = usersById.get(o.uid);
        if (u == null) return false;
        o.paid = true;
        u.currency += o.gear.currencyCount;
        u.coupon += o.gear.couponCount;
        u.monthTickets += o.gear.monthTickets;
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("amount", o.gear.presentPrice);
        bill.put("comboText", o.gear.comboText);
        bill.put("rechargeTime", now());
        u.bills.add(0, bill);
        return true;
    }

    /** Records reading a chapter in the user's history and on the shelf entry. */
    void touchHistory(User u, Catalog.Book b, Catalog.ChapterDef ch) {
        if (u == null) return;
        History h = null;
        for (History x : u.history) if (x.bookId == b.bookId) h = x;
        if (h == null) {
            h = new History();
            h.recordId = nextId();
            h.bookId = b.bookId;
            u.history.add(h);
        }
        if (ch != null) {
            h.readChapterId = ch.chapterId;
            h.readChapterName = ch.chapterName;
        } else if (h.readChapterId == 0 && !b.chapters.isEmpty()) {
            h.readChapterId = b.chapters.get(0).chapterId;
            h.readChapterName = b.chapters.get(0).chapterName;
        }
        h.time = tick();
        Rack r = bookRack(u, b.bookId);
        if (r != null) {
            r.readChapterId = h.readChapterId;
            r.time = h.time;
        }
    }

    // ------------------------------------------------------------------ bean shapes (field names = the app's beans)

    /** LibraryItem. */
    Map<String, Object> libraryItem(Catalog.Book b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bookId", String.valueOf(b.bookId));
        m.put("bookName", b.bookName);
        m.put("contentId", b.bookId);
        m.put("contentName", b.bookName);
        m.put("resourceId", b.bookId);
        m.put("authorName", b.authorName);
        m.put("imgUrl", b.imgUrl);
        m.put("notes", b.notes);
        m.put("keywords", b.keywords);
        m.put("firstClassifyName", catalog.classifyName(b.firstClassifyId));
        m.put("secondClassifyName", catalog.classifyName(b.secondClassifyId));
        m.put("wordCount", Catalog.wordCount(b));
        m.put("endState", b.endState);
        m.put("isDiscount", b.isDiscount);
        m.put("discount", b.discount);
        m.put("isFullDiscount", b.isFullDiscount);
        m.put("fullDiscount", b.fullDiscount);
        m.put("connType", "5");
        m.put("jumpParam", "{\"bookId\":\"" + b.bookId + "\"}");
        return m;
    }

    /** DetailInfo. */
    Map<String, Object> detail(Catalog.Book b, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bookId", b.bookId);
        m.put("bookName", b.bookName);
        m.put("notes", b.notes);
        m.put("authorName", b.authorName);
        m.put("imgUrl", b.imgUrl);
        if (!b.chapters.isEmpty()) {
            m.put("firstChapterId", b.chapters.get(0).chapterId);
            m.put("firstChapterName", b.chapters.get(0).chapterName);
            m.put("latestChapterName", b.chapters.get(b.chapters.size() - 1).chapterName);
        }
        m.put("pvCount", pv(b));
        m.put("wordCount", Catalog.wordCount(b));
        m.put("chapterCount", b.chapters.size());
        m.put("firstClassifyName", catalog.classifyName(b.firstClassifyId));
        m.put("secondClassifyName", catalog.classifyName(b.secondClassifyId));
        List<Map<String, Object>> tags = new ArrayList<>();
        for (int i = 0; i < b.tags.size(); i++) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("tagId", String.valueOf(b.bookId * 100 + i + 1));
            t.put("tagName", b.tags.get(i));
            tags.add(t);
        }
        m.put("tagList", tags);
        m.put("endState", b.endState);
        m.put("isRack", u != null && bookRack(u, b.bookId) != null ? "1" : "0");
        m.put("isDiscount", b.isDiscount);
        m.put("discount", b.discount);
        m.put("isFullDiscount", b.isFullDiscount);
        m.put("fullDiscount", b.fullDiscount);
        m.put("copyrightNotes", b.copyrightNotes);
        m.put("isAutoSub", u != null && u.autoLatest.contains(b.bookId) ? "1" : "0");
        m.put("bookType", b.bookType);
        return m;
    }

    /** Chapter (content, when given, is already ciphered). */
    Map<String, Object> chapter(Catalog.Book b, Catalog.ChapterDef ch, User u, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("chapterId", ch.chapterId);
        m.put("chapterName", ch.chapterName);
        m.put("chapterSort", ch.sortNum - 1);
        m.put("sortNum", ch.sortNum);
        m.put("bookName", b.bookName);
        if (content != null) m.put("content", content);
        m.put("isBuy", bought(u, ch) ? "1" : "0");
        m.put("isFee", ch.fee ? "1" : "0");
        m.put("price", String.valueOf(Catalog.price(b, ch)));
        m.put("origPrice", String.valueOf(ch.origPrice));
        m.put("publishTime", publishTime(b, ch));
        m.put("chapterTotal", b.chapters.size());
        m.put("version", 1);
        return m;
    }

    static String publishTime(Catalog.Book b, Catalog.ChapterDef ch) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date start = f.parse(b.createTime);
            return f.format(new Date(start.getTime() + (ch.sortNum - 1) * 86_400_000L));
        } catch (Exception e) {
            return b.createTime;
        }
    }

    /** RackInfo; a group carries its name in bookName/groupName and its books in childList. */
    Map<String, Object> rackInfo(User u, Rack r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rackId", r.rackId);
        m.put("isRankTop", r.top);
        if (r.isGroup()) {
            m.put("bookId", 0);
            m.put("isGroup", true);
            m.put("bookName", r.groupName);
            m.put("groupName", r.groupName);
            List<Map<String, Object>> kids = new ArrayList<>();
            for (Rack k : sortedRacks(u, r.rackId)) kids.add(rackInfo(u, k));
            m.put("childList", kids);
            if (!kids.isEmpty()) m.put("imgUrl", kids.get(0).get("imgUrl"));
            return m;
        }
        Catalog.Book b = catalog.book(r.bookId);
        m.put("bookId", b.bookId);
        m.put("isGroup", false);
        m.put("bookName", b.bookName);
        m.put("authorName", b.authorName);
        m.put("imgUrl", b.imgUrl);
        m.put("readChapterId", r.readChapterId != 0 ? r.readChapterId : (b.chapters.isEmpty() ? 0 : b.chapters.get(0).chapterId));
        m.put("isDiscount", b.isDiscount);
        m.put("discount", b.discount);
        m.put("isFullDiscount", b.isFullDiscount);
        m.put("fullDiscount", b.fullDiscount);
        m.put("groupId", r.parentId);
        return m;
    }

    /** Entries directly inside parentId (0 = top level): pinned first, then most recently touched. */
    List<Rack> sortedRacks(User u, int parentId) {
        List<Rack> out = new ArrayList<>();
        for (Rack r : u.racks) if (r.parentId == parentId) out.add(r);
        out.sort(Comparator.comparing((Rack r) -> !r.top).thenComparing(r -> -r.time));
        return out;
    }

    /** History. */
    Map<String, Object> history(User u, History h) {
        Catalog.Book b = catalog.book(h.bookId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("recordId", h.recordId);
        m.put("bookId", b.bookId);
        m.put("bookName", b.bookName);
        m.put("authorName", b.authorName);
        m.put("bookType", b.bookType);
        m.put("imgUrl", b.imgUrl);
        m.put("isRack", bookRack(u, b.bookId) != null ? "1" : "0");
        m.put("readChapterId", h.readChapterId);
        m.put("readChapterName", h.readChapterName);
        return m;
    }

    /** AccountInfo (+ the ticket counts the reward dialog reads from it). */
    Map<String, Object> account(User u) {
        refreshTickets(u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("couponBalance", u.coupon);
        m.put("currencyBalance", u.currency);
        m.put("dayCount", u.dayTickets);
        m.put("monthCount", u.monthTickets);
        return m;
    }

    /** UserInfo (uid also under the kotlinx name user_id). */
    Map<String, Object> userInfo(User u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("user_id", u.uid);
        m.put("mobile", u.mobile);
        m.put("token", token == null ? "" : token);
        m.put("nickName", u.nickName);
        m.put("oid", u.oid);
        return m;
    }

    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = (pageNo - 1) * pageSize;
        if (from >= all.size() || from < 0) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
