/*
 * Hosts the login page inside a fragment and drives one LoginPagePresenter through the fragment
 * lifecycle. The order matters: onCreateView inflates the layout, onViewCreated creates the
 * presenter and attaches it to the view, and onActivityCreated builds the credential model and
 * binds it. The presenter is destroyed with the fragment.
 */
package app.login

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fragment.BaseFragment
import app.login.model.LoginCredential
import app.login.page.LoginPagePresenter
import app.util2.ViewUtils
import app.widget.RoundOutlineProvider
import com.dalrario.kwik.login.LoginEntryActivity
import com.dalrario.kwik.login.R

class LoginFragment : BaseFragment() {

  private lateinit var mPresenter: LoginPagePresenter

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val model = LoginCredential()
    // The cast throws if the host activity is not a LoginEntryActivity.
    model.user = activity as LoginEntryActivity
    // "OTHER" is used when there are no arguments or the "extra_source" key is absent.
    model.token = arguments?.getString("extra_source") ?: "OTHER"
    mPresenter.bindModel(Any(), model)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val rootView = ViewUtils.inflate<View>(container, R.layout.fragment_login_layout)
    // Outline clipping gives the root view rounded corners only on Lollipop and later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      rootView.outlineProvider = RoundOutlineProvider.DEFAULT
      rootView.clipToOutline = true
    }
    return rootView
  }

  override fun onDestroy() {
    super.onDestroy()
    // The check covers a fragment destroyed before onViewCreated ever assigned the presenter.
    if (::mPresenter.isInitialized) {
      mPresenter.destroy()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    mPresenter = LoginPagePresenter().also {
      it.attachView(view)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
