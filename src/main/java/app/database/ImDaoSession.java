/*
 * Holds one DAO per IM table for a single session. For each of the six tables it clones the
 * master's DaoConfig, gives the clone an identity scope of the requested type, builds the DAO on
 * that clone and registers it under its entity class. The DAOs are exposed as public final fields
 * and as getters. Callers reach every table through one session object. With
 * IdentityScopeType.Session, entities loaded by key through the same session share that session's
 * cache.
 */
package app.database;

import app.core.im.Conversation;
import app.core.im.task.Message2;

import com.kwai.imsdk.internal.db.KeyValueDao;
import com.kwai.imsdk.internal.db.KwaiConversationDao;
import com.kwai.imsdk.internal.db.KwaiGroupInfoDao;
import com.kwai.imsdk.internal.db.KwaiGroupMemberDao;
import com.kwai.imsdk.internal.db.KwaiMsgDao;
import com.kwai.imsdk.internal.db.KwaiReceiptDao;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import app.im.entity.KeyValue;
import app.core.im.upload.receipt.ReceiptEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

    public class ImDaoSession extends AbstractDaoSession {
        /**
         * Each config field holds this session's own clone, and the DAO field declared beside it
         * is built on that clone.
         */
        public final DaoConfig conversationDaoConfig;
        public final KwaiConversationDao conversationDao;
        public final DaoConfig groupInfoDaoConfig;
        public final KwaiGroupInfoDao groupInfoDao;
        public final DaoConfig groupMemberDaoConfig;
        public final KwaiGroupMemberDao groupMemberDao;
        public final DaoConfig keyValueDaoConfig;
        public final KeyValueDao keyValueDao;
        public final DaoConfig msgDaoConfig;
        public final KwaiMsgDao msgDao;
        public final DaoConfig receiptDaoConfig;
        public final KwaiReceiptDao receiptDao;

        /**
         * daoConfigMap must hold an entry for each of the six DAO classes, as ImDaoMaster's
         * constructor registers them; a missing key makes get return null and the clone call throw
         * NullPointerException.
         */
        public ImDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
            super(db);
            // Cloning keeps the identity scope that is set up next private to this session,
            // instead of shared through the master's map.
            this.conversationDaoConfig = daoConfigMap.get(KwaiConversationDao.class).clone();
            this.conversationDaoConfig.initIdentityScope(type);
            this.msgDaoConfig = daoConfigMap.get(KwaiMsgDao.class).clone();
            this.msgDaoConfig.initIdentityScope(type);
            this.receiptDaoConfig = daoConfigMap.get(KwaiReceiptDao.class).clone();
            this.receiptDaoConfig.initIdentityScope(type);
            this.groupInfoDaoConfig = daoConfigMap.get(KwaiGroupInfoDao.class).clone();
            this.groupInfoDaoConfig.initIdentityScope(type);
            this.keyValueDaoConfig = daoConfigMap.get(KeyValueDao.class).clone();
            this.keyValueDaoConfig.initIdentityScope(type);
            this.groupMemberDaoConfig = daoConfigMap.get(KwaiGroupMemberDao.class).clone();
            this.groupMemberDaoConfig.initIdentityScope(type);
            // DAOs are built only after every config has its identity scope, since each DAO takes
            // its config when it is constructed.
            this.conversationDao = new KwaiConversationDao(this.conversationDaoConfig, this);
            this.msgDao = new KwaiMsgDao(this.msgDaoConfig, this);
            this.receiptDao = new KwaiReceiptDao(this.receiptDaoConfig, this);
            this.groupInfoDao = new KwaiGroupInfoDao(this.groupInfoDaoConfig, this);
            this.keyValueDao = new KeyValueDao(this.keyValueDaoConfig, this);
            this.groupMemberDao = new KwaiGroupMemberDao(this.groupMemberDaoConfig, this);
            // registerDao maps each entity class to its DAO, so AbstractDaoSession's generic calls
            // such as insert(entity) or load(Class, key) reach the right table.
            registerDao(Conversation.class, this.conversationDao);
            registerDao(Message2.class, this.msgDao);
            registerDao(ReceiptEntity.class, this.receiptDao);
            registerDao(KwaiGroupInfo.class, this.groupInfoDao);
            registerDao(KeyValue.class, this.keyValueDao);
            registerDao(KwaiGroupMember.class, this.groupMemberDao);
        }

        public KwaiConversationDao getConversationDao() {
            return this.conversationDao;
        }

        public KwaiGroupInfoDao getGroupInfoDao() {
            return this.groupInfoDao;
        }

        public KwaiGroupMemberDao getGroupMemberDao() {
            return this.groupMemberDao;
        }

        public KeyValueDao getKeyValueDao() {
            return this.keyValueDao;
        }

        public KwaiMsgDao getMsgDao() {
            return this.msgDao;
        }

        public KwaiReceiptDao getReceiptDao() {
            return this.receiptDao;
        }
    }
