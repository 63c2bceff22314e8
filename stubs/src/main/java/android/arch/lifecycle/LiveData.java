// Stand-in for android.arch.lifecycle.LiveData (lifecycle livedata 1.1.1 is not served): a value
// handed to the observers whose owner is at least STARTED; only the members support 28 calls.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class LiveData<T> {

    private final LinkedHashMap<Observer<? super T>, LifecycleOwner> mObservers = new LinkedHashMap<>();
    private T mData;
    private boolean mActive;

    public void observe(final LifecycleOwner owner, final Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        mObservers.put(observer, owner);
        owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    source.getLifecycle().removeObserver(this);
                    removeObserver(observer);
                } else if (mObservers.containsKey(observer)) {
                    update();
                    if (isActive(source) && mData != null) {
                        // Sends the value again on every lifecycle event while the owner is
                        // active; the library's LiveData sends it only if a newer value was set
                        // since that observer's last delivery.
                        observer.onChanged(mData);
                    }
                }
            }
        });
    }

    public void removeObserver(Observer<? super T> observer) {
        mObservers.remove(observer);
        update();
    }

    protected void postValue(final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    /**
     * There is no main-thread check here, unlike the library, which throws when this is called off
     * the main thread.
     */
    protected void setValue(T value) {
        mData = value;
        for (Observer<? super T> observer : new ArrayList<>(mObservers.keySet())) {
            if (isActive(mObservers.get(observer))) {
                observer.onChanged(value);
            }
        }
    }

    public T getValue() {
        return mData;
    }

    public boolean hasActiveObservers() {
        for (LifecycleOwner owner : mObservers.values()) {
            if (isActive(owner)) {
                return true;
            }
        }
        return false;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    private static boolean isActive(LifecycleOwner owner) {
        return owner != null && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    private void update() {
        boolean active = hasActiveObservers();
        if (active != mActive) {
            mActive = active;
            if (active) {
                onActive();
            } else {
                onInactive();
            }
        }
    }
}
