/*
 * Sets up process-wide state when the application starts: it stores itself and its base context in
 * static fields, configures the shared ImageLoader, and registers lifecycle callbacks that prune
 * the static activity list. Activities enter that list only through addActivity on the instance.
 * exitApp clears sticky EventBus events, asks each listed activity to finish, then ends the
 * process.
 */
package com.symetec.hbox;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.symetec.hbox.utils.L;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds a static list of activities shared by the whole process; entries are appended by
 * addActivity and removed when their activity is destroyed.
 */
public class BaseApp extends Application {
	/**
	 * Assigned in onCreate; getInstance constructs a new BaseApp only while this is still null.
	 */
	private static BaseApp instance;
	public static Context appContext;
	/**
	 * Can hold the same activity more than once, since addActivity does not check for it.
	 */
	private static List<Activity> activities = new LinkedList<Activity>();
	
	public boolean isExiting = false;
	public int activityCount = -1;
	
	public BaseApp() {
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = this.getBaseContext();
		initImageLoader(getApplicationContext());
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityDestroyed(Activity activity) {
				// An activity may have been added more than once.
				activities.removeAll(Collections.singleton(activity));
			}
			@Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
			@Override public void onActivityStarted(Activity activity) {}
			@Override public void onActivityResumed(Activity activity) {}
			@Override public void onActivityPaused(Activity activity) {}
			@Override public void onActivityStopped(Activity activity) {}
			@Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
		});
	}
	
	public static BaseApp getInstance() {
		if (instance == null) {
			instance = new BaseApp();
		}

		return instance;
	}
	
	public static void initImageLoader(Context context) {
		// Loader threads run at NORM_PRIORITY - 2, that is 5 - 2 = 3, below normal. Only one size
		// of each image is kept in the memory cache. Disc cache file names are MD5 hashes. LIFO
		// order loads the most recent request first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).enableLogging()
				.build();
		ImageLoader.getInstance().init(config);
	}
	
	public static boolean hasActivities()
    {
    	// Counts duplicate entries, so one activity added twice still gives true.
    	return activities.size() > 0;
    }
	
    public static int getActivityCount() {
    	L.logTagged("baseApp-activity数量：", activities.size() + "");
        return activities.size();
    }
    
    public void addActivity(Activity activity)
    {
    	activities.add(activity);
    }
    
    public void exitApp()
    {
    	EventBus.getDefault().removeAllStickyEvents();
    	// finish only requests closing, and the removal in onActivityDestroyed runs later on the
    	// main thread, so this loop does not see the list change.
    	for (Activity activity : activities) {
			activity.finish();
		}
    	System.exit(0);
    }
}
