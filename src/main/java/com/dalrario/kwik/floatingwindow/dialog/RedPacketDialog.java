/*
 * Shows a red-packet popup whose text, button action and analytics depend on mType, with mData
 * holding the matching payload. a() inflates and styles the layout, fills it from mData and logs
 * an AREA show event. The GUIDE_LOGIN button logs LOGIN and starts login, while the SIGNAL_INVITE
 * button opens the payload URL in a web view and logs WITHDRAW. onDismiss logs a QUIT click for
 * the same area. The instance registers with CollectionUtils at the end of a() and unregisters in
 * f0(), and a LoginEvent received in between calls q0().
 */
package com.dalrario.kwik.floatingwindow.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.core.app.event.LoginEvent;
import com.app.main.plugin.api.login.LoginModule;
import base.app.main.log.PageInfo;
import com.xyz.library.inject.module.ModuleManager;
import base.app.main.utils.common.CollectionUtils;
import base.app.ui.DrawableUtils;
import app.common.ui.DensityUtils;
import base.data.json.JsonBuilder;
import base.font.typeface.TypefaceUtils;
import base.logging.client.event.ClickEvent;
import base.logging.client.event.ClickEventInfo;
import base.logging.client.event.EventRequest;
import base.logging.client.event.EventRequestTypes;
import base.logging.client.logger.core.EventLogger;

import com.dalrario.kwik.floatingwindow.R;
import com.dalrario.kwik.floatingwindow.response.SignalRedPacketResponse;
import com.dalrario.kwik.model.EncourageConfig;
import com.dalrario.kwik.module.impl.fission.FloatWidgetBridge;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;

import d.l.a.d0;

import o.c.a.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The caller must set mType, and an mData of the type that mType expects, before a() runs.
 * GUIDE_LOGIN casts mData to EncourageConfig.UnLoginPopupConfig and SIGNAL_INVITE casts it to
 * SignalRedPacketResponse, so a mismatched pair throws ClassCastException.
 */
public class RedPacketDialog<T> extends d0 {
    public View mContainer;

    public View mNegativeView;

    public TextView mMoneyView;

    public TextView mContentView;

    public TextView mPositiveView;

    public TextView mMoneyTagView;

    /**
     * Only the SIGNAL_INVITE branch of a() writes this, as String.valueOf of the payload's amount
     * extra; an Integer extra of 5 becomes "5". It stays unset for GUIDE_LOGIN. onDismiss and the
     * withdraw click read it as award_amt.
     */
    public String mAmount;

    public T mData;

    public RedPacketType mType;

    public enum RedPacketType {
        GUIDE_LOGIN,
        SIGNAL_INVITE
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Any type other than GUIDE_LOGIN, including an unset mType, takes the else branch and is
        // logged as LOGIN_AWARD_POPUP.
        if (this.mType == RedPacketType.GUIDE_LOGIN) {
            // Only the GUIDE_LOGIN type asks FloatWidgetBridge for the guide-login animation,
            // passing L().
            ModuleManager.getModule(FloatWidgetBridge.class).guideLoginAnim(L());
            PageInfo.Builder builder = PageInfo.newBuilder();
            builder.put("area_name", "FIRST_LOGIN_POPUP");
            String attachPlatformInfo = builder.json.toString();
            ClickEvent.Builder clickBuilder = ClickEvent.builder();
            clickBuilder.setAction("QUIT");
            ((ClickEventInfo.ClickEventInfoBuilder) clickBuilder).params = attachPlatformInfo;
            ((ClickEventInfo.ClickEventInfoBuilder) clickBuilder).setStatus(1);
            EventLogger.log(((ClickEventInfo.ClickEventInfoBuilder) clickBuilder).build());
        } else {
            // award_amt is the same mAmount text shown in the money view, so the show, QUIT and
            // WITHDRAW events all report one value.
            String amount = this.mAmount;
            PageInfo.Builder builder = PageInfo.newBuilder();
            builder.put("area_name", "LOGIN_AWARD_POPUP");
            builder.put("award_amt", amount);
            builder.put("award_type", "CASH");
            String attachPlatformInfo2 = builder.json.toString();
            ClickEvent.Builder clickBuilder = ClickEvent.builder();
            clickBuilder.setAction("QUIT");
            ((ClickEventInfo.ClickEventInfoBuilder) clickBuilder).params = attachPlatformInfo2;
            ((ClickEventInfo.ClickEventInfoBuilder) clickBuilder).setStatus(1);
            EventLogger.log(((ClickEventInfo.ClickEventInfoBuilder) clickBuilder).build());
        }
    }

