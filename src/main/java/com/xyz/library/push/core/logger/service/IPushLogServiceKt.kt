package com.xyz.library.push.core.logger.service

import app.push.network.NetworkManager

/**
 * Built on first access; default lazy is synchronized, so built once.
 */
val PushLogService: IPushLogService by lazy {
    NetworkManager.createService(IPushLogService::class.java)
}
