/*
 * Keeps one shared list of live activities behind a lazily created singleton, guarded by its own
 * lock, so a caller can finish every activity of a given class.
 */
package com.garvavex.shoes.Utils.finish;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的 activity, 以便按类名或全部关闭.
 * 每个 activity 在 onCreate 时 addActivity(this), 在 onDestroy 时 removeActivity(this).
 */
public class FinishContainer {
    private static FinishContainer instance;

    private final List<Activity> activity_list = new ArrayList<>();

    private FinishContainer() {
    }

    public static synchronized FinishContainer getInstance() {
        if (instance == null) {
            instance = new FinishContainer();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Adding the same activity twice keeps only one entry.
        if (!activity_list.contains(activity)) {
            activity_list.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        // Removing an activity that is not in the list does nothing.
        activity_list.remove(activity);
    }

    /**
     * 关闭并移除类的规范名 (Class.getCanonicalName()) 为 name 的所有 activity
     */
    public void removeActivityByName(String name) {
        // Matches are collected and removed inside the lock, then finished after the lock is
        // released, so no lock is held while finish runs. A null name matches nothing.
        List<Activity> toFinish = new ArrayList<>();
        synchronized (this) {
            for (Activity activity : activity_list) {
                if (name != null && name.equals(activity.getClass().getCanonicalName())) {
                    toFinish.add(activity);
                }
            }
            activity_list.removeAll(toFinish);
        }
        for (Activity activity : toFinish) {
            activity.finish();
        }
    }
}
