/*
 * Tracks the app's open activities in one static Stack, created lazily by the first push, with the
 * most recently pushed activity on top. remove, finishAll and currentActivity all cope with that
 * stack not existing yet. exitApp picks a shutdown path by API level. On 21 and up it finishes and
 * removes every task this app owns through ActivityManager. Below that it finishes each tracked
 * activity and then ends the process.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.List;
import java.util.Stack;

public class ActivityStack {

    /**
     * The field is static, so it is shared no matter how many ActivityStack objects exist, and it
     * stays null until push is called.
     */
    public static Stack<Activity> activities;

    //单例
    public static ActivityStack instance;

    /**
     * The method is synchronized, so concurrent first calls still create just one instance.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }


    public synchronized void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        activities.add(activity);
        Log.i("TAG", "ActivityManager添加了：" + activity.getClass().getName());
    }

    /**
     * 将该Activity从任务栈移除
     */
    public void remove(Activity activity) {
        if (activity != null) {
            try {
                // Stack.remove drops the first element equal to the activity. If push was never
                // called, the stack is null and the NullPointerException is swallowed here.
                activities.remove(activity);
            } catch (Exception e) {
            }

            Log.i("TAG", "ActivityManager移除了：" + activity.getClass().getName());
        }
    }

    public void finishAll() {
        if (activities == null) {
            return;
        }
        // Activities are only finished in this loop; the stack is emptied afterwards by clear, so
        // the list is not changed while it is being iterated.
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public Activity currentActivity() {
        // lastElement is the most recently pushed activity that is still present; the result is
        // null when the stack is empty or was never created.
        return activities == null || activities.isEmpty() ? null : activities.lastElement();
    }

    // 结束最近任务列表中本应用的所有任务
    private void finishAndRemoveTasks(Context application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = ((ActivityManager) application.getApplicationContext().
                    getSystemService(android.app.Activity.ACTIVITY_SERVICE));
            // getAppTasks lists only the tasks that belong to the calling app.
            List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
            for (ActivityManager.AppTask appTask : appTaskList) {
                appTask.finishAndRemoveTask();
            }
        }
    }

    public void exitApp(Context app) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTasks(app);
            } else {
                finishAll();
                // This runs only on the pre-21 path, after every tracked activity has been asked
                // to finish.
                System.exit(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
