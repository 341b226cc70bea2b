// Stand-in for the sandbox engine's TaskDescriptionDelegate: rewrites the recents entry of an app it runs.
package com.torvenix.shahe.client.hook.delegate;

import android.app.ActivityManager;

public interface TaskDescriptionDelegate {
    ActivityManager.TaskDescription getTaskDescription(ActivityManager.TaskDescription td);
}
