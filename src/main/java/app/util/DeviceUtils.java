package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jalredex.youmi.base.MyApplication;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import lib.reflect.Reflector;

public class DeviceUtils {
    public static Toast lastToast;

    public static int getVersionCode() {
        return 101;
    }

    public static String getVersionName() {
        return "1.0.1";
    }

    /**
     * 通过反射读取蓝牙服务中的真实地址
     */
    public static String getBluetoothAddress() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Object service = new Reflector().on(adapter).get().field("mService");
        if (service == null) {
            return null;
        }
        Object address = new Reflector().on(service).invoke().method("getAddress").call();
        if (address instanceof String) {
            return (String) address;
        }
        return null;
    }

    /**
     * 获取蓝牙地址和名称
     */
    @SuppressLint("MissingPermission")
    public static String[] getBluetoothInfo() {
        String[] info = null;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                info = new String[]{adapter.getAddress(), adapter.getName()};
                if (info[0] != null && !"".equals(info[0]) && info[0].equals("02:00:00:00:00:00")) {
                    try {
                        info[0] = getBluetoothAddress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getStatusBarHeight(Context context) {
        int height = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * 读取CPU信息，并标记是否存在 mmcblk0
     */
    public static String[] getCpuInfo() {
        String[] info = {"", ""};
        String cpuInfo = FileUtils.readFile("/proc/cpuinfo");
        String diskStats = FileUtils.readFile("/proc/diskstats");
        boolean hasMmcblk0 = diskStats.length() > 0 && diskStats.indexOf("mmcblk0") > 0;
        if (cpuInfo.length() > 0 && cpuInfo.indexOf("\n") > 0) {
            info[0] = cpuInfo.split("\n")[0];
            info[1] = cpuInfo + "\n Mobile_Mmcblk0 : " + hasMmcblk0;
            return info;
        }
        return null;
    }

    public static String getOperatorName(String imsi) {
        String operator_name = "";
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.equals("46000") || imsi.equals("46002") || imsi.equals("46007") || imsi.equals("46008")) {
                operator_name = "中国移动";
            } else if (imsi.equals("46001") || imsi.equals("46006") || imsi.equals("46009")) {
                operator_name = "中国联通";
            } else if (imsi.equals("46003") || imsi.equals("46005") || imsi.equals("46011")) {
                operator_name = "中国电信";
            }
        }
        return operator_name;
    }

    /**
     * Activity 是否在任务栈中
     */
    public static boolean isActivityInTasks(Context context, Class<?> cls) {
        boolean result = false;
        try {
            Intent intent = new Intent(context, cls);
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            if (componentName != null) {
                ActivityManager am = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
                if (am != null) {
                    List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(10);
                    for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
                        if (runningTaskInfo.baseActivity.equals(componentName)) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 安装apk
     */
    public static void installApk(Context context, String fileName, boolean killProcess) {
        File file = new File(fileName);
        if (!file.exists()) {
            return;
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            System.out.println("filepath=" + file.toString() + "  " + file.getPath());
            intent.setDataAndType(Uri.fromFile(file.getAbsoluteFile()), "application/vnd.android.package-archive");
            context.startActivity(intent);
            if (killProcess) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    public static int[] getScreenSize(Activity context) {
        int width = 0;
        int height = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        //获取窗口属性，在Activity中，其实就是通过这种方式获取当前屏幕的属性,也就能获取屏幕的分辨率
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //屏幕宽度
        width = displayMetrics.widthPixels;
        //屏幕高度
        height = displayMetrics.heightPixels;
        return new int[]{width, height};
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 获取Android Id
     */
    public static String getAndroidId(Context context) {
        String id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return (id == null || "".equals(id)) ? "" : id;
    }

    /**
     * 获得手机的IMEI／MEID
     *
     * @return MEID/IMEI
     */
    public static String getDeviceId(Context context) {
        String ret = "0";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String s = tm.getDeviceId();
            if (s != null && (!"".equals(s))) {
                if (s.length() > 0) {
                    ret = s;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取wifi信息
     */
    public static String[] getWifiInfo(Context context) {
        String[] info = null;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            info = new String[5];
            int ip = wifiInfo.getIpAddress();
            String mac = wifiInfo.getMacAddress();
            if (mac != null && (!"".equals(mac))) {
                if (mac.equals("02:00:00:00:00:00")) {
                    mac = getMacAddress();
                }
            }
            String bssid = wifiInfo.getBSSID();
            String ssid = wifiInfo.getSSID();
            String identifier = IdUtils.getIdentifier(context);
            info[0] = MacAddressUtil.getDeviceMac(context) + "";
            info[1] = bssid;
            info[2] = ip + "";
            info[3] = ssid + "";
            info[4] = identifier + "";

        }
        return info;
    }

    public static String[] getTelephonyInfo(Context context) {
        String[] info = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                info = new String[3];
                String imei = telephonyManager.getDeviceId();
                String imsi = telephonyManager.getSubscriberId();
                String phoneNum = telephonyManager.getLine1Number();


                Log.d("111111", "-------imei-------- " + imei);
                Log.d("111111", "-------imsi-------- " + imsi);
                Log.d("111111", "-------numer-------- " + phoneNum);

                info[0] = "" + imei;
                info[1] = "" + imsi;
                info[2] = "" + phoneNum;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public static int dpToPx(float dpValue) {
        final float scale = MyApplication.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(float pxValue) {
        final float scale = MyApplication.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int spToPx(float spValue) {
        final float fontScale = MyApplication.getAppContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int pxToSp(float pxValue) {
        final float fontScale = MyApplication.getAppContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay().getHeight();
    }

    /**
     * 将整型ip转换为点分格式
     */
    public static String intToIp(int i) {
        String ip = "";
        try {
            ip = (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    public static void showLongToast(String message) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_LONG);
        lastToast.show();
    }

    public static void showShortToast(String message) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getAppName(Context context) {
        PackageManager packageManager;
        ApplicationInfo applicationInfo;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return "";
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    public static String[] getSimDetails(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String product = Build.PRODUCT;
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String simOperatorName = telephonyManager.getSimOperatorName();
        getOperatorName(telephonyManager.getSimOperator());

        String[] simData = new String[6];

        simData[0] = product + "";
        simData[1] = brand + "";
        simData[2] = model + "";
        simData[3] = simOperatorName + "";
        simData[4] = getAndroidId(context) + "";
        simData[5] = telephonyManager.getSimOperator();
        return simData;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static final class ShellCommandThread extends Thread {
        public Process process;
        public int exitCode = -1;
        // Target file.
        public final File scriptFile;
        // Command to execute.
        public final String script;
        // Public output of the command
        public final StringBuilder output;

        // Create new instance
        public ShellCommandThread(File scriptFile, String script, StringBuilder output) {
            this.scriptFile = scriptFile;
            this.script = script;
            this.output = output;
        }

        // Destroy the subprocess.
        public synchronized void destroy() {
            if (this.process != null) {
                this.process.destroy();
            }
            this.process = null;
        }

        // Execute command
        @Override
        public void run() {
            try {
                // Create a script file. The script contains the custom execute
                // command.
                this.scriptFile.createNewFile();
                String filename = this.scriptFile.getAbsolutePath();

                // Make the script executable.
                Runtime.getRuntime().exec("chmod 777 " + filename).waitFor();
                // Open output stream to script file.
                OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(this.scriptFile));
                if (new File("/system/bin/sh").exists()) {
                    out.write("#!/system/bin/sh\n");
                }
                out.write(this.script);

                // Make sure the script ends with new line and exit shell
                // command.
                if (!script.endsWith("\n")) {
                    out.write("\n");
                }
                out.write("exit\n");
                out.flush();
                out.close();

                // Make su shell process and command handler
                // Errors come through the same stream as output, so neither pipe can fill and block.
                this.process = new ProcessBuilder("su").redirectErrorStream(true).start();
                DataOutputStream command = new DataOutputStream(this.process.getOutputStream());

                // Read buffer.
                char[] buffer = new char[1024];
                int read = -1;

                // Write target command to command stream
                command.writeBytes(filename);
                command.flush();
                command.close();

                InputStreamReader reader = new InputStreamReader(this.process.getInputStream());

                while ((read = reader.read(buffer)) != -1) {
                    // Write read data to public out-string reference.
                    if (output != null) {
                        output.append(buffer, 0, read);
                    }
                }
                reader = new InputStreamReader(this.process.getErrorStream());

                while ((read = reader.read(buffer)) != -1) {
                    // Write read data to public out-string reference.
                    if (output != null) {
                        output.append(buffer, 0, read);
                    }
                }
                // Wait for the process and keep its exit code.
                if (this.process != null) {
                    this.exitCode = this.process.waitFor();
                }
                return;

            } catch (InterruptedException e) {
                // Add to output.
                if (output != null) {
                    output.append("\nOperation timed-out");
                }
            } catch (Exception e) {
                // Add to output.
                if (output != null) {
                    output.append("\n" + e);
                }

            } finally {
                // Make sure the subprocess is destroyed.
                this.destroy();
            }
        }
    }

    /**
     * Checks if root is available on the phone.
     *
     * @return Returns true if root is available or false if root is not available
     */
    public static boolean isRootAvailable(Context context) {
        boolean ret = false;
        StringBuilder out = new StringBuilder();

        try {
            if (execRootCommand(context, "exit 0", out) == 0) {
                ret = true;
            }
        } catch (Exception ignored) {
        }
        return ret;
    }

    /**
     * Executes the command as root. The return value is the exit code of the
     * command; 0 means it was executed successfully.
     *
     * @param command The command which will be executed
     * @param out     The output is a reference to a string builder output
     * @return Returns the command result code or -1 on error.
     */
    public static int execRootCommand(Context context, String command, StringBuilder out) {

        // Create instance of the shell command thread and execute it.
        ShellCommandThread shellCom = new ShellCommandThread(new File(context.getCacheDir(),
                "secopt.sh"), command, out);

        shellCom.start();

        // Set maximum time the command can be active.
        int totalWaitTime = 40000;

        try {
            // Split up the join waiting time into 50 parts.
            int wsplit = totalWaitTime / 50;
            int count = 0;

            // Multply the count with the wsplit to get the total time we have
            // waited on this thread to join.
            while ((count * wsplit) < totalWaitTime) {
                // Count with one.
                count++;
                // Now join.
                shellCom.join(wsplit);

                // If alive keep waiting for join. Else break the loop.
                if (shellCom.isAlive()) {
                    continue;
                }
                break;
            }

            // If the thread is still alive after waiting, destroy the shell
            // command instance.
            if (shellCom.isAlive()) {
                // Call the interrupt loop
                shellCom.interrupt();
                shellCom.join(150);
                // Destroy the thread.
                shellCom.destroy();
                shellCom.join(50);
            }

        } catch (InterruptedException ex) {
        }

        // Return the exit code.
        return shellCom.exitCode;
    }

    /**
     * 获取手机mac地址
     */
    public static String getMacAddress() {
        try {
            String defaultMac = "00:00:00:00:00:00";
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            NetworkInterface networkInterface = null;
            while (enumeration.hasMoreElements()) {
                networkInterface = enumeration.nextElement();
                byte[] buf = networkInterface.getHardwareAddress();
                if (buf != null && buf.length > 0) {
                    StringBuilder buffer = new StringBuilder();
                    for (byte b : buf) {
                        buffer.append(String.format("%02X:", b));
                    }
                    if (buffer.length() > 0) {
                        buffer.deleteCharAt(buffer.length() - 1);
                    }
                    return buffer.toString();
                }
            }
            return defaultMac;
        } catch (SocketException e) {
            e.printStackTrace();
            return "00:00:00:00:00:00";
        }
    }


    /**
     * 检测程序是否安装
     */
    public static boolean isPackageInstalled(String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            ApplicationInfo info = MyApplication.getAppContext().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean openQqScanner(Activity activity, String k) {
        String uri = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + k;
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            DeviceUtils.showShortToast("未安装手Q或安装的版本不支持");
        }
        return false;
    }
}
