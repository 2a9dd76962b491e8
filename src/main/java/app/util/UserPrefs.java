/*
 * Read-only access to stored user and device values through SharedPrefs, using the application
 * context from MyApplication. Each getter hard-codes its key, so code that writes these values
 * must use exactly the same key strings. Missing values come back as "" or 0, except the register
 * time.
 */
package app.util;

import com.jalredex.youmi.base.MyApplication;

public class UserPrefs {
    public static int getBindWx() {
        // 0 is returned when no value has been stored.
        return  SharedPrefs.getInt(MyApplication.getAppContext(), "SP_USER_BIND_WX", 0);
    }
    public static String getBindPhone() {
        return  SharedPrefs.getString(MyApplication.getAppContext(), "SP_USER_BIND_PHONE", "");
    }

    public static String getBusinessDomainHost() {
        String host = SharedPrefs.getString(MyApplication.getAppContext(), "sp_app_business_domain", "");
        return host.replace("http://","");
    }
    public static String getBusinessDomain() {
        return  SharedPrefs.getString(MyApplication.getAppContext(), "sp_app_business_domain", "");
    }

    public static String getEquipmentId(){
        return SharedPrefs.getString(MyApplication.getAppContext(),"SP_EQUIPMENTID","");
    }

    public static String getMsaOaid(){
        return SharedPrefs.getString(MyApplication.getAppContext(),"SP_MSA_OAID","");
    }

    public static String getUserId(){
        return SharedPrefs.getString(MyApplication.getAppContext(), "SP_USER_ID","");
    }

    public static String getUserToken(){
        return SharedPrefs.getString(MyApplication.getAppContext(),"SP_USER_TOKEN","");
    }

    public static String getUserPic(){
        return SharedPrefs.getString(MyApplication.getAppContext(),"SP_USER_PIC","");
    }

    public static String getUserName(){
        return SharedPrefs.getString(MyApplication.getAppContext(),"SP_USER_NAME","");
    }

    public static String getUserCode(){
        return SharedPrefs.getString(MyApplication.getAppContext(),"SP_USER_CODE","");
    }

    public static long getRegisterTime(){
        // Until a value is stored, the current time is returned, so an unset register time is
        // different on every call.
        return SharedPrefs.getLong(MyApplication.getAppContext(),"SP_REGISTERTIME",System.currentTimeMillis());
    }

    public static String getShumengId(){
        return SharedPrefs.getString(MyApplication.getAppContext(),"SP_SHUMENG_ID","");
    }
}
