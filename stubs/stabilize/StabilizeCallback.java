// Stand-in for the video stabiliser SDK's stabilize.StabilizeCallback (a vendor AAR no registry serves): the result
// of one stabilisation.
package stabilize;

public interface StabilizeCallback {
    void onError(Exception e);

    void onSuccess();
}
