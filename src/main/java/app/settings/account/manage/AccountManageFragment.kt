/*
 * Shows the account management screen, binding the current user's profile into a tree of
 * presenters. onCreateView inflates the layout, creates a new AccountManagePresenter for that view
 * and observes the view model's account info. Each non-null profile is bound to the presenter
 * together with a CallerContext; a null profile finishes the host activity. The fragment stays
 * registered on EventBus from onCreate to onDestroy. A PhoneConstants event triggers a reload,
 * whose result comes back through the same observer.
 */
package app.settings.account.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.fragment.BaseFragment
import app.model.response.UserProfileResponse
import app.page.ThemedPageActivity as BaseActivity
import app.settings.account.manage.presenter.AccountManagePresenter
import account.mobile.PhoneConstants
import com.dalrario.kwik.settings.R
import com.dalrario.kwik.settings.account.manage.vm.AccountInfoViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountManageFragment : BaseFragment() {
    // presenters
    private var presenter: AccountManagePresenter? = null
    // view model
    private val viewModel: AccountInfoViewModel = AccountInfoViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.manage_account_fragment, container, false)
        presenter = AccountManagePresenter()
        presenter!!.attachView(view)
        // The observer is scoped to viewLifecycleOwner, the same view whose presenter
        // onDestroyView nulls.
        viewModel.accountInfo.observe(viewLifecycleOwner, object : Observer<UserProfileResponse> {
            override fun onChanged(t: UserProfileResponse?) {
                if (t == null) {
                    activity?.finish()
                } else {
                    // The cast requires the host activity to be a ThemedPageActivity; any other
                    // host throws here.
                    this@AccountManageFragment.presenter!!.bindModel(t.mUser, CallerContext(activity as BaseActivity))
                }
            }
        })
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // After onDestroyView has nulled the presenter, this safe call does nothing.
        this.presenter?.destroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PhoneConstants) {
        viewModel.loadAccountInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.presenter?.destroy()
        this.presenter = null
    }

    companion object {
        fun create(): AccountManageFragment {
            return AccountManageFragment()
        }
    }
}
