/*
 * Supplies a rolling-text animation strategy whose nextProgress returns the same factor on every
 * call, ignoring previous progress, both indices and the character list.
 */
package com.yy.mobile.rollingtextview.strategy

import com.yy.mobile.rollingtextview.PreviousProgress

/**
 * 固定进度策略
 */
class ConstantFactorStrategy(val factor: Double) : NormalAnimationStrategy() {

    init {
        if (factor <= 0 && factor > 1) {
            error("factor must be in range (0,1] but now is $factor")
        }
    }

    override fun nextProgress(previousProgress: PreviousProgress, fromIndex: Int, toIndex: Int, charList: List<Char>): Double {
        return factor
    }
}
