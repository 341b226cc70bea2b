/*
 * Moves files to and from an object store under temporary STS credentials. ossUploadFile and
 * ossDownFile first ask guagua for a credential JSON and copy its three keys into static fields.
 * They then run stsUploadProgress or stsDownProgress, which build a client from those fields and
 * the shared endpoint and bucket. Transfer progress is turned into a percentage by
 * showDownProgress or showUploadProgress and sent to a toast or a Handler. Every path returns a
 * string, empty on success or beginning with "错误" on failure, and the static fields are shared by
 * all calls.
 */
package com.zaldetec.kaifaban.guagua.ftp;

import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.file.Log;
import com.zaldetec.kaifaban.guagua.guagua;
import com.drasalia.basecommonlib.AppConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿里OSS 文件操作，包含上传,下载操作
 *
 */
public class ossUtil {

    /**
     * Filled from the credential reply in ossUploadFile or ossDownFile before each transfer, and
     * read when the client is built.
     */
    private static String Access_key_id = "";
    private static String Access_key_secret = "";
    private static String Access_key_token = "";
    /**
     * Default bucket. Both transfer methods replace it with the test bucket when
     * AppConfig.debugEnabled is set, and nothing in this class sets it back.
     */
    private static String mBucketName = "example-public-prod";
    // The object store's address is a setting; it points at this machine (the backend) unless set.
    private static final String mEndPoint = System.getProperty("guagua.oss.endpoint", AppConfig.sApiUrl.replaceAll("/+$", ""));
    /**
     * Outcome of the latest upload. It is written by the completion callback and returned by
     * stsUploadProgress, and empty means success.
     */
    private static String uploadErr = "";

