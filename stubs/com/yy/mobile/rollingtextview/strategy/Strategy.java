// Stand-in for RollingTextView's Strategy factory (not served).
package com.yy.mobile.rollingtextview.strategy;

public class Strategy {
    public static CharOrderStrategy CarryBitAnimation(Direction direction) {
        return new CharOrderStrategy() {
        };
    }
}
