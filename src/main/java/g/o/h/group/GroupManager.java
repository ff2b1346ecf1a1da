/*
 * Fetches a group's member list from the server per target. It stores the result in the local
 * group-member table and delivers the stored rows to a callback. The request runs on the IO
 * scheduler with a 10 s timeout, and results are delivered on the default scheduler. On a failed
 * request the error still carries the members already stored locally.
 */
package g.o.h.group;

import android.annotation.SuppressLint;

import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.data.FailureException;
import com.kwai.imsdk.internal.db.KwaiGroupMemberDao;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.core.im.RequestHelper;
import app.core.im.ResultCallback;
import app.storage2.DatabaseManager;
import g.o.h.q0.group.GroupConverter;
import app.core.im.upload.store.GroupRequests;
import conversation.model.Result2;
import app.chat.util.ImageFileUtils;
import app.chat.util.ThreadPools;
import app.protocol.im.nano.group.MemberListResponse;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class GroupManager extends RequestHelper {
    /**
     * Instances are obtained through the dispatcher via `get`, which builds a new manager for a
     * target through `create`.
     */
    public static final BizDispatcher<GroupManager> factory = new BizDispatcher<GroupManager>() {
        @Override
        public GroupManager create(String target) {
            return new GroupManager(target);
        }
    };
    public GroupInfoListener listener;
    public final String target;

    public GroupManager(String target) {
        this.target = target;
    }

    public static GroupManager getDefault() {
        // The default manager is the one for a null target.
        return get(null);
    }

    public static GroupManager get(String target) {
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

    @SuppressLint("CheckResult")
    public void fetchGroupMembers(@androidx.annotation.NonNull final String groupId, final ResultCallback<List<KwaiGroupMember>> cb) {
        // A callable that takes longer than 10 s makes the timeout operator emit a
        // TimeoutException to the error handler instead of a result.
        Observable
                .fromCallable(new Callable<Result2<MemberListResponse>>() {
                    @Override
                    public Result2<MemberListResponse> call() throws Exception {
                        return GroupRequests.getInstance(target).getMemberList(groupId);
                    }
                })
                .timeout(10000, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Result2<MemberListResponse>, Observable<List<KwaiGroupMember>>>() {
                    @Override
                    public Observable<List<KwaiGroupMember>> apply(Result2<MemberListResponse> groupMemberListResult) throws Exception {
                        // Success requires both data and a valid result. Anything else goes to the
                        // failure path below.
                        if (groupMemberListResult.getData() != null && ImageFileUtils.isValidResult(groupMemberListResult)) {
                            List<KwaiGroupMember> memberList = GroupConverter.toMemberList(groupMemberListResult.getData().members, groupId);
                            // Upserts the fetched members, then returns every row stored for the
                            // group. Rows for members the server no longer lists remain in that
                            // result.
                            DatabaseManager.getInstance(target).getGroupMemberDao().insertOrReplaceInTx(memberList);
                            return Observable.just(DatabaseManager.getInstance(target).getGroupMemberDao().queryBuilder().where(KwaiGroupMemberDao.Properties.GroupId.eq(groupId)).list());
                        }
                        FailureException failureException = new FailureException(groupMemberListResult.getCode(), groupMemberListResult.getMessage());
                        // The failure carries the server's code and message plus the currently
                        // stored members, so the error path can still show cached data.
                        failureException.setValue(DatabaseManager.getInstance(target).getGroupMemberDao().queryBuilder().where(KwaiGroupMemberDao.Properties.GroupId.eq(groupId)).list());
                        return Observable.error(failureException);
                    }
                })
                .subscribeOn(ThreadPools.ioScheduler)
                .observeOn(ThreadPools.defaultScheduler)
                .subscribe(new Consumer<List<KwaiGroupMember>>() {
                    @Override
                    public void accept(List<KwaiGroupMember> list) {
                        ResultCallback resultCallback = cb;
                        // The callback may be null, in which case success is silently dropped.
                        if (resultCallback != null) {
                            resultCallback.onSuccess(list);
                        }
                    }
                }, createResultObserver(cb));
    }
}
