/*
 * Stand-in for the app's backend servers: the "net" fun dispatcher (/netapi/api/net, /api/net), the
 * "java" host (/<fun>), the OAuth service (/OauthApi/connect/token, /OauthApi/v1/Func/Account/Func)
 * and a file host for uploads (/files/...). One local HTTP server that routes by path (the app reaches
 * it through -Dtyagco.server), keeps its state in plain maps and lists loaded from seed.json, and
 * answers every function by computing from that state and the request. N/J answers use the envelope
 * {"status":{"code","detail"},"data"} with every data scalar sent as a string.
 */
package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"unchecked", "rawtypes"})
public class StandInServer {
    /** A function: returns the "data" object; may set {@code r.code}/{@code r.detail} or throw {@link Fail}. */
    public interface Fn {
        Object call(Req r) throws Exception;
    }

    /** One N/J request: form fields, the parsed {@code data} JSON, the caller of the Authorization token. */
    public static class Req {
        public String fun, base, fileUrl;
        public final Map<String, String> form = new HashMap<>();
        public Map<String, Object> data = new LinkedHashMap<>();
        public Map<String, Object> acnt;
        public int code = 200;
        public String detail = "成功";

        public String s(String key) {
            return str(data.get(key));
        }
    }

    /** Ends a function with this status code and detail. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String detail) {
            super(detail);
            this.code = code;
        }
    }

    static final Gson GSON = new Gson();
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAECAIAAAA8r+mnAAAAEUlEQVR42mPwqjqAFTFQTwIAayswgcZKxacAAAAASUVORK5CYII=");
    static final String[] INFOS = {"OprtInfo", "ClntInfo", "ClntInfo_Lkm"};

    /** Tables of seed.json ("accounts", "orders", "banners", ...); writes change what later reads return. */
    public final Map<String, Object> db;
    /** fun name -> function; later functions are added here. */
    public final Map<String, Fn> funs = new HashMap<>();
    public long tokenLifeMs = 2 * 3600 * 1000L, codeLifeMs = 5 * 60 * 1000L;
    /** While set, the OAuth token service answers as a failing gateway does: HTTP 502 with an HTML page. */
    public volatile boolean oauthDown;
    final Map<String, Object[]> tokens = new HashMap<>(); // access token -> {acnt_id, expiry}
    final Map<String, String> refreshTokens = new HashMap<>(); // refresh token -> acnt_id
    final Map<String, Object[]> codes = new HashMap<>(); // phone -> {SMS code, expiry}
    final Map<String, byte[]> files = new HashMap<>(); // "/files/..." -> bytes
    final Random rnd = new Random();
    int seq;
    HttpServer http;
    final Equip equip;
    final Orders orders;

    public StandInServer() {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            db = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        dates(db);
        for (Map<String, Object> a : table("accounts")) a.put("pw", hash(str(a.remove("password"))));
        for (Map<String, Object> b : table("banners")) files.put(str(b.get("imgurl")), PNG);
        for (Map<String, Object> i : table("images")) files.put(str(i.get("img_url")), PNG);
        funs.put("getGroupID", r -> {
            Map a = findLogin(r.s("acnt_account"));
            if (a == null) throw new Fail(101, "账号不存在");
            return mapOf("groupid", a.get("groupid"), "system", a.get("system"));
        });
        funs.put("checkVersion", this::checkVersion);
        funs.put("login", this::login);
        funs.put("getValidCode", this::getValidCode);
        funs.put("updatePwd", this::updatePwd);
        funs.put("regPushMsg", r -> {
            Map a = need(r);
            a.put("push_acntid", r.s("push_acntid"));
            a.put("channel_id", r.s("channel_id"));
            return mapOf();
        });
        funs.put("getICode", this::getICode);
        funs.put("setClient", this::setClient);
        funs.put("getClientList", r -> {
            Map c = (Map) need(r).get("ClntInfo");
            return mapOf("clientlist", c == null ? new ArrayList() : Arrays.asList(c));
        });
        funs.put("getImgManagementList", this::getImgManagementList);
        funs.put("getSvccStateCount", this::getSvccStateCount);
        funs.put("getClaimFaultType", r -> db.get("claimFaultType"));
        funs.put("getClaimOtherType", r -> {
            Map o = new LinkedHashMap((Map) db.get("claimOtherType"));
            o.put("payouttype", ((Map) db.get("claimFaultType")).get("payouttype"));
            return o;
        });
        funs.put("getVclBrand", r -> mapOf("diclist", table("brands")));
        funs.put("uploadServiceImg", this::upload);
        funs.put("uploadCluesImg", this::upload);
        equip = new Equip(this);
        orders = new Orders(this);
        new Remind(this);
        new Clues(this);
    }

