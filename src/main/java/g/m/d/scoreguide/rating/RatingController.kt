package g.m.d.scoreguide.rating

/**
 * 评分弹窗控制类
 */
interface RatingController {

    /**
     * 展示弹窗
     *
     * @param time 当前的时间戳
     */
    fun show(time: Long)

    /**
     * 弹窗是否可展示
     *
     * @param time 当前的时间戳
     */
    fun canShow(time: Long): Boolean
}
