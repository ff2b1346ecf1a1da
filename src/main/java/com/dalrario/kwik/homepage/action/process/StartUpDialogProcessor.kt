/*
 * Holds the startup chain until the activity first resumes, then shows a one-time popup from the
 * stored common popup config or moves on. Each popup id is saved as shown in the "BeU" preferences
 * before display, so a given id appears at most once. The chain goes on from the dialog's
 * dismissal, while the two buttons only launch their configured actions.
 */
package com.dalrario.kwik.homepage.action.process

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import androidx.core.content.edit
import app.action.launch.ActionLauncher
import app.activity.callback.ActivityWindowCallbacks
import app.core.ModelPreferenceHelper
import app.core.home.chain.StartupStep
import app.design.bottomdialog.ThemedDialogFragment
import app.model.response.CommonPopupConfig
import app.tab.AppContext
import app.util2.DialogUtils
import app.util2.prefs.PreferenceManager

class StartUpDialogProcessor : StartupStep {
    override fun process(continuation: StartupStep.Continuation?) {
        // With no continuation no listener is added and this step never proceeds.
        if (continuation == null) return
        // If context or activity is null nothing is registered and the chain does not proceed from
        // here.
        continuation.context?.activity?.addStateListener(object : ActivityWindowCallbacks() {
            private var handled = false

            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)
                // Later resumes, such as returning from another screen, must not show the popup or
                // proceed a second time.
                if (handled) return
                handled = true
                showDialogOrContinue {
                    continuation.proceed(continuation.context)
                }
            }
        })
    }

    /**
     * Proceeds at once when there is no config, the id is null or empty, or that id was already
     * shown.
     */
    private fun showDialogOrContinue(action: () -> Unit) {
        (ModelPreferenceHelper.getCommonPopup())?.let { data ->
            if (!data.mId.isNullOrEmpty() && shouldShow(data)) {
                showDialog(data, action)
            } else {
                action.invoke()
            }
        } ?: action.invoke()
    }

    /**
     * Returns true while the dialog with this id has not been shown yet.
     */
    private fun shouldShow(dialog: CommonPopupConfig.PopupDialogData): Boolean {
        val spref = PreferenceManager.getInstance(AppContext.getAppContext()).getPreferences("BeU")
        // A missing key reads as false, so an id never seen before is shown.
        return !spref.getBoolean(getPrefKey(dialog.mId), false)
    }

    private fun showDialog(dialog: CommonPopupConfig.PopupDialogData, action: () -> Unit) {
        val spref = PreferenceManager.getInstance(AppContext.getAppContext()).getPreferences("BeU")
        // Saved before display, so the popup counts as shown even if it is never dismissed.
        spref.edit {
            putBoolean(getPrefKey(dialog.mId), true)
        }
        DialogUtils.showDialog(AppContext.getCurrentActivity(), ThemedDialogFragment.DialogBuilder().apply {
            setTitle(dialog.mTitle)
            setCancelable(dialog.mCancelable)
            setGravityMode(dialog.mStyle)
            setMessage(dialog.mContent)
            setNegativeButton(dialog.mNegativeButton.mText, NegativeButtonAction(dialog))
            setPositiveButton(dialog.mPositiveButton.mText, PositiveButtonAction(dialog))
            // Only dismissal moves the chain on; the button listeners do not call the
            // continuation.
            setOnDismissListener(DismissAction(action))
            // The icon is set only when an image URL is present.
            if (!dialog.mImageUrl.isNullOrEmpty()) {
                setIconUri(Uri.parse(dialog.mImageUrl))
            }
        }.create())
    }

    private class DismissAction(private val next: () -> Unit) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            next()
        }
    }

    private class NegativeButtonAction(private val dialog: CommonPopupConfig.PopupDialogData) : ThemedDialogFragment.ButtonListener {
        override fun onClick(dialog: ThemedDialogFragment?) {
            ActionLauncher.launch(this.dialog.mNegativeButton.mAction)
        }
    }

    private fun getPrefKey(id: String): String {
        // For example, id "42" gives the key "DIALOG_PREFIX42".
        return "DIALOG_PREFIX$id"
    }

    private class PositiveButtonAction(private val dialog: CommonPopupConfig.PopupDialogData) : ThemedDialogFragment.ButtonListener {
        override fun onClick(dialog: ThemedDialogFragment?) {
            ActionLauncher.launch(this.dialog.mPositiveButton.mAction)
        }
    }

}
