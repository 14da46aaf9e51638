/*
 * Wraps the given DAO by passing it unchanged to BaseService.
 */
package com.ralnoro.ydxw.greendao.service;

import org.greenrobot.greendao.AbstractDao;

public class UserService extends BaseService
{

    public UserService(AbstractDao abstractDao)
    {
        super(abstractDao);
    }

}
