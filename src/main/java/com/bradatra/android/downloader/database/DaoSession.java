/*
 * Holds one session's DownloadedAssetDao, built from a per-session copy of the configuration that
 * DaoMaster registered.
 */
package com.bradatra.android.downloader.database;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadedAssetDaoConfig;
    private final DownloadedAssetDao downloadedAssetDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps each session's identity scope separate, so clearing one session leaves
        // another session's cached entities in place.
        downloadedAssetDaoConfig = daoConfigMap.get(DownloadedAssetDao.class).clone();
        downloadedAssetDaoConfig.initIdentityScope(type);

        downloadedAssetDao = new DownloadedAssetDao(downloadedAssetDaoConfig, this);

        registerDao(DownloadedAsset.class, downloadedAssetDao);
    }

    public void clear() {
        // Drops cached entities so that later reads load them from the database again.
        downloadedAssetDaoConfig.clearIdentityScope();
    }

    public DownloadedAssetDao getDownloadedAssetDao() {
        return downloadedAssetDao;
    }

}
