/*
 * Stand-in backend, vehicle area: vehicle lists and details, dealers, dictionaries, farm tools, tracks and
 * the analysis reports, computed from the tables "vehicles", "depts", "tools", "tracks", "daily", "faults",
 * "mainten" and "messages" of seed.json.
 */
package standin.server;

import static standin.server.StandInServer.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
class Equip {
    static final String[] DAILY = {"tegnworktime", "eiworktime", "fieldworktime", "fieldturntime", "transtime", "totalnumbaling",
            "workacre", "runkm", "oilcons", "ptoworktime", "adtime", "backtime", "differlocktime", "drivetime"};
    static final String[][] DAILY_LISTS = {{"ptolist1", "ptovalue"}, {"ptolist2", "ptovalue"}, {"pedallist", "pedalvalue"},
            {"speedlist", "speedvalue"}, {"loadlist", "loadvalue"}};
    final StandInServer s;

    Equip(StandInServer s) {
        this.s = s;
        s.funs.put("getVclList", this::getVclList);
        s.funs.put("getDeptList", r -> {
            String sys = system(r), t = r.s("depttypeid");
            return mapOf("deptlist", page(r, each(s.rows("depts", d -> sys.equals(d.get("system")) && (t.isEmpty() || t.equals(d.get("depttypeid")))),
                    d -> put(copy(d), "dept_Tel", d.get("dept_tel")))));
        });
        s.funs.put("getVclDetail", r -> detail(vcl(r, r.s("vcl_id")), s.caller(r)));
        s.funs.put("setVcl", this::setVcl);
        s.funs.put("vclTimingInfo", r -> {
            Map<String, Object> v = detail(vcl(r, r.s("vcl_id")), null);
            List<Object> l = new ArrayList<>();
            String[][] kv = {{"累计工作小时", v.get("tworktime") + "h"}, {"钥匙状态", "1".equals(v.get("keystate")) ? "开" : "关"},
                    {"发动机转速", v.get("rspeed") + "rpm"}, {"燃油液位", v.get("fuellevel") + "%"}, {"驾驶员", str(v.get("driver"))},
                    {"位置", str(v.get("vcl_des"))}, {"经纬度", v.get("vcl_lo") + "," + v.get("vcl_la")}};
            for (String[] e : kv) l.add(mapOf("Key", e[0], "Value", e[1]));
            return l;
        });
        s.funs.put("getFarmTools", r -> mapOf("toollist", page(r, s.rows("tools",
                t -> str(t.get("vcltypeid")).isEmpty() || str(t.get("vcltypeid")).equals(r.s("vcltypeid"))))));
        s.funs.put("getVclKind", r -> mapOf("diclist", s.table("vclKinds")));
        s.funs.put("getVclType", r -> mapOf("diclist", s.table("vclTypes")));
        s.funs.put("getVclSerial", r -> mapOf("diclist", s.table("vclSerials")));
        s.funs.put("getInfoSource", r -> mapOf("diclist", s.table("infoSources")));
        s.funs.put("getSalesClntType", r -> mapOf("diclist", s.table("salesClntTypes")));
        s.funs.put("getAreaList", r -> mapOf("arealist", page(r, s.rows("salesAreas", a -> like(a.get("area_name"), r.s("area_name"))))));
        s.funs.put("getVclTrack", this::getVclTrack);
        s.funs.put("getDailySum", this::getDailySum);
        s.funs.put("getDiagramData", this::getDiagramData);
        s.funs.put("getFltReport", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> v : vcls(r)) {
                String since = null;
                for (Map<String, Object> f : openFaults(v)) if (since == null || str(f.get("happentime")).compareTo(since) < 0) since = str(f.get("happentime"));
                if (since == null) continue;
                long min = Math.max(0, (now() - parse(since)) / 60000);
                l.add(put(vclRow(v, null), "continuetime", String.format("%d:%02d", min / 60, min % 60)));
            }
            return mapOf("vcllist", l);
        });
        s.funs.put("getMatnReport", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> v : vcls(r)) {
                int[] n = new int[4];
                for (Map<String, Object> m : due(v)) if ("0".equals(m.get("matnstate"))) n[(int) num(color(v, m))]++;
                if (n[1] + n[2] + n[3] == 0) continue;
                List<Object> c = new ArrayList<>();
                for (int i = 1; i <= 3; i++) c.add(mapOf("colorid", i, "colortimes", n[i]));
                l.add(put(put(vclRow(v, null), "matntype", matntype(v)), "colorlist", c));
            }
            return mapOf("vcllist", l);
        });
    }

    // ---------------------------------------------------------------- vehicles

    /** The caller's system; "000000" (all machines) or no account: the AG system. */
    String system(Req r) {
        Map a = s.caller(r);
        return a == null ? "2" : str(a.get("system"));
    }

    /** Vehicles the caller sees: customers their own, dealer/service/sales staff their dealer's, makers and staff all; "000000" all of the system. */
    List<Map<String, Object>> vcls(Req r) {
        boolean all = "000000".equals(r.s("acntid"));
        Map a = all ? null : s.need(r);
        String sys = system(r);
        return s.rows("vehicles", v -> sys.equals(v.get("system")) && (all || sees(a, v)));
    }

    static boolean sees(Map a, Map v) {
        Map c = (Map) a.get("ClntInfo"), p = (Map) a.get("OprtInfo");
        if (c != null) return str(c.get("clnt_id")).equals(str(v.get("clntid")));
        String role = str(a.get("roleid"));
        return p == null || role.equals("1") || role.equals("2") || str(p.get("oprt_dept_id")).equals(str(v.get("saleid")));
    }

    /** The vehicle with this id among those the caller sees. */
    Map<String, Object> vcl(Req r, String id) {
        for (Map<String, Object> v : vcls(r)) if (str(v.get("vcl_id")).equals(id)) return v;
        throw new Fail(903, "您没有权限查看该设备");
    }

    Map<String, Object> byNo(Req r, String no) {
        for (Map<String, Object> v : vcls(r)) if (str(v.get("vcl_no")).equals(no)) return v;
        return null;
    }

    /** A list row: the vehicle with its dealer, owner account, AG names and the caller's subscription. */
    Map<String, Object> vclRow(Map<String, Object> v, Map a) {
        Map<String, Object> o = copy(v);
        o.remove("system");
        Map d = s.row("depts", "dept_id", v.get("saleid"));
        o.put("salename", d == null ? "" : d.get("dept_name"));
        o.put("saletel", d == null ? "" : d.get("dept_tel"));
        Map<String, Object> owner = client(str(v.get("clntid")));
        if (owner != null) {
            Map c = (Map) owner.get("ClntInfo");
            o.put("clntname", c.get("clnt_name"));
            o.put("clntmobile", c.get("clnt_mobile"));
        }
        o.put("clntacntid", owner == null ? "" : owner.get("acnt_id"));
        o.put("clnt_name", o.get("clntname"));
        o.put("clnt_mobile", o.get("clntmobile"));
        o.put("vcl_paydate", v.get("saledate"));
        o.put("vclworktime", v.get("tworktime"));
        o.put("vcltype", v.get("vcl_type"));
        if (v.containsKey("vcl_brandid")) {
            Map b = s.row("brands", "dic_id", v.get("vcl_brandid"));
            o.put("vcl_brand", b == null ? "" : b.get("dic_name"));
            o.put("vcl_hp", pick("agHps", v.get("vcl_hpid")));
        }
        if (a != null) o.put("issubscribed", s.rows("subscriptions",
                x -> str(x.get("acnt_id")).equals(str(a.get("acnt_id"))) && str(x.get("vcl_id")).equals(str(v.get("vcl_id")))).isEmpty() ? "0" : "1");
        return o;
    }

    /** The customer account whose ClntInfo has this client id. */
    Map<String, Object> client(String clntid) {
        for (Map<String, Object> a : s.table("accounts")) {
            Map c = (Map) a.get("ClntInfo");
            if (c != null && !clntid.isEmpty() && clntid.equals(str(c.get("clnt_id")))) return a;
        }
        return null;
    }

    /** FixingList/traVclList/FixingMapList/subscription list/AG nearby: one search text against number, owner, phone or a work-hour window. */
    Object getVclList(Req r) {
        Map a = s.caller(r);
        String id = r.s("vclid"), tmnl = r.s("tmnltype"), sale = r.s("saleid"), no = r.s("vclno"), name = r.s("clntname"), mob = r.s("mobile");
        String beg = r.s("workhour_beg"), end = r.s("workhour_end");
        boolean hours = !beg.isEmpty() && !end.isEmpty(), any = hours || !no.isEmpty() || !name.isEmpty() || !mob.isEmpty();
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> v : vcls(r)) {
            Map<String, Object> o = vclRow(v, a);
            double h = num(o.get("tworktime"));
            boolean hit = !any || !no.isEmpty() && like(o.get("vcl_no"), no) || !name.isEmpty() && like(o.get("clntname"), name)
                    || !mob.isEmpty() && like(o.get("clntmobile"), mob) || hours && h >= num(beg) && h <= num(end);
            if (hit && (id.isEmpty() || id.equals(o.get("vcl_id"))) && (tmnl.isEmpty() || tmnl.equals(o.get("tmnltype")))
                    && (sale.isEmpty() || sale.equals(o.get("saleid")))) l.add(o);
        }
        Object sort = r.data.get("sortlist") instanceof Map ? ((Map) r.data.get("sortlist")).get("workhour") : null;
        if (sort != null) {
            Comparator<Map<String, Object>> c = Comparator.comparingDouble(o -> num(o.get("tworktime")));
            l.sort(num(sort) == 0 ? c.reversed() : c);
        }
        int work = 0;
        if (a != null) for (Map<String, Object> o : s.table("orders"))
            if (visible(a, o) && !"8 9".contains(str(o.get("status")))) work++;
        return mapOf("vcl_list", page(r, l), "total", l.size(), "workOrder", work);
    }

    /** The dashboard record: list row, live values, tool, service worker, open faults and machine photos. */
    Map<String, Object> detail(Map<String, Object> v, Map a) {
        Map<String, Object> o = vclRow(v, a);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) s.db.get("realtime")).entrySet()) o.putIfAbsent(e.getKey(), e.getValue());
        if (!"1".equals(v.get("keystate"))) for (String k : new String[]{"rspeed", "drivingspeed", "egnstate", "workstate", "iworktime"}) o.put(k, "0");
        Map t = s.row("tools", "toolid", v.get("farmtool"));
        o.put("farmtoolname", t == null ? "" : t.get("toolname"));
        o.put("farmtoolwidth", t == null ? "" : t.get("toolwidth"));
        Map w = Orders.worker(s, str(v.get("serviceid")));
        o.put("servicename", w == null ? "" : w.get("oprt_name"));
        o.put("saletype", v.get("saletypeid"));
        List<Object> fl = new ArrayList<>();
        for (Map<String, Object> f : openFaults(v))
            fl.add(mapOf("faultcolor", f.get("fltcolor"), "faultindicate", f.get("faultindicate"), "faultspn", f.get("faultspn"),
                    "faultfmi", f.get("faultfmi"), "faultcode", f.get("fltcode")));
        o.put("faultlist", fl);
        o.put("images", s.images(new String[]{"22"}, v.get("vcl_id")));
        return o;
    }

    Object setVcl(Req r) {
        Map<String, Object> a = s.need(r);
        if ("2".equals(a.get("system"))) return setAgVcl(r, a);
        Map<String, Object> v = vcl(r, r.s("vcl_id"));
        String no = r.s("vcl_no");
        if (!no.isEmpty() && !s.rows("vehicles", x -> no.equals(x.get("vcl_no")) && x != v).isEmpty()) throw new Fail(901, "机号已存在");
        String[][] keys = {{"vcl_no", "vcl_no"}, {"vcl_kindid", "vcl_kindid"}, {"vcl_typeid", "vcl_typeid"}, {"egnno", "vcl_egnno"},
                {"saletypeid", "saletypeid"}, {"saledate", "saledate"}, {"saleid", "saleid"}, {"serviceid", "serviceid"},
                {"clntid", "clntid"}, {"driver", "driver"}, {"farmtoolid", "farmtool"}};
        for (String[] k : keys) if (r.data.containsKey(k[0]) && !(k[0].equals("vcl_no") && no.isEmpty())) v.put(k[1], r.s(k[0]));
        Map k = s.row("vclKinds", "dic_id", v.get("vcl_kindid")), t = s.row("vclTypes", "dic_id", v.get("vcl_typeid"));
        if (k != null) v.put("vcl_kind", k.get("dic_name"));
        if (t != null) {
            v.put("vcl_type", t.get("dic_name"));
            Map sr = s.row("vclSerials", "dic_id", t.get("dic_upid"));
            if (sr != null) v.put("vclserial", sr.get("dic_name"));
            v.put("vclserialid", t.get("dic_upid"));
        }
        return mapOf("vcl_id", v.get("vcl_id"));
    }

    /** AG add (vcl_id 0/blank) or edit of a customer's machine; answers its vcl_id for the photo upload. */
    Object setAgVcl(Req r, Map<String, Object> a) {
        String id = r.s("vcl_id"), no = r.s("vcl_no");
        if (no.isEmpty()) throw new Fail(901, "请输入机身编号");
        Map<String, Object> v = num(id) > 0 ? vcl(r, id) : null;
        if (!s.rows("vehicles", x -> no.equals(x.get("vcl_no")) && x != v).isEmpty()) throw new Fail(901, "该机身编号已存在");
        Map<String, Object> n = v;
        if (n == null) {
            Map c = (Map) a.get("ClntInfo");
            String clnt = r.s("clntid").isEmpty() && c != null ? str(c.get("clnt_id")) : r.s("clntid");
            Map<String, Object> owner = client(clnt);
            Map oc = owner == null ? null : (Map) owner.get("ClntInfo");
            n = mapOf("vcl_id", s.nextId("vehicles", "vcl_id"), "system", "2", "clntid", clnt,
                    "clntname", oc == null ? "" : oc.get("clnt_name"), "clntmobile", oc == null ? "" : oc.get("clnt_mobile"),
                    "saleid", oc == null ? "" : oc.get("clnt_dept_id"), "keystate", "0", "vcl_eff", day(0), "saledate", day(0));
            s.table("vehicles").add(n);
        }
        n.put("vcl_no", no);
        n.put("vcl_brandid", r.s("vcl_brandid"));
        n.put("vcl_kindid", r.s("vcl_kindid"));
        n.put("vcl_kind", pick("agKinds", r.s("vcl_kindid")));
        n.put("vcl_hpid", r.s("vcl_hpid"));
        n.put("tworktime", r.s("vclworktime"));
        n.put("vcl_lo", r.s("vcllo"));
        n.put("vcl_la", r.s("vclla"));
        n.put("vcl_des", r.s("vcldes"));
        n.put("msgtime", nowText());
        return mapOf("vcl_id", n.get("vcl_id"));
    }

    /** Entry n (1-based) of a seed name list. */
    String pick(String list, Object n) {
        List l = (List) s.db.get(list);
        int i = (int) num(n);
        return i >= 1 && i <= l.size() ? str(l.get(i - 1)) : "";
    }

    // ---------------------------------------------------------------- tracks and reports

    /** Points of the vehicle on the day (the latest tracked day when none is given) with distance, hours and area worked. */
    Object getVclTrack(Req r) {
        Map<String, Object> v = byNo(r, r.s("vcl_no"));
        String date = r.s("selectdate").length() >= 10 ? r.s("selectdate").substring(0, 10) : "";
        Map<String, Object> t = null;
        if (v != null) for (Map<String, Object> x : s.table("tracks"))
            if (str(x.get("vcl_id")).equals(v.get("vcl_id")) && (date.isEmpty() ? t == null || str(x.get("date")).compareTo(str(t.get("date"))) > 0 : date.equals(x.get("date")))) t = x;
        if (t == null) return mapOf("pstnlist", new ArrayList<>(), "runkm", "0", "workacre", "0", "worktime", "0", "ifieldworkkm", "0", "ifieldworktime", "0");
        List<Object> pts = new ArrayList<>();
        double km = 0, fkm = 0, fh = 0;
        List<List> p = (List<List>) t.get("points");
        for (int i = 0; i < p.size(); i++) {
            pts.add(mapOf("latitude", p.get(i).get(0), "lontitude", p.get(i).get(1), "pstntime", t.get("date") + " " + p.get(i).get(2)));
            if (i == 0) continue;
            double d = metres(num(p.get(i - 1).get(0)), num(p.get(i - 1).get(1)), num(p.get(i).get(0)), num(p.get(i).get(1))) / 1000;
            km += d;
            if ("1".equals(str(p.get(i).get(3)))) {
                fkm += d;
                fh += (secs(p.get(i).get(2)) - secs(p.get(i - 1).get(2))) / 3600.0;
            }
        }
        double h = (secs(p.get(p.size() - 1).get(2)) - secs(p.get(0).get(2))) / 3600.0;
        return mapOf("pstnlist", pts, "runkm", r1(km), "worktime", r1(h), "ifieldworkkm", r1(fkm), "ifieldworktime", r1(fh),
                "workacre", r1(fkm * 1000 * num(t.get("width")) / 666.67));
    }

    static int secs(Object hms) {
        String[] p = str(hms).split(":");
        return (int) (num(p[0]) * 3600 + num(p[1]) * 60 + (p.length > 2 ? num(p[2]) : 0));
    }

    boolean inRange(Req r, Object date) {
        String d = str(date).length() >= 10 ? str(date).substring(0, 10) : "", b = r.s("begdate"), e = r.s("enddate");
        return !d.isEmpty() && (b.isEmpty() || d.compareTo(b) >= 0) && (e.isEmpty() || d.compareTo(e) <= 0);
    }

    /** Per vehicle (number search), the sums of its daily work records between begdate and enddate. */
    Object getDailySum(Req r) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> v : vcls(r)) {
            if (!like(v.get("vcl_no"), r.s("vcl_no"))) continue;
            Map<String, Object> o = null;
            for (Map<String, Object> d : s.table("daily")) {
                if (!str(d.get("vcl_id")).equals(v.get("vcl_id")) || !inRange(r, d.get("date"))) continue;
                if (o == null) o = mapOf("vcl_no", v.get("vcl_no"), "vcl_type", v.get("vcl_type"), "clntname", vclRow(v, null).get("clntname"));
                for (String k : DAILY) o.put(k, r1(num(o.get(k)) + num(d.get(k))));
                for (String[] k : DAILY_LISTS) {
                    List<Object> sum = (List<Object>) o.computeIfAbsent(k[0], x -> new ArrayList<>());
                    List<Object> add = (List<Object>) d.get(k[0]);
                    for (int i = 0; i < add.size(); i++) {
                        if (i == sum.size()) sum.add(mapOf(k[1], 0));
                        Map<String, Object> c = (Map<String, Object>) sum.get(i);
                        c.put(k[1], r1(num(c.get(k[1])) + num(add.get(i))));
                    }
                }
            }
            if (o != null) l.add(put(o, "tworktime", o.get("tegnworktime")));
        }
        return mapOf("vcllist", page(r, l));
    }

    /** Counts 1..7 for the chosen vehicles and dates: faults raised, faults cleared, parameter alarms, maintenance due, maintenance confirmed, curfew alarms, fence alarms. */
    Object getDiagramData(Req r) {
        int[] n = new int[8];
        for (Map<String, Object> v : vcls(r)) {
            if (!like(v.get("vcl_no"), r.s("vcl_no"))) continue;
            for (Map<String, Object> f : faults(v)) {
                if (inRange(r, f.get("happentime"))) n[1]++;
                if (inRange(r, f.get("cleartime"))) n[2]++;
            }
            for (Map<String, Object> m : due(v)) if ("0".equals(m.get("matnstate"))) n[4]++;
            for (Map<String, Object> m : mainten(v)) if (inRange(r, m.get("confirmtime"))) n[5]++;
            for (Map<String, Object> m : s.rows("messages", x -> str(x.get("vcl_id")).equals(v.get("vcl_id")) && inRange(r, x.get("msgtime")))) {
                String t = str(m.get("msgtypeid"));
                if (t.equals("2")) n[3]++;
                if (t.equals("4")) n[6]++;
                if (t.equals("5")) n[7]++;
            }
        }
        List<Object> l = new ArrayList<>();
        for (int i = 1; i <= 7; i++) l.add(mapOf("dataid", i, "datavalue", n[i]));
        return mapOf("datalist", l);
    }

    List<Map<String, Object>> faults(Map v) {
        return s.rows("faults", f -> str(f.get("vcl_id")).equals(str(v.get("vcl_id"))));
    }

    List<Map<String, Object>> openFaults(Map v) {
        return s.rows("faults", f -> str(f.get("vcl_id")).equals(str(v.get("vcl_id"))) && str(f.get("cleartime")).isEmpty());
    }

    List<Map<String, Object>> mainten(Map v) {
        return s.rows("mainten", m -> str(m.get("vcl_id")).equals(str(v.get("vcl_id"))));
    }

    /** Maintenance items due within 100 working hours (or overdue). */
    List<Map<String, Object>> due(Map v) {
        double h = num(v.get("tworktime"));
        return s.rows("mainten", m -> str(m.get("vcl_id")).equals(str(v.get("vcl_id"))) && num(m.get("hours")) <= h + 100);
    }

    /** "1" due now, "2" within 50 hours, "3" within 100 hours. */
    static String color(Map v, Map m) {
        double left = num(m.get("hours")) - num(v.get("tworktime"));
        return left <= 0 ? "1" : left <= 50 ? "2" : "3";
    }

    /** The next maintenance of the vehicle: the lowest hours of its unconfirmed due items. */
    String matntype(Map v) {
        double min = -1;
        for (Map<String, Object> m : due(v)) if ("0".equals(m.get("matnstate")) && (min < 0 || num(m.get("hours")) < min)) min = num(m.get("hours"));
        return min < 0 ? "" : str(min) + "小时保养";
    }

    // ---------------------------------------------------------------- small helpers

    static long parse(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return now();
        }
    }

    static Map<String, Object> copy(Map<String, Object> m) {
        return new LinkedHashMap<>(m);
    }

    static Map<String, Object> put(Map<String, Object> m, String k, Object v) {
        m.put(k, v);
        return m;
    }

    static List<Object> each(List<Map<String, Object>> l, java.util.function.Function<Map<String, Object>, Object> f) {
        List<Object> o = new ArrayList<>();
        for (Map<String, Object> m : l) o.add(f.apply(m));
        return o;
    }
}
