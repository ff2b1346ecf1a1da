/*
 * Builds and walks an ordered list of TCP servers to try when connecting, and records the last
 * server that worked. reset rebuilds mTcpServerList from three sources, each IP appearing once:
 * the optimum list (minus any IP also in the recently successful list), the backup host and the
 * backup list. It then returns either the recent servers or a first batch from the new list.
 * getNext hands out further entries through the shared cursor mTcpServerListIndex, in batches or
 * one at a time depending on the failed server's type. save stores a successful protocol-1 server
 * as the single recent server with type 3, the type getNext treats as a failed recent server.
 * reset must run before getNext, because getNext reads mTcpServerList without a null check.
 */
package com.kwai.chat.kwailink.session;

import android.text.TextUtils;

import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.dns.DomainManager;
import com.kwai.chat.kwailink.os.network.NetworkDash;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class KwaiLinkServerManager implements IServerManager {
    public static final String TAG = "LinkSerMgr";

    /**
     * 通道连接列表
     */
    public List<ServerProfile> mTcpServerList = null;
    /**
     * Cursor into mTcpServerList pointing at the next entry to hand out; reset sets it to 0 and
     * each entry handed out advances it by one, with no wrap-around.
     */
    public int mTcpServerListIndex = 0;
    /**
     * Caps how many servers are tried at once and how far single-step getNext calls walk into the
     * list; 0 or less means no cap.
     */
    public int mRunHorseServerIpLimitCount = 0;

    /**
     * Adds one profile per server to outList, with protocol 1 and server type 1, pairing servers
     * with ports in rotation. Because addTcpServerProfileList keeps one entry per IP, the first
     * round fixes each server's port, and IPs already in outList keep their earlier entry.
     * Example: ports [a, b] and servers s1, s2, s3 give s1:a, s2:b, s3:a in round 0. Round 1 would
     * start at b, but every IP is already present, so it adds nothing.
     */
    private void addServerProfileInOptmiSpecifiedList(List<ServerProfile> serverProfiles, List<ServerProfile> outList, int[] ports) {
        for (int i = 0; i < ports.length; i++) {
            // 每一轮的起始端口向后错开一位
            int portIndex = i;
            for (int j = 0; j < serverProfiles.size(); j++, portIndex++) {
                addTcpServerProfileList(new ServerProfile(serverProfiles.get(j).getServerIP(),
                        ports[portIndex % ports.length],
                        1, 1), outList);
            }
        }
    }

    public static void addTcpServerProfileList(ServerProfile profile, List<ServerProfile> out) {
        // A null list, null profile or null IP is ignored.
        if (out == null || profile == null || profile.getServerIP() == null) {
            return;
        }

        boolean isSameEntry = false;
        // 筛选出和当前里面同IP的entry
        for (int i = 0; i < out.size(); i++) {
            ServerProfile aEntry = out.get(i);
            // The IP match ignores case. The first entry for an IP wins, and later ones are
            // dropped even if they carry another port.
            if (profile.getServerIP().equalsIgnoreCase(aEntry.getServerIP())) {
                isSameEntry = true;
                break;
            }
        }

        if (!isSameEntry) {
            out.add(profile);
        }
    }

    private ServerProfile getNextTcpProfile() {
        // Returns null once the list is used up, so the batch from getNext can contain null slots.
        if (mTcpServerListIndex >= mTcpServerList.size()) {
            return null;
        }

        return mTcpServerList.get(mTcpServerListIndex++);
    }

    /**
     * 计算实际要同时尝试的session数量，limitCount大于0时不超过limitCount。
     */
    public static int getRealSessionCount(int maxSessionCount, int limitCount) {
        // Example: 3 ports and a limit of 2 give 2; a limit of 0 or less leaves 3.
        if (limitCount > 0) {
            return Math.min(maxSessionCount, limitCount);
        }
        return maxSessionCount;
    }

    /**
     * 根据失败的服务器信息获取下一批要尝试的服务器
     */
    @Override
    public ServerProfile[] getNext(ServerProfile profile, int reason) {
        if (profile == null) {
            KwaiLinkLog.e(TAG, "getNext, serverProfile == null!!!");
            return null;
        }

        if (!NetworkDash.isAvailable()) {
            KwaiLinkLog.e(TAG, "getNext, Network is not available!!!");
            return null;
        }

        // One session per available port sets the batch size before the run-horse limit is
        // applied.
        int[] availablePortAry = KwaiLinkIpInfoManager.getInstance().getAvailablePortAry();
        int portCount = availablePortAry.length;
        
        KwaiLinkLog.i(TAG, "getNext, failserver info:" + profile + ",failReason = " + reason);

        // 只处理协议类型为1或3的服务器
        if (profile.getProtocol() == 1
                || profile.getProtocol() == 3) {
            // 失败的是最近成功的服务器
            if (profile.getServerType() == 3) {
                // 按端口数量从轮询列表中取服务器
                int realSessionCount = getRealSessionCount(portCount, mRunHorseServerIpLimitCount);
                // The cursor keeps moving from where earlier calls left it, so slots past the end
                // of the list are null.
                ServerProfile[] next = new ServerProfile[realSessionCount];
                for (int i = 0; i < realSessionCount; i++) {
                    next[i] = getNextTcpProfile();
                    KwaiLinkLog.i(TAG,"getNext, recently tcp failed, and has no rencently http server,so try " + portCount + ", server No." + i + ":" + next[i]);
                }
                return next;

            } else {
                // 如果之前ping的非最近成功的服务器，就继续开启尝试。
                if (mTcpServerListIndex == mTcpServerList.size()) {
                    // The list is fully handed out; the caller gets null rather than an empty
                    // array.
                    KwaiLinkLog.i(TAG, "getNext no tcp server to try");
                    return null;
                }

                // 走马灯模式下，已尝试的数量超过限制则不再尝试
                if ((mRunHorseServerIpLimitCount > 0) && (mTcpServerListIndex >= mRunHorseServerIpLimitCount)) {
                    // With a cap of 2, a third single-server request (cursor already at 2) stops
                    // here, so only the first cap entries of the list are tried this way.
                    KwaiLinkLog.i(TAG, "getNext, exceed RunHouseServerIpLimitCount, no tcp server to try");
                    return null;
                }

                //非走马灯模式下，或者在前几台server中继续尝试
                ServerProfile next[] = new ServerProfile[1];
                // Exactly one server per call in this branch, which advances the cursor by one.
                next[0] = getNextTcpProfile();

                KwaiLinkLog.i(TAG,"getNext get tcp server," + next[0]);

                return next;
            }
        }

        // Protocols other than 1 and 3 get no retry candidates.
        return null;
    }

    /**
     * 重新生成tcp轮询列表，并返回本次要尝试的服务器
     */
    @Override
    public ServerProfile[] reset(boolean isBackground) {
        //初始化tcp轮询表
        mTcpServerList = new ArrayList<ServerProfile>();
        // Rebuilding restarts the cursor, so each reset hands out entries from the head of a
        // freshly ordered list.
        mTcpServerListIndex = 0;

        int[] availablePortAry = KwaiLinkIpInfoManager.getInstance().getAvailablePortAry();
        int portCount = availablePortAry.length;

        // 获取最近成功的服务器列表
        List<ServerProfile> recentlyServerList = null;
        RecentlyServerData recentlyServers = KwaiLinkIpInfoManager.getInstance().getRecentlyServerList();
        if (recentlyServers != null) {
            recentlyServerList = recentlyServers.getRecentlyServers();
        }

        /**
         * 在轮询序列表中插入Optimum列表。 1 将OPtimum 列表中出现的最近成功的服务器IP排除在外。(如果该IP在最近成功的服务器中) 2 将Backup列表中的只使用在轮询序列表中。
         */
        OptimumServerData optimumServers = KwaiLinkIpInfoManager.getInstance().getOptimumServerList();
        List<ServerProfile> optimumServerList = null;
        if (optimumServers != null) {
            optimumServerList = optimumServers.getOptimumServers();
        }
        boolean hasRecentryTcpServer = false;
        // The optimum list is shuffled in place before filtering, so its order differs between
        // resets.
        if (optimumServerList != null) {
            // 先随机排序后，再加入轮询列表
            Collections.shuffle(optimumServerList);
            List<ServerProfile> optimumResList = new ArrayList<ServerProfile>();
            for (ServerProfile opt : optimumServerList) {
                if (recentlyServerList == null) {
                    optimumResList.add(opt);
                    continue;
                }

                // When the recent list has one entry, as save writes it, an optimum server with
                // that IP is left out and hasRecentryTcpServer is set. Other optimum entries are
                // added once for each non-matching recent entry, and those repeats collapse in
                // addTcpServerProfileList.
                for (ServerProfile bb : recentlyServerList) {
                    if (opt != null) {
                        if ((bb != null) && !TextUtils.isEmpty(opt.getServerIP()) && opt.getServerIP().equals(bb.getServerIP())) {
                            //存在于RecentlyServer列表中，应该过滤
                            hasRecentryTcpServer = true;
                        } else {
                            //加入到可用的Optimum列表中
                            optimumResList.add(opt);
                        }
                    }
                }

            }

            addServerProfileInOptmiSpecifiedList(optimumResList, mTcpServerList, availablePortAry);
        }

        String hostPortPairsString = KwaiLinkIpInfoManager.getInstance().getBackupHost();
        // The backup host string becomes one profile with server type 4 on the first available
        // port, which needs a non-empty port array. It lands after the optimum servers and before
        // the backup list, so it is skipped if its IP is already present.
        if (!TextUtils.isEmpty(hostPortPairsString)) {
            int support5fPort = availablePortAry[0];
            ServerProfile profile = new ServerProfile(hostPortPairsString,
                    support5fPort, 1, 4);

            addTcpServerProfileList(profile, mTcpServerList);
        }

        /**
         * 将Backup列表中的只使用在轮询序列表中。
         */
        List<ServerProfile> ipList = KwaiLinkIpInfoManager.getInstance().getBackupServerList();
        if (ipList != null) {
            Collections.shuffle(ipList);
            addServerProfileInOptmiSpecifiedList(ipList, mTcpServerList, availablePortAry);
        }

        // If an optimum IP matched a recent server, the whole recent list is returned and the
        // cursor stays at 0, so later getNext calls start from the head of the rebuilt list.
        if (hasRecentryTcpServer) {
            // 直接返回最近成功的TCP服务器
            ServerProfile[] recently = recentlyServerList.toArray(new ServerProfile[0]);
            for (int i = 0; i < recently.length; i++) {
                KwaiLinkLog.i(TAG, "reset isBackgroud = " + isBackground + ",has recently tcp server" + recently[i]);
            }
            return recently;
        } else {
            // 此处将进行多个服务器轮询机制。
            int realSessionCount = getRealSessionCount(portCount, mRunHorseServerIpLimitCount);
            // Slots stay null when the list is shorter than realSessionCount; for example, 3
            // ports, no cap and a one-entry list give one server and two nulls.
            ServerProfile ss[] = new ServerProfile[realSessionCount];
            for (int i = 0; i < realSessionCount; i++) {
                if (mTcpServerListIndex < mTcpServerList.size()) {
                    ss[i] = mTcpServerList.get(mTcpServerListIndex++);
                }
            }

            for (int i = 0; i < realSessionCount; i++) {
                KwaiLinkLog.i(TAG, "reset isBackgroud = " + isBackground + ",has no recently server, so try " + portCount + ",server No." + i + ":" + ss[i]);
            }
            return ss;
        }
    }

    @Override
    public boolean save(ServerProfile profile) {
        // 最近成功的联接，进行存储
        if (profile == null) {
            return false;
        }

        // The stored IP is whatever DomainManager resolves for the profile's host, and the
        // caller's profile object is changed in place.
        String serverIp = DomainManager.getInstance().queryDomainIP(profile.getServerIP());
        profile.setServerIP(serverIp);

        // 如果是TCP服务器，则当前成功，则存储为最近成功的服务器IP
        int protcol = profile.getProtocol();
        boolean isSuccess = false;
        if (protcol == 1) {
            isSuccess = true;
            // Only protocol 1 is saved. It replaces the recent list with this single server marked
            // type 3, which is the type getNext handles as a failed recent server.
            KwaiLinkIpInfoManager.getInstance().setRecentlyServers(Arrays.asList(new ServerProfile(profile.getServerIP(), profile.getServerPort(), profile.getProtocol(), 3)));
        }
        return isSuccess;
    }

    @Override
    public void setRunHorseServerIpLimitCount(int limitCount) {
        // Read by the next reset or getNext; 0 or less turns the cap off.
        mRunHorseServerIpLimitCount = limitCount;
    }
}
