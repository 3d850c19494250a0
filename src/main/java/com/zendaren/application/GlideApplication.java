package com.zendaren.application;

import com.b.a.h.b.m;
import com.zendaren.IdResources;

/**
 * Top of the application chain; every parent onCreate runs before this class's own step.
 */
public class GlideApplication extends BaseApplication {
        @Override
        public void onCreate() {
                super.onCreate();
                m.a(IdResources.glide_tag);
        }
}
