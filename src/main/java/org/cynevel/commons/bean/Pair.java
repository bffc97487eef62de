/*
 * Holds a fixed key and value whose equality and hash come from both parts, so pairs with equal
 * keys and values act as the same Map key; either part may be null.
 */
package org.cynevel.commons.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * 键值对，可作为 Map 的键
 */
public class Pair<K, V> implements Serializable {

    private final K key;
    private final V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) o;
        return Objects.equals(key, other.key) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }

    @Override
    public String toString() {
        // Prints as key=value, e.g. ("a", 1) gives a=1, and a null part prints as "null".
        return key + "=" + value;
    }
}
