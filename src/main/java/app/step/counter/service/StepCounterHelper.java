/*
 * Stops the step counting service when the app shuts down.
 */
package app.step.counter.service;

import android.app.Application;
import android.content.Intent;

import com.today.step.lib.TodayStepService;

/**
 * 计步服务的生命周期
 */
public class StepCounterHelper {
    /** The app's main screen is gone: the step service stops with it. */
    public static void onAppDestroy(Application application) {
        // The intent names TodayStepService by class, so only that service is asked to stop.
        application.stopService(new Intent(application, TodayStepService.class));
    }
}
