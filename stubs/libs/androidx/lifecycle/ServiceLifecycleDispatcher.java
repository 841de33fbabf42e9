// Stand-in for androidx.lifecycle:lifecycle-service's ServiceLifecycleDispatcher (not served here): the service's Lifecycle.
package androidx.lifecycle;

import androidx.annotation.NonNull;

public class ServiceLifecycleDispatcher {
    private final LifecycleRegistry mRegistry;

    public ServiceLifecycleDispatcher(@NonNull LifecycleOwner provider) {
        mRegistry = new LifecycleRegistry(provider);
    }

    @NonNull
    public Lifecycle getLifecycle() {
        return mRegistry;
    }
}
