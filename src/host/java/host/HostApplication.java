package host;

import android.app.Application;

import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

/**
 * Host settings: the application object Robolectric starts the app in (robolectric.properties
 * names it). On SDK 35 an activity started inside a tab asks the SDK sandbox flag, then reads a
 * system context Robolectric lacks; with the flag off the tab's activity starts as on a phone.
 */
public class HostApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS",
				Proxy.newProxyInstance(FeatureFlags.class.getClassLoader(),
						new Class<?>[] { FeatureFlags.class }, (proxy, method, args) -> false));
	}
}
