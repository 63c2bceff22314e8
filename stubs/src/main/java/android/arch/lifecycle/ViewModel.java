// Stand-in for android.arch.lifecycle.ViewModel (lifecycle viewmodel 1.1.1 is not served): only the
// members support-fragment 28 calls.
package android.arch.lifecycle;

public abstract class ViewModel {

    /** Called by ViewModelStore.clear() when the model's owner is gone for good. */
    protected void onCleared() {
    }
}
