package com.xyz.library.push.core.pull.service

import app.push.network.NetworkManager

/**
 * Built once, on first access, then shared by every later caller.
 */
internal val PushPullService: IPushPullService by lazy {
    NetworkManager.createService(IPushPullService::class.java)
}
