package com.xyz.library.push.core.register.service

import app.push.network.NetworkManager
import app.push.token.network.TokenApi

/**
 * Created lazily on first use and reused by every later caller.
 */
internal val PushTokenRegisterService: TokenApi by lazy {
    NetworkManager.createService(TokenApi::class.java)
}
