/*
 * Names five string keys for share id, title, content, image and URL values.
 */
package com.drasalia.basecommonlib.utils;

public class ShareKeys {

    public static final String SHARE_ID = "share_id";
    public static final String SHARE_TITLE = "share_title";
    public static final String SHARE_CONTENT = "share_content";
    public static final String SHARE_IMG = "share_img";
    public static final String SHARE_URL = "share_url";
}
