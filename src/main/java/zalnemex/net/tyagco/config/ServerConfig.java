package zalnemex.net.tyagco.config;

import java.util.regex.Matcher;

/**
 * 用于 CP服务器，app服务器发生改变时，统一管理
 */
public class ServerConfig {
    /**
     * The hosts without the AG_ prefix are the test servers. The AG_ ones point at production.
     */
    public static final String API = "http://api-test.example/agcoapi/api/agco";


    public static final String HTTPJVAVAAPI = "http://java-test.example/";
    public static final String OFFICEAPI = "http://oauth.example/OauthApi/";


    /**
     * A space-separated scope list, as OAuth expects.
     */
    public static final String AUTHSCOPE = "csrapi api profile openid offline_access";

    public static final String AG_API = "http://net-prod.example/api/agco";
    public static final String AG_HTTPJVAVAAPI = "http://java-prod.example/";
    public static final String AG_OFFICEAPI = "http://oauth.example/OauthApi/";

    /**
     * -Dtyagco.server=http://127.0.0.1:26571 (emulator: http://10.0.2.2:26571) redirects every backend URL
     * (scheme and host[:port] replaced, path kept); unset = the hosts above and in the request managers.
     */
    public static String url(String u) {
        String s = System.getProperty("tyagco.server", "").replaceAll("/+$", "");
        return s.isEmpty() || u == null ? u : u.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(s));
    }
}
