/*
 * Hosts a CommentInputFragment and turns its result callback into this activity's result, so the
 * caller receives the text as RESULT_TEXT and the optional path as RESULT_PATH with RESULT_OK.
 * Portrait orientation is requested on every API level except 26.
 */
package com.dalrario.kwik.comment.input

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.page.FragmentHostActivity

class CommentInputActivity : FragmentHostActivity() {


    override fun createFragment(): Fragment {
        return CommentInputFragment().apply {
            setResultListener(object : CommentInputFragment.CommentResultListener {
                override fun onResult(text: String, path: String?) {
                    Intent().let {
                        it.putExtra("RESULT_TEXT", text)
                        it.putExtra("RESULT_PATH", path)
                        // setResult only records the result; the caller receives it once this
                        // activity finishes, and a later callback replaces an earlier one.
                        setResult(Activity.RESULT_OK, it)
                    }
                }
            })
        }
    }

    override fun getPageName(): String {
      return "COMMENT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // No orientation is requested on API 26
        } else {
            // Set before super.onCreate, so the request is in place before the base class creates
            // the page.
            requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
    }

}
