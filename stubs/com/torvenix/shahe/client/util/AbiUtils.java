// Stand-in for the sandbox engine's AbiUtils: reads the native ABIs from an APK's lib/ folders.
package com.torvenix.shahe.client.util;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AbiUtils {
    /** The names of the folders under lib/ in the APK; empty when it has none or can't be read. */
    public static Set<String> getAbis(String apkPath) {
        Set<String> abis = new HashSet<>();
        try (ZipFile zip = new ZipFile(apkPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                int end = name.indexOf('/', 4);
                if (name.startsWith("lib/") && end > 4) {
                    abis.add(name.substring(4, end));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return abis;
    }

    /** True when the native code is 64-bit only: no 32-bit ABI is there to run it with. */
    public static boolean is64Bit(Set<String> abis) {
        for (String abi : abis) {
            if (!abi.contains("64")) {
                return false;
            }
        }
        return !abis.isEmpty();
    }
}
