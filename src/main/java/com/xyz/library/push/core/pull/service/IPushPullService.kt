/*
 * Exposes one shared PushPullApi client, created by NetworkManager on first use.
 */
package com.xyz.library.push.core.pull.service

import app.push.network.NetworkManager
import app.push.pull.network.PushPullApi

internal val PushPullService: PushPullApi by lazy {
    NetworkManager.createService(PushPullApi::class.java)
}
