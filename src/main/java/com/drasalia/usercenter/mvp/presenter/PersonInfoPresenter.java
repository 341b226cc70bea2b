package com.drasalia.usercenter.mvp.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.drasalia.basecommonlib.bean.UploadInfo;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.usercenter.mvp.contract.PersonInfoContract;

import java.io.File;
import java.util.Map;

public class PersonInfoPresenter extends AccountPresenter<PersonInfoContract.PersonInfoView> {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PersonInfoPresenter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Uploads the picked image to the object store with the short-lived credentials from
     * getUploadInfo; the view gets the object's address (endpoint/key: the bucket is bound to the
     * endpoint's host), or onAvatarUploadFailed.
     */
    public void uploadAvatar(String localPath) {
        mView.showLoading();
        execution(service().getUploadInfo(PublicParamsUtil.getPublicParams()), result -> {
            if (result.getStatus() == 1 && result.getContent() != null) {
                putObject(result.getContent(), localPath);
            } else {
                uploadFinished(null);
            }
        }, err -> uploadFinished(null), false);
    }

    private void putObject(UploadInfo info, String localPath) {
        ClientConfiguration conf = new ClientConfiguration();
        // an endpoint given by address needs the Host header named
        conf.setIpWithHeader(Uri.parse(info.getEndpoint()).getAuthority());
        OSS oss = new OSSClient(context, info.getEndpoint(), new OSSStsTokenCredentialProvider(
                info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken()), conf);
        String key = info.getDir() + System.currentTimeMillis() + "_" + new File(localPath).getName();
        oss.asyncPutObject(new PutObjectRequest(info.getBucketName(), key, localPath),
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        uploadFinished(info.getEndpoint() + "/" + key);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        uploadFinished(null);
                    }
                });
    }

    private void uploadFinished(String url) {
        mainHandler.post(() -> {
            if (!isViewAttach()) {
                return;
            }
            mView.hideLoading();
            if (url == null) {
                mView.onAvatarUploadFailed();
            } else {
                mView.onAvatarUploaded(url);
            }
        });
    }

    /** Saves the avatar (token, avatar), then reads the account back. */
    public void modifyUserInfo(Map<String, Object> params) {
        step(service().modifyAvatar(params), content ->
                request(service().getUserInfoByToken(PublicParamsUtil.getPublicParams()),
                        userInfo -> mView.onModifySuccess(userInfo)));
    }
}
