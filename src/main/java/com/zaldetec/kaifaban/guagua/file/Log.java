package com.zaldetec.kaifaban.guagua.file;

import com.example.arouter.log.ALog;
import com.zaldetec.kaifaban.guagua.Ones;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The script module's log: to the app log and to 工程文件/日志.txt in the project folder. */
public class Log {
    public static void writeError(String msg) {
        write("错误", msg);
    }

    public static void writeWarning(String msg) {
        write("警告", msg);
    }

    public static void writePrompt(String msg) {
        write("提示", msg);
    }

    private static void write(String level, String msg) {
        ALog.i("guagua", level + ":" + msg);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        MyFileHoop.writeFile(Ones.sdFilePath + "/工程文件/日志.txt", time + " " + level + ":" + msg + "\r\n", true);
    }
}
