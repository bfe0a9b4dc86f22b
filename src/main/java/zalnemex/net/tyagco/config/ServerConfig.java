package zalnemex.net.tyagco.config;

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
}
