package com.lanberix.assistant.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.StartApp.await;

import android.content.Intent;

import com.fennonor.aidl.IMainAppService;
import com.fennonor.aidl.IResultListener;
import com.lanberix.assistant.sandbox.aidl.PluginModifierService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class PluginModifierServiceTest {
    private final Map<String, String> results = new ConcurrentHashMap<>();
    private final List<String> downloads = new CopyOnWriteArrayList<>();
    private final IResultListener listener = new IResultListener.Stub() {
        @Override
        public void netDataCallBack(String action, String content) {
            if (action.equals("modListAppDownload")) {
                downloads.add(content);
            } else {
                results.put(action, String.valueOf(content));
            }
        }
    };

    private IMainAppService bind(String action) {
        Intent intent = new Intent(action);
        return IMainAppService.Stub.asInterface(
                Robolectric.buildService(PluginModifierService.class, intent).create().get().onBind(intent));
    }

    @Test
    public void pluginGetsTheModListDownloadsAPluginAndReportsSpeedBallUse() throws Exception {
        assertNull(bind("other.action"));
        IMainAppService service = bind("com.torvenix.motifier.plugin");

        service.getNetData("modList", listener);
        await(() -> results.containsKey("modList"));
        String list = results.get("modList");
        assertTrue(list, list.contains("speed-gear"));

        String url = list.replaceAll(".*\"downloadUrl\":\"([^\"]+speed-gear[^\"]*)\".*", "$1");
        File target = File.createTempFile("plugin", ".apk");
        service.getNetData("7##" + url + "##" + target.getPath(), listener);
        await(() -> downloads.size() == 2);
        assertEquals("7##200##" + target.getPath(), downloads.get(1));
        assertEquals("speed gear plugin", new String(Files.readAllBytes(target.toPath()), "UTF-8"));

        service.getNetData("jiasuinit", listener);
        await(() -> TestBackend.log().stream().anyMatch(l -> l.contains(" saved for ")));
        Thread.sleep(300);
        service.getNetData("jia_stop", listener);
        Thread.sleep(1100);
        service.getNetData("jia_start", listener);
        await(() -> TestBackend.log().stream().anyMatch(l -> l.contains(" used ")));
        assertTrue(TestBackend.log().stream().anyMatch(l -> l.matches("speed ball app \\d+ used [1-9]\\d*s")));
    }
}
