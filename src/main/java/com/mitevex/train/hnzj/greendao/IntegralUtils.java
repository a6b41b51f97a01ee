/*
 * Stores and reads IntergralEntity rows as JSON text, parsing it with Gson on the way in and
 * serialising lists on the way out. It uses the application's DaoSession. Each database call is
 * wrapped in a catch that discards the exception, so callers get no failure signal.
 */
package com.mitevex.train.hnzj.greendao;

import android.util.Log;

import com.mitevex.train.hnzj.Bean.IntergralEntity;
import com.mitevex.train.hnzj.MainApplication;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class IntegralUtils {
    private final DaoSession daoSession;
    private final Gson gson;
    /**
     * Reads the session once, so MainApplication must already hold a ready DaoSession when
     * getInstance is first called.
     */
    IntegralUtils() {
        gson = new Gson();
        daoSession = MainApplication.getInstance().getDaoSession();
    }
    public static IntegralUtils getInstance(){
        return IntegralUtils.SingleInstance.INSTANCE;
    }

    public void saveInteral(String result) {
        Log.e("saveInteral",result);
        IntergralEntity info=gson.fromJson(result,IntergralEntity.class);
        try {
            // Routed through the class registration in DaoSession; if the insert throws, for
            // example on an existing key, nothing is stored.
            daoSession.insert(info);
        }catch (Exception e){}
    }




    /**
     * Returns at most limit rows, ascending by TimeStamp. Any
     * query error or an empty result path gives "" only on failure, while no rows gives "[]".
     */
    public String getInteralInfoList(int limit) {
        List<IntergralEntity> list=null;
        try {
            // The limit is applied after the ascending sort, so limit 10 returns the ten smallest
            // TimeStamp rows.
            list = daoSession.getIntergralEntityDao().queryBuilder().limit(limit).orderAsc(IntergralEntityDao.Properties.TimeStamp).list();
        }catch (Exception e){}

        if(list != null){
            return gson.toJson(list);
        }
        return "";
    }

    public void delectInteral() {
        try {
            // No order is given, so the database chooses which 100 rows to delete; deleteInTx
            // removes them in one transaction.
            List<IntergralEntity> list =  daoSession.getIntergralEntityDao().queryBuilder().limit(100).list();
            daoSession.getIntergralEntityDao().deleteInTx(list);
        }catch (Exception e){}
    }

    public void delectInteralByIds(String s) {
        if(s.isEmpty()) return;
        // "3,5" becomes ["3","5"]; a throw stops the loop but keeps the deletes already done.
        List<String> list= Arrays.asList(s.split(","));
        try {
            for (int i = 0; i < list.size(); i++) {
                daoSession.getIntergralEntityDao().deleteByKey(list.get(i));
            }
        }catch (Exception e){}

    }

    public void updateInteral(String result) {
        Log.e("infoinfoinfo",result);
        IntergralEntity info=gson.fromJson(result,IntergralEntity.class);
        try {
            daoSession.update(info);
        }catch (Exception e){}
    }

    private static class SingleInstance {
        /**
         * Built during holder class initialisation, so one instance is made, on the first
         * getInstance call.
         */
        private static IntegralUtils INSTANCE = new IntegralUtils();
    }
}
