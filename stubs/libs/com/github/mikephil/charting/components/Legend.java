// Stand-in for MPAndroidChart's legend (shown or not).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
