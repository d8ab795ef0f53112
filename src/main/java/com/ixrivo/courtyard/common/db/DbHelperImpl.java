/*
 * Opens the greenDAO database "svg.db" once and shares its single DaoSession. The enum holder runs
 * the constructor on the first get(), and that call opens a writable database right away. As a
 * result, the first caller pays the disk I/O on its own thread, and every later get() returns the
 * same session.
 */
package com.ixrivo.courtyard.common.db;

import android.database.sqlite.SQLiteDatabase;

import com.ixrivo.courtyard.app.CourtyardApp;
import com.ixrivo.hmmylib.dao.greendao.DaoMaster;
import com.ixrivo.hmmylib.dao.greendao.DaoSession;

public class DbHelperImpl implements IDbHelper {

    private DaoSession daoSession;

    private DbHelperImpl() {
       initGreenDao();
    }

    private enum Singleton {
        INSTANCE;
        private final DbHelperImpl instance;

        Singleton() {
            instance = new DbHelperImpl();
        }

        public DbHelperImpl getDbHelper() {
            return instance;
        }
    }

    public static DbHelperImpl get() {
        return Singleton.INSTANCE.getDbHelper();
    }

    private void initGreenDao() {
        // greenDAO's DevOpenHelper drops and recreates every table when the schema version rises,
        // so stored rows do not survive an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                CourtyardApp.getApp(), "svg.db");
        //判断数据库是否存在，如果不存在，则创建一个
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        // This one session is reused by all callers for the life of the process.
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
