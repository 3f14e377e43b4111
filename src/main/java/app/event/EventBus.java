/*
 * Hands out named event channels from a singleton registry, creating each channel on its first
 * request and returning the same object for later requests with that name. Each channel is a
 * MutableLiveData whose posts go through a main-looper Handler, so values posted from any thread
 * reach observers on the main thread, either at once or after a delay. The EventChannel setValue
 * is the plain LiveData one and so must be called on the main thread.
 */
package app.event;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

public final class EventBus {
    private final Map<String, LiveEventChannel<Object>> channels = new HashMap<>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 获取一个 Object 类型的通道
     */
    public EventChannel<Object> getChannel(String channelName) {
        // Gives the same channel object that getTypedChannel returns for this name with any class,
        // because the class argument only selects the cast.
        return getTypedChannel(channelName, Object.class);
    }

    /**
     * 使用 {@link Class} 获取 指定类型数据传输通道
     *
     * @param channelName 通道名称 {@link String}
     * @param tClass      类名 {@link Class<T></T>}
     * @return {@link EventChannel<T></T>}
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> EventChannel<T> getTypedChannel(String channelName, Class<T> tClass) {
        // The method is synchronized, so two threads asking for a new name cannot create two
        // channels. Every stored channel is typed Object, and the unchecked cast means a wrong T
        // only shows up where a value is read.
        if (!channels.containsKey(channelName)) {
            channels.put(channelName, new LiveEventChannel<Object>(channelName));
        }
        return (EventChannel<T>) channels.get(channelName);
    }

    private static class InstanceHolder {
        private static final EventBus INSTANCE = new EventBus();
    }

    /**
     * 描述:  数据传输通道<br/>
     *
     * @param <T> 传输数据
     */
    public interface EventChannel<T> {
        void setValue(T value);

        void postDelayed(T value, long delay);
    }

    private static class LiveEventChannel<T> extends MutableLiveData<T> implements EventChannel<T> {
        private Handler handler;

        private LiveEventChannel(String channelName) {
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void postValue(T value) {
            // Each call queues its own task, so rapid posts are all delivered in order rather than
            // being merged into the last value as the base postValue does.
            handler.post(new PostValueTask(value));
        }

        @Override
        public void postDelayed(T value, long delay) {
            // The delay is in milliseconds from now, and the value is set on the main thread when
            // it runs out.
            handler.postDelayed(new PostValueTask(value), delay);
        }

        private class PostValueTask implements Runnable {
            private Object value;

            public PostValueTask(@NonNull Object newValue) {
                value = newValue;
            }

            @Override
            public void run() {
                //noinspection unchecked
                setValue((T) value);
            }
        }
    }
}
