/*
 * Test helpers that let Robolectric tests act as a phone for the app. waitFor advances the main
 * looper and real time together until a condition holds. startStepService registers a step-counter
 * sensor, builds TodayStepService and makes bindService to it return that service's binder. walk
 * sends a running step total to whoever listens on that sensor. walk looks up the sensor that
 * startStepService adds, so startStepService is called first.
 */
package com.jalredex.youmi;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;

import com.today.step.lib.TodayStepService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the phone does for the app under Robolectric: it has a step sensor and starts the bound step service. */
public final class Phone {
    private Phone() {
    }

    /** Lets the app run (main looper and clock, and the network) until the condition holds, at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before any waiting, so one that already holds returns at once
        // without moving the clock.
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 100 && !met; i++) {
            // Each round moves the looper clock 100 ms and runs what falls due, then sleeps 50 ms
            // of real time so work on other threads can finish; 100 rounds give 10 s of app time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            met = condition.getAsBoolean();
        }
        // Fails the test with "timed out" when the condition still fails after the last round.
        assertTrue("timed out", met);
    }

    /** Adds the step-counter sensor, creates TodayStepService and hands its binder to bindService. */
    public static TodayStepService startStepService() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // The counter is added only when getDefaultSensor finds none (and the listener check
        // passes), so a second call does not register a second counter.
        if (!sensors.hasListener(null) && ((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_STEP_COUNTER) == null) {
            sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        }
        // Only onCreate is run on the service; no onStartCommand is sent.
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().get();
        // Robolectric hands this binder to every bindService call for the TodayStepService
        // component, so the app binds to this same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class),
                service.onBind(new Intent(app, TodayStepService.class)));
        return service;
    }

    /** The step-counter sensor reports the total of steps since boot to its listeners. */
    public static void walk(float total) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // The single value is the running total, not an increment: walk(10) then walk(25) means 15
        // more steps.
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{total}).build();
        // The event reaches only listeners registered for this sensor at this moment.
        shadowOf(manager).sendSensorEventToListeners(event, counter);
    }
}
