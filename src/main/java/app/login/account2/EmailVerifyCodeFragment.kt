/*
 * Runs the email code step of a login flow. On the first view it asks the server to email a code,
 * then runs a countdown that keeps the resend button disabled. It collects the code typed into a
 * four-field layout and checks it with the server before the flow moves on. The host activity
 * supplies the address (as the Token name), the account type and the editor and field-state
 * listeners. onViewCreated must run before onActivityCreated, because it binds the views and
 * creates the VerifyCodeManager that later calls use.
 */
package app.login.account2

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.account.gms.KeyboardScroller
import app.account.verify.VerifyCodeManager
import app.account.verify.VerifyCodeManager.CodeTimerListener
import app.common.ui.ResourceUtils
import app.core.ModelPreferenceHelper
import app.errorhandling.ErrorLogConsumer
import app.login.account.BaseLoginFragment
import app.login.account.BaseLoginFragment.NextStepListener
import g.m.d.f1.analytics.LoginFunnelStatistics
import g.m.d.f1.analytics.SmsCodeStatistics
import app.login.service.LoginServices
import app.model.response.NoopResponse
import app.network.scheduler.RxSchedulers
import app.ui.loading.LoadingTransformer
import app.util2.KeyboardUtils
import auth.Account
import auth.Token
import com.dalrario.kwik.account.ScrollViewEx
import com.dalrario.kwik.account.VerificationCodeLayout
import com.dalrario.kwik.login.R
import com.dalrario.kwik.login.email.EmailAccountActivity
import com.dalrario.kwik.util.TextChecker
import io.reactivex.functions.Consumer
import match.result.ApiResponse
import org.json.JSONException
import org.json.JSONObject

class EmailVerifyCodeFragment:BaseLoginFragment(),View.OnClickListener{
    var codeLayout:VerificationCodeLayout?=null
    var verifyButton:TextView?=null
    var phoneNumText:TextView?=null
    var scrollWrapper:ScrollViewEx?=null

    /**
     * Copied from the host in onActivityCreated and handed on in buildResultBundle under
     * account_type.
     */
    var accountType=0
    /**
     * Holds the last code sent for checking; onActivityCreated writes it back into the layout when
     * the view is rebuilt.
     */
    var verifyCode:String?=null
    /**
     * Once true, handleBack advances without another server call; onViewCreated resets it for each
     * new view.
     */
    var codeVerified=false
    var codeSender:VerifyCodeManager?=null
    /**
     * Counts only requests made after the first load, so the automatic first send is not counted.
     */
    var resendCount=0
    /**
     * Only the difference endTime - startTime is used, reported as auto_cost.
     */
    var startTime:Long=0
    var endTime:Long=0
    /**
     * Stays true until the first onActivityCreated has sent a code, so a rebuilt view does not
     * send again.
     */
    var firstLoad=true
    var autoFillCount=0
    var manualInput=false
    /**
     * Only type 1 needs the server check in handleBack; onCreateView maps a missing or 0 argument
     * to 1.
     */
    var verifyCodeType=1
    override fun getPageName():String{
        return "MAIL_LOGIN"
    }

    override fun getStepName():String{
        return "CODE_VERIFICATION"
    }

    companion object{
        /**
         * The type is stored under VerifyCodeType and read back in onCreateView.
         */
        fun newInstance(verifyCodeType:Int):EmailVerifyCodeFragment{
            var fragment= EmailVerifyCodeFragment()
            var bundle= Bundle()
            bundle.putInt("VerifyCodeType",verifyCodeType)
            fragment.arguments=bundle
            return fragment
        }
    }

    /**
     * TextChecker throws InvalidTextException when the entered code fails its check, so no bundle
     * is built for a bad code.
     */
    @Throws(TextChecker.InvalidTextException::class)
    override fun buildResultBundle():Bundle{
        var code= codeLayout!!.text.toString()
        TextChecker.checkText(code, R.string.verification_code_empty_prompt)
        var bundle= Bundle()
        bundle.putString("verify_code",code)
        bundle.putInt("account_type",accountType)
        return bundle
    }

    // Checks the entered code with the server before moving on; returns true when no check is needed.
    @SuppressLint("CheckResult")
    override fun handleBack(listener:NextStepListener):Boolean{
        // Types other than 1 skip the server check and let the caller move on at once.
        if(codeVerified||verifyCodeType!=1) {
            return true
        }
        verifyCode= codeLayout!!.text
        // The check is asynchronous, so this call returns false and the caller waits. On success
        // codeVerified is set and listener.onNextStep advances the flow. On error ErrorLogConsumer
        // handles the throwable and focus returns to the code field.
        LoginServices.getHttpService().checkEmailCode((activity as Token?)!!.name,verifyCode).observeOn(
            RxSchedulers.AppSchedulers).compose(LoadingTransformer())
            .subscribe(object:Consumer<ApiResponse<NoopResponse>>{
                override fun accept(response:ApiResponse<NoopResponse>){
                    codeVerified=true
                    listener.onNextStep()
                    SmsCodeStatistics.logSmsCodeRetry(7)
                }
            },object: ErrorLogConsumer(){
                @Throws(Exception::class)
                override fun accept(throwable:Throwable){
                    super.accept(throwable)
                    codeLayout!!.requestFocus()
                    SmsCodeStatistics.logSmsCodeRetry(8)
                }
            })
        return false
    }

    fun bindViews(view:View){
        codeLayout=view.findViewById(R.id.verify_code_layout)
        verifyButton=view.findViewById(R.id.verify_button)
        phoneNumText=view.findViewById(R.id.verify_phone_num)
        scrollWrapper=view.findViewById(R.id.adjust_wrapper)
        verifyButton!!.setOnClickListener(this)
    }

