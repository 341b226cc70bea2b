/*
 * Fingerprints a script project by the total byte size of its fixed files and stores that total as
 * decimal text in scriptSize.pz. The counted files are the .gc script, 变量信息.bl, the image config,
 * the .cj plugins and the .bmp/.bmg images. scriptCheck recomputes the total and compares it with
 * the stored one, so saveInvariantSize or savePassInvariantSize must run before a check can pass.
 * The project folder is under Ones.sdFilePath when Ones.createScript is set, otherwise under
 * Ones.scriptRootPath.
 */
package com.zaldetec.kaifaban.guagua.activity.update;

import com.example.arouter.log.ALog;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;

import java.io.File;
import java.util.List;

public class checkScript {

    public static void saveInvariantSize(String gongchengName){
        String a1 = Ones.scriptRootPath+"/工程文件/"+gongchengName+"/";
        if(Ones.createScript)   a1 = Ones.sdFilePath+"/工程文件/"+gongchengName+"/";
        long v1 = getInvariantSize(gongchengName);
        // Written as decimal text, which scriptCheck reads back through Util.isAllNum and new
        // Long.
        MyFileHoop.writeFile(a1 + "/scriptSize.pz",""+v1,false);
    }

    //计算并保存指定目录下脚本的文件大小（参数：包目录，脚本名）
    public static void savePassInvariantSize(String path,String sName){
        // path must end with a separator, because file names are appended directly: path "/x/pkg/"
        // and sName "abc" give "/x/pkg/abc.gc". Here the script file is named after sName, not
        // after the folder.
        long v1 = 0;
        v1 += MyFileHoop.getFileSize(path + "" + sName + ".gc");                  //获取脚本文件大小(包格式)
        v1 += MyFileHoop.getFileSize(path + "变量信息.bl");                       //获取变量文件大小
        v1 += MyFileHoop.getFileSize(path + "图片/图片配置文件.pz");              //获取图片配置文件大小
        v1 += getPluginSize(path + "插件");                                     //获取插件大小
        v1 += getImageSize(path + "图片");                                      //获取图片大小
        MyFileHoop.writeFile(path + "/scriptSize.pz","" + v1,false);
    }

    /**
     * Computes the same sum as savePassInvariantSize, with the .gc file named after the project
     * folder.
     */
    private static long getInvariantSize(String gongchengName){
        String a1 = Ones.scriptRootPath+"/工程文件/"+gongchengName+"/";
        if(Ones.createScript)   a1 = Ones.sdFilePath+"/工程文件/"+gongchengName+"/";
        long v1 = 0;
        v1 += MyFileHoop.getFileSize(a1 + "" + gongchengName + ".gc");             //获取脚本文件大小(包格式)
        v1 += MyFileHoop.getFileSize(a1 + "变量信息.bl");                           //获取变量文件大小
        v1 += MyFileHoop.getFileSize(a1 + "图片/图片配置文件.pz");                  //获取图片配置文件大小
        v1 += getPluginSize(a1+"插件");                                           //获取插件大小
        v1 += getImageSize(a1+"图片");                                            //获取图片大小
        return v1;
    }

    public static boolean scriptCheck(String gongchengName){
        String a1 = Ones.scriptRootPath+"/工程文件/"+gongchengName+"/";
        if(Ones.createScript)   a1 = Ones.sdFilePath+"/工程文件/"+gongchengName+"/";
        long v1 = getInvariantSize(gongchengName);

        // A missing or non-numeric file makes the check fail, and so does any change in the total,
        // e.g. stored 10240 against recomputed 10300.
        String a7 = MyFileHoop.readFile(a1 + "/scriptSize.pz");
        if(Util.isAllNum(a7)){
            long v2 = new Long(a7);
            ALog.i("1111111111113:" + v2 + "," + v1);
            if(v2 == v1)    return true;
        }
        return false;
    }

    //获取文件夹中插件(.cj)大小
    private static long getPluginSize(String dir){
        int a1 = 0;
        // Only .cj files returned for dir are counted; their names are joined back to dir to get
        // each size.
        List<String> list = MyFileHoop.getFiles(dir,".cj");
        for(int i = 0;i < list.size();i++){
            String tt1 = list.get(i);
            a1 += MyFileHoop.getFileSize(dir+"/"+tt1);
        }
        return a1;
    }

    //获取文件夹图片大小
    private static long getImageSize(String gcDir){
        int a1 = 0;
        File f = new File(gcDir);
        // A missing image folder adds 0, so a project without images still gets a total.
        if(!f.isDirectory())  return 0;

        File[] ff = f.listFiles();
        for(int i = 0;i < ff.length;i++){
            if(ff[i].isFile()){
                if(ff[i].getName().endsWith(".bmp") || ff[i].getName().endsWith(".bmg")){
                    a1 += MyFileHoop.getFileSize(gcDir+"/"+ff[i].getName());
                }
            }else if(ff[i].isDirectory()){
                // Subfolders are walked recursively, so images at any depth are counted.
                a1 += getImageSize(gcDir+"/"+ff[i].getName());
            }
        }
        return a1;
    }
}
