/*
 * Renders the login policy sentence into the bound TextView with two clickable phrases, privacy
 * policy and terms of use, each shown in a medium font and a themed link color. The text is
 * rebuilt from string resources on every bind. A click on either phrase opens a web view through
 * an intent from the WebViewIntentFactory module, and a privacy click reports an analytics event
 * first.
 */
package app.login.page;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.xyz.library.inject.module.ModuleManager;

import app.common.ui.ResourceUtils;
import app.core.presenter.Presenter2;
import g.m.d.f1.analytics.LoginEventReporter;
import app.login.model.LoginCredential;
import app.util2.AttrUtils;
import app.webutil.WebUrls;
import app.webview.data.WebViewIntentFactory;

public class PolicyPresenter extends Presenter2<Object, LoginCredential> {

  public TextView policyView;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    policyView = (TextView) getView2();
  }

  /**
   * Each phrase is found by searching the full policy string for it. If a translation of the
   * policy text does not contain a phrase word for word, that phrase is left unstyled and cannot
   * be clicked.
   */
  public final void applyPolicyText() {
    String privacy = ResourceUtils.getString(R.string.setting_privacy_policy);
    String term = ResourceUtils.getString(R.string.login_dialog_use_policy);
    String policy = ResourceUtils.getString(R.string.login_dialog_policy);
    // indexOf finds only the first match. For example, if the privacy phrase starts at 12 and is
    // 14 characters long, its spans cover 12 up to 26, with the end excluded.
    int privacyStart = policy.indexOf(privacy);
    int termStart = policy.indexOf(term);
    SpannableString spannable = new SpannableString(policy);
    if (privacyStart != -1) {
      // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
      spannable.setSpan(privacyPolicySpan(), privacyStart, privacyStart + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new TypefaceSpan(ResourceUtils.getString(R.string.font_family_medium)), privacyStart, privacyStart + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      // The link color is resolved against the credential's user, not the view's context.
      spannable.setSpan(new ForegroundColorSpan(AttrUtils.getColor(getContext3().user, R.attr.policy_link_text_color)), privacyStart, privacyStart + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (termStart != -1) {
      spannable.setSpan(usePolicySpan(), termStart, termStart + term.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new TypefaceSpan(ResourceUtils.getString(R.string.font_family_medium)), termStart, termStart + term.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new ForegroundColorSpan(AttrUtils.getColor(getContext3().user, R.attr.policy_link_text_color)), termStart, termStart + term.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    policyView.setText(spannable);
    // A transparent highlight hides the tint a TextView shows on a pressed link.
    policyView.setHighlightColor(Color.TRANSPARENT);
    // LinkMovementMethod is what makes the ClickableSpan onClick handlers fire on touch.
    policyView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  public void openPrivacyPolicy() {
    LoginEventReporter.logPrivacyPolicyClick();
    openPrivacyPolicyPage();
  }

  public final ClickableSpan privacyPolicySpan() {
    return new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        openPrivacyPolicy();
      }
    };
  }

  public final ClickableSpan usePolicySpan() {
    return new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        showUsePolicy(PolicyPresenter.this);
      }
    };
  }

  public final void openPrivacyPolicyPage() {
    WebViewIntentParams webViewIntentParams = new WebViewIntentParams(WebUrls.privacyUrl, "ks://protocol");
    getViewContext().startActivity(ModuleManager.getModule(WebViewIntentFactory.class).createWebViewIntent(webViewIntentParams));
  }

  public final void openUsePolicy() {
    WebViewIntentParams webViewIntentParams = new WebViewIntentParams(WebUrls.serviceUrl);
    getViewContext().startActivity(ModuleManager.getModule(WebViewIntentFactory.class).createWebViewIntent(webViewIntentParams));
  }

  /**
   * This static helper is used by the terms span and only forwards to openUsePolicy.
   */
  public static void showUsePolicy(PolicyPresenter policyPresenter) {
    policyPresenter.openUsePolicy();
  }

  @Override
  public void onBind2(Object o, LoginCredential loginCredential) {
    super.onBind2(o, loginCredential);
    // Because the text is built here, every bind replaces it and creates new span objects.
    applyPolicyText();
  }
}
