/*
 * Holds a single xUtils database config, built once when the class loads, that code opening the
 * local database can share.
 */
package zalnemex.net.tyagco.base.db;

import org.xutils.DbManager;

import zalnemex.net.tyagco.config.AppConfig;

/**
 * 本地数据库(xUtils)配置：库名、版本取自 AppConfig，存放在应用默认的数据库目录
 */
public class BaseDao {

    /**
     * Built once in a static field, so every caller gets the same config object, with transactions
     * allowed.
     */
    private static final DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName(AppConfig.DBNAME)
            .setDbVersion(AppConfig.DBVERSION)
            .setAllowTransaction(true);

    public static DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }
}
