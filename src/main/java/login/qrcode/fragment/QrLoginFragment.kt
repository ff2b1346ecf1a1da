/*
 * Screen that lets the user confirm or cancel a scanned QR login. Arguments are read in onCreate,
 * a fresh presenter is attached to the inflated view in onViewCreated, and the model is bound in
 * onActivityCreated, which runs after the view exists.
 */
package login.qrcode.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fragment.BaseFragment
import login.qrcode.QrCallerContext
import login.qrcode.QrLoginModel
import login.qrcode.presenter.QrPresenter
import app.core.presenter.event.EventBus
import app.core.presenter.event.EventListener
import com.dalrario.kwik.login.R

class QrLoginFragment : BaseFragment() {
    /**
     * Created per view in onViewCreated and destroyed in onDestroyView, so it must not be touched
     * outside that span.
     */
    private lateinit var mPresenter: QrPresenter
    private var token: String? = null
    private var sid: String? = null
    private var type: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity!!
        val bus = EventBus<EventListener<*>>()
        val context = QrCallerContext(activity, this, bus)
        // Missing arguments leave the model fields null, and they are sent to the server as they
        // are.
        mPresenter.bindModel(QrLoginModel(token, sid, type), context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_qrcode_login, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter = QrPresenter()
        mPresenter.attachView(view)
    }

    private fun readArguments() {
        arguments?.let {
            token = it.getString("KEY_QR_TOKEN")
            sid = it.getString("KEY_QR_SID")
            type = it.getString("KEY_QR_TYPE")
        }
    }
}
