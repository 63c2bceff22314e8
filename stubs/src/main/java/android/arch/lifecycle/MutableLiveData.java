// Stand-in for android.arch.lifecycle.MutableLiveData (lifecycle livedata 1.1.1 is not served).
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
