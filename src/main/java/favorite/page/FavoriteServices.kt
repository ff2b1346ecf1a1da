package favorite.page

import app.net.retrofit.ApiClient
import app.network.RetrofitFactory
import app.network.scheduler.RxSchedulers
import com.dalrario.kwik.favorite.api.FavoriteHttpService
import com.dalrario.router.RouterType

/**
 * The favorites list service the favorite pagers page through. Its type argument is the kind of
 * item: 1 feed, 2 hashtag, 3 product, 4 location, 5 music, 6 effect (the kinds LikeAction sends).
 */
object FavoriteServices {
    const val PAGE_SIZE = 20

    @JvmStatic
    val service: FavoriteHttpService by lazy {
        RetrofitFactory.buildRetrofit(ApiClient(RouterType.API, RxSchedulers.IoScheduler))
            .build().create(FavoriteHttpService::class.java)
    }
}
