/*
 * Uses a ContentProvider only as a startup hook: when the system creates a declared provider
 * during application startup it calls onCreate, which registers StartupMonitor with the
 * Application. The data methods all return null or zero, so the provider serves no content.
 */
package com.xyz.android.monitor

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.fps.monitor.StartupMonitor

class PerformanceMonitorProvider(): ContentProvider() {

    override fun onCreate(): Boolean {
        // Returning false tells the system the provider did not load, and StartupMonitor is not
        // registered.
        if(context == null){
            return false
        }
        // The cast requires the provider's context to be the Application object itself; any other
        // Context type throws ClassCastException here.
        StartupMonitor.register(context!! as Application)
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?): Cursor? {
        return null
    }

    override fun update(
        uri: Uri, values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
