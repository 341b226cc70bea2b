/*
 * Static helpers for local file work: copying a file byte for byte, saving a Bitmap as PNG,
 * creating a directory on external storage, and writing or reading a whole text file. Each method
 * opens and closes its own streams and no state is shared between them. Failures are logged and
 * reported as false, an empty string, or a silent return rather than thrown.
 */
package com.drasalia.basecommonlib.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.example.arouter.log.ALog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    /**
     * 从源文件复制到目标文件
     *
     * @param srcPath  原路径
     * @param destPath 目标路径
     * @return 是否复制成功
     */
    public static boolean copyFile(String srcPath, String destPath) {
        File fromFile = new File(srcPath);
        // 如果源文件不存在, 直接返回失败
        if (!fromFile.exists()) {
            return false;
        }
        // 如果是文件夹, 直接返回失败
        if (!fromFile.isFile()) {
            return false;
        }
        // An unreadable source fails before any destination file is created or truncated.
        if (!fromFile.canRead()) {
            return false;
        }

        try {
            if (fromFile.exists()) {

                InputStream fosfrom = new FileInputStream(srcPath);
                FileOutputStream fosto = null;
                try {
                fosto = new FileOutputStream(destPath);
                // Copies in 1444-byte chunks and logs the running total after each one, e.g. a
                // 3000-byte file logs 1444, 2888, then 3000.
                byte bt[] = new byte[1444];
                int c;
                int length = 0;
                while ((c = fosfrom.read(bt)) != -1) {
                    length += c;
                    ALog.i("" + length);
                    fosto.write(bt, 0, c);
                }
                // Returning here still runs the finally block below, so both streams close on
                // success.
                return true;
                } finally {
                    try {
                        fosfrom.close();
                    } finally {
                        if (fosto != null) {
                            fosto.close();
                        }
                    }
                }

            }
        } catch (Exception ex) {
            // Any failure, including a destination that cannot be opened, ends here and yields
            // false.
            ALog.i("复制单个文件操作出错");
            ex.printStackTrace();
        }
        return false;

    }

    /**
     * 保存bitmap到本地
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }

        File file = new File(path);

        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 获取外部存储 文件夹
     * @param parent 父目录
     * @param dirName 当前目录
     * @return 当前创建的目录
     */
    public static String getOrCreateExternalDir(String parent, String dirName) {
        String file = "";

        //如果外部存储可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // E.g. parent "app" and dirName "img" give <external root>/app/img, with intermediate
            // directories created as needed.
            file = Environment.getExternalStorageDirectory() + File.separator + parent + File.separator + dirName;
            File dir= new File(file);
            if (dir.exists()) {

            } else {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        }
        // Without mounted external storage nothing is created and the empty string is returned.
        return file;
    }

    /**
     * 使用IO流将指定的字符串写入指定路径下的文件中
     *
     * @param path       指定文件路径
     * @param fileString 最终内容替换后的字符串
     */
    public static void writeStringToFile(String path, String fileString) {
        File file = new File(path);
        // 如果文件不存在，就创建该文件
        if (!file.exists()) {
            try {
                boolean newFile = file.createNewFile();
                // If the file cannot be created, nothing is written and the caller gets no signal.
                if (!newFile) return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        // 写入
        FileOutputStream out = null;// 这里会将原内容清除掉
        try {
            // Opening without append truncates old content, so the file ends up holding exactly
            // fileString, encoded in the platform default charset.
            out = new FileOutputStream(file);
            out.write(fileString.getBytes());
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a FileOutputStream twice has no effect, so this close matters only when
            // write threw before the close above.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取指定路径下的文本文件中的字符串
     *
     * @param file 指定文件
     * @return 文件中的原始字符串
     */
    public static String readFileToString(File file){
        // File对象表示一个文件或目录
        StringBuilder fileString = new StringBuilder();
        // A directory yields an empty string after logging.
        if (file.isDirectory()) {
            ALog.i("TestFile", "The File doesn't not exist.");
        } else {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader br = new BufferedReader(inputStreamReader);
                String line;
                // 分行读取
                while ((line = br.readLine()) != null) {
                    // readLine strips \n, \r or \r\n and one \n is added back per line, e.g.
                    // "a\r\nb" returns "a\nb\n".
                    fileString.append(line).append("\n");
                }
                inputStream.close();
            } catch (FileNotFoundException e) {
                // A missing file also returns an empty string.
                ALog.i("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                ALog.i("TestFile", e.getMessage());
                // Discards the lines read before the error, so a failed read never returns partial
                // text.
                fileString.setLength(0);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return fileString.toString();
    }

}
