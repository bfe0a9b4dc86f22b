package zalnemex.net.tyagco.config;

/**
 * 封装Uri
 */
public class Uri {

	// 主接口
	public static final String URI = "/ApiService/api/sumagent/main";
}
