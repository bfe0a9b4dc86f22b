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
        if (!want.isEmpty()) return want.equals(st);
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
        return m;
    }
}
