// Stand-in for the parameters of the "Ice" bitmap enhance filter (an outside GPU image filter library not in this
// build). It only holds the two values BitmapFilterManager sets.
package app.effects;

public class IceBitmapFilterParams {
    private float radius;
    private float strength;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public float getRadius() {
        return radius;
    }

    public float getStrength() {
        return strength;
    }
}