    /**
     * The lines after subscribe run at once: they clear the field, disable the button and bump
     * resendCount on a resend. On success the button stays disabled while a timer of
     * getPhonecodeInterval seconds shows the countdown and re-enables it at the end. On error the
     * button is re-enabled with the resend label.
     */
    @SuppressLint("CheckResult")
    fun requestVerificationCode(){
        codeSender!!.requestEmailCode2((activity as Token?)!!.name,verifyCodeType).subscribe(object:Consumer<NoopResponse>{
            override fun accept(response:NoopResponse){
                verifyButton!!.isEnabled=false
                codeSender!!.startTimer(ModelPreferenceHelper.getPhonecodeInterval(),object:CodeTimerListener{
                    override fun onTick(remainingSeconds:Int) {
                        // Ticks that arrive after the fragment is detached are dropped before any
                        // resource lookup or view update.
                        if(!isAdded){
                            return
                        }
                        var text=ResourceUtils.getString(R.string.pro_resend_verification_code_prompt,remainingSeconds)
                        verifyButton!!.text=text
                    }
                    override fun onFinish() {
                        verifyButton!!.setText(R.string.pro_resend)
                        verifyButton!!.isEnabled=true
                    }
                })
            }
        },object: ErrorLogConsumer(){
            @Throws(Exception::class)
            override fun accept(throwable:Throwable){
                super.accept(throwable)
                verifyButton!!.setText(R.string.pro_resend)
                verifyButton!!.isEnabled=true
            }
        })
        codeLayout!!.setText("")
        verifyButton!!.isEnabled=false
        if(!firstLoad){
            resendCount++
        }
    }

    /**
     * The host must be both an EmailAccountActivity and a Token. Its name, the address, is shown
     * in phoneNumText.
     */
    override fun onActivityCreated(savedInstanceState:Bundle?){
        super.onActivityCreated(savedInstanceState)
        accountType=(activity as EmailAccountActivity?)!!.type
        var phoneNumber=(activity as Token?)!!.name
        phoneNumText!!.setText(phoneNumber)
        codeLayout!!.setVerificationCodeCount(4)
        codeLayout?.let { codeLayout ->
            codeLayout.setText(verifyCode)
            codeLayout.setImeOptions(EditorInfo.IME_ACTION_NEXT)
            codeLayout.setOnEditorActionListener(activity as TextView.OnEditorActionListener?)
            codeLayout.setOnFieldStateChangeListener(activity as VerificationCodeLayout.FieldStateChangeListener?)
        }
        // A restored code of 1 to 3 characters tells the host the fields are incomplete; an empty
        // or full code does not.
        if(!TextUtils.isEmpty(verifyCode)&&verifyCode!!.length<4) {
            var fieldStateChangeListener=activity as VerificationCodeLayout.FieldStateChangeListener?
            fieldStateChangeListener!!.onFieldIncomplete()
        }
        if (firstLoad) {
            requestVerificationCode()
            firstLoad=false
        }else{
            // On a rebuilt view no code is sent; the button goes straight to its enabled resend
            // state.
            verifyButton!!.setText(R.string.pro_resend)
            verifyButton!!.isEnabled=true
        }
        // Links the scroll wrapper to layout changes, with the verify button as the view to watch.
        var keyboardScroller=KeyboardScroller(scrollWrapper!!)
        keyboardScroller.watchLayoutChange(verifyButton!!)
    }

    override fun onClick(view:View){
        if(view.id==R.id.verify_button){
            requestVerificationCode()
        }
    }

    override fun onCreateView(inflater:LayoutInflater,container:ViewGroup?,savedInstanceState:Bundle?):View?{
        super.onCreateView(inflater,container,savedInstanceState)
        val bundle=arguments
        // getInt returns 0 when the key is absent, so this check also covers arguments that lack
        // the type.
        verifyCodeType=if(bundle!=null)bundle.getInt("VerifyCodeType")else 1
        if(verifyCodeType==0){
            verifyCodeType=1
        }
        return inflater.inflate(R.layout.fragment_email_verify_account_item,container,false)
    }

    override fun onDestroyView(){
        // A failure to hide the keyboard is only printed, so the timer is still cancelled and
        // super still runs.
        try{
            KeyboardUtils.hideKeyboard(activity)
        }catch(e:java.lang.Exception){
            e.printStackTrace()
        }
        // Stops pending ticks and onFinish updates to the button once the view is gone.
        codeSender!!.cancelTimer()
        super.onDestroyView()
    }

    override fun onViewCreated(view:View,savedInstanceState:Bundle?){
        super.onViewCreated(view,savedInstanceState)
        bindViews(view)
        codeVerified=false
        codeSender= VerifyCodeManager()
    }

    /**
     * For example, with manualInput false, resendCount 2 and autoFillCount 0 the payload is
     * {"input":"T","resend":2,"auto":0,"auto_cost":...}. A JSONException leaves the string as
     * initialised, and the step event is still logged.
     */
    override fun reportPageDuration(pageDuration:Int,success:Boolean){
        var string:String=""
        try{
            val json=JSONObject()
            json.put("input",if(manualInput)
                "F"
            else
                "T")
            json.put("resend",resendCount)
            json.put("auto",autoFillCount)
            json.put("auto_cost",endTime-startTime)
            string=json.toString()
        }catch(e:JSONException){
            e.printStackTrace()
        }
        LoginFunnelStatistics.logStepEvent(activity as Account?,2,"EMAIL",success,pageDuration,string)
    }
}
