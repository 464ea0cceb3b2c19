/*
 * Reports whether any task the activity manager returns has a base activity from this app's
 * package, comparing package names case-insensitively.
 */
package com.selretro;

import android.app.ActivityManager;
import android.content.Context;

public class Globals {
    public static boolean isRunning(Context ctx) {
        for (ActivityManager.RunningTaskInfo task : ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(Integer.MAX_VALUE)) {
            if (ctx.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
