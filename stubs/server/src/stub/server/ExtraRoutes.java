// The app's backend stand-in for tests and local runs: endpoints the app calls through interfaces missing from the tree (ConfigApi, group and ticket screens), under readable paths.
package stub.server;

import static stub.server.State.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * None of these has a hashed path in app/api, so they live under plain names; the interface written for the app
 * must use the same path strings. They follow the same protocol (param/sign/requestId/timestamp, token header).
 */
final class ExtraRoutes {
    private ExtraRoutes() {}

    static void register(Map<String, StubServer.Route> r) {
        r.put("config/sign", ExtraRoutes::activate);
        r.put("config/value", ExtraRoutes::configValue);
        r.put("ticket/folder", ExtraRoutes::ticketFolder);
        r.put("ticket/records", ExtraRoutes::voteRecords);
        r.put("user/edit", ExtraRoutes::editUser);
        r.put("user/suggest", ExtraRoutes::suggest);
        r.put("subscribe/list", ExtraRoutes::autoSubscribeList);
        r.put("history/delete", ExtraRoutes::deleteHistory);
        r.put("rack/add", UserRoutes::rackChange);
        r.put("rack/delete", ExtraRoutes::deleteRacks);
        r.put("rack/groups", ExtraRoutes::groups);
        r.put("rack/group/books", ExtraRoutes::groupBooks);
        r.put("rack/group/create", ExtraRoutes::createGroup);
        r.put("rack/group/rename", ExtraRoutes::renameGroup);
        r.put("rack/group/delete", ExtraRoutes::deleteGroup);
        r.put("rack/group/move", ExtraRoutes::moveIn);
        r.put("rack/group/out", ExtraRoutes::moveOut);
        r.put("rack/top", q -> setTop(q, true));
        r.put("rack/untop", q -> setTop(q, false));
    }

    /** ConfigApi.sign (no body) → SignResult {cmUserId}: registers this install. */
    static Object activate(Req q) {
        String id = "cm" + (100000 + q.s.nextId());
        q.s.devices.put(id, State.now());
        return obj("cmUserId", id);
    }

    /** ConfigApi.getValue(KeyRequest key) → {key, value}, e.g. "pay_default_channel". */
    static Object configValue(Req q) {
        String key = q.str("key");
        String v = key == null ? null : q.s.catalog.config.get(key);
        if (v == null) throw new StubServer.ApiError(404, "配置不存在: " + key);
        return obj("key", key, "value", v);
    }

    /** TicketPresenter.loadTicketFolder → TicketFolder {dayCount, monthCount}. */
    static Object ticketFolder(Req q) {
        State.User u = q.needUser();
        q.s.refreshTickets(u);
        return obj("dayCount", u.dayTickets, "monthCount", u.monthTickets);
    }

    /** VotePresenter.loadVotes(PageRequest) → ListResult<VoteInfo>, newest first. */
    static Object voteRecords(Req q) {
        return obj("list", State.page(q.needUser().votes, q.pageNo(), q.pageSize(20)));
    }

    /** NamePresenter.submitName(EditRequest nickName, ...) → {}. */
    static Object editUser(Req q) {
        State.User u = q.needUser();
        String name = q.str("nickName");
        if (name != null) {
            name = name.trim();
            if (name.isEmpty() || name.length() > 16) throw new StubServer.ApiError(400, "昵称长度需为1~16个字");
            u.nickName = name;
        }
        return null;
    }

    /** SuggestPresenter.submitSuggest(SuggestRequest feedbackContent, userMail) → {}. */
    static Object suggest(Req q) {
        String content = q.str("feedbackContent");
        String contact = q.str("userMail");
        if (content == null || content.trim().isEmpty()) throw new StubServer.ApiError(400, "请输入反馈内容");
        if (contact == null || contact.trim().isEmpty()) throw new StubServer.ApiError(400, "请输入联系方式");
        State.User u = q.user();
        q.s.feedback.add(obj("uid", u == null ? null : u.uid, "content", content.trim(), "contact", contact.trim(), "time", State.now()));
        return null;
    }

    /** SubscribePresenter.loadList(PageRequest) → SubscribeListResult {switchList}: books with auto-buy-next on. */
    static Object autoSubscribeList(Req q) {
        State.User u = q.needUser();
        List<Integer> ids = new ArrayList<>(u.autoNext);
        java.util.Collections.reverse(ids);
        List<Object> out = new ArrayList<>();
        for (Integer id : State.page(ids, q.pageNo(), q.pageSize(20))) {
            Catalog.Book b = q.s.book(id);
            out.add(obj("imgUrl", b.imgUrl, "resourceId", b.bookId, "resourceName", b.bookName));
        }
        return obj("switchList", out);
    }

    /** deleteHistory(HistoryDeleteRequest recordId, bookId) or {recordIds: [...]} for a batch → {}. */
    static Object deleteHistory(Req q) {
        State.User u = q.needUser();
        List<Integer> ids = q.intList("recordIds", "recordIdList");
        int one = q.integer(0, "recordId");
        int bookId = q.integer(0, "bookId");
        if (ids.isEmpty() && one == 0 && bookId == 0) throw new StubServer.ApiError(400, "缺少参数: recordId");
        u.history.removeIf(h -> ids.contains(h.recordId) || (one != 0 && h.recordId == one) || (one == 0 && bookId != 0 && h.bookId == bookId));
        return null;
    }

    // ---------------------------------------------------------------- shelf groups

