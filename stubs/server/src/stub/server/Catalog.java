// The app's backend stand-in for tests and local runs: the shipped catalogue (stubs/server/catalog.json), loaded read-only.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Plain data classes filled by Gson from catalog.json. */
public final class Catalog {
    public Map<String, String> config = new LinkedHashMap<>();
    public JsonObject appUpdate;
    public int spreadBookId;
    public NewUser newUser = new NewUser();
    public List<Channel> channels = new ArrayList<>();
    /** pageType -> region ids shown on that page without channels (e.g. "3": the search page tabs). */
    public Map<String, List<Integer>> pageRegions = new LinkedHashMap<>();
    public List<Region> regions = new ArrayList<>();
    public List<Classify> classifies = new ArrayList<>();
    public List<RankType> rankTypes = new ArrayList<>();
    public List<Gear> gears = new ArrayList<>();
    public List<Book> books = new ArrayList<>();

    public static final class NewUser {
        public int currencyBalance;
        public int couponBalance;
        public int dayTickets = 3;
        public int monthTickets;
    }

    public static final class Channel {
        public int channelId;
        public String channelName;
        public String pageType = "2";
        public List<Integer> regions = new ArrayList<>();
    }

    public static final class Region {
        public int regionId;
        public String name;
        public String styleType;
        public List<RegionItem> items = new ArrayList<>();
    }

    /** Either a book (bookId, optional imgUrl/recomTitle override) or a link (contentName, imgUrl, connType, jumpParam). */
    public static final class RegionItem {
        public Integer bookId;
        public String contentName;
        public String imgUrl;
        public String connType;
        public String jumpParam;
        public String recomTitle;
    }

    public static final class Classify {
        public String classifyId;
        public String classifyName;
        public String bookType;
        public String logo;
        public List<Classify> children = new ArrayList<>();
    }

    public static final class RankType {
        public int rankId;
        public String rankCode;
        public String rankName;
        public String remark;
        /** pv, sub, ticket, words, new */
        public String metric;
        public List<Map<String, String>> countTypeList = new ArrayList<>();
    }

    public static final class Gear {
        public String gearId;
        public String gearType;
        public int currencyCount;
        public int couponCount;
        public int monthTickets;
        public int originalPrice;
        public int presentPrice;
        public String comboText;
        /** The gear's corner tag (e.g. 热门); none when absent. */
        public String sign;
    }

    public static final class Book {
        public int bookId;
        public String bookName;
        public String authorName;
        /** "1" = 男生, "4" = 女生 (the values the app's gender tabs send). */
        public String bookType;
        public String firstClassifyId;
        public String secondClassifyId;
        public List<String> tags = new ArrayList<>();
        public String notes;
        public String keywords;
        public String imgUrl;
        /** "1" finished, "0" serialising. */
        public String endState = "0";
        /** The book's length in 字 as the site lists it; 0 counts the shipped chapters' text instead. */
        public int wordCount;
        public int pvCount;
        public int subCount;
        public int monthTickets;
        public String isDiscount = "0";
        public double discount = 1.0;
        public String isFullDiscount = "0";
        public double fullDiscount = 1.0;
        public String copyrightNotes;
        public String createTime;
        public String updateTime;
        /** The first freeChapters chapters are free; the rest cost chapterPrice unless a chapter says otherwise. */
        public int freeChapters = 3;
        public int chapterPrice = 10;
        public List<ChapterDef> chapters = new ArrayList<>();
    }

    public static final class ChapterDef {
        public int chapterId;
        public String chapterName;
        public Integer price;
        public Boolean free;
        public String text;
        // filled in after loading
        public int sortNum;
        public boolean fee;
        public int origPrice;
    }

    // ---------------------------------------------------------------- loading

    public static Catalog load() {
        Gson gson = new Gson();
        try (Reader r = open()) {
            Catalog c = gson.fromJson(r, Catalog.class);
            c.index();
            return c;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read catalogue: " + e, e);
        }
    }

