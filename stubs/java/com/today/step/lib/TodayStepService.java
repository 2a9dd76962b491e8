// Stand-in for the step-counter library's service (com.today.step.lib), which no
// registry serves: it counts the day's steps from the step-counter sensor and
// honours setStep, through the app's own StepServiceInterface.
package com.today.step.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import app.step.counter.service.StepServiceInterface;

public class TodayStepService extends Service implements SensorEventListener {
    private SensorManager sensorManager;
    /** Sensor total (steps since boot) at the last reading; -1 before the first one. */
    private float lastSensorTotal = -1;
    private int currentStep;

    private final StepServiceInterface.Stub binder = new StepServiceInterface.Stub() {
        @Override
        public int getCurrentStep() {
            return currentStep;
        }

        @Override
        public void setStep(int step) {
            currentStep = step;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float total = event.values[0];
        // The first reading only sets the base; a lower total means the device rebooted.
        if (lastSensorTotal >= 0 && total >= lastSensorTotal) {
            currentStep += (int) (total - lastSensorTotal);
        }
        lastSensorTotal = total;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }
}
