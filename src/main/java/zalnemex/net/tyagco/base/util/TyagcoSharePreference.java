/*
 * Wraps the app's default SharedPreferences in one lazily created shared instance, with typed
 * setters and getters by key. Every write goes through apply, which updates the in-memory values
 * at once and saves them to disk in the background. Getters without a default return "", false or
 * 0 for missing keys. The key constants name the user's phone, login info and two cache entries.
 */
package zalnemex.net.tyagco.base.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import zalnemex.net.tyagco.app.AgcoApp;

/**
 * 单例SharePreference
 * 用来保存或读取SharePreference的值
 */
public class TyagcoSharePreference {
    /**
     * Set only in getInstance, so instances made with the public constructor have it null; always
     * obtain the object through getInstance.
     */
    private SharedPreferences preferences;

    public static final String KEY_USER_PHONE_NUM = "KEY_USER_PHONE_NUM";//用户手机号码
    public static final String KEY_LOGIN_INFO = "login_info";//登陆信息
    public static final String KEY_CHECK_CACHE_INFO = "check_cache_info";//QIC检查设备缓存
    public static final String KEY_REPAIR_CACHE_INFO = "repair_cache_info";//业务申请缓存

    public TyagcoSharePreference() {}

    public static TyagcoSharePreference _instance;

    /**
     * Synchronized, so concurrent first calls still create one instance; AgcoApp.getInstance()
     * must already return the application.
     */
    public static synchronized TyagcoSharePreference getInstance() {
        if (_instance == null) {
            _instance = new TyagcoSharePreference();
            _instance.preferences = PreferenceManager.getDefaultSharedPreferences(AgcoApp.getInstance());
        }
        return _instance;
    }
    /*
    * @Description 存入string类型参数
    */
    public void setStringValue(String key, String value) {
        // A later get with the same key sees the value at once, even before it reaches disk.
        preferences.edit().putString(key, value).apply();
    }
    /*
    * @Description 读取string类型参数
    */
    public String getStringValue(String key) {
        // Missing keys read as ""; reading a key stored as another type throws ClassCastException.
        return preferences.getString(key, "");
    }

    public String getStringValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
    /*
    * @Description 保存boolean类型参数
    */
    public void setBooleanValue(String key, Boolean value) {
        // value is unboxed, so passing null throws NullPointerException.
        preferences.edit().putBoolean(key, value).apply();
    }
    /*
    * @Description 读boolean参数
    */
    public boolean getBooleanValue(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
    /*
    * @Description 保存long类型参数
    */
    public void setLongValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
    /*
    * @Description 读取long类型参数
    */
    public long getLongValue(String key) {
        return preferences.getLong(key, 0);
    }

    public long getLongValue(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }
    /*
    * @Description 存intType参数
    */
    public void setIntValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
    /*
    * @Description 读取IntType参数
    */
    public int getIntValue(String key) {
        return preferences.getInt(key, 0);
    }

    public int getIntValue(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
    /*
    * @Description 保存FloatType参数
    */
    public void setFloatValue(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }
    /*
    * @Description 读取FloatType参数
    */
    public float getFloatValue(String key) {
        return preferences.getFloat(key, 0);
    }

    public float getFloatValue(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }
    /*
    * @Description 打印所有参数
    */
    public void  print(){
        // Prints every stored entry to standard output.
        System.out.println(preferences.getAll());
    }

    /**
     * public abstract Editor clear ()
     * Mark in the editor that everything in the preferences is to be removed when the changes are committed.
     */

    public void clear(){
        // Removes every key in the app's default preferences file, not only the ones named in this
        // class.
        preferences.edit().clear().apply();
    }

    /**
     * public abstract Editor remove (String key)
     * Mark in the editor to remove the specified item from the preferences.
     */
    public void remove(String key){
        // Removing a key that doesn't exist changes nothing.
        preferences.edit().remove(key).apply();
    }
}
