package stubs.host;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Host stand-in: Robolectric's own ActivityGroup shadow answers getCurrentActivity() from a field nobody
 * sets. As Android does, the current activity is the one the group's LocalActivityManager started last.
 */
@Implements(ActivityGroup.class)
public class ShadowActivityGroup extends org.robolectric.shadows.ShadowActivityGroup {

	@RealObject
	private ActivityGroup realGroup;

	@Implementation
	protected Activity getCurrentActivity() {
		return realGroup.getLocalActivityManager().getCurrentActivity();
	}
}
