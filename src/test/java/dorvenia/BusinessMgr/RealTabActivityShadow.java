package dorvenia.BusinessMgr;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Robolectric's own TabActivity shadow hands out an empty TabHost, so the screens' tabs would find no
 * content; this one keeps the framework's real TabActivity (tab_content layout) and the activity shadow.
 * It is set for every test in robolectric.properties.
 */
@Implements(TabActivity.class)
public class RealTabActivityShadow extends ShadowActivityGroup {
}
