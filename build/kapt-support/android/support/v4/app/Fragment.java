// Seen only by kapt (area: commponent): arouter-compiler 1.5.2 looks this type up by name when it sorts @Route
// classes, and fails when it is absent, as in an androidx app that is not jetified. Nothing is compiled from here
// into the app.
package android.support.v4.app;

public class Fragment {
}
