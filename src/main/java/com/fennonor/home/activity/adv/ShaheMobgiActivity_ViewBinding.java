/*
 * Butter Knife binding that fills three view fields of ShaheMobgiActivity from the layout and
 * clears them again on unbind.
 */
package com.fennonor.home.activity.adv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renyu.assistant.R;

public class ShaheMobgiActivity_ViewBinding implements Unbinder {
    private ShaheMobgiActivity target;

    @UiThread
    public ShaheMobgiActivity_ViewBinding(ShaheMobgiActivity target) {
        // Without an explicit root, views are searched from the window's decor view, so the
        // activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShaheMobgiActivity_ViewBinding(ShaheMobgiActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.container = Utils.findRequiredViewAsType(source, R.id.advPraent, "field 'container'", RelativeLayout.class);
        target.skipView = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skipView'", TextView.class);
        target.splashHolder = Utils.findRequiredViewAsType(source, R.id.splash_holder, "field 'splashHolder'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShaheMobgiActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.skipView = null;
        target.splashHolder = null;
    }
}
