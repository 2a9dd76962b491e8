/*
 * Process-wide setup: on start it records itself as the singleton, initialises xUtils, creates and
 * registers the WeChat API object, and listens to the accelerometer. Each sensor callback
 * overwrites the three axis strings, so the getters return the latest reading as text. They return
 * empty strings until the first reading arrives, or for good on a device without an accelerometer.
 */
package com.jalredex.youmi.base;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.x;

/**
 * 应用入口：初始化 xUtils、微信 SDK，并记下加速度传感器的最新读数
 */
public class MyApplication extends Application implements SensorEventListener {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static MyApplication singleton;
    public static IWXAPI mWXApi;
    private static long mStepSum;

    private String xOrientation = "";
    private String yOrientation = "";
    private String zOrientation = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the static accessors work for the rest of this method and for every
        // later caller; before this runs, getSingleton returns null.
        singleton = this;
        x.Ext.init(this);
        mWXApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mWXApi.registerApp(WX_APP_ID);
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The null checks cover a missing sensor service and a device without an accelerometer;
        // either case leaves the axis strings empty.
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public static MyApplication getSingleton() {
        return singleton;
    }

    public static Context getAppContext() {
        return singleton.getApplicationContext();
    }

    public static void setmStepSum(long stepSum) {
        mStepSum = stepSum;
    }

    public String getxOrientation() {
        return xOrientation;
    }

    public String getyOrientation() {
        return yOrientation;
    }

    public String getzOrientation() {
        return zOrientation;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For TYPE_ACCELEROMETER, values[0], [1] and [2] are the x, y and z acceleration in m/s²
        // with gravity included, for example "9.81" on z when the device lies flat.
        xOrientation = String.valueOf(event.values[0]);
        yOrientation = String.valueOf(event.values[1]);
        zOrientation = String.valueOf(event.values[2]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
