/*
 * Shows the last screen of account deletion for the AccountInfo and login type in its arguments,
 * and closes the host activity if either is missing. An agreement checkbox appears only when the
 * current user has no service token and their entry is not incomplete. The delete button is usable
 * only while that checkbox is hidden or ticked. Pressing it opens a confirm dialog that calls
 * deleteAccount for the current user id. On success a second dialog follows, and its confirm
 * button logs out and finishes the activity.
 */
package app.account.delete.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.account.util.isIncomplete
import app.account.util.getLoginTypeName
import app.design.bottomdialog.ThemedDialogFragment
import app.errorhandling.ErrorLogConsumer
import app.fragment.BaseFragment
import app.login.LoginServiceImpl
import app.login.service.LoginServices
import app.ui.loading.LoadingTransformer
import app.network.scheduler.RxSchedulers
import app.util2.DialogUtils
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.login.R
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.params.AccountInfo
import io.reactivex.functions.Consumer

/**
 * 注销页
 */
class DeleteAccountFragment : BaseFragment() {

  private var deleteInfo: AccountInfo? = null
  /**
   * -1 means the value is absent, so newInstance callers must pass another value or the screen
   * closes itself.
   */
  private var deleteType = -1
  /**
   * Holds the checkbox state, which refreshDeleteButton reads together with the agreement
   * container's visibility.
   */
  private var agreed = false    // 是否同意注销协议

  private lateinit var mAgreementContainerView: View
  private lateinit var mAgreementSelectView: CheckBox
  private lateinit var mAgreementDeleteActionView: TextView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    deleteInfo = arguments?.getParcelable(ARG_DELETE_INFO)
    // The elvis operator keeps -1 when arguments is null, so a missing key and a missing bundle
    // both reach the check below.
    deleteType = arguments?.getInt(ARG_DELETE_TYPE, -1) ?: -1
    if (deleteInfo == null
      || deleteType == -1) {
      activity?.finish()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_delete_agreement, container, false)
    bindViews(view)
    // This runs after bindViews because it reads the lateinit container and button that bindViews
    // assigns.
    updateAgreementVisibility()
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private fun updateAgreementVisibility() {
    mAgreementContainerView.visibility = if (Me.getInstance().hasNoServiceToken()
      && !Me.getInstance().cheerEntry.isIncomplete()
    ) View.VISIBLE else View.GONE
    // The button state depends on the container visibility set just above, so it is refreshed
    // after that.
    refreshDeleteButton()
  }

  private fun bindViews(view: View) {
    mAgreementContainerView = view.findViewById<View>(R.id.delete_account_agreement)!!
    mAgreementSelectView = view.findViewById<CheckBox>(R.id.delete_account_check_checkbox)!!
    mAgreementSelectView.setOnCheckedChangeListener { _, isChecked ->
      agreed = isChecked
      refreshDeleteButton()
    }

    mAgreementDeleteActionView = view.findViewById<TextView>(R.id.delete_action_btn)!!
    mAgreementDeleteActionView.setOnClickListener {
      showDeleteConfirmDialog()
    }

    val authorizeView = view.findViewById<TextView>(R.id.delete_account_sure)!!
    // Formats the label with the login type name taken from deleteInfo and deleteType; if
    // deleteInfo is null the argument is null.
    authorizeView.text = ResourceUtils.getString3(R.string.delete_account_button_tips, deleteInfo?.getLoginTypeName(deleteType))
  }


  private fun showDeleteConfirmDialog() {
    val builder = ThemedDialogFragment.DialogBuilder()
    builder.setTitle(ResourceUtils.getText3(R.string.delete_account))
    builder.setMessage(ResourceUtils.getText3(R.string.delete_account_confirm_tips))
    builder.setPositiveButtonRes(R.string.cancel, null)
    // Cancel is on the positive button with no listener, and the delete request is on the negative
    // one. Errors go to ErrorLogConsumer, and no success dialog is shown.
    builder.setNegativeButtonRes(R.string.delete) { fragment ->
      LoginServices.getHttpsService()
        .deleteAccount(Me.getInstance().userId)
        .observeOn(RxSchedulers.AppSchedulers)
        .compose(LoadingTransformer())
        .subscribe(Consumer { showDeleteSuccessDialog() }, ErrorLogConsumer())
    }
    DialogUtils.showDialog(activity, builder.create())
  }


  private fun showDeleteSuccessDialog() {
    val builder = ThemedDialogFragment.DialogBuilder()
    builder.setTitle(ResourceUtils.getText3(R.string.delete_account_success_title))
    // Both ways of cancelling are turned off, so the only way out is the confirm button, which
    // logs out before it closes the activity.
    builder.setCancelable(false)
    builder.setCanceledOnTouchOutside(false)
    builder.setMessage(ResourceUtils.getText3(R.string.delete_account_success_tips))
    builder.setNegativeTextColorRes(R.color.color_000000)
    builder.setNegativeButtonRes(R.string.confirm) { fragment ->
      LoginServiceImpl().logout()
      activity?.finish()
    }
    DialogUtils.showDialog(activity, builder.create())
  }

  private fun refreshDeleteButton() {
    // For example, a visible container with the box unticked gives false, and a hidden container
    // gives true whatever agreed holds.
    val enableAll = (mAgreementContainerView.visibility == View.VISIBLE && agreed) || mAgreementContainerView.visibility == View.GONE
    // Outside black mode the button always keeps the disabled colors, and only its enabled flag
    // follows enableAll; in black mode both follow it.
    if (!SkinManager.getInstance().isBlackMode) {
      setDeleteButtonEnabled(false)
      mAgreementDeleteActionView.isEnabled = enableAll
    } else {
      setDeleteButtonEnabled(enableAll)
    }
  }

  private fun setDeleteButtonEnabled(enabled: Boolean) {
    mAgreementDeleteActionView.isEnabled = enabled
    mAgreementDeleteActionView.setTextColor(if (enabled) ResourceUtils.getColor2(R.color.color_ffffff) else ResourceUtils.getColor2(R.color.color_494949))
    // Each call builds a new transparent rounded background, with a 1dp stroke that matches the
    // text color.
    val builder = DrawableBuilder.createGradientBuilder(R.color.color_transparent, CORNER_RADIUS)
    builder.withStrokeRes(if (enabled) R.color.color_ffffff else R.color.color_494949, DensityUtils.dpToPx(1f))
    mAgreementDeleteActionView.background = builder.build()
  }

  companion object Factory {

    private const val ARG_DELETE_INFO = "key_delete_info"
    private const val ARG_DELETE_TYPE = "key_delete_type"

    private val CORNER_RADIUS = DensityUtils.dpToPx(200f)

    /**
     * The keys written here must match the ones onCreate reads.
     */
    fun newInstance(accountInfo: AccountInfo, deleteType: Int): DeleteAccountFragment {
      val fragment = DeleteAccountFragment()
      val arguments = Bundle()
      arguments.putParcelable(ARG_DELETE_INFO, accountInfo)
      arguments.putInt(ARG_DELETE_TYPE, deleteType)
      fragment.arguments = arguments
      return fragment
    }
  }

}
