// The system's screen and audio capture under Robolectric: the consent the user gave (the capture screen's result,
// RESULT_OK with its data) is turned into a media projection, as the system's projection service does, where
// Robolectric has no such service and gives null. The projection is the system's token: it runs until stopped,
// and it may capture audio. Registered by robolectric.properties.
package host;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.RemoteException;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaProjectionManager.class)
public class ShadowMediaProjectionManager {

    @Implementation
    protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
        if (resultCode != Activity.RESULT_OK || resultData == null) {
            return null;
        }
        return new MediaProjection(RuntimeEnvironment.getApplication(), new Projection());
    }

    /** The system's side of one projection. */
    private static final class Projection extends IMediaProjection.Stub {
        private IMediaProjectionCallback callback;
        private boolean running;
        private android.app.ActivityOptions.LaunchCookie launchCookie;
        private int taskId = -1;

        @Override
        public void start(IMediaProjectionCallback callback) {
            this.callback = callback;
            running = true;
        }

        @Override
        public void stop() throws RemoteException {
            if (running) {
                running = false;
                if (callback != null) {
                    callback.onStop();
                }
            }
        }

        @Override
        public boolean canProjectAudio() {
            return true;
        }

        @Override
        public boolean canProjectVideo() {
            return true;
        }

        @Override
        public boolean canProjectSecureVideo() {
            return false;
        }

        @Override
        public int applyVirtualDisplayFlags(int flags) {
            return flags;
        }

        @Override
        public void registerCallback(IMediaProjectionCallback callback) {
        }

        @Override
        public void unregisterCallback(IMediaProjectionCallback callback) {
        }

        @Override
        public android.app.ActivityOptions.LaunchCookie getLaunchCookie() {
            return launchCookie;
        }

        @Override
        public void setLaunchCookie(android.app.ActivityOptions.LaunchCookie launchCookie) {
            this.launchCookie = launchCookie;
        }

        @Override
        public int getTaskId() {
            return taskId;
        }

        @Override
        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        @Override
        public boolean isValid() {
            return running;
        }

        @Override
        public void notifyVirtualDisplayCreated(int displayId) {
        }
    }
}
