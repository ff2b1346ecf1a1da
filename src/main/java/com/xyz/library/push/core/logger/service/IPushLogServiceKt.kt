/*
 * One shared FeedbackService for the push logger.
 */
package com.xyz.library.push.core.logger.service

import app.push.feedback.FeedbackService
import app.push.network.NetworkManager

/**
 * Built by NetworkManager on first access, then reused.
 */
val PushLogService: FeedbackService by lazy {
    NetworkManager.createService(FeedbackService::class.java)
}