    /** stubs/server/catalog.json under the working dir, else -Dstub.catalog, else the classpath. */
    private static Reader open() throws java.io.IOException {
        Path p = Paths.get("stubs", "server", "catalog.json");
        if (!Files.isRegularFile(p) && System.getProperty("stub.catalog") != null) {
            p = Paths.get(System.getProperty("stub.catalog"));
        }
        if (Files.isRegularFile(p)) {
            return Files.newBufferedReader(p, StandardCharsets.UTF_8);
        }
        InputStream in = Catalog.class.getResourceAsStream("/catalog.json");
        if (in == null) in = Catalog.class.getResourceAsStream("catalog.json");
        if (in == null) {
            throw new java.io.FileNotFoundException("stubs/server/catalog.json (working dir " + Paths.get("").toAbsolutePath()
                    + "); set -Dstub.catalog=<path>");
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    private final Map<Integer, Book> bookById = new LinkedHashMap<>();
    private final Map<Integer, Region> regionById = new LinkedHashMap<>();
    private final Map<Integer, ChapterDef> chapterById = new LinkedHashMap<>();
    private final Map<Integer, Book> bookOfChapter = new LinkedHashMap<>();
    private final Map<String, Classify> classifyById = new LinkedHashMap<>();

    private void index() {
        for (Book b : books) {
            bookById.put(b.bookId, b);
            int sort = 0;
            for (ChapterDef ch : b.chapters) {
                sort++;
                ch.sortNum = sort;
                if (ch.chapterId == 0) ch.chapterId = b.bookId * 1000 + sort;
                ch.fee = ch.free != null ? !ch.free : sort > b.freeChapters;
                ch.origPrice = ch.fee ? (ch.price != null ? ch.price : b.chapterPrice) : 0;
                chapterById.put(ch.chapterId, ch);
                bookOfChapter.put(ch.chapterId, b);
            }
        }
        for (Region r : regions) regionById.put(r.regionId, r);
        for (Classify c : classifies) {
            classifyById.put(c.classifyId, c);
            for (Classify k : c.children) classifyById.put(k.classifyId, k);
        }
    }

    /** Appends chapters to a book until it has [total] (a long serial for tests): the chapters are indexed again. */
    void extend(int bookId, int total) {
        Book b = book(bookId);
        while (b.chapters.size() < total) {
            ChapterDef ch = new ChapterDef();
            ch.chapterName = "第" + (b.chapters.size() + 1) + "章";
            ch.text = b.chapters.get(b.chapters.size() - 1).text;
            b.chapters.add(ch);
        }
        index();
    }

    public Book book(int id) { return bookById.get(id); }
    public Region region(int id) { return regionById.get(id); }
    public ChapterDef chapter(int id) { return chapterById.get(id); }
    public Book bookOfChapter(int chapterId) { return bookOfChapter.get(chapterId); }
    public Classify classify(String id) { return id == null ? null : classifyById.get(id); }
    public String classifyName(String id) { Classify c = classify(id); return c == null ? null : c.classifyName; }

    public Gear gear(String id) {
        for (Gear g : gears) if (g.gearId.equals(id)) return g;
        return null;
    }

    /** Price after the book's limited-time discount, rounded down as the app does. */
    public static int price(Book b, ChapterDef ch) {
        if (!ch.fee) return 0;
        double d = ("1".equals(b.isDiscount) && b.discount > 0 && b.discount <= 1) ? b.discount : 1.0;
        return (int) Math.floor(ch.origPrice * d);
    }

    public static int wordCount(Book b) {
        if (b.wordCount > 0) return b.wordCount;
        int n = 0;
        for (ChapterDef ch : b.chapters) n += words(ch.text);
        return n;
    }

    /** Characters that are not whitespace: how Chinese novel sites count 字. */
    public static int words(String text) {
        if (text == null) return 0;
        int n = 0;
        for (int i = 0; i < text.length(); i++) if (!Character.isWhitespace(text.charAt(i))) n++;
        return n;
    }

    public static boolean hasFee(Book b) {
        for (ChapterDef ch : b.chapters) if (ch.fee) return true;
        return false;
    }
}
