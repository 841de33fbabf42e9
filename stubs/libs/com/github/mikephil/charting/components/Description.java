// Stand-in for MPAndroidChart's chart description (shown or not).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
