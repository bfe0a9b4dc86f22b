/*
 * Process-wide holder of one implementation object per feature service (login, analysis, setup,
 * equipment, reminders, trajectory and others), all created together on the first getInstance
 * call. Callers reach a service through getInstance followed by its getter, so every caller shares
 * the same service objects. Two setters can replace the user and distributor services for all
 * later callers. paramHead builds a separate, fresh map of common request parameters.
 */
package zalnemex.net.tyagco.base.volley.network.impl;

import java.util.HashMap;
import java.util.Map;

import zalnemex.net.tyagco.analysis.service.AnalysisService;
import zalnemex.net.tyagco.analysis.service.impl.AnalysisServiceImpl;
import zalnemex.net.tyagco.clue.service.ClueService;
import zalnemex.net.tyagco.clue.service.impl.ClueServiceImpl;
import zalnemex.net.tyagco.distributor.service.DistributorService;
import zalnemex.net.tyagco.distributor.service.DistributorServiceImpl;
import zalnemex.net.tyagco.equipment.service.EquipService;
import zalnemex.net.tyagco.equipment.service.impl.EquipServiceImpl;
import zalnemex.net.tyagco.login.service.LoginService;
import zalnemex.net.tyagco.login.service.impl.LoginServiceImpl;
import zalnemex.net.tyagco.oneservice.service.OneService;
import zalnemex.net.tyagco.oneservice.service.impl.OneServiceImpl;
import zalnemex.net.tyagco.remind.service.RemindService;
import zalnemex.net.tyagco.remind.service.impl.RemindServiceImpl;
import zalnemex.net.tyagco.setup.service.SetupService;
import zalnemex.net.tyagco.setup.service.impl.SetupServiceimpl;
import zalnemex.net.tyagco.trajectory.service.TrajectoryService;
import zalnemex.net.tyagco.trajectory.service.impl.TrajectoryImpl;
import zalnemex.net.tyagco.tyagcomain.service.MainService;
import zalnemex.net.tyagco.tyagcomain.service.impl.MainServiceImpl;
import zalnemex.net.tyagco.user.service.UserService;
import zalnemex.net.tyagco.user.service.UserServiceImpl;

/**
 * 服务器访问方法封装类
 */
public class ServiceManager {

    /**
     * Created by getInstance on first use and then kept for the life of the process.
     */
    private static ServiceManager instance;
    // 登陆逻辑
    private LoginService loginService = null;
    // 分析逻辑
    private AnalysisService mAnalysisService;
    // 设置
    private SetupService mSetupService;
    // 装备
    private EquipService mEquipService;
    // 提醒
    private RemindService mRemindService;
    // 轨迹
    private TrajectoryService mTrajectoryService;
    private OneService mOneService;
    private MainService mMainService;
    private ClueService mClueService;
    private DistributorService mDistributorService;
    private UserService mUserService;

    /**
     * Private so getInstance is the only way in; it builds every service eagerly, so no getter
     * returns null unless a setter has stored null.
     */
    private ServiceManager() {
        loginService = new LoginServiceImpl();

        mAnalysisService = new AnalysisServiceImpl();

        mSetupService = new SetupServiceimpl();

        mEquipService = new EquipServiceImpl();

        mRemindService = new RemindServiceImpl();

        mTrajectoryService = new TrajectoryImpl();

        mOneService=new OneServiceImpl();

        mMainService=new MainServiceImpl();
        mClueService = new ClueServiceImpl();

        mDistributorService = new DistributorServiceImpl();
        mUserService = new UserServiceImpl();

    }

    /**
     * The first call constructs the manager and all its services; later calls return the stored
     * object.
     */
    public static ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    /**
     * 登录逻辑接口
     *
     * @return LoginService
     */
    public LoginService getLoginService() {
        // Returns the login service built in the constructor; MyPushMessageReceiver uses it to
        // register push ids.
        return this.loginService;
    }

    /**
     * 轨迹请求接口
     *
     * @return
     */
    public TrajectoryService getTrajectoryService() {
        return this.mTrajectoryService;
    }

    /**
     * 分析功能接口
     *
     * @return AnalysisService
     */
    public AnalysisService getAnalysisService() {
        return mAnalysisService;
    }

    /**
     * 设置接口类
     *
     * @return 接口类
     */
    public SetupService getSetupService() {
        return mSetupService;

    }

    /**
     * 装备功能接口类
     *
     * @return 装备接口
     */
    public EquipService getEquipService() {
        return mEquipService;

    }

    /**
     * 提醒功能接口
     *
     * @return 提醒接口
     */
    public RemindService getRemindService() {
        return this.mRemindService;
    }

    /**
     * 代办功能接口
     *
     * @return 接口类
     */
    public OneService getOneService() {
        return mOneService;
    }

    /**
     * 首页车物接口
     * @return 接口
     */
    public MainService getmMainService() {
        return mMainService;
    }

    public ClueService getmClueService() {
        return mClueService;
    }

    public DistributorService getDistributorService() {
        return mDistributorService;
    }

    public UserService getmUserService() {
        return mUserService;
    }

    /**
     * Replaces the shared user service, so every later getmUserService call, from any caller, gets
     * the new object.
     */
    public void setmUserService(UserService mUserService) {
        this.mUserService = mUserService;
    }

    /**
     * Same as setmUserService, for the distributor service.
     */
    public void setDistributorService(DistributorService mDistributorService) {
        this.mDistributorService = mDistributorService;
    }

    /**
     * 访问参数的公共头
     *
     * @param fun
     * @return 参数头
     */
    public Map paramHead(String fun) {
        // Raw HashMap with four string entries; e.g. paramHead("login") gives fun=login, vst=1,
        // ver=1.2, token=123. A new map is made on each call, so callers can add their own
        // parameters to it.
        Map localMap = new HashMap();

        localMap.put("fun", fun);
        localMap.put("vst", "1");
        localMap.put("ver", "1.2");
        localMap.put("token", "123");
        return localMap;
    }
}
