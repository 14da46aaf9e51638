/*
 * Activity at route /read/reward; it has ARouter fill its annotated fields from the Intent extras
 * and logs them. high is never assigned, so it always logs as 0.
 */
package com.ralnoro.ydxw.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;

@Route(path = "/read/reward")
public class Test3Activity extends AppCompatActivity {
    private long high;

    @Autowired
    String name;

    @Autowired
    int age;
    /**
     * name="boy" sets the extra key explicitly, and the generated injector reads the same key.
     */
    @Autowired(name="boy")
    boolean boy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before the fields are read; until then name is null, age is 0 and boy
        // is false.
        ARouter.getInstance().inject(this);
        String params=String.format("name=%s, age=%s, girl=%s, high=%s",name, age, boy, high);
        LogUtils.d("params:"+params);
    }
}
