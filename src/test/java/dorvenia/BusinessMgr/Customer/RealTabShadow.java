package dorvenia.BusinessMgr.Customer;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/** Lets TabActivity build its own TabHost (Robolectric's shadow hands out a detached one, so no view is found). */
@SuppressWarnings("deprecation")
@Implements(TabActivity.class)
public class RealTabShadow extends ShadowActivityGroup {
}
