package com.xyz.library.push.core.register.service

import app.push.network.NetworkManager

/**
 * Created lazily on first use and reused by every later caller.
 */
internal val PushTokenRegisterService: IPushTokenRegisterService by lazy {
    NetworkManager.createService(IPushTokenRegisterService::class.java)
}
