// The host's service manager under Robolectric, which binds nothing by itself: when the app binds one of its own
// services (DeviceService, bound by DeviceManager), the service is created and its binder handed to the connection,
// as Android does. The services the app starts (startService, startForegroundService) Robolectric only records;
// runStartedServices() lets the system act on them: each started service of the app is created once (the bound one
// if it is bound) and handed its start commands in order. Registered by robolectric.properties.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowBoundServices extends ShadowContextImpl {
    private final Map<ComponentName, Service> created = new HashMap<>();
    private final List<Intent> starts = new ArrayList<>();
    private int startId;

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        // services are created on the main thread; a bind from another thread is completed there
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> bindService(intent, connection, flags));
            return true;
        }
        ComponentName component = intent.getComponent();
        if (component != null && !created.containsKey(component)) {
            Service service = create(intent);
            if (service != null) {
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component, service.onBind(intent));
            }
        }
        return super.bindService(intent, connection, flags);
    }

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        synchronized (starts) {
            starts.add(intent);
        }
        return super.startService(intent);
    }

    @Implementation
    @Override
    protected ComponentName startForegroundService(Intent intent) {
        // Robolectric's start goes on through startService, which records it
        return super.startForegroundService(intent);
    }

    /** Creates the app's service that the intent names, or null when the app has no such service. */
    private Service create(Intent intent) {
        ComponentName component = intent.getComponent();
        if (RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0) == null) {
            return null;
        }
        try {
            Service service = Robolectric.buildService(Class.forName(component.getClassName()).asSubclass(Service.class), intent)
                    .create().get();
            created.put(component, service);
            return service;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The system acts on the app's service starts so far (on the main thread, as Android does). */
    public static void runStartedServices() {
        ShadowBoundServices host = Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext());
        while (true) {
            Intent intent;
            synchronized (host.starts) {
                if (host.starts.isEmpty()) {
                    return;
                }
                intent = host.starts.remove(0);
            }
            ComponentName component = intent.getComponent();
            Service service = component == null ? null : host.created.get(component);
            if (service == null && component != null) {
                service = host.create(intent);
            }
            if (service != null) {
                service.onStartCommand(intent, 0, ++host.startId);
            }
        }
    }
}
