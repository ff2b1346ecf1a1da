/*
 * Lazily builds a single PushConfigApi service through NetworkManager on first access.
 */
package com.xyz.library.push.core.config.service

import app.push.config.network.PushConfigApi
import app.push.network.NetworkManager

/**
 * 推送配置服务实例
 */
val PushConfigService: PushConfigApi by lazy {
    NetworkManager.createService(PushConfigApi::class.java)
}
