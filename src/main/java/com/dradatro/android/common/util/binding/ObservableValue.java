/*
 * Observable value with an optional key; a keyed value is a setting stored under that key in the
 * default shared preferences. It is read from them on its first get, and each set writes there
 * before notifying observers. Every keyed instance is registered by key, so updateSetting can push
 * a value changed elsewhere to all of them. convert turns stored or given objects into the
 * declared type, and asObservable turns change notifications into an RxJava stream.
 */
package com.dradatro.android.common.util.binding;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dradatro.android.common.util.DradatroBaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gueei.binding.Observable;

/**
 * Observable value; with a key it is a setting, kept in the default shared preferences (where the
 * framework preference screens keep theirs) and read from there on first use.
 */
public class ObservableValue<T> extends Observable<T> {
    /** Every setting of each key: several models may hold the same stored value. */
    private static final Map<String, List<WeakReference<ObservableValue<?>>>> SETTINGS = new HashMap<>();

    /**
     * Null for a plain value; then get and set never touch the preferences and the instance is not
     * registered.
     */
    private final String key;
    /**
     * True after the first get or any set, so the preferences are read at most once and a value
     * set before the first get is not overwritten by the read.
     */
    private boolean loaded;

    public ObservableValue(Class<T> type, T defaultValue) {
        this(type, null, defaultValue);
    }

    public ObservableValue(Class<T> type, String key, T defaultValue) {
        super(type, defaultValue);
        this.key = key;
        if (key != null) {
            synchronized (SETTINGS) {
                if (!SETTINGS.containsKey(key)) {
                    SETTINGS.put(key, new ArrayList<WeakReference<ObservableValue<?>>>());
                }
                // Weak references keep the registry from holding models alive; instances that were
                // collected are skipped by updateSetting.
                SETTINGS.get(key).add(new WeakReference<ObservableValue<?>>(this));
            }
        }
    }

    /** Sets the registered settings of that key, as a preference screen changed it. */
    @SuppressWarnings("unchecked")
    public static void updateSetting(String key, Object value) {
        // The list is copied under the lock and walked outside it, so set, its preference write
        // and its observers run without holding SETTINGS and no instance is registered during the
        // walk.
        List<WeakReference<ObservableValue<?>>> settings = new ArrayList<>();
        synchronized (SETTINGS) {
            if (SETTINGS.containsKey(key)) {
                settings.addAll(SETTINGS.get(key));
            }
        }
        // Each instance converts the value to its own type and calls set, which also writes it
        // back to the preferences and notifies that instance's observers.
        for (WeakReference<ObservableValue<?>> registered : settings) {
            ObservableValue<Object> setting = (ObservableValue<Object>) registered.get();
            if (setting != null) {
                setting.set(setting.convert(value));
            }
        }
    }

    @Override
    public T get() {
        // A key absent from the preferences keeps the constructor's default.
        if (key != null && !loaded) {
            loaded = true;
            SharedPreferences prefs = preferences();
            if (prefs.contains(key)) {
                // super.set stores the read value without writing it back to the preferences.
                super.set(convert(prefs.getAll().get(key)));
            }
        }
        return super.get();
    }

    public T getValue() {
        return get();
    }

    /** The setting's key; null for a plain value. */
    public String getKey() {
        return key;
    }

    @Override
    public void set(T value) {
        // Marks the value loaded so a later get does not read the preferences again.
        loaded = true;
        if (key != null) {
            SharedPreferences.Editor editor = preferences().edit();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Calendar) {
                // A Calendar is stored as its time in milliseconds, and convert turns a stored
                // Number back into a Calendar.
                editor.putLong(key, ((Calendar) value).getTimeInMillis());
            } else if (value instanceof Enum) {
                editor.putString(key, ((Enum<?>) value).name());
            } else {
                editor.putString(key, value.toString());
            }
            editor.apply();
        }
        super.set(value);
    }

    /** The current value and each later one; a null value is not emitted. */
    public io.reactivex.Observable<T> asObservable() {
        // Each subscriber gets its own observer, which reads through get so a keyed value is
        // loaded first.
        return io.reactivex.Observable.create(emitter -> {
            Observer observer = property -> {
                T value = get();
                if (value != null) {
                    emitter.onNext(value);
                }
            };
            // Subscribing before the first emission means no change between the two is lost; the
            // cancellable removes the observer when the stream is disposed.
            subscribe(observer);
            emitter.setCancellable(() -> unsubscribe(observer));
            // Emits the current value at once, unless it is null.
            observer.onPropertyChanged(this);
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private T convert(Object value) {
        Class<T> type = getType();
        // A value that already has the declared type, or null, is returned unchanged; anything
        // else is parsed from its toString text.
        if (value == null || type.isInstance(value)) {
            return (T) value;
        }
        String text = value.toString();
        if (type == Boolean.class) {
            return (T) Boolean.valueOf(text);
        } else if (type == Integer.class) {
            return (T) Integer.valueOf(text);
        } else if (type == Long.class) {
            return (T) Long.valueOf(text);
        } else if (type == Float.class) {
            return (T) Float.valueOf(text);
        } else if (type == Double.class) {
            return (T) Double.valueOf(text);
        } else if (type == Calendar.class) {
            Calendar calendar = Calendar.getInstance();
            // Accepts either a stored number of milliseconds or its decimal text.
            calendar.setTimeInMillis(value instanceof Number ? ((Number) value).longValue() : Long.parseLong(text));
            return (T) calendar;
        } else if (type.isEnum()) {
            // Parses the name that set stored; a name the enum lacks makes Enum.valueOf throw
            // IllegalArgumentException, and unparsable numbers throw NumberFormatException.
            return (T) Enum.valueOf((Class) type, text);
        }
        // Any other type gets the raw text, so a String setting reads back what toString stored.
        return (T) text;
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(DradatroBaseApplication.getInstance());
    }
}
