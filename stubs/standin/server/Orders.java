/*
 * Stand-in backend, service orders: lists, creation, the operations that move an order's status and
 * its process history, workers, rankings, claims, computed from the tables "orders", "procs",
 * "claims", "vehicles", "depts", "staff" and "accounts" of seed.json.
 */
package standin.server;

import static standin.server.StandInServer.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
class Orders {
    /** svccstatustype 1 pending, 2 in progress, 3 finished; svccstatus 11 = waiting for dispatch. */
    static final String[] GROUPS = {"", " 1 20 ", " 2 3 4 5 6 7 10 ", " 8 9 "};
    final StandInServer s;

    Orders(StandInServer s) {
        this.s = s;
        s.funs.put("getServiceList", this::getServiceList);
        s.funs.put("getServiceProc", r -> {
            order(r, r.s("svccid"));
            return mapOf("svcclist", Equip.each(s.rows("procs", p -> str(p.get("svccid")).equals(r.s("svccid"))), p -> mapOf("svccoperateid",
                    p.get("svccoperateid"), "oprtdescribe", p.get("oprtdescribe"), "vclla", p.get("vclla"), "vcllo", p.get("vcllo"), "time", p.get("time"))));
        });
        s.funs.put("createWorkOrder", this::createWorkOrder);
        s.funs.put("createOperation", this::createOperation);
        s.funs.put("getOprtList", r -> {
            Map a = s.need(r);
            String dept = Remind.dept(a), role = str(a.get("roleid")), dict = r.s("oprt_dictot_id");
            boolean all = a.get("OprtInfo") == null || role.equals("1") || role.equals("2");
            List<Object> l = new ArrayList<>();
            List<Map> ws = new ArrayList<>(s.rows("staff", w -> true));
            for (Map<String, Object> x : s.table("accounts")) if (x.get("OprtInfo") != null) ws.add(Equip.put(Equip.copy((Map) x.get("OprtInfo")), "system", x.get("system")));
            for (Map w : ws)
                if (str(w.get("system")).equals(str(a.get("system"))) && (dict.isEmpty() || dict.equals(str(w.get("oprt_dictot_id"))))
                        && (all || dept.equals(str(w.get("oprt_dept_id")))))
                    l.add(mapOf("oprt_id", w.get("oprt_id"), "oprt_name", w.get("oprt_name"), "oprt_mobile", w.get("oprt_mobile")));
            return mapOf("oprtlist", page(r, l), "total", l.size());
        });
        s.funs.put("getServiceRank", this::getServiceRank);
        s.funs.put("getSvcVclList", this::getSvcVclList);
        s.funs.put("getMaintenRules", r -> { // one row per level: matnname its hours, its items in partlist, done when all are
            Map<String, Map<String, Object>> levels = new java.util.LinkedHashMap<>();
            for (Map<String, Object> m : s.equip.mainten(s.equip.vcl(r, r.s("vcl_id")))) {
                Map<String, Object> l = levels.computeIfAbsent(str(m.get("hours")), h -> mapOf("matnid", h, "matnname", h, "matnstate", "1", "partlist", new ArrayList<>()));
                if (!"1".equals(m.get("matnstate"))) l.put("matnstate", "0");
                ((List) l.get("partlist")).add(mapOf("partname", m.get("matnname")));
            }
            return mapOf("maintenlist", page(r, new ArrayList<>(levels.values())));
        });
        s.funs.put("addClaim", this::addClaim);
        s.funs.put("getClaim", this::getClaim);
        for (Map<String, Object> o : s.table("orders")) { // seeded orders: report text and a history leading to their status
            Map v = s.row("vehicles", "vcl_id", o.get("vclid"));
            if (v != null) for (String[] k : new String[][]{{"vclla", "vcl_la"}, {"vcllo", "vcl_lo"}, {"vcldes", "vcl_des"}}) o.putIfAbsent(k[0], v.get(k[1]));
            if (!o.containsKey("svcccontent")) o.put("svcccontent", "用户:" + o.get("clntname") + "/" + o.get("complaintime") + "/上报人:"
                    + o.get("complaincname") + "/上报电话:" + o.get("complaintel") + "/" + o.remove("text"));
            if (!s.rows("procs", p -> str(p.get("svccid")).equals(str(o.get("svccid")))).isEmpty()) continue;
            long t = Equip.parse(str(o.get("complaintime")));
            String[] path = path(str(o.get("status")));
            if (java.util.Arrays.asList(path).contains("6")) o.putIfAbsent("distance", "12");
            for (int i = 0; i < path.length; i++) {
                String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(t + i * 3600000L));
                s.table("procs").add(mapOf("svccid", o.get("svccid"), "svccoperateid", path[i], "time", time, "vclla", o.get("vclla"), "vcllo", o.get("vcllo"),
                        "oprtdescribe", i == 0 ? o.get("svcccontent") : seedStep(o, path[i], time)));
            }
        }
    }

    /** The steps a seeded order of this status went through. */
    static String[] path(String status) {
        for (String p : "1,1 2,1 3,1 4,1 4 5,1 4 10 6,1 4 10 6 7,1 4 10 6 7 8,1 9,1 4 10,1 20".split(","))
            if (p.endsWith(" " + status) || p.equals(status)) return p.split(" ");
        return new String[]{"1"};
    }

    /** A seeded step's description in the screens' "role:name/time/a/b/text" form. */
    String seedStep(Map o, String op, String time) {
        Map w = worker(s, str(o.get("servicedeptid"))), d = s.row("depts", "dept_id", o.get("saleid"));
        String wn = w == null ? "" : str(w.get("oprt_name")), dealer = "经销商主管:" + (d == null ? "" : d.get("dept_name"));
        switch (op) {
            case "2": return dealer + "/" + time + "/请援:/请援:/需要厂家技术支持";
            case "3": return dealer + "/" + time + "/已转派至服务经销商:" + str(o.get("salenamechange")) + "/" + str(o.get("saletelchange")) + "/转至就近经销商";
            case "4": return dealer + "/" + time + "/已派工至服务人员:" + wn + "/" + (w == null ? "" : w.get("oprt_mobile")) + "/请尽快上门";
            case "5": return "用户:" + o.get("clntname") + "/" + time + "/催单:/催单:/请尽快安排";
            case "6": return "经销商服务:" + wn + "/" + time + "/目的地:" + str(o.get("vcldes")) + "/里程: 12/开始维修";
            case "7": return "经销商服务:" + wn + "/" + time + "/完成:/完成:/已修复";
            case "8": return "用户:" + o.get("clntname") + "/" + time + "/满意度:" + str(o.get("star")) + "星/评价:/服务及时";
            case "9": return dealer + "/" + time + "/终止:/终止:/用户取消";
            case "10": return "经销商服务:" + wn + "/" + time + "/出发地:" + (d == null ? "" : d.get("dept_adrs")) + "/  /已出发";
            default: return dealer + "/" + time + "/推迟:/推迟:/用户要求推迟";
        }
    }

    /** The order with this id among those the caller sees. */
    Map<String, Object> order(Req r, String id) {
        Map a = s.need(r);
        Map<String, Object> o = s.row("orders", "svccid", id);
        if (o == null || !visible(a, o)) throw new Fail(903, "服务单不存在");
        return o;
    }

    /** New order (status 1, first history entry) or, with the number of a postponed order, that order re-submitted. */
    Object createWorkOrder(Req r) {
        Map<String, Object> a = s.need(r);
        Map<String, Object> sv = r.data.get("service") instanceof Map ? (Map<String, Object>) r.data.get("service") : r.data;
        String no = str(sv.get("svccno"));
        Map<String, Object> v = s.row("vehicles", "vcl_id", sv.get("vcl_id")), o = no.isEmpty() ? null : s.row("orders", "svccno", no);
        if (v == null) throw new Fail(901, "设备不存在");
        if (o == null) {
            String id = s.nextId("orders", "svccid");
            o = mapOf("svccid", id, "svccno", ("2".equals(a.get("system")) ? "AG" : "FW") + String.format("%04d", Integer.parseInt(id)),
                    "system", a.get("system"), "clntid", v.get("clntid"), "servicedeptid", "", "claimtypeid", "", "star", "");
            s.table("orders").add(o);
        }
        Map c = (Map) a.get("ClntInfo");
        o.put("svcc_type", str(sv.get("svcctype")));
        o.put("status", "1");
        o.put("protype", num(sv.get("createtype")) == 2 ? "2" : "1");
        o.put("clntname", str(sv.get("clnt_name")).isEmpty() ? s.equip.vclRow(v, null).get("clntname") : str(sv.get("clnt_name")));
        o.put("saleid", str(sv.get("saleid")).isEmpty() ? v.get("saleid") : str(sv.get("saleid")));
        o.put("vclid", v.get("vcl_id"));
        o.put("vclno", v.get("vcl_no"));
        o.put("complaintime", nowText());
        o.put("complaincname", str(sv.get("svccname")).isEmpty() && c != null ? c.get("clnt_name") : str(sv.get("svccname")));
        o.put("complaintel", str(sv.get("svcctel")).isEmpty() && c != null ? c.get("clnt_mobile") : str(sv.get("svcctel")));
        for (String k : new String[]{"svcccontent", "shutdown", "matnid", "vclla", "vcllo", "vcldes", "vclworktime", "saledate"}) o.put(k, str(sv.get(k)));
        step(o, "1", str(o.get("svcccontent")), o.get("vclla"), o.get("vcllo"));
        return mapOf("svccid", o.get("svccid"), "svccno", o.get("svccno"));
    }

    void step(Map o, String op, String text, Object la, Object lo) {
        s.table("procs").add(mapOf("svccid", o.get("svccid"), "svccoperateid", op, "oprtdescribe", text, "vclla", str(la), "vcllo", str(lo), "time", nowText()));
    }

    /** Appends the step to the history and moves the order's status to it (4 dispatch sets the worker, 3 transfer the new dealer, 8 the stars). */
    Object createOperation(Req r) {
        Map<String, Object> o = order(r, r.s("svccid"));
        String op = r.s("svccoperateid");
        if (op.isEmpty() || op.equals("0")) throw new Fail(901, "请选择操作类型");
        if (op.equals("4")) {
            if (worker(s, r.s("servicedeptid")) == null) throw new Fail(901, "请选择服务人员");
            o.put("servicedeptid", r.s("servicedeptid"));
        }
        if (op.equals("3")) {
            Map d = s.row("depts", "dept_id", r.s("saleid"));
            if (d == null) throw new Fail(901, "请选择服务经销商");
            o.put("saleidchange", d.get("dept_id"));
            o.put("salenamechange", d.get("dept_name"));
            o.put("saletelchange", d.get("dept_tel"));
        }
        if (op.equals("8")) o.put("star", r.s("satisfaction"));
        if (!r.s("distance").isEmpty()) o.put("distance", r.s("distance"));
        if (op.equals("7")) o.put("repairtime", nowText());
        if (!op.equals("1")) o.put("status", op);
        step(o, op, r.s("svcccontent"), r.s("vclla"), r.s("vcllo"));
        return mapOf();
    }

    /** Dealers ranked over the period's orders of the type: 1 number of orders, 2 mean hours to completion, 3 percent completed. */
    Object getServiceRank(Req r) {
        Map a = s.need(r);
        String type = r.s("svcc_type"), rank = r.s("ranktype"), from = r.s("h_date_a"), to = r.s("h_date_b");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> d : s.rows("depts", d -> str(d.get("system")).equals(str(a.get("system"))) && "2".equals(d.get("depttypeid")))) {
            int n = 0, done = 0;
            double hours = 0;
            for (Map<String, Object> o : s.table("orders")) {
                String day = str(o.get("complaintime")).substring(0, 10);
                if (!str(o.get("saleid")).equals(d.get("dept_id")) || !type.isEmpty() && !type.equals(o.get("svcc_type"))
                        || !from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) continue;
                n++;
                for (Map<String, Object> p : s.rows("procs", p -> str(p.get("svccid")).equals(str(o.get("svccid"))) && "7".equals(str(p.get("svccoperateid"))))) {
                    done++;
                    hours += (Equip.parse(str(p.get("time"))) - Equip.parse(str(o.get("complaintime")))) / 3600000.0;
                }
            }
            double v = rank.equals("2") ? (done == 0 ? 0 : r1(hours / done)) : rank.equals("3") ? (n == 0 ? 0 : r1(100.0 * done / n)) : n;
            l.add(mapOf("salename", d.get("dept_name"), "saleid", d.get("dept_id"), "rankvalue", v));
        }
        Comparator<Map<String, Object>> c = Comparator.comparingDouble(m -> num(m.get("rankvalue")));
        l.sort(rank.equals("2") ? c : c.reversed());
        return mapOf("service_list", l);
    }

    /** Vehicles for maintenance/repair applications with filters; laststate "3" while an order of that type is open. */
    Object getSvcVclList(Req r) {
        String type = r.s("svcctype"), beg = r.s("workhour_beg"), end = r.s("workhour_end"), pb = r.s("vcl_paydate_beg"), pe = r.s("vcl_paydate_end"),
                w = r.s("warrantystate");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> v : s.equip.vcls(r)) {
            Map<String, Object> o = s.equip.vclRow(v, null);
            double h = num(v.get("tworktime")), years = (now() - Equip.parse(v.get("saledate") + " 00:00:00")) / (365.25 * 86400000);
            String warranty = years < 2 ? "1" : years < 5 && "1".equals(v.get("extwarranty")) ? "2" : "0", pay = str(v.get("saledate"));
            if (!like(v.get("vcl_no"), r.s("vcl_no")) || !like(o.get("clntname"), r.s("clntname")) || !eq(r, "vclkindid", v.get("vcl_kindid"))
                    || !eq(r, "vclserialid", v.get("vclserialid")) || !eq(r, "vcltypeid", v.get("vcl_typeid")) || !eq(r, "saleid", v.get("saleid"))
                    || !beg.isEmpty() && h < num(beg) || !end.isEmpty() && h > num(end) || !pb.isEmpty() && pay.compareTo(pb) < 0
                    || !pe.isEmpty() && pay.compareTo(pe) > 0 || !w.isEmpty() && !w.equals(warranty)) continue;
            boolean open = false;
            for (Map<String, Object> x : s.table("orders"))
                open |= str(x.get("vclid")).equals(v.get("vcl_id")) && !" 8 9 ".contains(" " + x.get("status") + " ")
                        && (type.isEmpty() || num(type) == 0 || type.equals(x.get("svcc_type")));
            o.put("laststate", open ? "3" : "0");
            o.put("warrantystate", warranty);
            l.add(o);
        }
        return mapOf("list", page(r, l), "total", l.size());
    }

    static boolean eq(Req r, String key, Object v) {
        return r.s(key).isEmpty() || r.s(key).equals(str(v));
    }

    /** Stores the claim of an order (one per order) and marks the order claimed. */
    Object addClaim(Req r) {
        Map<String, Object> c = r.data.get("claim") instanceof Map ? (Map<String, Object>) r.data.get("claim") : null;
        if (c == null) throw new Fail(901, "索赔信息为空");
        Map<String, Object> o = order(r, str(c.get("svccid")));
        s.table("claims").removeIf(x -> str(x.get("svccid")).equals(str(o.get("svccid"))));
        Map<String, Object> k = Equip.copy(c);
        k.put("svccid", o.get("svccid"));
        k.put("claimtime", nowText());
        s.table("claims").add(k);
        o.put("claimtypeid", str(c.get("claimid")).isEmpty() ? "1" : str(c.get("claimid")));
        return mapOf("svccid", o.get("svccid"));
    }

    /** The order's claim with every id resolved to the names of the claim dictionaries. */
    Object getClaim(Req r) {
        Map<String, Object> o = order(r, r.s("svccid")), c = s.row("claims", "svccid", o.get("svccid"));
        if (c == null) return mapOf("list", new ArrayList<>(), "total", 0);
        Map<String, Object> m = Equip.copy(c), d = row(o);
        for (String k : new String[]{"salename", "claimtypeid", "vclno", "svccno"}) m.put(k, d.get(k));
        m.put("images", s.images(new String[]{"21"}, o.get("svccid")));
        String[][] names = {{"faultgrade", "faultgradeid", "fg"}, {"partlargetype", "partlargetypeid", "plt"}, {"partsmalltype", "partsmalltypeid", "pst"},
                {"faultcodec", "faultcodeid", "fcc", "faultcode"}, {"symptom", "symptomid", "s"}, {"faultreason", "faultreasonid", "fr"},
                {"faultrepairc", "faultrepairid", "frc", "faultrepair"}};
        Map types = (Map) s.db.get("claimFaultType"), other = (Map) s.db.get("claimOtherType");
        for (String[] n : names) m.put(n.length > 3 ? n[3] : n[0], name((List) types.get(n[0]), n[2] + "_id", c.get(n[1]), n[2] + "_name"));
        for (Map<String, Object> p : list(m, "partlist"))
            p.put("parttypename", name((List) other.get("parttype"), "pt_id", p.get("parttypeid"), "pt_type"));
        for (Map<String, Object> p : list(m, "payouttypelist"))
            p.put("payouttype", name((List) types.get("payouttype"), "pot_id", p.get("payouttypeid"), "pot_name"));
        for (Map<String, Object> p : list(m, "manhourtypelist")) {
            if (str(p.get("manhourtype")).isEmpty()) p.put("manhourtype", name((List) other.get("manhourtype"), "mt_id", p.get("manhourtypeid"), "mt_type"));
        }
        return mapOf("list", java.util.Arrays.asList(m), "total", 1);
    }

    static List<Map<String, Object>> list(Map m, String k) {
        return m.get(k) instanceof List ? (List<Map<String, Object>>) m.get(k) : new ArrayList<>();
    }

    static String name(List<Map> l, String idKey, Object id, String nameKey) {
        if (l != null) for (Map x : l) if (str(x.get(idKey)).equals(str(id))) return str(x.get(nameKey));
        return "";
    }

    /** A worker: an account's OprtInfo or a row of "staff", by oprt_id. */
    static Map worker(StandInServer s, String id) {
        for (Map<String, Object> a : s.table("accounts")) {
            Map p = (Map) a.get("OprtInfo");
            if (p != null && !id.isEmpty() && id.equals(str(p.get("oprt_id")))) return p;
        }
        return s.row("staff", "oprt_id", id.isEmpty() ? null : id);
    }

    /** Hours since the order's last step (its report time when it has none). */
    double idleHours(Map o) {
        String t = str(o.get("complaintime"));
        for (Map<String, Object> p : s.rows("procs", p -> str(p.get("svccid")).equals(str(o.get("svccid"))))) t = str(p.get("time"));
        return (now() - Equip.parse(t)) / 3600000.0;
    }

    boolean status(Map o, String want, String group) {
        String st = str(o.get("status"));
        if (want.equals("11")) return st.equals("1") || st.equals("3");
        if (want.equals("21")) return st.equals("1") && idleHours(o) > 4;
        if (want.equals("22")) return st.equals("4") && idleHours(o) > 18;
        if (!want.isEmpty() && !want.equals("23")) return want.equals(st); // 23: the record tab's default, every status
        int g = (int) num(group);
        return g < 1 || g > 3 || GROUPS[g].contains(" " + st + " ");
    }

    /** The caller's orders by dealer, type, status (or status group), report dates, vehicle, claim state, number; newest first. */
    Object getServiceList(Req r) {
        Map a = s.need(r);
        String sale = r.s("saleid"), type = r.s("svcctype"), a1 = r.s("h_date_a"), b1 = r.s("h_date_b"), vcl = r.s("vcl_id"),
                claim = r.s("isclaim"), no = r.s("svccno");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : s.table("orders")) {
            String day = str(o.get("complaintime")).length() >= 10 ? str(o.get("complaintime")).substring(0, 10) : "";
            if (visible(a, o) && (sale.isEmpty() || sale.equals(o.get("saleid")) || sale.equals(o.get("saleidchange")))
                    && (type.isEmpty() || type.equals(o.get("svcc_type"))) && status(o, r.s("svccstatus"), r.s("svccstatustype"))
                    && (a1.isEmpty() || day.compareTo(a1) >= 0) && (b1.isEmpty() || day.compareTo(b1) <= 0)
                    && (vcl.isEmpty() || vcl.equals(o.get("vclid"))) && (no.isEmpty() || no.equals(o.get("svccno")))
                    && (!claim.equals("1") || !str(o.get("claimtypeid")).isEmpty()) && (!claim.equals("2") || str(o.get("claimtypeid")).isEmpty()))
                l.add(o);
        }
        l.sort(Comparator.comparing((Map<String, Object> o) -> str(o.get("complaintime"))).reversed());
        List<Object> rows = new ArrayList<>();
        for (Object o : page(r, l)) rows.add(row((Map<String, Object>) o));
        return mapOf("service_list", rows, "total", l.size());
    }

    /** A list row: the order with its vehicle's fields, photos and the overdue flags. */
    Map<String, Object> row(Map<String, Object> o) {
        Map<String, Object> m = Equip.copy(o);
        m.remove("system");
        Map v = s.row("vehicles", "vcl_id", o.get("vclid"));
        if (v != null) {
            Map<String, Object> vr = s.equip.vclRow(v, null);
            String[][] k = {{"vclkind", "vcl_kind"}, {"vclserial", "vclserial"}, {"vclserialid", "vclserialid"}, {"vcltype", "vcl_type"},
                    {"vclbrand", "vcl_brand"}, {"vclhorsepower", "vcl_hp"}, {"vcl_eff", "vcl_eff"}, {"vclworktime", "tworktime"},
                    {"vcldes", "vcl_des"}, {"vclla", "vcl_la"}, {"vcllo", "vcl_lo"}, {"clntmobile", "clntmobile"}, {"saledate", "saledate"}};
            for (String[] x : k) if (str(m.get(x[0])).isEmpty()) m.put(x[0], vr.get(x[1]));
        }
        Map d = s.row("depts", "dept_id", o.get("saleid"));
        if (d != null) {
            m.put("salename", d.get("dept_name"));
            m.put("saletel", d.get("dept_tel"));
        }
        String st = str(o.get("status"));
        m.put("overstatefour", st.equals("1") && idleHours(o) > 4 ? "1" : "0");
        m.put("overstateeighteen", st.equals("4") && idleHours(o) > 18 ? "1" : "0");
        m.put("images", s.images(new String[]{"", "6", "7"}, o.get("svccid")));
        for (Map<String, Object> p : s.rows("procs", p -> str(p.get("svccid")).equals(str(o.get("svccid"))))) { // places of departure and arrival
            String[] t = str(p.get("oprtdescribe")).split("/");
            String op = str(p.get("svccoperateid"));
            if (t.length > 2 && (op.equals("10") || op.equals("6"))) m.put(op.equals("10") ? "origin" : "destination", t[2].replaceFirst("^(出发地|目的地):", ""));
        }
        return m;
    }
}
