// The app's backend stand-in for tests and local runs: the endpoints of app/api/HomeApi.java (book store, categories, ranks, search, update, spread).
package stub.server;

import static stub.server.State.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HomeRoutes {
    private HomeRoutes() {}

    static void register(Map<String, StubServer.Route> r) {
        r.put("beb7e4897aa949bbacaa7c7e6c653889", HomeRoutes::checkUpdate);
        r.put("1f16171a9e774cff8340510681836b6c", HomeRoutes::classifies);
        r.put("f756cfc0c51d460bb76b9a6e191fc202", HomeRoutes::spread);
        r.put("054cd5bcf7104bdc9b1d64db67c29f6d", HomeRoutes::pageRegions);
        r.put("15b446f76a0b43d4bc1630f06d1bcca2", HomeRoutes::bookList);
        r.put("5606095c7869429f91ba4f1463b7d17a", HomeRoutes::channelRegions);
        r.put("9a24e049fa1d43d1a486a28e003cdf7f", HomeRoutes::rank);
        r.put("7ef55c7ba1824b1c8ebcabc7ebe5b396", HomeRoutes::search);
        r.put("8f7c40eacf7649758191046fa97850b3", HomeRoutes::rankTypes);
        r.put("e179ab9bc2a84dbd8b5426da69af2f65", HomeRoutes::channels);
        r.put("5e3dce111cb0490bb3ae56d4bab29987", HomeRoutes::region);
    }

    /** checkUpdate → UpdateResult {appUpdate}. */
    static Object checkUpdate(Req q) {
        return obj("appUpdate", q.s.catalog.appUpdate);
    }

    /** getSpread → SpreadResult {appBook: SpreadInfo}. */
    static Object spread(Req q) {
        q.s.book(q.s.catalog.spreadBookId);
        return obj("appBook", obj("bookId", String.valueOf(q.s.catalog.spreadBookId)));
    }

    /** getChannels(ChannelRequest pageType, isYoung) → ChannelResult {channelList}. */
    static Object channels(Req q) {
        String pageType = q.str("pageType", "type");
        List<Object> list = new ArrayList<>();
        for (Catalog.Channel c : q.s.catalog.channels) {
            if (pageType == null || pageType.isEmpty() || pageType.equals(c.pageType)) {
                list.add(obj("channelId", c.channelId, "channelName", c.channelName));
            }
        }
        return obj("channelList", list);
    }

    /** getLibraryFeatured(LibraryRequest channelId, pageNo, pageSize) → LibraryResult {recommendRegionList}. */
    static Object channelRegions(Req q) {
        int id = q.id("channelId");
        Catalog.Channel ch = null;
        for (Catalog.Channel c : q.s.catalog.channels) if (c.channelId == id) ch = c;
        if (ch == null) throw new StubServer.ApiError(404, "频道不存在");
        return obj("recommendRegionList", regions(q.s, State.page(ch.regions, q.pageNo(), q.pageSize(100))));
    }

    /** getLibraryHome(PageTypeRequest pageType) → LibraryResult: the regions of a page ("3" = the search page's tabs). */
    static Object pageRegions(Req q) {
        String pageType = q.str("pageType");
        List<Integer> ids = q.s.catalog.pageRegions.get(pageType);
        if (ids == null) {
            ids = new ArrayList<>();
            for (Catalog.Channel c : q.s.catalog.channels) {
                if (c.pageType.equals(pageType)) {
                    ids = c.regions;
                    break;
                }
            }
        }
        return obj("recommendRegionList", regions(q.s, ids));
    }

    /** getLibraryInfo(RegionRequest regionId, pageNo, pageSize) → LibraryInfo with one page of its entries. */
    static Object region(Req q) {
        Catalog.Region reg = q.s.catalog.region(q.id("regionId"));
        if (reg == null) throw new StubServer.ApiError(404, "栏目不存在");
        Map<String, Object> m = regionInfo(q.s, reg);
        @SuppressWarnings("unchecked")
        List<Object> items = (List<Object>) m.get("recommendContentList");
        m.put("recommendContentList", State.page(items, q.pageNo(), q.pageSize(20)));
        return m;
    }

    static List<Object> regions(State s, List<Integer> ids) {
        List<Object> out = new ArrayList<>();
        for (Integer id : ids) {
            Catalog.Region reg = s.catalog.region(id);
            if (reg != null) out.add(regionInfo(s, reg));
        }
        return out;
    }

    /** LibraryInfo. */
    static Map<String, Object> regionInfo(State s, Catalog.Region reg) {
        List<Object> items = new ArrayList<>();
        for (Catalog.RegionItem it : reg.items) {
            Map<String, Object> m;
            if (it.bookId != null) {
                Catalog.Book b = s.catalog.book(it.bookId);
                if (b == null) continue;
                m = s.libraryItem(b);
                if (it.imgUrl != null) m.put("imgUrl", it.imgUrl);
                if (it.contentName != null) m.put("contentName", it.contentName);
            } else {
                m = new LinkedHashMap<>();
                m.put("contentName", it.contentName);
                m.put("imgUrl", it.imgUrl);
                m.put("connType", it.connType);
                m.put("jumpParam", it.jumpParam);
            }
            if (it.recomTitle != null) m.put("recomTitle", it.recomTitle);
            items.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("regionId", reg.regionId);
        m.put("name", reg.name);
        m.put("styleType", reg.styleType);
        m.put("recommendContentList", items);
        return m;
    }

    /** getClassifies(ClassifyRequest classifyId, pageNo, pageSize, bookType) → ClassifyResult {classifyList}. */
    static Object classifies(Req q) {
        String bookType = q.str("bookType");
        int parent = q.integer(0, "classifyId");
        List<Catalog.Classify> src = new ArrayList<>();
        if (parent == 0) {
            for (Catalog.Classify c : q.s.catalog.classifies) {
                if (bookType == null || bookType.isEmpty() || bookType.equals(c.bookType)) src.add(c);
            }
        } else {
            Catalog.Classify c = q.s.catalog.classify(String.valueOf(parent));
            if (c != null) src.addAll(c.children);
        }
        List<Object> list = new ArrayList<>();
        for (Catalog.Classify c : State.page(src, q.pageNo(), q.pageSize(99))) {
            List<Object> kids = new ArrayList<>();
            for (Catalog.Classify k : c.children) kids.add(obj("classifyName", k.classifyName, "classifyId", k.classifyId));
            list.add(obj("classifyName", c.classifyName, "classifyId", c.classifyId, "logo", c.logo, "childList", kids));
        }
        return obj("classifyList", list);
    }

    /** getBookList(ClassifyListRequest) → BookListResult {bookList}: the filtered, sorted, paged books. */
    static Object bookList(Req q) {
        State s = q.s;
        String bookType = q.str("bookType");
        String c1 = q.str("firstClassify"), c2 = q.str("secondClassify");
        int from = q.integer(0, "startWord"), to = q.integer(Integer.MAX_VALUE, "endWord");
        String endState = q.str("endState"), isFee = q.str("isFee"), rankType = q.str("rankType");
        List<Catalog.Book> out = new ArrayList<>();
        for (Catalog.Book b : s.catalog.books) {
            if (notEmpty(bookType) && !bookType.equals(b.bookType)) continue;
            if (notEmpty(c1) && !inClassify(b, c1)) continue;
            if (notEmpty(c2) && !inClassify(b, c2)) continue;
            int words = Catalog.wordCount(b);
            if (words < from || words >= to) continue;
            if (notEmpty(endState) && ("1".equals(endState) != "1".equals(b.endState))) continue;
            if (notEmpty(isFee) && ("1".equals(isFee) != Catalog.hasFee(b))) continue;
            out.add(b);
        }
        out.sort(order(s, rankType == null ? "1" : rankType));
        return obj("bookList", items(s, State.page(out, q.pageNo(), q.pageSize(20))));
    }

    /** The sort orders of the category filter: 1 人气, 2 订阅, 3 更新, 4 上架, 6 新书. */
    static Comparator<Catalog.Book> order(State s, String rankType) {
        switch (rankType) {
            case "2": return Comparator.comparing((Catalog.Book b) -> -s.subs(b)).thenComparing(b -> b.bookId);
            case "3": return Comparator.comparing((Catalog.Book b) -> b.updateTime, Comparator.reverseOrder()).thenComparing(b -> b.bookId);
            case "4":
            case "6": return Comparator.comparing((Catalog.Book b) -> b.createTime, Comparator.reverseOrder()).thenComparing(b -> b.bookId);
            default: return Comparator.comparing((Catalog.Book b) -> -s.pv(b)).thenComparing(b -> b.bookId);
        }
    }

    /** getRankTypes(BookTypeRequest) → RankTypeResult {rankConfigList: RankType}. */
    static Object rankTypes(Req q) {
        List<Object> list = new ArrayList<>();
        for (Catalog.RankType t : q.s.catalog.rankTypes) {
            list.add(obj("rankId", t.rankId, "rankCode", t.rankCode, "rankName", t.rankName, "remark", t.remark,
                    "countTypeList", t.countTypeList));
        }
        return obj("rankConfigList", list);
    }

    /** getRank(RankRequest pageNo, bookType, classifyId, rankCode, countType) → RankResult {rankList}, 10 a page. */
    static Object rank(Req q) {
        State s = q.s;
        String bookType = q.str("bookType"), classifyId = q.str("classifyId"), code = q.str("rankCode");
        Catalog.RankType type = s.catalog.rankTypes.isEmpty() ? null : s.catalog.rankTypes.get(0);
        for (Catalog.RankType t : s.catalog.rankTypes) if (t.rankCode.equals(code)) type = t;
        String metric = type == null ? "pv" : type.metric;
        List<Catalog.Book> out = new ArrayList<>();
        for (Catalog.Book b : s.catalog.books) {
            if (notEmpty(bookType) && !bookType.equals(b.bookType)) continue;
            if (notEmpty(classifyId) && !"0".equals(classifyId) && !inClassify(b, classifyId)) continue;
            out.add(b);
        }
        Comparator<Catalog.Book> cmp;
        switch (metric) {
            case "sub": cmp = Comparator.comparing((Catalog.Book b) -> -s.subs(b)); break;
            case "ticket": cmp = Comparator.comparing((Catalog.Book b) -> -s.tickets(b)); break;
            case "words": cmp = Comparator.comparing((Catalog.Book b) -> -Catalog.wordCount(b)); break;
            case "new": cmp = Comparator.comparing((Catalog.Book b) -> b.createTime, Comparator.reverseOrder()); break;
            default: cmp = Comparator.comparing((Catalog.Book b) -> -s.pv(b));
        }
        out.sort(cmp.thenComparing(b -> b.bookId));
        return obj("rankList", items(s, State.page(out, q.pageNo(), 10)));
    }

    /** search(SearchRequest keyword, pageNo, pageSize) → SearchResult {esBookList, recom}. */
    static Object search(Req q) {
        State s = q.s;
        String key = q.str("keyword", "keyWord", "key");
        key = key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
        List<Catalog.Book> hits = new ArrayList<>();
        if (!key.isEmpty()) {
            for (Catalog.Book b : s.catalog.books) {
                StringBuilder hay = new StringBuilder().append(b.bookName).append('\n').append(b.authorName).append('\n')
                        .append(b.keywords).append('\n').append(String.join("\n", b.tags));
                if (hay.toString().toLowerCase(Locale.ROOT).contains(key)) hits.add(b);
            }
        }
        final String k = key;
        hits.sort(Comparator.comparing((Catalog.Book b) -> !b.bookName.toLowerCase(Locale.ROOT).contains(k))
                .thenComparing(b -> -s.pv(b)).thenComparing(b -> b.bookId));
        Catalog.Book recom = null;
        for (Catalog.Book b : s.catalog.books) {
            if (hits.contains(b)) continue;
            if (!hits.isEmpty() && !b.bookType.equals(hits.get(0).bookType)) continue;
            if (recom == null || s.pv(b) > s.pv(recom)) recom = b;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("esBookList", items(s, State.page(hits, q.pageNo(), q.pageSize(20))));
        if (recom != null) {
            // the card above the results is titled with the recommended book's name
            Map<String, Object> card = s.libraryItem(recom);
            card.put("recomTitle", recom.bookName);
            m.put("recom", card);
        }
        return m;
    }

    static List<Object> items(State s, List<Catalog.Book> books) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Book b : books) out.add(s.libraryItem(b));
        return out;
    }

    static boolean inClassify(Catalog.Book b, String id) {
        return id.equals(b.firstClassifyId) || id.equals(b.secondClassifyId);
    }

    static boolean notEmpty(String v) { return v != null && !v.isEmpty(); }
}