    /**
     * 文件下载 ;
     * @param downPath 文件路径 ;
     * @param localPath 保存本地路径 ;
	 * @param msgHandle 信息句柄 ;
	 * @param pos 指定位置 ;
     * */
    private static String stsDownProgress(String downPath, String localPath, final Object msgHandle, final int pos) {
    	
    	if(AppConfig.debugEnabled) mBucketName = "example-public-test";
    	
        // Object keys carry no leading slash and live under "script/", so "/a/b.txt" becomes the
        // key "script/a/b.txt" in the request below.
        String objKey = downPath.startsWith("/") ? downPath.substring(1) : downPath;
        Log.writeWarning("stsDownProgress  1");
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(Access_key_id, Access_key_secret,Access_key_token);
        Log.writeWarning("stsDownProgress  2");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，默认5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
        conf.setIpWithHeader(android.net.Uri.parse(mEndPoint).getAuthority()); // an endpoint given by address names its Host
        // A new client is built for each transfer, so credentials stored just before the call are
        // the ones used.
        OSS oss = new OSSClient(Ones.context, mEndPoint, credentialProvider, conf);
        
        GetObjectRequest get = new GetObjectRequest(mBucketName, "script/" + objKey);
        Log.writeWarning("stsDownProgress  3");
        //参数 : <总长度,已下载长度>;
		get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
			@Override
			public void onProgress(GetObjectRequest request, final long currentSize, final long totalSize) {
				showDownProgress((int) totalSize, (int) currentSize, msgHandle, pos);
			}
		});
        Log.writeWarning("stsDownProgress  4");
        InputStream in = null;
        FileOutputStream bos = null;
        try {
        	Log.writeWarning("stsDownProgress  4111" + oss);
        	Log.writeWarning("stsDownProgress  4111" + get);
            // getObject blocks until the response arrives. The body is then read from its stream
            // below.
            GetObjectResult object = oss.getObject(get);
            Log.writeWarning("stsDownProgress  4111111" + get);
            android.util.Log.d("Content-Length", "" + object.getContentLength());
            Log.writeWarning("stsDownProgress  41");

            in = object.getObjectContent();
            Log.writeWarning("stsDownProgress  42");
            byte[] buf = new byte[2048];
            int len = 0;
            boolean append = false;
            // With append false, any existing local file is truncated, so a download replaces it
            // rather than adding to it.
            bos = new FileOutputStream(localPath, append);
            Log.writeWarning("stsDownProgress  43");

            // Copies the body in 2048-byte chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            Log.writeWarning("stsDownProgress  44");

            bos.flush();
            bos.close();
            android.util.Log.d("ContentType", object.getMetadata().getContentType());
            Log.writeWarning("stsDownProgress  5");
        } catch (ClientException e) {
            e.printStackTrace();
            Log.writeWarning("stsDownProgress ClientException 6:" + e.getMessage());
            return "错误:oss下载网络异常!";
        } catch (ServiceException e) {
            // 服务异常
            android.util.Log.e("RequestId", e.getRequestId());
            android.util.Log.e("ErrorCode", e.getErrorCode());
            android.util.Log.e("HostId", e.getHostId());
            android.util.Log.e("RawMessage", e.getRawMessage());
            Log.writeWarning("stsDownProgress ServiceException 6:" + e.getMessage());
            return "错误:oss下载服务异常!";
        } catch (IOException e) {
            e.printStackTrace();
            return "错误:oss下载本地文件写入异常!";
        }catch (Exception e){
            Log.writeWarning("stsDownProgress  6:" + e.getMessage());
            return "错误:oss下载异常!";
        } finally {
            // Closing again here covers exits taken before the close in the try. Closing an
            // already closed FileOutputStream has no effect.
            try { if (bos != null) bos.close(); } catch (IOException e) { e.printStackTrace(); }
            try { if (in != null) in.close(); } catch (IOException e) { e.printStackTrace(); }
        }
        // The empty string is the success result; callers check only for the "错误" prefix.
        return "";
    }


    /**
     * 文件上传;
     * @param uploadPath 上传路径 ;
     * @param localPath 本地路径 ;
     * @param msgHandle 信息句柄 ;
     * @param pos 指定位置 ;
     * */
    private static String stsUploadProgress(String uploadPath, String localPath, final Object msgHandle, final int pos) {
        String objKey = uploadPath.startsWith("/") ? uploadPath.substring(1) : uploadPath;
        if(AppConfig.debugEnabled) mBucketName = "example-public-test";

        // Cleared first so a failure from an earlier upload does not carry over into this call's
        // result.
        uploadErr = "";

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(Access_key_id, Access_key_secret,Access_key_token);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，默认5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
        conf.setIpWithHeader(android.net.Uri.parse(mEndPoint).getAuthority()); // an endpoint given by address names its Host
        OSS oss = new OSSClient(Ones.context, mEndPoint, credentialProvider, conf);

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(mBucketName, "script/" + objKey, localPath);

		put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
			@Override
			public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
				showUploadProgress((int) totalSize, (int) currentSize, msgHandle, pos);
			}
		});

        // 异步上传，并等待任务完成
		oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                android.util.Log.d("PutObject", "UploadSuccess");
                android.util.Log.d("ETag", result.getETag());
                android.util.Log.d("RequestId", result.getRequestId());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException)
            {
                // 请求异常
                if (clientExcepion != null)
                {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    uploadErr = "错误:oss上传网络异常!";
                }
                // If both exceptions are present, the service message overwrites the network one.
                if (serviceException != null){
                    // 服务异常
                    uploadErr = "错误:oss上传服务异常!";
                    android.util.Log.e("ErrorCode", serviceException.getErrorCode());
                    android.util.Log.e("RequestId", serviceException.getRequestId());
                    android.util.Log.e("HostId", serviceException.getHostId());
                    android.util.Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        }).waitUntilFinished();

        return uploadErr;
    }


    /**
     * oss 服务器上传文件;
     * @param ossFile 上传路径 ;
     * @param ossObj 上传时需要的上传文件
     * @param fp 信息句柄 ;
     * @param loc 指定位置 ;
     * */
    public static String ossUploadFile(String ossFile, String ossObj, Object fp, int loc) {
        guagua g = new guagua();
        // The remote path and Ones.mDevePass are sent to obtain upload credentials. An error reply
        // is returned unchanged.
        String result = g.ossFileUpload(ossFile, Ones.mDevePass);
        if(result.startsWith("错误")) return result;

        try {
            // The reply must hold all three keys. A missing key throws JSONException, and the
            // upload is then not attempted.
            JSONObject obj = new JSONObject(result);
            Access_key_id = obj.getString("Access_key_id");
            Access_key_secret = obj.getString("Access_key_secret");
            Access_key_token = obj.getString("Access_key_token");
        } catch (JSONException e) {
            e.printStackTrace();
            return "错误:oss上传失败!";
        }

        // Argument roles: ossFile is the remote key and ossObj the local file path.
        return stsUploadProgress(ossFile, ossObj, fp, loc);
    }

    /**
     * oss 服务器下载文件;
     * @param ossFile 下载路径 ;
     * @param ossObj 下载到本地的路径
     * @param fp 信息句柄 ;
     * @param loc 指定位置 ;
     * */
    public static String ossDownFile(String ossFile, String ossObj, Object fp, int loc) {
        guagua g = new guagua();
        Log.writeWarning("ossDownFile  1");
        String result = g.ossFileDown(ossFile, Ones.mDevePass);
        Log.writeWarning("thread_down  2");
        if(result.startsWith("错误")) return result;

        try {
            JSONObject obj = new JSONObject(result);
            Access_key_id = obj.getString("Access_key_id");
            Access_key_secret = obj.getString("Access_key_secret");
            Access_key_token = obj.getString("Access_key_token");
            // stsDownProgress handles its own failures and returns a message, so only credential
            // parsing can reach the JSONException handler below.
            result = stsDownProgress(ossFile, ossObj, fp, loc);
            Log.writeWarning("thread_down  3" + result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.writeWarning("thread_down  4");
            return "错误:oss下载失败!";
        }
    }

    /*执行下载后,回调进度 ;*/
    public static void showDownProgress(final int totalSize, final int currentSize, Object fp, final int loc) {
        System.out.println("-------ossUtil-showDownProgress:" + currentSize + "," + totalSize);
        // Worked example: 500 of 2000 bytes gives 500*100/2000 = 25.
        int progress = 0;
        if (totalSize > 0) {
            progress = (currentSize * 100) / totalSize;
            // currentSize*100 exceeds the int range once currentSize passes about 21.4 million, so
            // large transfers divide by total/100 instead. For example, 20,000,000 of 40,000,000
            // gives 20,000,000 / 400,000 = 50.
            if (currentSize > 10000000 && totalSize > 100)
                progress = currentSize / (totalSize / 100);
        }
        // loc picks the target: -2 reports nothing and -1 shows a toast. Any other value is sent
        // to fp if it is a Handler, with arg1 the position and arg2 the percentage; a non-Handler
        // fp gets nothing.
        if (loc == -2) return;
        if (loc == -1) Util.toastMsg("[VIP线路]下载进度：" + progress + "%", -9999);
        else if (fp != null && fp instanceof Handler) {
            Handler hR = (Handler) fp;
            Message msg = hR.obtainMessage();
            msg.arg1 = loc;
            msg.arg2 = progress;
            hR.sendMessage(msg);
        }

    }

    /*执行上传后,回调进度 ;*/
    public static void showUploadProgress(final int totalSize, final int currentSize, Object fp, final int loc) {
        System.out.println("-------ossUtil-showUploadProgress:" + currentSize + "," + totalSize);
        int progress = 0;
        if (totalSize > 0) {
            // Same percentage rule as showDownProgress, including the branch for large transfers.
            progress = (currentSize * 100) / totalSize;
            if (currentSize > 10000000 && totalSize > 100)
                progress = currentSize / (totalSize / 100);
        }

        if (loc == -2) return;
        // Same routing by loc as for downloads, with an upload label on the toast.
        if (loc == -1) Util.toastMsg("[VIP线路]上传进度：" + progress + "%", -9999);
        else if (fp != null && fp instanceof Handler) {
            Handler hU = (Handler) fp;
            Message msg = hU.obtainMessage();
            msg.arg1 = loc;
            msg.arg2 = progress;
            hU.sendMessage(msg);
        }

    }
}
