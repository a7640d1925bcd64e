// The host's service manager under Robolectric, which binds nothing by itself: when the app binds one of its own
// services (DeviceService, bound by DeviceManager), the service is created and its binder handed to the connection,
// as Android does. Registered by robolectric.properties.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowBoundServices extends ShadowContextImpl {
    private final Set<ComponentName> created = new HashSet<>();

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        // services are created on the main thread; a bind from another thread is completed there
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> bindService(intent, connection, flags));
            return true;
        }
        ComponentName component = intent.getComponent();
        if (component != null && RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0) != null
                && created.add(component)) {
            try {
                Service service = Robolectric.buildService(Class.forName(component.getClassName()).asSubclass(Service.class), intent)
                        .create().get();
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component, service.onBind(intent));
            } catch (ClassNotFoundException e) {
                created.remove(component);
            }
        }
        return super.bindService(intent, connection, flags);
    }
}
