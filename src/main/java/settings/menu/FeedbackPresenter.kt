/*
 * Opens help and feedback from the settings row. A click checks Me.hasNoServiceToken(). When it
 * returns false, the user is sent to login and the flow retries after a successful result. When it
 * returns true, the click is reported and FeedbackConfig's channel picks either a web feedback
 * page or a Zendesk request list, which opens after a JWT is fetched. The Zendesk subscription is
 * kept in disposable so that a later click or onDestroy2 can cancel it.
 */
package settings.menu

import android.content.Intent
import android.view.View
import app.main.core.FeedbackConfig
import app.activity.callback.SimpleResultCallback
import com.app.main.plugin.api.login.LoginModule
import app.webview.data.WebViewIntentFactory
import app.core.presenter.Presenter2
import app.settings.report.AccountActionReporter
import app.settings.main.SettingCallerContext
import app.settings.main.SettingModel
import app.stat.model2.DeviceTags
import app.webutil.WebUrlBuilder
import app.webutil.WebUrls
import app.config.DrawableBuilder
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams
import com.dalrario.kwik.settings.R
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import zendesk.configurations.Configuration
import zendesk.core.JwtIdentity
import zendesk.core.Zendesk
import zendesk.support.request.RequestActivity
import zendesk.support.request.RequestConfiguration
import zendesk.support.requestlist.RequestListActivity

class FeedbackPresenter : Presenter2<SettingModel, SettingCallerContext>() {
    private var disposable: Disposable? = null

    override fun onDestroy2() {
        super.onDestroy2()
        // Cancels a pending JWT request so that its callback does not open Zendesk after the
        // presenter is destroyed.
        disposable?.dispose()
    }

    override fun onBind2(model: SettingModel, callerContext: SettingCallerContext) {
        super.onBind2(model, callerContext)
        getView<View>().background = DrawableBuilder.solid(R.color.color_transparent).build()
        getView<View>().setOnClickListener(this::onFeedbackClickStatic)
    }

    private fun onFeedbackClickStatic(v:View) {
        openFeedback()
    }

    private fun openFeedback() {
        if(!Me.getInstance().hasNoServiceToken()){
            ModuleManager.getModule(LoginModule::class.java)
                .login(viewContext,"SETTINGS_FEED_BACK",null,object : SimpleResultCallback() {
                    override fun onActivityResultOk(data: Intent?) {
                        // Retries only when the check now passes; otherwise nothing opens, so a
                        // failed login cannot loop.
                        if(Me.getInstance().hasNoServiceToken()){
                            openFeedback()
                        }
                    }
                })
        }else{
            AccountActionReporter.openFeedbackHelp()
            // Channel value 1 selects the web page, and any other value goes to Zendesk.
            if(FeedbackConfig.getFeedbackChannel() == 1){
                openWebFeedback()
            }else{
                openZendeskRequest()
            }

        }
    }

    private fun openZendeskRequest() {
        // Disposing the previous subscription leaves at most one token request active, so only the
        // latest tap's token opens the list.
        disposable?.dispose()
        disposable = ModuleManager.getModule(LoginModule::class.java)
            .getJwtToken()
            .subscribe(object : Consumer<String> {
            override fun accept(token: String) {
                // The token becomes the Zendesk identity before the list is shown, and the request
                // screen is configured with DeviceTags.TAGS.
                val jwtIdentity = JwtIdentity(token)
                Zendesk.INSTANCE.setIdentity(jwtIdentity)
                val helpBuilder: RequestConfiguration.Builder = RequestActivity.builder()
                helpBuilder.withTags(DeviceTags.TAGS)
                val configuration: Configuration = helpBuilder.config()
                RequestListActivity.builder().show(
                    this@FeedbackPresenter.viewContext,
                    configuration
                )
            }
        })
    }

    private fun openWebFeedback() {
        val params = WebViewIntentParams(
            WebUrlBuilder.buildH5Url(WebUrls.feedbackUrl, 1),
            "ks://feedback"
        )
        // Sets flags to 1, as the other web link presenters do.
        params.flags = 1
        context3?.activity?.startActivity(
            ModuleManager.getModule(WebViewIntentFactory::class.java)
                .createWebViewIntent(
                    params
                )
        )
    }
}
