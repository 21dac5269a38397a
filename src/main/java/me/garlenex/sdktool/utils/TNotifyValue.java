/*
 * A value that tells each added callback, in the order added, when setValue changes it.
 */
package me.garlenex.sdktool.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TNotifyValue<T> {
    public interface Callback<T> {
        void onValueChanged(T oldValue, T newValue);
    }

    private T value;
    /**
     * Callbacks are kept in the order added; the same callback added twice is called twice.
     */
    private final List<Callback<T>> callbacks = new ArrayList<>();

    public TNotifyValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T newValue) {
        T oldValue = value;
        // Objects.equals also covers null, so setting an equal value, such as true over true,
        // calls no callback.
        if (Objects.equals(oldValue, newValue)) {
            return;
        }
        // value is set before any callback runs, so getValue inside a callback already returns
        // newValue.
        value = newValue;
        // The loop runs over a copy, so a callback can add or remove callbacks without breaking
        // the loop; those changes take effect from the next change.
        for (Callback<T> callback : new ArrayList<>(callbacks)) {
            callback.onValueChanged(oldValue, newValue);
        }
    }

    public void addCallback(Callback<T> callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback<T> callback) {
        // remove takes out only the first match, so a callback added twice still runs once after
        // one remove.
        callbacks.remove(callback);
    }
}
