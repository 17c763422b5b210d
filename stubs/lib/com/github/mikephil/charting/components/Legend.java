// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.components;

/** The chart's legend; this stand-in keeps only whether it is enabled and draws none. */
public class Legend extends ComponentBase {}
