// Replacement for hwangjr RxBus (not served by the registry): an event bus keyed by tag. register
// finds the object's @Subscribe methods; post(tag, event) calls, on the main thread, every
// registered method that lists the tag and whose parameter accepts the event.
package com.hwangjr.rxbus;

import android.os.Handler;
import android.os.Looper;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RxBus {

    private static RxBus instance;

    private final List<Subscriber> subscribers = new ArrayList<>();
    private Handler mainHandler;

    public static synchronized RxBus get() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public synchronized void register(Object target) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null) continue;
                if (method.getParameterTypes().length != 1) {
                    throw new IllegalArgumentException("@Subscribe method " + method + " must take one argument");
                }
                method.setAccessible(true);
                for (Tag tag : subscribe.tags()) {
                    subscribers.add(new Subscriber(target, method, tag.value()));
                }
            }
        }
    }

    public synchronized void unregister(Object target) {
        for (int i = subscribers.size() - 1; i >= 0; i--) {
            if (subscribers.get(i).target == target) {
                subscribers.remove(i);
            }
        }
    }

    public void post(String tag, final Object event) {
        final List<Subscriber> receivers = new ArrayList<>();
        synchronized (this) {
            for (Subscriber subscriber : subscribers) {
                if (subscriber.tag.equals(tag) && subscriber.accepts(event)) {
                    receivers.add(subscriber);
                }
            }
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        if (receivers.isEmpty()) return;
        // Delivery here is always on the main thread, run at once when the caller is already on
        // it, unlike the library, which takes each method's thread from the thread attribute of
        // @Subscribe.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(receivers, event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(receivers, event);
                }
            });
        }
    }

    private void deliver(List<Subscriber> receivers, Object event) {
        for (Subscriber subscriber : receivers) {
            synchronized (this) {
                if (!subscribers.contains(subscriber)) continue; // unregistered meanwhile
            }
            subscriber.call(event);
        }
    }

    private static final class Subscriber {
        final Object target;
        final Method method;
        final String tag;

        Subscriber(Object target, Method method, String tag) {
            this.target = target;
            this.method = method;
            this.tag = tag;
        }

        boolean accepts(Object event) {
            Class<?> type = method.getParameterTypes()[0];
            if (event == null) return !type.isPrimitive();
            return wrap(type).isInstance(event);
        }

        void call(Object event) {
            try {
                method.invoke(target, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new IllegalStateException(cause);
            }
        }

        private static Class<?> wrap(Class<?> type) {
            if (!type.isPrimitive()) return type;
            if (type == int.class) return Integer.class;
            if (type == long.class) return Long.class;
            if (type == boolean.class) return Boolean.class;
            if (type == double.class) return Double.class;
            if (type == float.class) return Float.class;
            if (type == short.class) return Short.class;
            if (type == byte.class) return Byte.class;
            return Character.class;
        }
    }
}
