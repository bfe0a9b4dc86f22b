/*
 * Stand-in backend, remind area: fault alarms, parameter limits, curfews, electronic fences, maintenance
 * reminders and the account picker, from the tables "faults", "paraLimits", "curfews", "rails", "mainten"
 * and "accounts" of seed.json. Limits, curfews and fences belong to the account that made them.
 */
package standin.server;

import static standin.server.StandInServer.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
class Remind {
    final StandInServer s;

    Remind(StandInServer s) {
        this.s = s;
        s.funs.put("getMsgFault", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> v : s.equip.vcls(r))
                if (like(v.get("vcl_no"), r.s("vcl_no"))) for (Map<String, Object> f : s.equip.faults(v)) l.add(withVcl(f, v));
            l.sort(Comparator.comparing((Map<String, Object> f) -> str(f.get("happentime"))).reversed());
            return mapOf("faultlist", page(r, l), "total", l.size());
        });
        s.funs.put("confirmFault", r -> {
            Map<String, Object> f = s.row("faults", "fltid", r.s("fltid"));
            if (f == null) throw new Fail(901, "故障不存在");
            s.equip.vcl(r, str(f.get("vcl_id")));
            f.put("confirmtime", nowText());
            f.put("confirmperson", r.s("confirmperson"));
            f.put("confirmpstn", r.s("confirmpstn"));
            return mapOf();
        });
        own("getParaLimit", "paraLimits", "paralist", (r, p) -> like(p.get("paraname"), r.s("paraname"))
                && (r.s("paratypeid").isEmpty() || r.s("paratypeid").equals(str(p.get("paratypeid")))));
        set("setParaLimit", "paraLimits", "paraid", "paraname", "paratypeid", "uplimit", "downlimit", "isalarm");
        del("delParaLimit", "paraLimits", "paraid");
        own("getCurfew", "curfews", "curfewlist", (r, c) -> like(c.get("curfewname"), r.s("curfewname"))
                && (r.s("curfewdate").isEmpty() || r.s("curfewdate").compareTo(str(c.get("bgndate"))) >= 0 && r.s("curfewdate").compareTo(str(c.get("enddate"))) <= 0)
                && (r.s("curfewtime").isEmpty() || within(r.s("curfewtime"), str(c.get("bgntime")), str(c.get("endtime")))));
        set("setCurfew", "curfews", "curfewid", "curfewname", "bgndate", "enddate", "bgntime", "endtime");
        del("delCurfew", "curfews", "curfewid");
        own("getRailList", "rails", "raillist", (r, x) -> like(x.get("railname"), r.s("railname"))
                && (r.s("railstate").isEmpty() || r.s("railstate").equals(str(x.get("state")))));
        set("setRail", "rails", "railid", "railname", "lo_right", "la_right", "lo_left", "la_left");
        s.funs.put("delRail", r -> {
            Map<String, Object> x = mine(r, "rails", "railid");
            if (r.s("state").equals("1")) s.table("rails").remove(x);
            else x.put("state", r.s("state").equals("2") ? "1" : "0");
            return mapOf();
        });
        s.funs.put("selectAccount", r -> {
            Map a = s.need(r);
            String dept = dept(a), role = str(a.get("roleid"));
            boolean all = a.get("ClntInfo_Lkm") != null || role.equals("1") || role.equals("2");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : s.table("accounts"))
                if (str(x.get("system")).equals(str(a.get("system"))) && (all || x == a || !dept.isEmpty() && dept.equals(dept(x)))) {
                    Map d = s.row("depts", "dept_id", dept(x));
                    l.add(mapOf("acnt_id", x.get("acnt_id"), "acnt_account", x.get("acnt_account"), "acnt_dept", d == null ? "" : d.get("dept_name")));
                }
            return mapOf("accountlist", page(r, l), "total", l.size());
        });
        s.funs.put("getMaintenList", this::getMaintenList);
        s.funs.put("getMaintenRecord", r -> {
            r.data.put("isconfirm", "1");
            return getMaintenList(r);
        });
        s.funs.put("getMaintenDetail", r -> {
            Map<String, Object> v = s.equip.vcl(r, r.s("vcl_id"));
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> m : s.equip.due(v)) l.add(item(m, v));
            return mapOf("maintenlist", l);
        });
        s.funs.put("confirmMainten", r -> {
            Map<String, Object> v = s.equip.vcl(r, r.s("vcl_id"));
            Map<String, Object> m = s.row("mainten", "matnid", r.s("matnid"));
            if (m == null || !str(m.get("vcl_id")).equals(v.get("vcl_id"))) throw new Fail(901, "保养项目不存在");
            m.put("matnstate", "1");
            m.put("confirmtime", nowText());
            m.put("confirmtworktime", r.s("tworktime").isEmpty() ? v.get("tworktime") : r.s("tworktime"));
            m.put("confirmperson", r.s("confirmperson"));
            return mapOf();
        });
    }

    /** A fault row with its vehicle's fields. */
    Map<String, Object> withVcl(Map<String, Object> f, Map<String, Object> v) {
        Map<String, Object> o = s.equip.vclRow(v, null), m = Equip.copy(f);
        for (String k : new String[]{"vcl_kind", "vcl_type", "vcl_no", "clntname", "keystate", "software", "vcl_kindid", "vclserialid",
                "vcl_la", "vcl_lo", "tworktime", "vcl_des"}) m.put(k, o.get(k));
        return m;
    }

    /** A maintenance item as ProtectActivity and the rules list read it. */
    static Map<String, Object> item(Map<String, Object> m, Map v) {
        List<Object> parts = new ArrayList<>();
        for (Object p : (List) m.get("parts")) parts.add(mapOf("partname", p));
        return mapOf("matnid", m.get("matnid"), "matnname", m.get("matnname"), "matnstate", m.get("matnstate"),
                "color", Equip.color(v, m), "hours", m.get("hours"), "partlist", parts);
    }

    /** isconfirm "1": confirmed maintenance per vehicle and level; else vehicles with items due, by number and level (code or hours). */
    Object getMaintenList(Req r) {
        String code = r.s("matntypeid"), hours = str(((Map) s.db.get("matnTypes")).getOrDefault(code, code));
        boolean done = r.s("isconfirm").equals("1");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> v : s.equip.vcls(r)) {
            if (!like(v.get("vcl_no"), r.s("vcl_no"))) continue;
            if (!done) {
                String t = s.equip.matntype(v);
                if (!t.isEmpty() && (hours.isEmpty() || t.startsWith(hours + "小时"))) l.add(Equip.put(s.equip.vclRow(v, null), "matntype", t));
                continue;
            }
            Map<String, Map<String, Object>> by = new java.util.TreeMap<>();
            for (Map<String, Object> m : s.equip.mainten(v))
                if ("1".equals(m.get("matnstate")) && (hours.isEmpty() || num(hours) == num(m.get("hours")))) {
                    Map<String, Object> o = by.computeIfAbsent(str(m.get("hours")), k -> s.equip.vclRow(v, null));
                    o.put("matntype", str(m.get("hours")) + "小时保养");
                    o.put("confirmtworktime", m.get("confirmtworktime"));
                    o.put("confirmtime", m.get("confirmtime"));
                    o.put("confirmperson", m.get("confirmperson"));
                }
            l.addAll(by.values());
        }
        if (done) l.sort(Comparator.comparing((Map<String, Object> m) -> str(m.get("confirmtime"))).reversed());
        return mapOf("faultlist", page(r, l), "total", l.size());
    }

    static boolean within(String t, String from, String to) {
        return from.compareTo(to) <= 0 ? t.compareTo(from) >= 0 && t.compareTo(to) <= 0 : t.compareTo(from) >= 0 || t.compareTo(to) <= 0;
    }

    static String dept(Map a) {
        for (String[] k : new String[][]{{"OprtInfo", "oprt_dept_id"}, {"ClntInfo", "clnt_dept_id"}, {"ClntInfo_Lkm", "clntl_dept_id"}}) {
            Map i = (Map) a.get(k[0]);
            if (i != null) return str(i.get(k[1]));
        }
        return "";
    }

    interface Test {
        boolean ok(Req r, Map<String, Object> row);
    }

    /** A paged list of the caller's rows of the table passing the test, with total. */
    void own(String fun, String table, String key, Test t) {
        s.funs.put(fun, r -> {
            String me = str(s.need(r).get("acnt_id"));
            List<Map<String, Object>> l = s.rows(table, x -> me.equals(str(x.get("owner"))) && t.ok(r, x));
            return mapOf(key, page(r, l), "total", l.size());
        });
    }

    /** Creates (id "") or edits one of the caller's rows from these fields plus vcllist/acntlist; 901 when another of its rows has the name. */
    void set(String fun, String table, String id, String name, String... fields) {
        s.funs.put(fun, r -> {
            String me = str(s.need(r).get("acnt_id")), n = r.s(name).trim();
            if (n.isEmpty()) throw new Fail(900, "名称不能为空");
            Map<String, Object> old = r.s(id).isEmpty() || r.s(id).equals("0") ? null : mine(r, table, id), x = old;
            if (!s.rows(table, y -> me.equals(str(y.get("owner"))) && n.equals(str(y.get(name))) && y != old).isEmpty())
                throw new Fail(901, "名称已存在");
            if (x == null) {
                x = mapOf(id, s.nextId(table, id), "owner", me, "state", "1");
                s.table(table).add(x);
            }
            x.put(name, n);
            for (String f : fields) if (r.data.containsKey(f)) x.put(f, r.s(f));
            x.put("vcllist", ids(r.data.get("vcllist"), "vcl_id"));
            x.put("acntlist", ids(r.data.get("acntlist"), "acntid"));
            return mapOf(id, x.get(id));
        });
    }

    void del(String fun, String table, String id) {
        s.funs.put(fun, r -> {
            s.table(table).remove(mine(r, table, id));
            return mapOf();
        });
    }

    Map<String, Object> mine(Req r, String table, String id) {
        String me = str(s.need(r).get("acnt_id"));
        Map<String, Object> x = s.row(table, id, r.s(id));
        if (x == null || !me.equals(str(x.get("owner")))) throw new Fail(901, "记录不存在");
        return x;
    }

    /** ["1","2"] or [{key:"1"}] as [{key:"1"}]. */
    static List<Object> ids(Object l, String key) {
        List<Object> o = new ArrayList<>();
        if (l instanceof List) for (Object e : (List) l) o.add(mapOf(key, str(e instanceof Map ? ((Map) e).get(key) : e)));
        return o;
    }
}
