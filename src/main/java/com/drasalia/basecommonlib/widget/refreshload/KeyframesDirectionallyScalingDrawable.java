package com.drasalia.basecommonlib.widget.refreshload;

/**
 * 关键帧和方向缩放
 *
 */
public interface KeyframesDirectionallyScalingDrawable {
    /**
     * 缩放方向：向上/下
     */
    enum ScaleDirection {
        /**
         * Exactly one of these is passed to each scale call.
         */
        UP,
        DOWN
    }

    /**
     * 缩放drawable
     *
     * @param percent 进度比
     * @param scale   要应用的比例
     * @param towards 方向缩放：向上/下
     */
    void scale(float percent, float scale, ScaleDirection towards);
}
