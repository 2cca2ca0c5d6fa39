package stubs.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in: fills a gap of Robolectric 4.18.1 on SDK 35. ActivityThread.performLaunchActivity, which
 * an ActivityGroup's LocalActivityManager uses for its tabs, asks this authority with a context Robolectric
 * never sets. No intent of this app is an SDK sandbox activity intent.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
