/*
 * A generic serializable tree node that holds one payload object and its children.
 */
package org.cynevel.commons.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 树节点：节点对象及子节点
 *
 * @param <T> 节点对象类型
 */
public class TreeNode<T> implements Serializable {

    /**
     * Serializing a node also serializes this object, and that fails if the object is not
     * Serializable.
     */
    private T object;
    private List<TreeNode<T>> children = new ArrayList<>();

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public List<TreeNode<T>> getChildren() {
        return children;
    }

    public void setChildren(List<TreeNode<T>> children) {
        this.children = children;
    }
}
