/*
 * Lazily builds one UserService over the session's UserBeanDao on first request and returns that
 * same shared instance on every later call.
 */
package com.ralnoro.ydxw.greendao.utils;

import com.ralnoro.ydxw.greendao.entity.UserBeanDao;
import com.ralnoro.ydxw.greendao.service.UserService;

public class UserOperate
{
    private static UserService patientService;

    private static UserBeanDao getUserDao()
    {
        UserBeanDao userBeanDao = DaoManager.getInstance().getSession().getUserBeanDao();
        return userBeanDao;
    }

    public static UserService getUserService()
    {
        if (patientService == null)
        {
            patientService = new UserService(getUserDao());
        }
        return patientService;
    }
}
