/*
 * Stand-in backend, sales clues and the "mine" tab: clues with their follow-ups and photos, the
 * province/city/county tree, messages with read state and vehicle subscriptions, push switches and
 * logout, from the tables "clues", "clueFollows", "regions", "messages", "msgRead" and "subscriptions"
 * of seed.json.
 */
package standin.server;

import static standin.server.StandInServer.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
class Clues {
    static final List<String> STATES = Arrays.asList("", "实销", "存活", "流失", "取消");
    static final String[] FIELDS = {"clnt_name", "clnt_mobile", "lo", "la", "adrs", "vclkindid", "vclserialid", "vcltypeid", "vclcount",
            "sourceid", "clnttypeid", "saleid", "areaid", "cluesstatusid"};
    final StandInServer s;

    Clues(StandInServer s) {
        this.s = s;
        s.funs.put("getSalesCluesList", this::getSalesCluesList);
        s.funs.put("getSalesCluesContent", r -> {
            String id = r.s("cluesid"), mobile = r.s("clnt_mobile"), sys = str(s.need(r).get("system"));
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : id.isEmpty() ? s.rows("clues", c -> !mobile.isEmpty() && mobile.equals(c.get("clnt_mobile"))
                    && sys.equals(c.get("system"))) : Arrays.asList(clue(r, id))) l.add(row(c));
            return mapOf("vcl_list", l);
        });
        s.funs.put("getCluesFoloow", r -> {
            Map<String, Object> c = clue(r, r.s("cluesid"));
            List<Map<String, Object>> f = s.rows("clueFollows", x -> str(x.get("cluesid")).equals(str(c.get("cluesid"))));
            f.sort(Comparator.comparing((Map<String, Object> x) -> str(x.get("updatetime")))); // oldest first: the screen takes the last as the latest
            return mapOf("status_list", Equip.each(f, x -> mapOf("scpid", x.get("scpid"), "cluescontent", x.get("cluescontent"),
                    "cluesstatus", state(x.get("cluesstatusid")), "updatetime", x.get("updatetime"), "update_name", x.get("update_name"),
                    "images", Equip.each(s.rows("images", i -> "uploadCluesImg".equals(i.get("fun")) && str(i.get("img_id")).equals(str(x.get("scpid")))),
                            i -> mapOf("img_url", i.get("img_url"), "img_num", i.get("imgnum"))))));
        });
        s.funs.put("setSalesClues", this::setSalesClues);
        s.funs.put("getArea", r -> {
            String up = r.s("type").equals("1") ? "" : r.s("areaid");
            return mapOf("arealist", Equip.each(s.rows("regions", a -> str(a.get("type")).equals(r.s("type")) && str(a.get("upid")).equals(up)),
                    a -> mapOf("area_id", a.get("area_id"), "area_name", a.get("area_name"))));
        });
        // ---- mine tab
        s.funs.put("getMsgCount", r -> {
            Map a = s.need(r);
            List<Map<String, Object>> l = msgs(a);
            l.removeIf(m -> read(a, m));
            return mapOf("msgcount", l.size(), "msglist", l);
        });
        s.funs.put("getMsgList", r -> {
            Map a = s.need(r);
            List<Object> p = page(r, msgs(a));
            for (Object m : p) if (!read(a, (Map) m)) s.table("msgRead").add(mapOf("acnt_id", a.get("acnt_id"), "msgid", ((Map) m).get("msgid")));
            return mapOf("msglist", p, "total", msgs(a).size());
        });
        s.funs.put("setMsgVcl", r -> {
            Map a = s.need(r);
            String id = str(s.equip.vcl(r, r.s("vcl_id")).get("vcl_id"));
            s.table("subscriptions").removeIf(x -> str(x.get("acnt_id")).equals(str(a.get("acnt_id"))) && str(x.get("vcl_id")).equals(id));
            if (r.s("setonoff").equals("1")) s.table("subscriptions").add(mapOf("acnt_id", a.get("acnt_id"), "vcl_id", id));
            return mapOf();
        });
        s.funs.put("setMsgOnOff", r -> {
            Map a = s.need(r);
            if (r.data.containsKey("setonoff")) a.put("msgstate", r.s("setonoff"));
            if (r.data.containsKey("setonoffsvc")) a.put("svcmsgstate", r.s("setonoffsvc"));
            return mapOf();
        });
        s.funs.put("logout", r -> {
            Map a = s.need(r);
            a.remove("push_acntid");
            a.remove("channel_id");
            return mapOf();
        });
    }

    /** Messages of the account, newest first: those sent to it and those of the vehicles it subscribed to and sees. */
    List<Map<String, Object>> msgs(Map a) {
        String me = str(a.get("acnt_id"));
        List<Map<String, Object>> l = s.rows("messages", m -> {
            if (!str(m.get("acnt_id")).isEmpty()) return me.equals(str(m.get("acnt_id")));
            Map v = s.row("vehicles", "vcl_id", m.get("vcl_id"));
            return v != null && str(v.get("system")).equals(str(a.get("system"))) && Equip.sees(a, v)
                    && !s.rows("subscriptions", x -> me.equals(str(x.get("acnt_id"))) && str(x.get("vcl_id")).equals(str(v.get("vcl_id")))).isEmpty();
        });
        l.sort(Comparator.comparing((Map<String, Object> m) -> str(m.get("msgtime"))).reversed());
        return l;
    }

    boolean read(Map a, Map m) {
        return !s.rows("msgRead", x -> str(x.get("acnt_id")).equals(str(a.get("acnt_id"))) && str(x.get("msgid")).equals(str(m.get("msgid")))).isEmpty();
    }

    static String state(Object id) {
        int i = (int) num(id);
        return i > 0 && i < STATES.size() ? STATES.get(i) : "";
    }

    /** Clues the caller sees: those entered at its dealer (makers and staff: all of the system). */
    List<Map<String, Object>> clues(Req r) {
        Map a = s.need(r);
        String dept = Remind.dept(a), role = str(a.get("roleid"));
        boolean all = a.get("OprtInfo") == null || role.equals("1") || role.equals("2");
        return s.rows("clues", c -> str(c.get("system")).equals(str(a.get("system"))) && (all || dept.equals(str(c.get("dept")))));
    }

    Map<String, Object> clue(Req r, String id) {
        for (Map<String, Object> c : clues(r)) if (str(c.get("cluesid")).equals(id)) return c;
        throw new Fail(903, "线索不存在");
    }

    /** A clue with the names of its dictionary ids. */
    Map<String, Object> row(Map<String, Object> c) {
        Map<String, Object> o = Equip.copy(c);
        String[][] names = {{"vclkind", "vclKinds", "vclkindid"}, {"vclserial", "vclSerials", "vclserialid"}, {"vcltype", "vclTypes", "vcltypeid"},
                {"source", "infoSources", "sourceid"}, {"clnttype", "salesClntTypes", "clnttypeid"}};
        for (String[] n : names) o.put(n[0], Orders.name((List) s.db.get(n[1]), "dic_id", c.get(n[2]), "dic_name"));
        Map d = s.row("depts", "dept_id", c.get("saleid"));
        o.put("sale", d == null ? "" : d.get("dept_name"));
        o.put("cluesstatus", state(c.get("cluesstatusid")));
        o.put("updatetimes", c.get("updatetime"));
        return o;
    }

    /** Is the region (or one of its parents) this area. */
    boolean inArea(Object region, String area) {
        for (Map x = s.row("regions", "area_id", region); x != null; x = s.row("regions", "area_id", str(x.get("upid")).isEmpty() ? null : x.get("upid")))
            if (area.equals(str(x.get("area_id")))) return true;
        return false;
    }

    Object getSalesCluesList(Req r) {
        String b = r.s("begdate"), e = r.s("enddate"), area = r.s("areaid");
        List<Map<String, Object>> l = new ArrayList<>();
        int live = 0;
        for (Map<String, Object> c : clues(r)) {
            String day = str(c.get("updatetime")).length() >= 10 ? str(c.get("updatetime")).substring(0, 10) : "";
            boolean ok = like(c.get("clnt_name"), r.s("clntname")) && (area.isEmpty() || area.equals("0") || inArea(c.get("areaid"), area))
                    && (b.isEmpty() || day.compareTo(b) >= 0) && (e.isEmpty() || day.compareTo(e) <= 0)
                    && (r.s("vclcount").isEmpty() || num(r.s("vclcount")) == num(c.get("vclcount")));
            for (String k : new String[]{"vclkindid", "vclserialid", "vcltypeid", "saleid", "sourceid", "cluesstatusid"}) ok &= Orders.eq(r, k, c.get(k));
            if (!ok) continue;
            l.add(row(c));
            if ("2".equals(str(c.get("cluesstatusid")))) live++;
        }
        l.sort(Comparator.comparing((Map<String, Object> c) -> str(c.get("updatetime"))).reversed());
        return mapOf("vcl_list", page(r, l), "total", l.size(), "inventorynums", live);
    }

    /** New clue (clues_id blank) or update of one; either way a follow-up entry whose id (scpid) takes the photos. */
    Object setSalesClues(Req r) {
        Map a = s.need(r);
        if (r.s("clnt_name").trim().isEmpty()) throw new Fail(901, "请填写客户");
        String id = r.s("clues_id");
        Map<String, Object> c = id.isEmpty() || id.equals("0") ? null : clue(r, id);
        if (c == null) {
            String dept = Remind.dept(a);
            c = mapOf("cluesid", s.nextId("clues", "cluesid"), "system", a.get("system"), "oprt_name", r.s("oprt_name"), "createtime", nowText());
            c.put("dept", dept);
            c.put("saleid", dept);
            s.table("clues").add(c);
        }
        for (String k : FIELDS) if (r.data.containsKey(k) && !r.s(k).isEmpty()) c.put(k, r.s(k));
        c.put("updatetime", nowText());
        Map<String, Object> f = mapOf("scpid", s.nextId("clueFollows", "scpid"), "cluesid", c.get("cluesid"), "cluescontent", r.s("cluescontent"),
                "cluesstatusid", c.get("cluesstatusid"), "updatetime", c.get("updatetime"), "update_name", r.s("oprt_name"));
        s.table("clueFollows").add(f);
        return mapOf("scpid", f.get("scpid"), "cluesid", c.get("cluesid"));
    }
}
