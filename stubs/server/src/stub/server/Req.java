// The app's backend stand-in for tests and local runs: one deciphered request (the bean's JSON fields + the caller's token).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

public final class Req {
    final State s;
    final JsonObject body;
    final String token;

    Req(State s, JsonObject body, String token) {
        this.s = s;
        this.body = body;
        this.token = token == null ? "" : token.trim();
    }

    /** The signed-in user, or null. */
    State.User user() {
        return s.userByToken(token);
    }

    /** The signed-in user, or code 402 (the app maps it to "用户未登录"). */
    State.User needUser() {
        State.User u = user();
        if (u == null) throw new StubServer.ApiError(402, "用户未登录");
        return u;
    }

    /** First present, non-null field of the given names, as a string ("" counts as present). */
    String str(String... names) {
        for (String n : names) {
            JsonElement e = body.get(n);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    boolean has(String name) {
        String v = str(name);
        return v != null && !v.isEmpty();
    }

    int integer(int def, String... names) {
        String v = str(names);
        if (v == null || v.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(400, "参数格式错误: " + names[0]);
        }
    }

    /** A required integer id. */
    int id(String... names) {
        int v = integer(Integer.MIN_VALUE, names);
        if (v == Integer.MIN_VALUE) throw new StubServer.ApiError(400, "缺少参数: " + names[0]);
        return v;
    }

    /** A list field: a JSON array, or a comma separated string. */
    List<String> list(String... names) {
        List<String> out = new ArrayList<>();
        for (String n : names) {
            JsonElement e = body.get(n);
            if (e == null || e.isJsonNull()) continue;
            if (e.isJsonArray()) {
                for (JsonElement x : (JsonArray) e) if (!x.isJsonNull()) out.add(x.getAsString().trim());
            } else {
                for (String x : e.getAsString().split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
            }
            return out;
        }
        return out;
    }

    List<Integer> intList(String... names) {
        List<Integer> out = new ArrayList<>();
        for (String x : list(names)) {
            try {
                out.add((int) Double.parseDouble(x));
            } catch (NumberFormatException e) {
                throw new StubServer.ApiError(400, "参数格式错误: " + names[0]);
            }
        }
        return out;
    }

    int pageNo() { return Math.max(1, integer(1, "pageNo", "pageNum", "page")); }

    int pageSize(int def) {
        int n = integer(def, "pageSize", "size", "rowNum");
        return n <= 0 ? def : n;
    }
}
