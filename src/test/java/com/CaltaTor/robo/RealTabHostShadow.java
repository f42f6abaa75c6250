package com.CaltaTor.robo;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Overrides nothing, so the framework's own TabHost draws its tabs and starts intent tabs. */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
