package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.BmNewUserInfo;

public interface PersonInfoContract {
    interface PersonInfoView extends BaseView {
        void onEmptyCallback();

        /** The uploaded avatar's address. */
        void onAvatarUploaded(String avatarPath);

        /** May come off the main thread. */
        void onAvatarUploadFailed();

        void onModifySuccess(BmNewUserInfo newUserInfo);
    }
}
