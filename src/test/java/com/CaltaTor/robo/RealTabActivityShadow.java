package com.CaltaTor.robo;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/** Overrides nothing, so the framework's own TabActivity code runs (getTabHost gives the layout's TabHost). */
@Implements(TabActivity.class)
public class RealTabActivityShadow extends ShadowActivityGroup {
}
