/*
 * Builds one greenDAO session over a single database, holding one config and one DAO for each of
 * four entity types. The constructor copies each DAO's template config from the supplied map and
 * gives the copy an identity scope of the requested type. It then creates each DAO bound to this
 * session and registers it under its entity class. That registration lets generic session calls
 * such as insert(entity) or update(entity) reach the matching DAO. clear() empties every identity
 * cache, and the getters hand out the DAOs built here.
 */
package com.mitevex.train.hnzj.greendao;

import com.mitevex.train.hnzj.Bean.IntergralEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each one owns its identity cache, so clearing one leaves other
     * sessions untouched.
     */
    private final DaoConfig intergralEntityDaoConfig;
    private final DaoConfig classCourseRPBeanDaoConfig;
    private final DaoConfig classInfoDaoConfig;
    private final DaoConfig videoDownloadInfoDaoConfig;

    private final IntergralEntityDao intergralEntityDao;
    private final ClassCourseRPBeanDao classCourseRPBeanDao;
    private final ClassInfoDao classInfoDao;
    private final VideoDownloadInfoDao videoDownloadInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the shared template in the map unchanged; a missing map entry makes get
        // return null and the clone call throw.
        intergralEntityDaoConfig = daoConfigMap.get(IntergralEntityDao.class).clone();
        intergralEntityDaoConfig.initIdentityScope(type);

        classCourseRPBeanDaoConfig = daoConfigMap.get(ClassCourseRPBeanDao.class).clone();
        classCourseRPBeanDaoConfig.initIdentityScope(type);

        classInfoDaoConfig = daoConfigMap.get(ClassInfoDao.class).clone();
        classInfoDaoConfig.initIdentityScope(type);

        videoDownloadInfoDaoConfig = daoConfigMap.get(VideoDownloadInfoDao.class).clone();
        videoDownloadInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have identity scopes, so each DAO starts
        // with its cache already in place.
        intergralEntityDao = new IntergralEntityDao(intergralEntityDaoConfig, this);
        classCourseRPBeanDao = new ClassCourseRPBeanDao(classCourseRPBeanDaoConfig, this);
        classInfoDao = new ClassInfoDao(classInfoDaoConfig, this);
        videoDownloadInfoDao = new VideoDownloadInfoDao(videoDownloadInfoDaoConfig, this);

        // Maps the entity class to its DAO; IntegralUtils relies on this when it calls
        // daoSession.insert or update with an IntergralEntity.
        registerDao(IntergralEntity.class, intergralEntityDao);
        registerDao(ClassCourseRPBean.class, classCourseRPBeanDao);
        registerDao(ClassInfo.class, classInfoDao);
        registerDao(VideoDownloadInfo.class, videoDownloadInfoDao);
    }
    
    /**
     * Drops cached entity instances only, so later loads read fresh objects from the database; no
     * rows are removed.
     */
    public void clear() {
        intergralEntityDaoConfig.clearIdentityScope();
        classCourseRPBeanDaoConfig.clearIdentityScope();
        classInfoDaoConfig.clearIdentityScope();
        videoDownloadInfoDaoConfig.clearIdentityScope();
    }

    public IntergralEntityDao getIntergralEntityDao() {
        return intergralEntityDao;
    }

    public ClassCourseRPBeanDao getClassCourseRPBeanDao() {
        return classCourseRPBeanDao;
    }

    public ClassInfoDao getClassInfoDao() {
        return classInfoDao;
    }

    public VideoDownloadInfoDao getVideoDownloadInfoDao() {
        return videoDownloadInfoDao;
    }

}
