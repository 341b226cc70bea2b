// Stand-in for RollingTextView's CharOrderStrategy (not served): the stand-in view does not animate, so a strategy carries nothing.
package com.yy.mobile.rollingtextview.strategy;

public interface CharOrderStrategy {
}
