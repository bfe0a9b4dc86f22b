/*
 * Serializable plain holder for the five string fields described in the comment below, with one
 * getter and setter per field and no validation or derived values. Fields never set stay null.
 */
package zalnemex.net.tyagco.login.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go into an Intent or Bundle extra as it is.
 */
public class JosnBean implements Serializable {
    /**
     *   apiaddr:    接口地址
     *   appsign:     版本号
     *   apptype:      版本类型   "ad"--安卓版本信息  "ios"--ios版本信息
     *   updateurl:     升级地址
     *   build:      BUG号
     */

    private String apiaddr;
    private String appsign;
    private String apptype;
    private String build;
    private String updateurl;


    public String getApiaddr() {
        return apiaddr;
    }

    public void setApiaddr(String apiaddr) {
        this.apiaddr = apiaddr;
    }

    public String getAppsign() {
        return appsign;
    }

    public void setAppsign(String appsign) {
        this.appsign = appsign;
    }

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }
}