    @Override
    public Dialog g(Bundle bundle) {
        // i(true) and a(1, translucent dialog style) are invoked before delegating to super.g, so
        // they come ahead of anything the superclass call builds.
        i(true);
        a(1, R.style.Design_Theme_Widget_Dialog_Translucent);
        return super.g(bundle);
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.new_user_red_packet_dialog, viewGroup, false);
        this.mContainer = inflate.findViewById(R.id.new_user_dialog_container);
        this.mNegativeView = inflate.findViewById(R.id.new_user_negative);
        this.mMoneyView = (TextView) inflate.findViewById(R.id.new_user_money);
        this.mContentView = (TextView) inflate.findViewById(R.id.new_user_content);
        this.mPositiveView = (TextView) inflate.findViewById(R.id.new_user_positive);
        this.mMoneyTagView = (TextView) inflate.findViewById(R.id.money_tag);
        this.mMoneyTagView.setTypeface(TypefaceUtils.getTypeface("DIN-Medium.otf", P()));
        this.mMoneyView.setTypeface(TypefaceUtils.getTypeface("DIN-Medium.otf", P()));
        // Corner radii are given in dp, 18 for the container and 40 for the positive button, and
        // are converted to pixels so they scale with screen density.
        this.mContainer.setBackground(DrawableUtils.createRoundDrawable(DrawableUtils.getColor(R.color.color_ffffff), DensityUtils.dpToPx(18.0f)));
        this.mPositiveView.setBackground(DrawableUtils.createRoundDrawable(DrawableUtils.getColor(R.color.color_ffec00), DensityUtils.dpToPx(40.0f)));
        // The negative view is wired for every type and even without data; it only calls q0() and
        // logs nothing itself.
        this.mNegativeView.setOnClickListener(view -> q0());
        RedPacketType redPacketType = this.mType;
        // With no mData, no text is set, the positive view gets no listener and no show event is
        // logged, but the registration below still happens.
        if (this.mData != null) {
            // ordinal 0 is GUIDE_LOGIN, ordinal 1 is SIGNAL_INVITE
            int ordinal = redPacketType.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    final SignalRedPacketResponse signalRedPacketResponse = (SignalRedPacketResponse) this.mData;
                    // mAmount is filled here because the money text, the click listener and the
                    // show event below all read it, so this line must stay ahead of them.
                    this.mAmount = String.valueOf(signalRedPacketResponse.mExtra.get("amount"));
                    this.mMoneyView.setText(this.mAmount);
                    this.mContentView.setText(signalRedPacketResponse.mDescription);
                    this.mPositiveView.setText(signalRedPacketResponse.mButtonContent);
                    this.mPositiveView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The payload's button URL is wrapped in WebViewIntentParams and
                            // turned into an Intent by the WebView module, which is then started
                            // from P().
                            WebViewIntentParams params = new WebViewIntentParams(signalRedPacketResponse.mButtonUrl);
                            RedPacketDialog.this.P().startActivity(ModuleManager.getModule(WebViewModuleBridge.class).buildIntent(params));
                            RedPacketDialog.this.q0();
                            // The WITHDRAW click reuses the LOGIN_AWARD_POPUP area fields, so it
                            // can be matched with the show and QUIT events.
                            String amount = RedPacketDialog.this.mAmount;
                            PageInfo.Builder builder = PageInfo.newBuilder();
                            builder.put("area_name", "LOGIN_AWARD_POPUP");
                            builder.put("award_amt", amount);
                            builder.put("award_type", "CASH");
                            String attachPlatformInfo = builder.json.toString();
                            ClickEvent.Builder clickBuilder = ClickEvent.builder();
                            clickBuilder.setAction("WITHDRAW");
                            ((ClickEventInfo.ClickEventInfoBuilder) clickBuilder).params = attachPlatformInfo;
                            ((ClickEventInfo.ClickEventInfoBuilder) clickBuilder).setStatus(1);
                            EventLogger.log(((ClickEventInfo.ClickEventInfoBuilder) clickBuilder).build());
                        }
                    });
                    String amount = this.mAmount;
                    PageInfo.Builder builder = PageInfo.newBuilder();
                    builder.put("area_name", "LOGIN_AWARD_POPUP");
                    builder.put("award_amt", amount);
                    builder.put("award_type", "CASH");
                    String attachPlatformInfo = builder.json.toString();
                    // An AREA event marks the popup as shown and is logged once each time a()
                    // builds the view.
                    EventRequest.Builder showBuilder = EventRequest.builder();
                    showBuilder.setType("AREA");
                    ((EventRequestTypes.EventRequestBuilder) showBuilder).params = attachPlatformInfo;
                    EventLogger.log(((EventRequestTypes.EventRequestBuilder) showBuilder).build());
                }
            } else {
                // Unlike SIGNAL_INVITE, this branch shows unLoginPopupConfig.amount directly and
                // never writes mAmount.
                final EncourageConfig.UnLoginPopupConfig unLoginPopupConfig = (EncourageConfig.UnLoginPopupConfig) this.mData;
                this.mMoneyView.setText(String.valueOf(unLoginPopupConfig.amount));
                this.mContentView.setText(unLoginPopupConfig.explainText);
                this.mPositiveView.setText(unLoginPopupConfig.btnText);
                this.mPositiveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The LOGIN click payload is built with JsonBuilder instead of PageInfo,
                        // but it carries the same single area_name field.
                        JsonBuilder jsonBuilder = new JsonBuilder();
                        jsonBuilder.add("area_name", jsonBuilder.toElement((Object) "FIRST_LOGIN_POPUP"));
                        String attachPlatformInfo = jsonBuilder.toString();
                        ClickEvent.Builder clickBuilder = ClickEvent.builder();
                        clickBuilder.setAction("LOGIN");
                        ((ClickEventInfo.ClickEventInfoBuilder) clickBuilder).params = attachPlatformInfo;
                        ((ClickEventInfo.ClickEventInfoBuilder) clickBuilder).setStatus(1);
                        EventLogger.log(((ClickEventInfo.ClickEventInfoBuilder) clickBuilder).build());
                        // The click is logged before login is requested. FIRST_LOGIN_POPUP is
                        // passed as the login source, and the two remaining arguments are null.
                        ModuleManager.getModule(LoginModule.class).login(RedPacketDialog.this.L(), "FIRST_LOGIN_POPUP", null, null);
                        RedPacketDialog.this.q0();
                    }
                });
                PageInfo.Builder builder2 = PageInfo.newBuilder();
                builder2.put("area_name", "FIRST_LOGIN_POPUP");
                String attachPlatformInfo2 = builder2.json.toString();
                EventRequest.Builder showBuilder = EventRequest.builder();
                showBuilder.setType("AREA");
                ((EventRequestTypes.EventRequestBuilder) showBuilder).params = attachPlatformInfo2;
                EventLogger.log(((EventRequestTypes.EventRequestBuilder) showBuilder).build());
            }
        }
        // Listen for login events so the dialog can close itself
        CollectionUtils.register(this);
        return inflate;
    }

    @Override
    public void f0() {
        // Unregistering here balances the CollectionUtils.register(this) at the end of a(), so
        // after this point the instance stops receiving LoginEvent.
        super.f0();
        CollectionUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        q0();
    }
}
