package com.drasalia.basecommonlib.bean;

/** Temporary object-storage credentials for one upload: objects go to endpoint/bucketName/dir... */
public class UploadInfo {
    private String endpoint;
    private String bucketName;
    private String dir;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getDir() {
        return dir;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
