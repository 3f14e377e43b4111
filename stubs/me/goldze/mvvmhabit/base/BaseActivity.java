// Stand-in for MVVMHabit (me.goldze.mvvmhabit, not in any registry here), under the shrunk names
// the app calls: a is the binding, b the view model; c(Bundle) gives the layout, f() the binding
// variable of the view model; e() reads the start parameters, k() styles the status bar, d() loads
// the data and i() observes the view. bindToLifecycle() ends a stream when the screen is destroyed.
package me.goldze.mvvmhabit.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {

    protected V a;
    protected VM b;
    private final PublishSubject<Object> destroyed = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e();
        k();
        a = DataBindingUtil.setContentView(this, c(savedInstanceState));
        b = createViewModel();
        b.attach(this);
        a.setVariable(f(), b);
        a.setLifecycleOwner(this);
        d();
        i();
    }

    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        Class<VM> type = (Class<VM>) BaseViewModel.class;
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            type = (Class<VM>) ((ParameterizedType) superclass).getActualTypeArguments()[1];
        }
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(type);
    }

    public abstract int c(Bundle savedInstanceState);

    public abstract int f();

    public void e() {
    }

    public void k() {
    }

    public void d() {
    }

    public void i() {
    }

    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        return upstream -> upstream.takeUntil(destroyed);
    }

    @Override
    protected void onDestroy() {
        destroyed.onNext(this);
        super.onDestroy();
    }
}
