/*
 * Thin front for remote file operations: each method builds a fresh lewan, hands its arguments to
 * the matching call and returns the string it gives back. A reply starting with "错误" marks a
 * failure. No state is kept between calls. folderFiles alone does more, turning the listing reply,
 * a JSON array, into a list of fileStruct entries.
 */
package com.zaldetec.kaifaban.guagua.ftp;

import com.example.arouter.log.ALog;
import com.zaldetec.kaifaban.guagua.file.fileStruct;
import com.zaldetec.kaifaban.guagua.lewan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class myFtp {
	
	/**
	 * 下载文件;
	 * @param ftpFile 待下载的远程FTP文件名;
	 * @param tempPath 保存文件的本地路径;
	 * @param fp 信息句柄;
	 * @loc 记录下载文件具体下载路线;
	 * */
	public String fileDown(String ftpFile, String tempPath, Object fp, int loc) {
        ALog.i("----------myFtp_fileDown:" + ftpFile);
        lewan line = new lewan();
        // The empty string fills the third argument of ftpFileDown. The returned text is logged
        // and handed back unchanged.
        String fh = line.ftpFileDown(ftpFile, tempPath, "", fp, loc);
        ALog.i("----------myFtp_fileDown-fh:" + fh);
        return fh;
	}
	
	/**
	 * 上传文件;
	 * @param ftpFile 待上传的本地文件名;
	 * @pathname 存放文件的FTP路径;
	 * @fp 信息句柄;
	 * @loc 记录上传文件具体上传路线;
	 * */
	public String fileUpload(String ftpFile, String pathname, Object fp, int loc) {
		 ALog.i("----------myFtp_fileUpload:" + ftpFile);
		 lewan line = new lewan();
		 String fh = line.ftpFileUpload(ftpFile, pathname, "", fp, loc);
		 ALog.i("----------myFtp_fileUpload-fh:" + fh);
		 return fh;
	}
	
	/**
	 * 删除文件;
	 * @param ftpFile 文件名;
	 * */
	public String fileRemove(String ftpFile) {
		lewan line = new lewan();
		ALog.i("----------myFtp_fileRemove:" + ftpFile);
		return line.ftpFileRemove(ftpFile);
	}
	
	/**
	 * 重命名文件;
	 * @param oldFile 原文件名;
	 * @param newFile 新文件名;
	 * */
	public String fileRename(String oldFile, String newFile) {
		lewan line = new lewan();
		System.out.println("----------myFtp_fileRename:" + oldFile +"," + newFile);
		return line.ftpFileRename(oldFile, newFile);
	}
	
	/**
	 * 创建文件夹 ;
	 * @param folderName 文件夹名，如:/xxx/bbb/ccc;
	 * */
	public String folderCreate(String folderName) {
	    lewan line = new lewan();
	    System.out.println("----------myFtp_folderCreate:" + folderName);
	    return line.ftpFolderCreate(folderName);
	}
	
	/**
	 * 获取文件夹下文件列表 ;
	 * @param folderName 文件夹路径 ;
	 * */
	 public List<fileStruct> folderFiles(String folderName) {
        lewan line = new lewan();
        String fh = line.ftpFolderFiles(folderName);
        System.out.println("----------myFtp_folderFiles:" + fh);
        // An error reply yields null rather than an empty list, so callers tell a failed listing
        // from an empty folder by checking for null.
        if(fh.startsWith("错误")) return null;
        List<fileStruct> filess = new ArrayList<fileStruct>();
        try {
        	JSONArray jsonArray = new JSONArray(fh);
            for(int i = 0; i < jsonArray.length(); i ++) {
            	JSONObject obj = jsonArray.getJSONObject(i);
            	fileStruct fs = new fileStruct();
            	// Keys that are absent or JSON null leave that field at its fileStruct default.
            	// Each array element still adds one entry.
            	if(!obj.isNull("fileName")) fs.fileName = obj.getString("fileName");
            	if(!obj.isNull("lastTime")) fs.lastTime = obj.getString("lastTime");
            	if(!obj.isNull("size")) fs.size = obj.getLong("size");
            	filess.add(fs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return filess; 
    }

}
