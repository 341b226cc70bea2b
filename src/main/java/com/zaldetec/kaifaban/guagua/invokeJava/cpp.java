/*
 * Loads a native library from a file path so that the native main method can take a JSON string
 * and return a string. init first calls System.load on the path itself. If that throws, it copies
 * the file into the app's private "libs" directory and loads the copy. init must return true
 * before main is called.
 */
package com.zaldetec.kaifaban.guagua.invokeJava;

import android.content.Context;

import com.example.arouter.log.ALog;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;

import java.io.File;

public class cpp {
	
	public String mErr = "";
	
    public boolean init(String fullPath) {
    	mErr = "";
    	
    	if (!MyFileHoop.isExists(fullPath)) {
    		mErr = "so文件路径不存在!";
    		return false;
    	}
    	
    	String fileName = MyFileHoop.filePathToFileName(fullPath);
    	
    	try {
        	ALog.i("--------------------load1:" + fullPath);
        	
    		System.load(fullPath);
    	} catch(Throwable e1) {
        	ALog.i("--------------------load_err1:" + e1.getMessage());
        	
    		// 直接加载失败时，复制到应用私有目录后再加载
    		try {
    			File fileDir = Ones.context.getDir("libs", Context.MODE_PRIVATE);
    			MyFileHoop.copyFile(fullPath, fileDir.getAbsolutePath() + "/" + fileName);

    			System.load(fileDir.getAbsolutePath() + "/" + fileName);
        	} catch(Throwable e2) {
            	ALog.i("--------------------load_err2:" + e2.getMessage());
        		// Only a missing file fills mErr; a failed load returns false with mErr still
        		// empty after the reset at the start.
        		return false;
        	}
    	}
    	
        return true;
    }

    public native String main(String json);
}
