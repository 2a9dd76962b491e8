/*
 * Fixed build constants: a release build with debug off, version code 101 named 1.0.1, an empty
 * flavor and a market channel identifier.
 */
package app.info;

/**
 * 打包时用的信息
 */
public final class AppInfo {
    public static final boolean DEBUG = false; //是否为debug的
    public static final String APPLICATION_ID = "com.jalredex.youmi";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 101;
    public static final String VERSION_NAME = "1.0.1";
    public static final String MARKET_CHANNEL = "SC_YINGYONGBAO_A";
}
