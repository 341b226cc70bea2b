/*
 * Creates the CharOrderStrategy variants for the rolling text view through static factory methods;
 * createDirectedStrategy goes through createWrappedStrategy, so its CarryBitStrategy ends up
 * inside NonZeroFirstStrategy.
 */
package com.yy.mobile.rollingtextview.strategy

object StrategyFactory {

    /**
     * 直接切换到目标字符，不经过中间字符
     */
    @JvmStatic
    fun createSingleCharStrategy(): CharOrderStrategy = object : SimpleCharOrderStrategy() {
        // Ignores fromChar, index and charList, so every change jumps straight to toChar as a
        // one-element list, always marked SCROLL_DOWN.
        override fun findCharOrder(fromChar: Char, toChar: Char, index: Int, charList: Iterable<Char>?): Pair<List<Char>, Direction> {
            return listOf(toChar) to Direction.SCROLL_DOWN
        }
    }

    @JvmStatic
    fun createNoneStrategy(): CharOrderStrategy {
        return NormalAnimationStrategy()
    }

    @JvmStatic
    fun createDirectionalStrategy(direction: Direction): CharOrderStrategy {
        return SameDirectionStrategy(direction)
    }

    /**
     * @param direction 动画方向
     */
    @JvmStatic
    fun createDirectedStrategy(direction: Direction = Direction.SCROLL_DOWN): CharOrderStrategy {
        return createWrappedStrategy(CarryBitStrategy(direction))
    }

    /**
     * Puts a NonZeroFirstStrategy layer around any given strategy; createDirectedStrategy relies
     * on it.
     */
    @JvmStatic
    fun createWrappedStrategy(orderStrategy: CharOrderStrategy): CharOrderStrategy {
        return NonZeroFirstStrategy(orderStrategy)
    }

    /**
     * 创建一个常量滚动策略
     * @param factor 滚动速度
     */
    @JvmStatic
    fun createConstantStrategy(factor: Double): CharOrderStrategy = ConstantFactorStrategy(factor)
}
