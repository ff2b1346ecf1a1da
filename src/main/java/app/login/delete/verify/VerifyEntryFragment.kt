/*
 * Hosts the entry page of account deletion: it inflates the layout, attaches a
 * VerifyPagesPresenter to it, and binds that presenter to the arguments Bundle and host activity
 * once the activity exists.
 */
package app.login.delete.verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fragment.BaseFragment
import app.login.delete.verify.page.VerifyPagesPresenter
import com.dalrario.kwik.login.R
import com.dalrario.kwik.login.delete.DeleteAccountActivity

class VerifyEntryFragment : BaseFragment() {

    private var pagePresenter: VerifyPagesPresenter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Needs onCreateView to have made the presenter and newInstance to have set the arguments.
        pagePresenter!!.bindModel(arguments!!, activity as DeleteAccountActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments == null) {
            activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_delete_entry_verify, container, false)
        // If the view is built again, the previous presenter is destroyed before a fresh one is
        // attached.
        pagePresenter?.destroy()
        pagePresenter = VerifyPagesPresenter().also { it.attachView(view) }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        pagePresenter?.destroy()
    }

    companion object {

        fun newInstance(bundle: Bundle): VerifyEntryFragment {
            return VerifyEntryFragment().also { it.arguments = bundle }
        }
    }
}
