package zalnemex.net.tyagco;

import static standin.server.StandInServer.mapOf;
import static standin.server.StandInServer.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/** TEMP: remind functions until branch server has them. */
class TempServer {
    static int seq = 100;

    static void add(StandInServer s) {
        List<Map<String, Object>> v = s.table("vehicles"), f = s.table("faults"), p = s.table("paralimits"),
                c = s.table("curfews"), rl = s.table("rails"), m = s.table("maintens"), rec = s.table("maintenrecords");
        v.add(mapOf("vcl_id", "11", "vcl_no", "TY1001", "clntname", "王机主", "vcl_la", "34.62", "vcl_lo", "112.45", "tworktime", "1200", "vcl_des", "洛阳", "vclserialid", "1", "vcl_kindid", "1", "software", "1.0", "keystate", "1", "saleid", "D01", "salename", "一号经销店", "clnt_name", "王机主"));
        v.add(mapOf("vcl_id", "12", "vcl_no", "TY1002", "clntname", "王机主", "vcl_la", "34.63", "vcl_lo", "112.46", "tworktime", "", "vcl_des", "洛阳", "vclserialid", "2", "vcl_kindid", "2", "software", "", "keystate", "0"));
        f.add(mapOf("fltid", "1", "vcl_id", "11", "vcl_no", "TY1001", "fltname", "水温高", "fltcode", "E01", "happentime", "2024-05-06 09:00:00", "cleartime", "", "confirmtime", "", "vclserialid", "1", "fltcolor", "1"));
        f.add(mapOf("fltid", "2", "vcl_id", "12", "vcl_no", "TY1002", "fltname", "机油压力低", "fltcode", "E02", "happentime", "2024-05-06 10:00:00", "cleartime", "", "confirmtime", "", "vclserialid", "2", "fltcolor", "2"));
        p.add(mapOf("paraid", "1", "acntid", "1002", "paraname", "转速提醒", "paratypeid", "1", "uplimit", "2200", "isalarm", "1", "vcllist", listOf(mapOf("vcl_id", "11")), "acntlist", new ArrayList<>()));
        c.add(mapOf("curfewid", "1", "acntid", "1002", "curfewname", "夜间", "bgndate", "2024-05-01", "enddate", "2024-06-01", "bgntime", "22:0", "endtime", "6:0", "vcllist", listOf(mapOf("vcl_id", "11")), "acntlist", new ArrayList<>()));
        rl.add(mapOf("railid", "1", "acntid", "1002", "railname", "洛阳围栏", "state", "1", "la_left", "34.5", "lo_left", "112.3", "la_right", "34.7", "lo_right", "112.6", "vcllist", listOf(mapOf("vcl_id", "11")), "acntlist", listOf(mapOf("acntid", "1002"))));
        m.add(mapOf("vcl_id", "11", "matnid", "1", "matnname", "更换机油", "matnstate", "0", "color", "1", "partlist", listOf(mapOf("partname", "机油"))));
        m.add(mapOf("vcl_id", "11", "matnid", "2", "matnname", "更换滤芯", "matnstate", "0", "color", "2", "partlist", listOf(mapOf("partname", "滤芯"))));
        s.funs.put("getMsgFault", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : f) if (r.s("vcl_no").isEmpty() || str(x.get("vcl_no")).contains(r.s("vcl_no"))) l.add(x);
            return mapOf("faultlist", StandInServer.page(r, l));
        });
        s.funs.put("confirmFault", r -> {
            for (Map<String, Object> x : f) if (str(x.get("fltid")).equals(r.s("fltid"))) {
                x.put("confirmtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                x.put("confirmperson", r.s("confirmperson"));
                x.put("confirmpstn", r.s("confirmpstn"));
            }
            return mapOf();
        });
        s.funs.put("getVclList", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : v) if (r.s("vclid").isEmpty() || r.s("vclid").equals(x.get("vcl_id"))) l.add(x);
            return mapOf("vcl_list", l);
        });
        s.funs.put("getDeptList", r -> mapOf("deptlist", listOf(mapOf("dept_id", "D01", "dept_name", "一号经销店", "dept_la", "34.6", "dept_lo", "112.4"))));
        s.funs.put("selectAccount", r -> mapOf("accountlist", listOf(mapOf("acnt_id", "1003", "acnt_account", "ty_service", "acnt_dept", "一号经销店"), mapOf("acnt_id", "1002", "acnt_account", "ty_dealer", "acnt_dept", "一号经销店"))));
        crud(s, p, "ParaLimit", "paraid", "paraname", "paralist");
        crud(s, c, "Curfew", "curfewid", "curfewname", "curfewlist");
        crud(s, rl, "Rail", "railid", "railname", "raillist");
        s.funs.put("delRail", r -> {
            for (Map<String, Object> x : new ArrayList<>(rl)) if (str(x.get("railid")).equals(r.s("railid"))) {
                if (r.s("state").equals("1")) rl.remove(x); else x.put("state", r.s("state").equals("2") ? "1" : "0");
            }
            return mapOf();
        });
        s.funs.put("getMaintenList", r -> {
            if (r.s("isconfirm").equals("1")) return mapOf("faultlist", new ArrayList<>(rec));
            return mapOf("faultlist", listOf(mapOf("vcl_id", "11", "vcl_no", "TY1001", "matntype", "1200", "tworktime", "1200", "vclserialid", "1")));
        });
        s.funs.put("getMaintenDetail", r -> mapOf("maintenlist", new ArrayList<>(m)));
        s.funs.put("confirmMainten", r -> {
            for (Map<String, Object> x : m) if (str(x.get("matnid")).equals(r.s("matnid"))) x.put("matnstate", "1");
            rec.add(mapOf("vcl_id", "11", "vcl_no", "TY1001", "matntype", "1200", "confirmtworktime", r.s("tworktime"), "confirmtime", "2024-05-07 10:00:00", "vclserialid", "1"));
            return mapOf();
        });
        s.funs.put("createWorkOrder", r -> {
            s.table("orders").add(mapOf("svccid", "" + ++seq, "service", r.data.get("service")));
            return mapOf("svccid", "" + seq);
        });
    }

    static void crud(StandInServer s, List<Map<String, Object>> t, String name, String id, String nameKey, String listKey) {
        s.funs.put("get" + name + (name.equals("Rail") ? "List" : ""), r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : t) if (str(x.get(nameKey)).contains(r.s(nameKey))) l.add(x);
            return mapOf(listKey, l, "total", l.size());
        });
        s.funs.put("set" + name, r -> {
            for (Map<String, Object> x : t) if (str(x.get(nameKey)).equals(r.s(nameKey)) && !str(x.get(id)).equals(r.s(id))) throw new StandInServer.Fail(901, "名称已存在");
            Map<String, Object> row = null;
            for (Map<String, Object> x : t) if (str(x.get(id)).equals(r.s(id))) row = x;
            if (row == null) t.add(row = mapOf(id, "" + ++seq));
            for (String k : r.data.keySet()) if (!k.equals(id)) row.put(k, r.data.get(k));
            List<Object> vl = new ArrayList<>(), al = new ArrayList<>();
            for (Object o : (List) r.data.get("vcllist")) vl.add(mapOf("vcl_id", o));
            for (Object o : (List) r.data.get("acntlist")) al.add(mapOf("acntid", o));
            row.put("vcllist", vl);
            row.put("acntlist", al);
            if (name.equals("Rail")) row.put("state", "1");
            return mapOf();
        });
        if (!name.equals("Rail")) s.funs.put("del" + name, r -> {
            t.removeIf(x -> str(x.get(id)).equals(r.s(id)));
            return mapOf();
        });
    }

    static List<Object> listOf(Object... o) {
        return new ArrayList<>(java.util.Arrays.asList(o));
    }
}
