/*
 * Hosts the QR scan screen. In onViewCreated it builds a ScanPresenter and attaches it to the
 * inflated view. In onActivityCreated, which runs later, it binds that presenter with a
 * QrCallerContext holding the activity, this fragment and a new EventBus. The presenter is
 * destroyed along with the view.
 */
package qrlogin.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fragment.BaseFragment
import app.core.presenter.event.EventBus
import com.dalrario.kwik.login.R
import login.qrcode.QrCallerContext
import qrlogin.scan.presenter.ScanPresenter

class QrScanFragment : BaseFragment() {
    private var shopMode = false
    private val shopSource = "shop"

    lateinit var mPresenter: ScanPresenter

    override fun getDefaultStatus(): Int {
        // shopMode is set in onViewCreated, so calls made before that see false.
        return if (shopMode) 293 else 20
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // activity!! throws if the fragment is not attached to an activity.
        mPresenter.bindModel(Any(), QrCallerContext(activity!!, this, EventBus()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_qrcode_scan, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments, or any "from" value other than "shop", leave shopMode false.
        shopMode = arguments?.getString("from") == shopSource
        mPresenter = ScanPresenter()
        mPresenter.attachView(view)
    }

}
