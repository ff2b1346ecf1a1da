package message.service;

import com.dalrario.kwik.message.api.MessageService;
import com.dalrario.router.RouterType;

import app.net.retrofit.ApiClient;
import app.network.RetrofitFactory;
import app.network.scheduler.RxSchedulers;

/**
 * Holds one Retrofit MessageService for the app. The nested holder class is initialized only when
 * getInstance first reads it, so the service is built lazily and once.
 */
public final class MessageServices {
    public static MessageService getInstance() {
        return MessageServices.ServiceHolder.service;
    }

    public static class ServiceHolder {
        public static final MessageService service = RetrofitFactory.buildRetrofit(new ApiClient(RouterType.API, RxSchedulers.IoScheduler)).build().create(MessageService.class);
    }
}
