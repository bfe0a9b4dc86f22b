package zalnemex.net.tyagco;

import static standin.server.StandInServer.mapOf;
import static standin.server.StandInServer.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/** TEMPORARY: AG functions until the server branch has them. */
@SuppressWarnings({"unchecked", "rawtypes"})
class AgScaffold {
    static void install(StandInServer s) {
        List<Map<String, Object>> depts = s.table("agdepts");
        depts.add(mapOf("dept_id", "301", "dept_name", "一号服务站", "dept_la", "36.71", "dept_lo", "119.16", "dept_adrs", "潍坊寒亭", "dept_tel", "05360000001", "dept_remark", "维修保养"));
        depts.add(mapOf("dept_id", "302", "dept_name", "二号服务站", "dept_la", "36.75", "dept_lo", "119.10", "dept_adrs", "潍坊奎文", "dept_tel", "05360000002", "dept_remark", "保养"));
        ((Map) s.account("ag_service").get("OprtInfo")).put("oprt_dept_id", "301");
        for (Map<String, Object> o : s.table("orders")) if ("S01".equals(o.get("saleid"))) o.put("saleid", "301");
        List<Map<String, Object>> vcls = s.table("agvcls");
        vcls.add(mapOf("vcl_id", "21", "vcl_no", "AG2001", "clntid", "C2001", "vcl_la", "36.72", "vcl_lo", "119.12", "clntname", "陈农户", "clntmobile", "13900000001",
                "vcl_hp", "50-100马力", "vcl_hpid", "2", "vcl_kind", "拖拉机", "vcl_kindid", "1", "vcl_brand", "品牌甲", "vcl_brandid", "1", "vcl_des", "潍坊寒亭", "tworktime", "120", "laststate", "3", "vcl_eff", "2024-01-01"));
        s.funs.put("getDeptList", r -> mapOf("deptlist", depts));
        s.funs.put("getVclList", r -> {
            Map a = s.need(r);
            List l = new ArrayList();
            for (Map v : vcls) if ("000000".equals(r.s("acntid")) || str(((Map) a.get("ClntInfo")).get("clnt_id")).equals(v.get("clntid"))) l.add(v);
            return mapOf("vcl_list", l);
        });
        s.funs.put("getSvcVclList", r -> {
            Map a = s.need(r);
            List l = new ArrayList();
            for (Map v : vcls) if (str(((Map) a.get("ClntInfo")).get("clnt_id")).equals(v.get("clntid"))) l.add(v);
            return mapOf("list", l, "total", l.size());
        });
        s.funs.put("setVcl", r -> {
            String id = str(r.data.get("vcl_id")).replace(".0", "");
            Map v = null;
            for (Map x : vcls) if (x.get("vcl_id").equals(id)) v = x;
            if (v == null) vcls.add(v = mapOf("vcl_id", id = String.valueOf(100 + vcls.size()), "clntid", r.s("clntid")));
            v.put("vcl_no", r.s("vcl_no"));
            v.put("vcl_kindid", r.s("vcl_kindid"));
            v.put("vcl_hpid", r.s("vcl_hpid"));
            v.put("vcl_brandid", r.s("vcl_brandid"));
            v.put("tworktime", r.s("vclworktime"));
            v.put("vcl_des", r.s("vcldes"));
            v.put("vcl_la", r.s("vclla"));
            v.put("vcl_lo", r.s("vcllo"));
            return mapOf("vcl_id", id);
        });
        s.funs.put("getVclDetail", r -> {
            String id = str(r.data.get("vcl_id")).replace(".0", "");
            for (Map x : vcls) if (x.get("vcl_id").equals(id)) {
                Map d = new LinkedHashMap(x);
                List im = new ArrayList();
                for (Map i : s.table("images")) if (str(i.get("img_id")).replace(".0", "").equals(id)) im.add(mapOf("img_num", str(i.get("imgnum")).replace(".0", ""), "img_url", i.get("img_url")));
                d.put("images", im);
                return d;
            }
            throw new StandInServer.Fail(901, "no vcl");
        });
        s.funs.put("getServiceList", r -> {
            Map a = s.need(r);
            List l = new ArrayList();
            for (Map<String, Object> o : s.table("orders")) if (StandInServer.visible(a, o)) {
                if (!r.s("svcctype").isEmpty() && !r.s("svcctype").equals(o.get("svcc_type"))) continue;
                if (!r.s("vcl_id").isEmpty() && !r.s("vcl_id").equals(o.get("vclid"))) continue;
                l.add(o);
            }
            return mapOf("service_list", l, "total", l.size());
        });
        s.funs.put("createWorkOrder", r -> {
            Map a = s.need(r);
            Map sv = (Map) r.data.get("service");
            Map o = mapOf("svccid", String.valueOf(200 + s.table("orders").size()), "svccno", "AGN" + s.table("orders").size(), "system", a.get("system"),
                    "svcc_type", str(sv.get("svcctype")).replace(".0", ""), "status", "1", "clntid", ((Map) a.get("ClntInfo")).get("clnt_id"), "clntname", sv.get("clnt_name"),
                    "saleid", sv.get("saleid"), "salename", sv.get("salename"), "vclid", sv.get("vcl_id"), "vclno", sv.get("vcl_no"), "svcccontent", sv.get("svcccontent"),
                    "complaintel", sv.get("svcctel"), "shutdown", sv.get("shutdown"));
            s.table("orders").add(o);
            return mapOf("svccid", o.get("svccid"));
        });
        s.funs.put("getServiceProc", r -> {
            List l = new ArrayList();
            l.add(mapOf("svccoperateid", "1", "oprtdescribe", "客户:x/2024-05-06 09:00:00/上报人:--/上报电话:--/坏了"));
            for (Map p : s.table("proc")) if (p.get("svccid").equals(r.s("svccid"))) l.add(p);
            return mapOf("svcclist", l);
        });
        s.funs.put("createOperation", r -> {
            String op = str(r.data.get("svccoperateid")).replace(".0", "");
            s.table("proc").add(mapOf("svccid", r.s("svccid"), "svccoperateid", op, "oprtdescribe", r.s("svcccontent"), "vclla", r.s("vclla"), "vcllo", r.s("vcllo")));
            for (Map o : s.table("orders")) if (o.get("svccid").equals(r.s("svccid"))) o.put("status", op);
            return mapOf();
        });
        s.funs.put("getOprtList", r -> mapOf("oprtlist", java.util.Arrays.asList(mapOf("oprt_id", "O2004", "oprt_name", "王师傅", "oprt_mobile", "13900000004"))));
    }
}
