// The system's audio service registering an app's audio policy under Robolectric: a playback capture
// (AudioRecord.Builder with an AudioPlaybackCaptureConfiguration) registers its policy through AudioManager's static
// registration, which Robolectric's audio service answers with no registration; here it is registered as
// Robolectric's AudioManager registers one, and the capture records through Robolectric's AudioRecord.
// Registered by robolectric.properties.
package host;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiopolicy.AudioPolicy;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioManager;

@Implements(AudioManager.class)
public class ShadowAudioPolicies extends ShadowAudioManager {

    @Implementation
    protected static int registerAudioPolicyStatic(AudioPolicy policy) {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        ShadowAudioPolicies service = Shadow.extract(audio);
        return service.registerAudioPolicy(policy);
    }
}
