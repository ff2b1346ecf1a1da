/*
 * Hosts the legal center screen by inflating its layout and attaching a new LegalCenterPresenter
 * to the root view. It then binds that presenter with an empty SettingModel and a caller context.
 * The presenter is created in onCreateView and bound in onActivityCreated, which the fragment
 * lifecycle calls afterwards, so the view tree exists before any child presenter binds.
 */
package app.settings.legalcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.page.ThemedPageActivity
import app.fragment.BaseFragment
import app.settings.legalcenter.presenter.LegalCenterPresenter
import app.settings.main.SettingCallerContext
import app.settings.main.SettingModel
import com.dalrario.kwik.settings.R

class LegalCenterFragment : BaseFragment() {
    private var presenter: LegalCenterPresenter? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val model = SettingModel()
        // The cast throws ClassCastException unless the host activity is a ThemedPageActivity.
        val callerContext = SettingCallerContext(activity as ThemedPageActivity, this)
        presenter?.bindModel(model, callerContext)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.legal_center_fragment,container,false)
        presenter = LegalCenterPresenter().also {
            it.attachView(view)
        }
        return view
    }

    companion object {
        fun newInstance(): LegalCenterFragment {
            return LegalCenterFragment()
        }
    }
}
