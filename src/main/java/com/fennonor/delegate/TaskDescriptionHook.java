/*
 * Rewrites task descriptions so the label starts with the brand name in brackets. The result is a
 * new description that keeps the original icon and primary color.
 */
package com.fennonor.delegate;

import android.annotation.TargetApi;
import android.app.ActivityManager.TaskDescription;
import android.os.Build;

import com.torvenix.shahe.client.hook.delegate.TaskDescriptionDelegate;
import com.drasalia.basecommonlib.AppConfig;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TaskDescriptionHook implements TaskDescriptionDelegate {

	@Override
	public TaskDescription getTaskDescription(TaskDescription td) {
		// With sBrandName "abc", a label "Game" becomes "[abc] Game".
		String identify = "[" + AppConfig.sBrandName + "] ";
		// The startsWith check stops the prefix being added twice when a description comes through
		// again. A null label returns the description unchanged.
		if (td.getLabel() != null && !td.getLabel().startsWith(identify)) {
			return new TaskDescription(identify + td.getLabel(), td.getIcon(), td.getPrimaryColor());
		}

		return td;
	}
}
