// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.components.Description; the library is served only from JitPack, not Maven Central).
// Plain code written from the project's calls: the chart's description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
