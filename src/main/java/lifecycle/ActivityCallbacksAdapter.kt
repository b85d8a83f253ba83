/*
 * Implements every Application.ActivityLifecycleCallbacks method with an empty body, so a subclass
 * overrides only the lifecycle events it needs and ignores the rest.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 继承这个和直接实现 [Application.ActivityLifecycleCallbacks] 的区别就是不需要把所有方法都重写
 */
abstract class ActivityCallbacksAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    /**
     * Nothing is written into outState unless a subclass overrides this.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

}