    static State.Rack group(Req q, State.User u, int rackId) {
        State.Rack g = q.s.rack(u, rackId);
        if (g == null || !g.isGroup()) throw new StubServer.ApiError(404, "分组不存在");
        return g;
    }

    static String groupName(Req q, State.User u) {
        String name = q.str("groupName");
        name = name == null ? "" : name.trim();
        if (name.isEmpty() || name.length() > 10) throw new StubServer.ApiError(400, "分组名称需为1~10个字");
        for (State.Rack r : u.racks) if (r.isGroup() && name.equals(r.groupName)) throw new StubServer.ApiError(400, "分组名称已存在");
        return name;
    }

    /** GroupPresenter.loadGroups → RackResult {bookRackList}: the groups only. */
    static Object groups(Req q) {
        State.User u = q.needUser();
        List<Object> out = new ArrayList<>();
        for (State.Rack r : q.s.sortedRacks(u, 0)) if (r.isGroup()) out.add(q.s.rackInfo(u, r));
        return obj("bookRackList", out);
    }

    /** GroupPresenter.loadRacks(RackIdRequest rackId) → RackResult {bookRackList}: the books in one group. */
    static Object groupBooks(Req q) {
        State.User u = q.needUser();
        State.Rack g = group(q, u, q.id("rackId"));
        List<Object> out = new ArrayList<>();
        for (State.Rack r : q.s.sortedRacks(u, g.rackId)) out.add(q.s.rackInfo(u, r));
        return obj("bookRackList", out);
    }

    /** createGroup(CreateGroupRequest groupName) → the new group (RackInfo). */
    static Object createGroup(Req q) {
        State.User u = q.needUser();
        State.Rack g = new State.Rack();
        g.groupName = groupName(q, u);
        g.rackId = q.s.nextId();
        g.time = q.s.tick();
        u.racks.add(g);
        return q.s.rackInfo(u, g);
    }

    /** renameGroup(UpdateGroupRequest rackId, groupName) → {}. */
    static Object renameGroup(Req q) {
        State.User u = q.needUser();
        State.Rack g = group(q, u, q.id("rackId"));
        String name = q.str("groupName");
        if (name != null && name.trim().equals(g.groupName)) return null;
        g.groupName = groupName(q, u);
        return null;
    }

    /** deleteGroup(RackIdRequest rackId) → {}: dissolves the group; its books go back to the top level. */
    static Object deleteGroup(Req q) {
        State.User u = q.needUser();
        State.Rack g = group(q, u, q.id("rackId"));
        for (State.Rack r : u.racks) if (r.parentId == g.rackId) r.parentId = 0;
        u.racks.remove(g);
        return null;
    }

    /** moveRacks / moveToGroup(AddToGroupRequest resourceId = group rackId, targetIdList = book rackIds) → {}. */
    static Object moveIn(Req q) {
        State.User u = q.needUser();
        int target = q.id("resourceId", "rackId", "groupId");
        if (target != 0) group(q, u, target);
        for (State.Rack r : books(q, u)) {
            r.parentId = target;
            r.time = q.s.tick();
        }
        return null;
    }

    /** ungroup(AddToGroupRequest resourceId = group rackId, targetIdList = its book rackIds) → {}; an emptied group goes away. */
    static Object moveOut(Req q) {
        State.User u = q.needUser();
        State.Rack g = group(q, u, q.id("resourceId", "rackId", "groupId"));
        for (State.Rack r : books(q, u)) if (r.parentId == g.rackId) r.parentId = 0;
        boolean empty = true;
        for (State.Rack r : u.racks) if (r.parentId == g.rackId) empty = false;
        if (empty) u.racks.remove(g);
        return null;
    }

    static List<State.Rack> books(Req q, State.User u) {
        List<State.Rack> out = new ArrayList<>();
        for (Integer id : q.intList("targetIdList")) {
            State.Rack r = q.s.rack(u, id);
            if (r == null) throw new StubServer.ApiError(404, "书架记录不存在: " + id);
            if (r.isGroup()) throw new StubServer.ApiError(400, "分组不能移入分组");
            out.add(r);
        }
        if (out.isEmpty()) throw new StubServer.ApiError(400, "缺少参数: targetIdList");
        return out;
    }

    /** deleteRacks(RackIdsRequest targetIdList = rackIds) → {}: takes books off the shelf, and groups with their books. */
    static Object deleteRacks(Req q) {
        State.User u = q.needUser();
        List<Integer> ids = q.intList("targetIdList");
        if (ids.isEmpty()) throw new StubServer.ApiError(400, "缺少参数: targetIdList");
        for (Integer id : ids) if (q.s.rack(u, id) == null) throw new StubServer.ApiError(404, "书架记录不存在: " + id);
        u.racks.removeIf(r -> ids.contains(r.rackId) || ids.contains(r.parentId));
        return null;
    }

    /** setRankTop / cancelRankTop(RackIdsRequest targetIdList = rackIds of books or groups) → {}. */
    static Object setTop(Req q, boolean top) {
        State.User u = q.needUser();
        List<Integer> ids = q.intList("targetIdList", "rackIdList");
        if (ids.isEmpty()) throw new StubServer.ApiError(400, "缺少参数: targetIdList");
        for (Integer id : ids) {
            State.Rack r = q.s.rack(u, id);
            if (r == null) throw new StubServer.ApiError(404, "书架记录不存在: " + id);
            r.top = top;
        }
        return null;
    }

}
