package com.dalrario.kwik.module.impl.notice

import android.content.Context
import android.content.Intent

import shared.platform.core.module.bridge.ModuleBridge

/**
 * 消息通知模块
 */
interface NoticeModuleBridge : ModuleBridge {

    /**
     * 获得消息通知入口, isFromPushIntent页面是否push启动
     */
    fun buildNoticePageIntent(context: Context?, isFromPushIntent: Boolean): Intent
}
