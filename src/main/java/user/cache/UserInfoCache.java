/*
 * Serves user profiles by user id from three layers: a synchronized in-memory map, a disk cache
 * through CacheManager under a prefixed key, and the MessageServices getUsers request. observeUser
 * tries them in that order and takes the first user. Network results are written back to both
 * layers, but a disk hit is not copied to memory. refreshUsers prefetches the profile of every
 * conversation target in one batched request. The shared instance registers with EventBus when
 * built and updates the blocked flag on block and unblock events.
 */
package user.cache;

import com.dalrario.kwik.model.user.User;

import app.user.util.UserPropertiesKt;
import app.feed.model.UserBlockedEvent;
import app.feed.model.UserUnblockedEvent;
import app.core.im.Conversation;
import app.core.im.IMSDK;
import app.core.im.ResultCallback;
import app.util2.ObjectUtils;
import app.cache.disk.CacheManager;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import match.result.ApiResponse;
import message.service.MessageServices;
import message.service.UserList;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户信息缓存
 */
public final class UserInfoCache {
    // 用户信息缓存列表
    public Map<String, User> userMap = Collections.synchronizedMap(new HashMap<String, User>());

    /**
     * Created eagerly at class load, so its EventBus registration happens then. The constructor is
     * public, and any other instance would also register.
     */
    public static final UserInfoCache instance = new UserInfoCache();

    public UserInfoCache() {
        EventBus.getDefault().register(this);
    }

    public static UserInfoCache getInstance() {
        return instance;
    }

    // 缓存key
    public final String buildCacheKey(String targetId) {
        // For example, target "123" gives key "user_info_cache123". saveToDisk and readUser both
        // use this key, so reads find what was written.
        return "user_info_cache" + targetId;
    }

    // 获取缓存
    public final User readUser(String target) {
        return CacheManager.get(buildCacheKey(target), User.class);
    }

    // 获取最近联系人列表
    public void loadUserList(ResultCallback<List<Conversation>> callback) {
        IMSDK.getDefaultInstance().getConversations(0, callback);
    }

    // 用逗号拼接id
    public final String joinIds(List<String> ids) {
        // Appends a comma after every id but the last, so ["a","b","c"] becomes "a,b,c"; an empty
        // list gives "".
        if (ObjectUtils.isEmpty3(ids)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            stringBuilder.append(ids.get(i));
            if (i != ids.size() - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }


    // 获取用户信息
    public Observable<User> observeUser(String target) {
        // concatArrayDelayError subscribes to each source only after the previous one completes,
        // and firstElement disposes once the first user arrives. The network is therefore asked
        // only when both caches complete empty. An error in an earlier source is held back rather
        // than stopping the later ones. If no source emits, the result completes without an item.
        return Observable.concatArrayDelayError(observeMemoryCache(target),
                observeDiskCache(target), observeNetwork(target))
                .subscribeOn(RxSchedulers.IoScheduler)
                .firstElement().toObservable();
    }

    // 保存用户到磁盘
    public final void saveToDisk(User user) {
        CacheManager.put(buildCacheKey(UserPropertiesKt.getUserId(user)), user, User.class, -1L);
    }

    // 保存用户到内存
    public final void putInMemory(User user) {
        userMap.put(UserPropertiesKt.getUserId(user), user);
    }

    // 刷新用户列表
    public void refreshUsers() {
        loadUserList(new ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                loadUsersOf(conversations);
            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }

    // 拉取用户信息并缓存
    public void fetchUsers(String targetIds) {
        // Every returned user is saved to disk and to memory. The empty error consumer keeps a
        // failed request from surfacing as an unhandled Rx error.
        MessageServices.getInstance()
                .getUsers(targetIds)
                .map(new ResponseMapper<>())
                .subscribe(new Consumer<UserList>() {
                    @Override
                    public void accept(UserList userList)
                            throws Exception {
                        // 存进Cache
                        if (!ObjectUtils.isEmpty3(userList.mList)) {
                            for (User user : userList.mList) {
                                saveToDisk(user);
                                putInMemory(user);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)
                            throws Exception {

                    }
                });
    }

    // 加载最近联系人信息到缓存
    public void loadUsersOf(List<Conversation> conversations) {
        if (ObjectUtils.isEmpty3(conversations)) {
            return;
        }
        List<String> targets = new ArrayList<>();
        for (int i = 0; i < conversations.size(); i++) {
            // Duplicate targets are kept, so the joined id string may repeat an id.
            targets.add(conversations.get(i).getTarget());
        }
        fetchUsers(joinIds(targets));
    }

    // 观察磁盘中的用户缓存
    public final Observable<User> observeDiskCache(final String target) {
        return Observable.create(new ObservableOnSubscribe<User>() {
            @Override
            public void subscribe(ObservableEmitter<User> emitter)
                    throws Exception {
                // A hit is emitted without onComplete, so this stream ends only when a downstream
                // operator, such as observeUser's firstElement, takes the item.
                if (readUser(target) != null) {
                    emitter.onNext(readUser(target));
                } else {
                    emitter.onComplete();
                }
            }
        });
    }

    // 观察内存中的用户缓存
    public final Observable<User> observeMemoryCache(final String target) {
        return Observable.create(new ObservableOnSubscribe<User>() {
            @Override
            public void subscribe(ObservableEmitter<User> emitter)
                    throws Exception {
                // Same emit-or-complete rule as the disk source, but subscribed on
                // RxSchedulers.AppSchedulers.
                if (userMap.get(target) != null) {
                    emitter.onNext(userMap.get(target));
                } else {
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxSchedulers.AppSchedulers);
    }

    // 观察网络的用户缓存
    // 异步获取用户详情
    public final Observable<User> observeNetwork(final String target) {
        return MessageServices.getInstance().
                getUsers(target)
                .filter(new Predicate<ApiResponse<UserList>>() {
                    @Override
                    public boolean test(ApiResponse<UserList> userListApiResponse)
                            throws Exception {
                        // Responses whose list is empty are dropped here, before ResponseMapper,
                        // so the stream completes with no user.
                        return !ObjectUtils.isEmpty3(userListApiResponse.getData().mList);
                    }
                })
                .map(new ResponseMapper<UserList>())
                .map(new Function<UserList, User>() {
                    @Override
                    public User apply(UserList listApiResponse)
                            throws Exception {
                        // Only the first item of the list is returned.
                        return listApiResponse.getItems().get(0);
                    }
                })
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user)
                            throws Exception {
                        //存进Cache
                        saveToDisk(user);
                        // Because of this write-back, the next observeUser call for the same id is
                        // answered from memory.
                        putInMemory(user);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserUnblockedEvent textValue) {
        // Runs on the main thread, including the disk read and write. It acts only on users
        // already in memory: it changes that cached object in place, then saves an updated disk
        // copy.
        if (userMap.containsKey(textValue.value)) {
            userMap.get(textValue.value).isBlocked = false;
            User user = readUser(textValue.value);
            user.isBlocked = false;
            saveToDisk(user);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBlockedEvent textHolder) {
        // Mirror of the unblock handler, with isBlocked set to true.
        if (userMap.containsKey(textHolder.value)) {
            userMap.get(textHolder.value).isBlocked = true;
            User user = readUser(textHolder.value);
            user.isBlocked = true;
            saveToDisk(user);
        }
    }
}
