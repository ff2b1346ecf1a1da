package app.login.delete.flow

import android.os.Bundle

/**
 * 子页面间传递的核心参数
 */
class VerifyArgs(
    /**
     * 公共参数
     */
    val data: Bundle
)
