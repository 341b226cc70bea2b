package com.lanberix.assistant.widget.banner;

/** A tap on the banner page at this position. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
