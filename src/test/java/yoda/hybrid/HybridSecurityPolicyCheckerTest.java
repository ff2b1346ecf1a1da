/*
 * Checks which bridge APIs a web page may call, with the app config granting example.com only the
 * ui.* namespace.
 */
package yoda.hybrid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.model.AppConfigParams;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yoda.webview.BridgeConfigStore;

@RunWith(RobolectricTestRunner.class)
public class HybridSecurityPolicyCheckerTest {
  @Test
  public void pageCallsOnlyTheApisItsHostIsGiven() {
    AppConfigParams config = new AppConfigParams();
    config.mDomainInfo = new AppConfigParams.DomainInfo();
    config.mDomainInfo.mJsBridgeApiMap =
        Collections.singletonMap("example.com", Collections.singletonList("ui.*"));
    YodaBridge.sAppConfigParams = config;
    BridgeConfigStore.getInstance().jsBridgeApiMap = null;

    HybridSecurityPolicyChecker checker = new HybridSecurityPolicyChecker();
    // m.example.com passes as a host under example.com; ui.setTitle then matches ui.* and
    // tool.launchApp does not.
    assertTrue(checker.checkName("https://m.example.com/page?id=1"));
    assertTrue(checker.checkAccess("ui", "setTitle"));
    assertFalse(checker.checkAccess("tool", "launchApp"));

    assertFalse(checker.checkName("https://example.org/page"));
    // The access check follows the last name checked: once example.org fails, even ui.setTitle is
    // refused.
    assertFalse(checker.checkAccess("ui", "setTitle"));
  }
}
