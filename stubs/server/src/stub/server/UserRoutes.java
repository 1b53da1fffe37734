// The app's backend stand-in for tests and local runs: the endpoints of app/api/UserApi.java (sign-in, account, shelf, history, recharge, bills).
package stub.server;

import static stub.server.State.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class UserRoutes {
    private UserRoutes() {}

    static final int WRONG_CODE = 403;
    static final long CODE_TTL_MS = 5 * 60_000L;
    static final String WX_CHANNEL = "3001";
    static final String ALIPAY_CHANNEL = "4001";

    static void register(Map<String, StubServer.Route> r) {
        r.put("909b7c5bcca44e79afabb3dc43794c9b", UserRoutes::otherInfo);
        r.put("5e51916c472943d396aff3b3093b0ffc", UserRoutes::login);
        r.put("246c7dc3c15a471bac7d97c852f41e50", UserRoutes::user);
        r.put("68330529f08e4e16a245af0efb130463", UserRoutes::logout);
        r.put("06345f1040d54a4fb14fd5533bbb965c", UserRoutes::consumes);
        r.put("502d526f3e5945d884043ff0c25ab97c", UserRoutes::rackChange);
        r.put("a8c1869b950540b2b8ebe0eded744e06", UserRoutes::racks);
        r.put("6bcbb1e48b994c80a29d76e78e76ebf8", UserRoutes::createOrder);
        r.put("4f95420859d54c28bbb9655914083a2f", UserRoutes::account);
        r.put("49a82309374f40a3952960d4e380ff8f", UserRoutes::sendCode);
        r.put("12ae556bff65461299e49a3245040894", UserRoutes::gears);
        r.put("96a123ae480448d68ed827d4f44e7435", UserRoutes::history);
        r.put("42328a1c77e14eb0b57af06b467260a5", UserRoutes::bills);
    }

    static String mobile(Req q) {
        String m = q.str("phone", "mobile");
        if (m == null || !m.trim().matches("1\\d{10}")) throw new StubServer.ApiError(400, "请输入正确的手机号");
        return m.trim();
    }

    /** sendCode(PhoneCodeRequest phone, smsType) → {}: issues a 4-digit code (printed, and kept for the test hook). */
    static Object sendCode(Req q) {
        String mobile = mobile(q);
        State.Sms s = new State.Sms();
        s.code = String.format("%04d", q.s.random.nextInt(10000));
        s.expires = System.currentTimeMillis() + CODE_TTL_MS;
        q.s.sms.put(mobile, s);
        q.s.lastSms.put(mobile, s.code);
        System.out.println("SMS code for " + mobile + ": " + s.code);
        return null;
    }

    /** login(CodeLoginRequest phone, phoneCode) → LoginResult {userInfo}; creates the user on first sign-in. */
    static Object login(Req q) {
        String mobile = mobile(q);
        String code = q.str("phoneCode", "code");
        State.Sms s = q.s.sms.get(mobile);
        if (s == null || code == null || !s.code.equals(code.trim()) || s.expires < System.currentTimeMillis()) {
            throw new StubServer.ApiError(WRONG_CODE, "验证码错误或已过期");
        }
        q.s.sms.remove(mobile);
        State.User u = q.s.usersByMobile.get(mobile);
        if (u == null) u = q.s.createUser(mobile);
        String token = q.s.newToken();
        q.s.tokens.put(token, u.uid);
        return obj("userInfo", q.s.userInfo(u, token));
    }

    /** logout(LogoutRequest token) → {}: ends the session of the body's token (or the header's). */
    static Object logout(Req q) {
        String token = q.str("token");
        if (token == null || q.s.userByToken(token) == null) token = q.token;
        if (q.s.userByToken(token) == null) throw new StubServer.ApiError(402, "用户未登录");
        q.s.tokens.remove(token);
        return null;
    }

    /** getUser → UserResult {cmUser}. */
    static Object user(Req q) {
        return obj("cmUser", q.s.userInfo(q.needUser(), q.token));
    }

    /** getOtherInfo → OtherResult {otherAccount: oid, phone, wechat}. */
    static Object otherInfo(Req q) {
        State.User u = q.needUser();
        return obj("otherAccount", obj("oid", u.oid, "phone", u.mobile, "wechat", ""));
    }

    /** getAccount → AccountResult {accountInfo}. */
    static Object account(Req q) {
        return obj("accountInfo", q.s.account(q.needUser()));
    }

    /** pay → PayResult {gearInfoList}: the recharge gears. */
    static Object gears(Req q) {
        List<Object> list = new ArrayList<>();
        for (Catalog.Gear g : q.s.catalog.gears) list.add(gear(g));
        return obj("gearInfoList", list);
    }

    static Map<String, Object> gear(Catalog.Gear g) {
        return obj("gearId", g.gearId, "gearType", g.gearType, "couponCount", g.couponCount, "currencyCount", g.currencyCount,
                "originalPrice", g.originalPrice, "presentPrice", g.presentPrice, "comboText", g.comboText,
                "sign", g.sign);
    }

    /**
     * createOrder(OrderRequest viewType, gearId, payChannel, bookId, chapterId) → OrderResult {rechargeVo: orderNo,
     * orderInfo}. payChannel 3001 = WeChat (orderInfo is the PayReq JSON), 4001 = Alipay (orderInfo is the order
     * string). The order stays unpaid until a test calls StubServer.markOrderPaid.
     */
    static Object createOrder(Req q) {
        State s = q.s;
        State.User u = q.needUser();
        Catalog.Gear g = s.catalog.gear(q.str("gearId"));
        if (g == null) throw new StubServer.ApiError(404, "充值档位不存在");
        String channel = q.str("payChannel");
        if (!WX_CHANNEL.equals(channel) && !ALIPAY_CHANNEL.equals(channel)) throw new StubServer.ApiError(400, "不支持的支付方式");
        State.Order o = new State.Order();
        o.orderNo = s.newOrderNo();
        o.uid = u.uid;
        o.gear = g;
        o.payChannel = channel;
        o.created = State.now();
        o.viewType = q.str("viewType");
        o.bookId = q.str("bookId");
        o.chapterId = q.str("chapterId");
        s.orders.put(o.orderNo, o);
        String nonce = s.newToken().substring(0, 16);
        String info;
        if (WX_CHANNEL.equals(channel)) {
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            String prepay = "wx" + o.orderNo;
            // The appid and partnerid are fixed to "stub", and the sign is an MD5 over these
            // fields with no merchant key appended. A real WeChat Pay PayReq sign also covers the
            // merchant's API key, so this JSON only has the shape of a real one.
            String sign = Cipher.md5Hex("appid=stub&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=stub&prepayid=" + prepay
                    + "&timestamp=" + ts);
            info = StubServer.GSON.toJson(obj("appid", "stub", "partnerid", "stub", "prepayid", prepay, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", ts, "sign", sign));
        } else {
            String amount = String.format("%d.%02d", g.presentPrice / 100, g.presentPrice % 100);
            String biz = "{\"out_trade_no\":\"" + o.orderNo + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"" + g.comboText + "\"}";
            // The biz_content JSON goes in without URL encoding, and the sign is an MD5 of that
            // JSON plus the nonce, with no sign_type field. A real Alipay app order string is
            // signed with the merchant's RSA key and names its sign_type, so this string only has
            // the shape of a real one.
            info = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + o.created.replace(' ', '+')
                    + "&biz_content=" + biz + "&sign=" + Cipher.md5Hex(biz + nonce);
        }
        return obj("rechargeVo", obj("orderNo", o.orderNo, "orderInfo", info));
    }

    /** getBills(PageRequest) → ListResult<BillInfo>: paid recharges, newest first. */
    static Object bills(Req q) {
        return obj("list", State.page(q.needUser().bills, q.pageNo(), q.pageSize(20)));
    }

    /** getConsumeRecords(PageRequest) → ListResult<ConsumeInfo>, newest first. */
    static Object consumes(Req q) {
        return obj("list", State.page(q.needUser().consumes, q.pageNo(), q.pageSize(20)));
    }

    /** getHistory(PageRequest) → HistoryResult {readRecordList}, most recently read first. */
    static Object history(Req q) {
        State.User u = q.needUser();
        List<State.History> all = new ArrayList<>(u.history);
        all.sort(Comparator.comparing((State.History h) -> -h.time));
        List<Object> out = new ArrayList<>();
        for (State.History h : State.page(all, q.pageNo(), q.pageSize(20))) out.add(q.s.history(u, h));
        return obj("readRecordList", out);
    }

    /** getRack → RackResult {bookRackList}: the top level of the shelf (groups carry their books in childList). */
    static Object racks(Req q) {
        State.User u = q.needUser();
        List<Object> out = new ArrayList<>();
        for (State.Rack r : q.s.sortedRacks(u, 0)) out.add(q.s.rackInfo(u, r));
        return obj("bookRackList", out);
    }

    /** updateRack(RackRequest bookIdList, isDelete) → {}: isDelete "1" takes the books off the shelf, else puts them on. */
    static Object rackChange(Req q) {
        State s = q.s;
        State.User u = q.needUser();
        List<Integer> ids = q.intList("bookIdList", "bookList", "id");
        if (ids.isEmpty()) throw new StubServer.ApiError(400, "缺少参数: bookIdList");
        if ("1".equals(q.str("isDelete", "isDel", "type"))) {
            for (Iterator<State.Rack> it = u.racks.iterator(); it.hasNext(); ) {
                State.Rack r = it.next();
                if (r.bookId != null && ids.contains(r.bookId)) it.remove();
            }
            return null;
        }
        for (Integer id : ids) {
            Catalog.Book b = s.book(id);
            if (s.bookRack(u, b.bookId) != null) continue;
            State.Rack r = new State.Rack();
            r.rackId = s.nextId();
            r.bookId = b.bookId;
            r.time = s.tick();
            for (State.History h : u.history) if (h.bookId == b.bookId) r.readChapterId = h.readChapterId;
            u.racks.add(r);
        }
        return null;
    }
}
