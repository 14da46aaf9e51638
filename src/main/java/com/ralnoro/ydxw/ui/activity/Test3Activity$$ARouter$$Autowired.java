/*
 * Copies the name, age and boy extras from Test3Activity's launching Intent into its fields. An
 * absent extra gives age 0 and boy false.
 */
package com.ralnoro.ydxw.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Test3Activity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        // target must be a Test3Activity; any other object throws ClassCastException.
        Test3Activity substitute = (Test3Activity)target;
        substitute.name = substitute.getIntent().getStringExtra("name");
        substitute.age = substitute.getIntent().getIntExtra("age", 0);
        substitute.boy= substitute.getIntent().getBooleanExtra("boy", false);
    }
}
