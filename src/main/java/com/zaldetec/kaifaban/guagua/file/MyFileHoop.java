package com.zaldetec.kaifaban.guagua.file;

import com.drasalia.basecommonlib.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** File helpers of the project folders (工程文件). Text files are UTF-8. */
public class MyFileHoop {

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /** "/a/b/c.so" gives "c.so". */
    public static String filePathToFileName(String path) {
        return new File(path).getName();
    }

    public static boolean copyFile(String from, String to) {
        return FileUtils.copyFile(from, to);
    }

    /** Writes (or appends) text, making the folders; false when it can't. */
    public static boolean writeFile(String path, String text, boolean append) {
        try {
            File f = new File(path);
            if (f.getParentFile() != null) f.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(f, append)) {
                os.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's text, or "" when it is missing or unreadable. */
    public static String readFile(String path) {
        File f = new File(path);
        if (!f.isFile()) return "";
        try (InputStream in = new FileInputStream(f)) {
            byte[] b = new byte[(int) f.length()];
            int off = 0;
            for (int n; off < b.length && (n = in.read(b, off, b.length - off)) > 0; ) off += n;
            return new String(b, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Size in bytes, 0 when the file is missing. */
    public static long getFileSize(String path) {
        File f = new File(path);
        return f.isFile() ? f.length() : 0;
    }

    /** Names of the files in dir that end with ext. */
    public static List<String> getFiles(String dir, String ext) {
        List<String> names = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(ext)) names.add(f.getName());
            }
        }
        return names;
    }

    /**
     * Reads an interface file (.pz). Plain files are read as they are; a protected file is not
     * decoded here (README), so it reads as its raw text.
     */
    public static String readPassFile(String path) {
        return readFile(path);
    }

    /** The value of key in a "key:value" (or "key=value") line of a plain config file, or null. */
    public static String readObject(String path, String key) {
        for (String line : readFile(path).split("\r?\n")) {
            if (line.startsWith(key + ":") || line.startsWith(key + "=")) {
                return line.substring(key.length() + 1).trim();
            }
        }
        return null;
    }
}
