/*
 * Tracks sections whose icons still need fetching, preloads them through Glide, and tells an
 * ActionCallback when none remain. Sections are queued with addSection before start. start stores
 * the callback and begins the first-icon preload for each pending section. Each first icon chains
 * into its selected icon through SectionImageListener. removeSection and checkCompletion are the
 * hooks that drop finished sections and fire the callback once the list is empty. The loader is a
 * lazily created singleton shared within the package.
 */
package com.bravabex.core.hpconfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bravabex.activity.HubActivity;
import com.zendaren.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

public class SectionLoader{
    /**
     * CopyOnWriteArrayList is a thread safe array.
     * Adding a new section requires copying the entire underlying array.
     * The iterator for this array will not fail if changes happen within the array.
     */
    private CopyOnWriteArrayList<HPSection> pendingSections;
    private final String logTag = SectionLoader.class.getSimpleName();
    /**
     * Created on the first getInstance call. The pending list and callback persist on it between
     * loads.
     */
    private static SectionLoader instance = null;
    /**
     * Set by start and cleared after it fires, so each start is reported at most once.
     */
    private ActionCallback callback;

    private SectionLoader() {
        pendingSections = new CopyOnWriteArrayList<>();
    }


    static SectionLoader getInstance() {
        if(instance == null)
            instance = new SectionLoader();
        return instance;
    }

    private void logWithTime(String content){
        long mills = System.currentTimeMillis();
        String dateFormat = "HH:mm:ss:SS";
        // The time follows the message with no separator, as hours, minutes, seconds and
        // milliseconds.
        String date = new SimpleDateFormat(dateFormat).format(new Date(mills));
        Logger.log(logTag, content + date);
    }

    final void checkCompletion() {
        logWithTime("TASKS number " + pendingSections.size() + " ");
        // Fires only if the list is empty at the moment of the check, and relies on a callback
        // having been set by start.
        if (pendingSections.isEmpty()) {
            logWithTime("Download completed");
            callback.onAction();
            callback = null;
        }
    }

    private void loadIcon(HPSection section){
        logWithTime("Section first Image" + section.getTitle());

        // Uses HubActivity's instance as the Glide context, so that activity must exist. Icons are
        // fetched at 150x150, center-cropped, with the source data cached on disk.
        Glide.with(HubActivity.getInstance())
                .load(section.getIcon())
                .override(150,150)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .listener(new SectionImageListener(this, section))
                .preload();
    }

    final void loadSelectedIcon(HPSection section){
        logWithTime("Section second Image" + section.getTitle());
        Glide.with(HubActivity.getInstance())
                .load(section.getIconSelected())
                .override(150, 150)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .listener(new ImageLoadListener(this, section))
                .preload();
    }

    final void removeSection(HPSection section){
        logWithTime("Section removed" + section.getTitle());
        // Removal matches by equals, which HPSection does not override, so the same object passed
        // to addSection must be passed here.
        pendingSections.remove(section);
    }

    /**
     * Iterates a snapshot, so sections removed while loads run do not disturb the loop; with
     * nothing pending no load starts, and start completes at once.
     */
    public void start(ActionCallback callback){
        logWithTime("Execute Tasks");
        this.callback = callback;
        if (pendingSections.isEmpty()) {
            checkCompletion();
        }

        for(HPSection section : pendingSections) {
            loadIcon(section);
        }
    }

    public void addSection(HPSection section){
        // Duplicates are allowed. A section added twice is loaded twice and needs two removals
        // before the list can empty.
        pendingSections.add(section);
        logWithTime("Task Added");
    }
}
