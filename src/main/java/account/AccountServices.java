/*
 * Supplies one shared account API service, built through the Retrofit factory with the API router
 * and IO scheduler. The holder's static field is set when the holder class first loads, on the
 * first getAccountService call.
 */
package account;

import app.net.retrofit.ApiClient;
import app.network.RetrofitFactory;
import app.network.scheduler.RxSchedulers;
import com.dalrario.kwik.account.api.AccountService;
import com.dalrario.router.RouterType;

public final class AccountServices {
  public static AccountService getAccountService() {
    return Holder.ACCOUNT_SERVICE;
  }

  // Creates the service lazily on first access.
  public static class Holder {
    public static final AccountService ACCOUNT_SERVICE = RetrofitFactory.buildRetrofit(new ApiClient(RouterType.API, RxSchedulers.IoScheduler)).build().create(AccountService.class);
  }
}
