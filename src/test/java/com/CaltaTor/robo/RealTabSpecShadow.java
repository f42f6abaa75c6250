package com.CaltaTor.robo;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Overrides nothing, so the framework's own TabSpec hands its intent to the TabHost. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {
}
