package com.zendaren.application;

import com.bumptech.glide.request.target.ViewTarget;
import com.zendaren.IdResources;

/**
 * Top of the application chain; every parent onCreate runs before this class's own step.
 */
public class GlideApplication extends BaseApplication {
        @Override
        public void onCreate() {
                super.onCreate();
                try {
                        ViewTarget.setTagId(IdResources.glide_tag);
                } catch (IllegalArgumentException e) {
                        // Glide keeps the tag id for the whole process, so a second application
                        // in the same process (as in a test run) finds it already set.
                }
        }
}
