/*
 * A serializable tree node that carries an id, display text and child nodes.
 */
package org.cynevel.commons.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * jsTree 树节点：id、显示文本及子节点
 */
public class JsTreeNode implements Serializable {

    private String id;
    private String text;
    /**
     * Starts empty so that a new node has a list to add to. getChildren returns this same list,
     * and setChildren may replace it, even with null.
     */
    private List<JsTreeNode> children = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<JsTreeNode> getChildren() {
        return children;
    }

    public void setChildren(List<JsTreeNode> children) {
        this.children = children;
    }
}
