/*
 * Provides one shared object through which callers reach the app's service implementations, such
 * as login, customer, user, nearby equipment and clue services. Callers get the single instance
 * from getInstance and then call a getter for the service they need. Each service object is
 * created once, when that instance is built, and the same object is returned on every later call.
 * paramHead builds the common header map for a request from a function name.
 */
package zalnemex.net.tyagco.ag_user.http;

import java.util.HashMap;
import java.util.Map;

import zalnemex.net.tyagco.ag_user.http.agservice.AgCustomService;
import zalnemex.net.tyagco.ag_user.http.agservice.AgEquipService;
import zalnemex.net.tyagco.ag_user.http.agservice.AgLoginService;
import zalnemex.net.tyagco.ag_user.http.agservice.AgOneService;
import zalnemex.net.tyagco.ag_user.http.agservice.AgUserService;
import zalnemex.net.tyagco.ag_user.login.service.AgLoginServiceImp;
import zalnemex.net.tyagco.ag_user.main.service.AgSetupServiceImp;
import zalnemex.net.tyagco.ag_user.main.service.AgUserSerivceImp;
import zalnemex.net.tyagco.ag_user.nearly.service.AgClueServiceImpl;
import zalnemex.net.tyagco.ag_user.nearly.service.AgEquipServiceImp;
import zalnemex.net.tyagco.ag_user.oneservice.service.AgOneServiceImp;
import zalnemex.net.tyagco.ag_user.usermanager.service.AgCustomServiceImp;

public class AgHttpManager {

    /**
     * Volatile makes a thread that sees a non-null instance also see its fully built service
     * fields, which the double-checked locking below relies on.
     */
    private static volatile AgHttpManager instance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private AgHttpManager() {

    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static AgHttpManager getInstance() {
        if (instance == null) {
            synchronized (AgHttpManager.class) {
                if (instance == null) {
                    instance = new AgHttpManager();
                }
            }
        }
        return instance;
    }

    /////登录服务
    private AgLoginService agLoginService = new AgLoginServiceImp();

    public AgLoginService getLoginService() {
        return agLoginService;
    }

    ////客户的服务
    private AgCustomService agCustomService = new AgCustomServiceImp();

    public AgCustomService getAgCustomService() {
        return agCustomService;
    }

    private AgUserService agUserService = new AgUserSerivceImp();

    public AgUserService getAgUserService() {
        return agUserService;
    }

    //附近设备服务
    private AgEquipService agEquipService = new AgEquipServiceImp();

    public AgEquipService getAgEquipService() {
        return agEquipService;
    }

    private AgOneService agOneService = new AgOneServiceImp();

    public AgOneService getAgOneService() {
        return agOneService;
    }

    private AgSetupServiceImp agSetupService = new AgSetupServiceImp();

    public AgSetupServiceImp getAgSetupService() {
        return agSetupService;
    }

    //附近线索服务
    private AgClueServiceImpl agClueService = new AgClueServiceImpl();

    public AgClueServiceImpl getAgClueService() {
        return agClueService;
    }
    /**
     * Returns a new HashMap on each call, so a caller can add its own entries without changing
     * another caller's map. For example, paramHead("x") gives fun=x, vst=1, ver=1.2 and token=123.
     */
    public  Map paramHead(String fun){
        Map<String,String> params= new HashMap<>();
        params.put("fun",fun);
        params.put("vst","1");
        params.put("ver","1.2");
        params.put("token","123");
        return params;
    }
}