    // ---------------------------------------------------------------- start / stop / test hooks

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(Executors.newCachedThreadPool(t -> {
            Thread th = new Thread(t, "stand-in server");
            th.setDaemon(true);
            return th;
        }));
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 26571);
        System.out.println("stand-in server listening on http://127.0.0.1:" + s.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Makes every access token issued so far expired: the next N/J call answers 401, Func answers HTTP 401. */
    public synchronized void expireAccessTokens() {
        for (Object[] t : tokens.values()) t[1] = 0L;
    }

    /** Makes every SMS code issued so far expired. */
    public synchronized void expireCodes() {
        for (Object[] c : codes.values()) c[1] = 0L;
    }

    /** The last SMS code sent to this phone by getValidCode/getICode (null if none). */
    public synchronized String smsCode(String phone) {
        Object[] c = codes.get(phone);
        return c == null ? null : (String) c[0];
    }

    /** Sets the released version and the lowest version still allowed ("" = none) for checkVersion. */
    public synchronized void setVersion(String current, String minimum) {
        Map v = (Map) db.get("version");
        v.put("current", current);
        v.put("minimum", minimum);
    }

    public synchronized List<Map<String, Object>> table(String name) {
        Object t = db.get(name);
        if (t == null) db.put(name, t = new ArrayList<>());
        return (List<Map<String, Object>>) t;
    }

    public synchronized Map<String, Object> account(String username) {
        return find("acnt_account", username);
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), q = x.getRequestURI().getRawQuery();
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            String host = x.getRequestHeaders().getFirst("Host");
            String auth = x.getRequestHeaders().getFirst("Authorization");
            byte[] body = readAll(x.getRequestBody());
            Req r = new Req();
            r.base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
            if (q != null) form(q, r.form);
            synchronized (this) {
                if (ct.startsWith("multipart/form-data")) multipart(body, ct, r);
                else form(new String(body, StandardCharsets.UTF_8), r.form);
                if (path.startsWith("/files/")) {
                    byte[] f = files.get(path);
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(x, f == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                            f == null ? new byte[0] : f);
                } else if (path.endsWith("/GetNavi") && !"GET".equals(x.getRequestMethod())) { // a GET-only query service
                    send(x, 405, "text/plain; charset=utf-8", new byte[0]);
                } else if (path.endsWith("/GetNavi")) { // route distance: great-circle length times a road factor
                    double[] o = lonLat(r.form.get("origin")), d = lonLat(r.form.get("destination"));
                    json(x, 200, o == null || d == null ? mapOf("distance", "-1")
                            : mapOf("distance", String.valueOf(Math.round(1.3 * metres(o[1], o[0], d[1], d[0])))));
                } else if (path.endsWith("/connect/token") && oauthDown) {
                    send(x, 502, "text/html; charset=utf-8", "<html><body><h1>502 Bad Gateway</h1></body></html>".getBytes(StandardCharsets.UTF_8));
                } else if (path.endsWith("/connect/token")) {
                    token(x, r.form);
                } else if (path.endsWith("/v1/Func/Account/Func")) {
                    Object[] t = tokens.get(bare(auth));
                    Map a = t == null || (Long) t[1] < now() ? null : find("acnt_id", (String) t[0]);
                    if (a == null) json(x, 401, mapOf("Message", "Authorization has been denied for this request."));
                    else {
                        List<Object> l = new ArrayList<>();
                        for (Object id : (List) a.get("funcs")) l.add(mapOf("Func_ID", id));
                        json(x, 200, mapOf("FuncInfo", l));
                    }
                } else {
                    r.fun = path.endsWith("/api/net") ? r.form.get("fun") : path.substring(path.lastIndexOf('/') + 1);
                    json(x, 200, call(r, auth));
                }
            }
        } catch (Throwable e) {
            send(x, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    Map<String, Object> call(Req r, String auth) {
        Object out;
        try {
            String tok = bare(auth);
            if (tok.split("\\.", -1).length == 3) { // JWT-shaped: must be one of ours and alive
                Object[] t = tokens.get(tok);
                if (t == null || (Long) t[1] < now()) throw new Fail(401, "登录已过期，请重新登录");
                r.acnt = find("acnt_id", (String) t[0]);
            }
            String d = r.form.get("data");
            Object parsed = d == null || d.trim().isEmpty() ? null : GSON.fromJson(d, Object.class);
            if (parsed instanceof Map) r.data = (Map<String, Object>) parsed;
            Fn f = funs.get(r.fun);
            if (f == null) throw new Fail(404, "未知的接口: " + r.fun);
            out = f.call(r);
        } catch (Fail e) {
            r.code = e.code;
            r.detail = e.getMessage();
            out = null;
        } catch (Exception e) {
            r.code = 902;
            r.detail = "服务器错误: " + e;
            out = null;
        }
        return mapOf("status", mapOf("code", r.code, "detail", r.detail),
                "data", strs(out == null ? mapOf() : out, r.base));
    }

    void token(HttpExchange x, Map<String, String> f) throws IOException {
        String grant = String.valueOf(f.get("grant_type")), group = str(f.get("groupId"));
        Map<String, Object> a = null;
        if ("password".equals(grant)) {
            a = findLogin(str(f.get("username")));
            if (a != null && (!hash(str(f.get("password"))).equals(a.get("pw"))
                    || !group.isEmpty() && !group.equals(a.get("groupid")))) a = null;
        } else if ("refresh_token".equals(grant)) {
            a = find("acnt_id", refreshTokens.get(f.get("refresh_token")));
        }
        if (a == null) {
            json(x, 400, mapOf("error", "invalid_grant", "error_description", "用户名或密码错误"));
            return;
        }
        String rt = f.get("refresh_token");
        if (!"refresh_token".equals(grant)) refreshTokens.put(rt = Long.toHexString(rnd.nextLong()) + ++seq, str(a.get("acnt_id")));
        long exp = now() + tokenLifeMs;
        String at = seg("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + seg(GSON.toJson(mapOf("acnt_id", a.get("acnt_id"),
                "sub", a.get("acnt_account"), "groupid", a.get("groupid"), "exp", String.valueOf(exp / 1000),
                "jti", String.valueOf(++seq)))) + "." + seg(Long.toHexString(rnd.nextLong()));
        tokens.put(at, new Object[]{str(a.get("acnt_id")), exp});
        json(x, 200, mapOf("access_token", at, "expires_in", tokenLifeMs / 1000, "token_type", "Bearer",
                "refresh_token", rt, "scope", f.get("scope")));
    }

    // ---------------------------------------------------------------- functions

    Object login(Req r) {
        if (r.acnt == null) throw new Fail(401, "请先登录");
        Map<String, Object> d = mapOf();
        for (String k : INFOS) if (r.acnt.get(k) != null) d.put(k, r.acnt.get(k));
        for (String k : new String[]{"msgstate", "svcmsgstate", "roleid"})
            if (r.acnt.get(k) != null) d.put(k, r.acnt.get(k));
        return d;
    }

    Object checkVersion(Req r) {
        Map v = (Map) db.get("version");
        String cur = str(v.get("current")), min = str(v.get("minimum")), mine = r.s("version");
        boolean forced = !min.isEmpty() && compare(mine, min) < 0;
        return mapOf("isexist", forced || compare(mine, cur) < 0 ? "1" : "0", "constraint", forced ? "1" : "0",
                "version", cur, "url", v.get("url"));
    }

    Object getValidCode(Req r) {
        String mobile = r.s("mobile");
        Map a = byMobile(mobile);
        if (a == null) {
            r.detail = "此手机号未跟账号绑定";
            return mapOf("acntid", "", "result_code", "0");
        }
        Object[] c = sendCode(mobile);
        return mapOf("acntid", a.get("acnt_id"), "validcode", c[0], "result_code", "1", "systemtype", a.get("system"),
                "expTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((Long) c[1])));
    }

    /** Reset (no oldpwd: needs a live code from getValidCode) or change (oldpwd must match). result_code 0/1/2. */
    Object updatePwd(Req r) {
        Map a = r.data.containsKey("oldpwd") && r.acnt != null ? r.acnt : find("acnt_id", r.s("acntid"));
        String np = r.s("newpwd");
        if (a == null || np.isEmpty()) return result(r, "0", "账号不存在或新密码为空");
        if (r.data.containsKey("oldpwd")) {
            if (!hashOf(r.s("oldpwd")).equals(a.get("pw"))) return result(r, "2", "旧密码错误");
        } else {
            String st = r.s("systemtype");
            if (!st.isEmpty() && !st.equals(a.get("system"))) return result(r, "0", "系统类型不符");
            try {
                useCode(mobile(a), r.data.containsKey("validcode") ? r.s("validcode") : null);
            } catch (Fail e) {
                return result(r, "0", e.getMessage());
            }
        }
        a.put("pw", hashOf(np));
        return mapOf("result_code", "1");
    }

    Object getICode(Req r) {
        String phone = r.s("acntsimno");
        if (!phone.matches("1\\d{10}")) {
            r.code = 6;
            r.detail = "手机号码格式不正确";
        } else if (findLogin(phone) != null) {
            r.code = 7;
            r.detail = "该手机号已注册";
        } else {
            sendCode(phone);
            r.code = 1;
            r.detail = "验证码已发送";
        }
        return mapOf();
    }

    /** Visitor (acntid "000000"): registers an AG customer after checking clnt_icode; else edits the caller's ClntInfo. */
    Object setClient(Req r) {
        String id = r.s("acntid"), mobile = r.s("clnt_mobile");
        Map a = r.acnt != null ? r.acnt : "000000".equals(id) ? null : find("acnt_id", id);
        Map other = mobile.isEmpty() ? null : findLogin(mobile);
        if (other != null && other != a) throw new Fail(901, "该手机号已注册");
        if (a != null) {
            Map c = (Map) a.get("ClntInfo");
            if (c == null) throw new Fail(903, "该账号不是客户账号");
            for (String k : new String[]{"clnt_name", "clnt_mobile", "clnt_dictcab_id", "clnt_adrs"})
                if (r.data.containsKey(k)) c.put(k, r.s(k));
            return mapOf("acntid", a.get("acnt_id"), "clnt_id", c.get("clnt_id"));
        }
        if (!mobile.matches("1\\d{10}")) throw new Fail(901, "手机号码格式不正确");
        if (r.s("clnt_name").isEmpty()) throw new Fail(901, "请填写客户名称");
        useCode(mobile, r.s("clnt_icode"));
        Map<String, Object> reg = new LinkedHashMap<>((Map) db.get("registration"));
        int n = 0;
        for (Map<String, Object> x : table("accounts")) n = Math.max(n, (int) num(x.get("acnt_id")));
        String acnt = String.valueOf(n + 1);
        reg.put("pw", hash(str(reg.remove("password"))));
        reg.put("funcs", new ArrayList<>((List) reg.get("funcs")));
        reg.put("acnt_id", acnt);
        reg.put("acnt_account", mobile);
        reg.put("ClntInfo", mapOf("clnt_name", r.s("clnt_name"), "clnt_id", "C" + acnt, "clnt_dept_id", "",
                "clnt_mobile", mobile, "clnt_dictcab_id", r.s("clnt_dictcab_id"), "clnt_adrs", r.s("clnt_adrs")));
        table("accounts").add(reg);
        return mapOf("acntid", acnt, "clnt_id", "C" + acnt);
    }

    Object getImgManagementList(Req r) {
        Map a = r.acnt != null ? r.acnt : find("acnt_id", r.s("acntid"));
        String sys = a == null ? "" : str(a.get("system"));
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> b : table("banners"))
            if (sys.isEmpty() || str(b.get("system")).isEmpty() || sys.equals(b.get("system"))) l.add(b);
        return mapOf("img_list", page(r, l), "total", l.size());
    }

    /** Counts of the caller's service orders: wait1..wait9 as the home tiles read them. */
    Object getSvccStateCount(Req r) {
        Map a = need(r);
        String[] st = {"1 3", "2", "4", "5", "10", "6", "7", null, "20"};
        int[] n = new int[9];
        for (Map<String, Object> o : table("orders")) {
            if (!visible(a, o)) continue;
            String s = str(o.get("status"));
            for (int i = 0; i < 9; i++)
                if (st[i] == null ? "1".equals(o.get("svcc_type")) && (s.equals("7") || s.equals("8"))
                        && str(o.get("claimtypeid")).isEmpty() : (" " + st[i] + " ").contains(" " + s + " ")) n[i]++;
        }
        Map<String, Object> d = mapOf();
        for (int i = 0; i < 9; i++) d.put("wait" + (i + 1), n[i]);
        return d;
    }

    /** Stores the uploaded "img" file and records it in table "images" with the request's data fields. */
    Object upload(Req r) {
        if (r.fileUrl == null) throw new Fail(900, "没有上传文件");
        Map<String, Object> i = new LinkedHashMap<>(r.data);
        i.put("fun", r.fun);
        i.put("img_url", r.fileUrl);
        table("images").add(i);
        return mapOf("img_url", r.fileUrl);
    }

    /** Photos uploaded with uploadServiceImg for this img_id and one of these imgtypes, the latest per img_num. */
    public List<Object> images(String[] types, Object id) {
        Map<String, Object> by = new java.util.TreeMap<>();
        for (Map<String, Object> i : table("images"))
            if ("uploadServiceImg".equals(i.get("fun")) && str(i.get("img_id")).equals(str(id)) && Arrays.asList(types).contains(str(i.get("imgtype"))))
                by.put(str(i.get("imgtype")) + "/" + str(i.get("imgnum")), mapOf("img_num", str(i.get("imgnum")), "img_url", i.get("img_url"), "img_id", str(id),
                        "img_remark", str(i.get("imgtype"))));
        return new ArrayList<>(by.values());
    }

    // ---------------------------------------------------------------- state helpers

    /** Whether an order belongs to what this account sees: own orders (customer), own dealer/site, own jobs (role 4), all (maker/factory, internal staff). */
    public static boolean visible(Map a, Map o) {
        if (!str(o.get("system")).equals(str(a.get("system")))) return false;
        Map c = (Map) a.get("ClntInfo"), p = (Map) a.get("OprtInfo");
        if (c != null) return str(c.get("clnt_id")).equals(str(o.get("clntid")));
        String role = str(a.get("roleid"));
        if (p == null || role.equals("1") || role.equals("2")) return true;
        if (role.equals("4")) return str(p.get("oprt_id")).equals(str(o.get("servicedeptid")));
        String dept = str(p.get("oprt_dept_id"));
        return dept.equals(str(o.get("saleid"))) || dept.equals(str(o.get("saleidchange")));
    }

    /** The caller: the token's account, else the account named by data.acntid. */
    public Map<String, Object> need(Req r) {
        Map<String, Object> a = r.acnt != null ? r.acnt : find("acnt_id", r.s("acntid"));
        if (a == null) throw new Fail(901, "账号不存在");
        return a;
    }

    public Map<String, Object> find(String key, Object value) {
        for (Map<String, Object> a : table("accounts")) if (value != null && value.equals(a.get(key))) return a;
        return null;
    }

    Map<String, Object> findLogin(String name) {
        Map<String, Object> a = find("acnt_account", name);
        return a != null ? a : byMobile(name);
    }

    Map<String, Object> byMobile(String mobile) {
        for (Map<String, Object> a : table("accounts")) if (!mobile.isEmpty() && mobile.equals(mobile(a))) return a;
        return null;
    }

    public static String mobile(Map a) {
        for (String k : INFOS) {
            Map i = (Map) a.get(k);
            if (i != null) for (Object e : i.keySet()) if (String.valueOf(e).toLowerCase().endsWith("_mobile")) return str(i.get(e));
        }
        return "";
    }

    Object[] sendCode(String phone) {
        Object[] c = {String.format("%06d", rnd.nextInt(1000000)), now() + codeLifeMs};
        codes.put(phone, c);
        return c;
    }

    /** Checks (given != null) and consumes the live code of this phone. */
    void useCode(String phone, String given) {
        Object[] c = codes.get(phone);
        if (c == null || (Long) c[1] < now()) throw new Fail(901, "验证码已失效，请重新获取");
        if (given != null && !given.equals(c[0])) throw new Fail(901, "验证码错误");
        codes.remove(phone);
    }

    static Map<String, Object> result(Req r, String code, String detail) {
        r.detail = detail;
        return mapOf("result_code", code);
    }

    /** One page of a list by data.page (1-based) and data.page_size/pagesize (default all). */
    public static List<Object> page(Req r, List<?> l) {
        int p = Math.max(1, (int) num(r.data.get("page"))), n = (int) num(r.data.containsKey("page_size")
                ? r.data.get("page_size") : r.data.get("pagesize"));
        if (n <= 0) n = Math.max(1, l.size());
        return new ArrayList<>(l.subList(Math.min(l.size(), (p - 1) * n), Math.min(l.size(), p * n)));
    }

    /** The rows of a table that pass the test. */
    public List<Map<String, Object>> rows(String table, java.util.function.Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : table(table)) if (test.test(m)) l.add(m);
        return l;
    }

    /** The first row of a table whose key equals the value (compared as strings), or null. */
    public Map<String, Object> row(String table, String key, Object value) {
        for (Map<String, Object> m : table(table)) if (str(m.get(key)).equals(str(value))) return m;
        return null;
    }

    /** One more than the largest numeric value of this key in the table. */
    public String nextId(String table, String key) {
        long n = 0;
        for (Map<String, Object> m : table(table)) n = Math.max(n, (long) num(m.get(key)));
        return String.valueOf(n + 1);
    }

    /** The account of the token, or of data.acntid; null for none (visitor, "000000"). */
    public Map<String, Object> caller(Req r) {
        return r.acnt != null ? r.acnt : find("acnt_id", r.s("acntid"));
    }

    // ---------------------------------------------------------------- small utilities

    /** Blank query, or the value contains it (ignoring case). */
    public static boolean like(Object value, String q) {
        return q == null || q.trim().isEmpty() || str(value).toLowerCase().contains(q.trim().toLowerCase());
    }

    /** Today plus days, as yyyy-MM-dd. */
    public static String day(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(now() + days * 86400000L));
    }

    public static String nowText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Seed strings "@N" / "@N rest" become the date today+N days (followed by the rest). */
    static Object dates(Object o) {
        if (o instanceof Map) for (Map.Entry e : ((Map<?, ?>) o).entrySet()) e.setValue(dates(e.getValue()));
        if (o instanceof List) for (int i = 0; i < ((List) o).size(); i++) ((List) o).set(i, dates(((List) o).get(i)));
        if (o instanceof String && ((String) o).matches("@-?\\d+( .*)?")) {
            String s = (String) o;
            int sp = s.indexOf(' ');
            return day(Integer.parseInt(s.substring(1, sp < 0 ? s.length() : sp))) + (sp < 0 ? "" : s.substring(sp));
        }
        return o;
    }

    /** Great-circle distance in metres. */
    public static double metres(double la1, double lo1, double la2, double lo2) {
        double p = Math.PI / 180, a = Math.pow(Math.sin((la2 - la1) * p / 2), 2)
                + Math.cos(la1 * p) * Math.cos(la2 * p) * Math.pow(Math.sin((lo2 - lo1) * p / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static double[] lonLat(String s) {
        String[] p = String.valueOf(s).split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Rounds to one decimal. */
    public static double r1(double d) {
        return Math.round(d * 10) / 10.0;
    }

    /** Passwords are kept as the middle 16 hex digits of their MD5 (the app sends MD5, 16 or 32 digits). */
    static String hash(String plain) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02x", x));
            return b.substring(8, 24);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hashOf(String md5) {
        String h = md5.toLowerCase();
        return h.length() == 32 ? h.substring(8, 24) : h;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = (long) num(i < x.length ? x[i] : "") - (long) num(i < y.length ? y[i] : "");
            if (d != 0) return d < 0 ? -1 : 1;
        }
        return 0;
    }

    public static String str(Object o) {
        if (o instanceof Number) {
            double d = ((Number) o).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return o == null ? "" : String.valueOf(o);
    }

    public static double num(Object o) {
        try {
            return Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Map<String, Object> mapOf(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Copies the answer with every scalar as a string and every "/files/..." path as a URL of this server. */
    static Object strs(Object o, String base) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry e : ((Map<?, ?>) o).entrySet()) m.put(String.valueOf(e.getKey()), strs(e.getValue(), base));
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object e : (List) o) l.add(strs(e, base));
            return l;
        }
        if (o instanceof String && ((String) o).startsWith("/files/")) return base + o;
        return o == null ? null : str(o);
    }

    static String bare(String auth) {
        return auth == null ? "" : auth.replaceFirst("^Bearer\\s+", "").trim();
    }

    static String seg(String json) {
        StringBuilder b = new StringBuilder(json);
        while (b.toString().getBytes(StandardCharsets.UTF_8).length % 3 != 0) b.append(' ');
        return Base64.getUrlEncoder().encodeToString(b.toString().getBytes(StandardCharsets.UTF_8));
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static void form(String s, Map<String, String> out) throws IOException {
        for (String p : s.split("&")) {
            int i = p.indexOf('=');
            if (!p.isEmpty()) out.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts go to r.form; the file part is stored under /files/ and its path put in r.fileUrl. */
    void multipart(byte[] body, String ct, Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, delim, 0);
        while (i >= 0) {
            int start = i + delim.length + 2, next = indexOf(body, delim, start);
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) break;
            String h = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(h), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
            if (file.find()) {
                String fn = file.group(1), ext = fn.lastIndexOf('.') < 0 ? "" : fn.substring(fn.lastIndexOf('.'));
                r.fileUrl = "/files/upload" + ++seq + ext.replaceAll("[^.A-Za-z0-9]", "");
                files.put(r.fileUrl, content);
            } else if (name.find()) {
                r.form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            i = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    static void json(HttpExchange x, int status, Object o) throws IOException {
        send(x, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) x.getResponseBody().write(b);
        x.close();
    }
}
