/*
 * Loads group data from the server per target and persists it. `fetchGroupInfos` requests details
 * for a list of ids in batches of 20, converts the response items and saves them. `syncUserGroups`
 * pulls the user's full group list, notifies the listener for each group, saves groups and
 * members, and records the sync offset. Both return Observables, so nothing runs until
 * subscription.
 */
package g.o.h.group;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.group.KwaiGroupGeneralInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.core.im.RequestHelper;
import app.im.biz.GroupBiz;
import g.o.h.q0.group.GroupConverter;
import app.core.im.upload.store.GroupRequests;
import conversation.model.Result2;
import app.chat.util.CollectionUtils;
import app.chat.util.ImageFileUtils;
import app.chat.util.SyncOffsetStore;
import app.chat.util.ThreadPools;
import app.proto.im.group.model.GroupDetail;
import app.protocol.im.nano.group.UserGroupGetResponse;
import app.proto.im.group.model.GroupInfoItem;
import app.protocol.im.nano.group.UserGroupListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class GroupRepository extends RequestHelper {
    public static final BizDispatcher<GroupRepository> factory = new BizDispatcher<GroupRepository>() {
        @Override
        public GroupRepository create(String target) {
            return new GroupRepository(target);
        }
    };
    public GroupInfoListener listener;
    public final String target;

    public GroupRepository(String target) {
        this.target = target;
    }

    // splits the ids into chunks of at most size elements
    public static List<List<String>> partition(List<String> groupIds, int size) {
        // Each chunk is copied, so chunks don't view the source list. The size must be positive,
        // since 0 never advances the offset. Example: 45 ids with size 20 give chunks of 20, 20
        // and 5.
        List<List<String>> ret = new ArrayList<>();
        int offset = 0;
        while (offset < groupIds.size()) {
            ret.add(new ArrayList<>(groupIds.subList(offset, Math.min(offset + size, groupIds.size()))));
            offset += size;
        }
        return ret;
    }

    public static GroupRepository get(String target) {
        return factory.get(target);
    }

    public void notifyGroupInfo(KwaiGroupInfo groupInfo) {
        GroupInfoListener groupInfoListener = this.listener;
        // Skipped when no listener is set or the info is null.
        if (groupInfoListener == null || groupInfoListener == null || groupInfo == null) {
            return;
        }
        groupInfoListener.onGroupInfo(groupInfo);
    }

    public Observable<List<KwaiGroupInfo>> fetchGroupInfos(@androidx.annotation.NonNull final List<String> groupIdList) {
        // An empty or null id list completes with an empty list and sends no request.
        if (CollectionUtils.isEmptyCollection(groupIdList)) {
            return Observable.just(Collections.<KwaiGroupInfo>emptyList());
        }
        return Observable.just(groupIdList)
                .map(new Function<List<String>, List<List<String>>>() {
                    @Override
                    public List<List<String>> apply(List<String> list) {
                        return GroupRepository.partition(list, 20);
                    }
                }).flatMap(new Function<List<List<String>>, Observable<List<KwaiGroupInfo>>>() {
                    @Override
                    public Observable<List<KwaiGroupInfo>> apply(List<List<String>> lists) throws Exception {
                        // Batches are requested one after another on the subscribing thread, since
                        // no scheduler is set here. A batch with an invalid or empty response is
                        // skipped, so the result may cover only some of the ids.
                        List<KwaiGroupInfo> list = new ArrayList();
                        HashMap hashMap = new HashMap();
                        Iterator<List<String>> it = lists.iterator();
                        while (it.hasNext()) {
                            Result2<UserGroupGetResponse> userGroups = GroupRequests.getInstance(target).getUserGroups(it.next());
                            if (ImageFileUtils.isValidResult(userGroups) && userGroups.getData() != null && userGroups.getData().items != null) {
                                for (GroupInfoItem item : userGroups.getData().items) {
                                    if (item != null) {
                                        GroupDetail groupBasicInfo = item.groupInfo;
                                        // Items without group details are dropped. Member-specific
                                        // fields from the same item are copied onto the converted
                                        // info.
                                        if (groupBasicInfo != null) {
                                            KwaiGroupInfo groupInfo = GroupConverter.toGroupInfo(groupBasicInfo);
                                            GroupConverter.copyMemberFields(groupInfo, item.memberInfo);
                                            list.add(groupInfo);
                                        }
                                    }
                                }
                            }
                        }
                        return Observable.just(list);
                    }
                }).doOnNext(new Consumer<List<KwaiGroupInfo>>() {
                    @Override
                    public void accept(List<KwaiGroupInfo> list) {
                        // Only non-empty results are saved. A save failure is logged and
                        // swallowed, so the list is still emitted downstream.
                        if (list != null && list.size() > 0) {
                            try {
                                GroupBiz.getInstance(target).saveGroupInfos(list);
                            } catch (Throwable throwable) {
                                MyLog.e("KwaiGroupObservables", throwable);
                            }
                        }
                    }
                });
    }

    public Observable<Result2<UserGroupListResponse>> syncUserGroups(boolean sync) {
        // The request runs on the IO scheduler set below, and how `sync` is used is left to
        // `callAsync`.
        return callAsync(new Callable<Result2<UserGroupListResponse>>() {
            @Override
            public Result2<UserGroupListResponse> call() throws Exception {
                MyLog.v("KwaiGroupObservables", "syncUserGroup start");
                return GroupRequests.getInstance(target).getUserGroupList();
            }
        }, sync).doOnNext(new Consumer<Result2<UserGroupListResponse>>() {
            @Override
            public void accept(Result2<UserGroupListResponse> groupGeneralInfoListResult) throws Exception {
                // Invalid results pass through unchanged with nothing saved.
                if (ImageFileUtils.isValidResult(groupGeneralInfoListResult) && groupGeneralInfoListResult.getData() != null) {
                    List<KwaiGroupGeneralInfo> generalInfoList = GroupConverter.toGeneralInfoList(groupGeneralInfoListResult.getData().groups);
                    MyLog.v("KwaiGroupObservables", "syncUserGroup groupGeneralInfoList size = " + (generalInfoList != null ? generalInfoList.size() : 0));
                    List<KwaiGroupInfo> groupInfoList = new ArrayList<>();
                    List<KwaiGroupMember> groupMemberList = new ArrayList<>();
                    for (KwaiGroupGeneralInfo generalInfo : generalInfoList) {
                        if (generalInfo != null) {
                            KwaiGroupInfo groupInfo = generalInfo.getGroupInfo();
                            if (groupInfo != null) {
                                // The listener hears about each group before anything is saved.
                                // Members are collected even when a general info has no group
                                // info.
                                notifyGroupInfo(groupInfo);
                                groupInfoList.add(groupInfo);
                            }
                            groupMemberList.addAll(generalInfo.getGroupMembers());
                        }
                    }
                    try {
                        GroupBiz.getInstance(target).saveGroupInfos(groupInfoList);
                        GroupBiz.getInstance(target).saveGroupMembers(groupMemberList);
                        // The offset is stored only after both saves succeed. If a save throws,
                        // the offset stays put and the same data is fetched again on the next
                        // sync.
                        SyncOffsetStore.setGroupInfoSyncOffset(target, groupGeneralInfoListResult.getData().syncCookie.syncOffset);
                        MyLog.v("KwaiGroupObservables", "syncUserGroup syncOffset =" + groupGeneralInfoListResult.getData().syncCookie.syncOffset);
                    } catch (Throwable throwable) {
                        MyLog.e("KwaiGroupObservables" + throwable);
                    }
                }
            }
        })
        .subscribeOn(ThreadPools.ioScheduler);
    }
}
