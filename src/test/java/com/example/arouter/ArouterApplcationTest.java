package com.example.arouter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArouterApplcationTest {

    @Test
    public void applicationFromManifestStartsModulesAndRouter() {
        assertSame(RuntimeEnvironment.getApplication(), ArouterApplcation.getInstance());
        // ARouter.init ran: the instance is usable for building routes
        assertNotNull(ARouter.getInstance().build("/user/LoginActivity"));
    }
}
