package com.drasalia.basecommonlib.event;

import com.drasalia.basecommonlib.utils.OkHttpDownUtil;

/** A request about the download of url: type 0 listen to it, 1 start it, 2 stop listening. */
public class DownloadEvent {
    public final String url;
    public final int type;
    public final OkHttpDownUtil.HttpDownListener listener;
    public final long size;

    public DownloadEvent(String url, int type, OkHttpDownUtil.HttpDownListener listener, long size) {
        this.url = url;
        this.type = type;
        this.listener = listener;
        this.size = size;
    }

    public DownloadEvent(String url, int type) {
        this(url, type, null, 0);
    }
}
