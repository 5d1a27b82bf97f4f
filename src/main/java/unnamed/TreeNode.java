/*
 * Gives a tree view over nested NodeData maps, where each TreeNode is a short-lived handle holding
 * a key, a parent handle and a shared NodeData. Handles made by findOrCreate or forEachChild are
 * not stored; a new node's data enters the parent map only when setValue makes it non-empty, and a
 * node that becomes empty is removed, with each change passed up through updateChild. Visiting,
 * ancestor search and getPath walk these handles, so a handle sees changes made through any other
 * handle sharing the same data.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public class TreeNode<T> {

    private ChildEntry key;

    private TreeNode<T> parent;

    private NodeData<T> data;

    public TreeNode(ChildEntry key, TreeNode<T> parent, NodeData<T> data) {
        this.key = key;
        this.parent = parent;
        this.data = data;
    }

    public TreeNode() {
        this(null, null, new NodeData<T>());
    }

    public void setValue(T value) {
        data.value = value;
        propagateToParent();
    }

    private void propagateToParent() {
        if (parent != null) {
            parent.updateChild(key, this);
        }
    }

    /**
     * Walks the path by taking its entry and then its parent until the entry is null, reusing
     * existing child data or making empty data; nothing is added to any map, so the returned node
     * stays detached until a value is set.
     */
    public TreeNode<T> findOrCreate(Path path) {

        ChildEntry currentKey = path.getEntry();

        Path currentPath = path;
        TreeNode<T> lastNode = this;

        while (currentKey != null) {

            NodeData<T> childData;
            if (lastNode.data.children.containsKey(currentKey)) {
                childData = lastNode.data.children.get(currentKey);
            } else {
                childData = new NodeData<>();
            }

            lastNode = new TreeNode<>(currentKey, lastNode, childData);
            currentPath = currentPath.getParent();
            currentKey = currentPath.getEntry();
        }
        return lastNode;
    }

    public Path getPath() {
        if (parent != null) {
            // Builds the path from the root down by recursing through parents and appending each
            // key.
            return parent.getPath().append(key);
        } else {
            return key != null ? new Path(key) : Path.empty();
        }
    }

    public boolean isEmpty() {
        return data.value == null && data.children.isEmpty();
    }

    public T getValue() {
        return data.value;
    }

    public void visitWithFlags(final NodeVisitor<T> visitor, final boolean useValues, final boolean ordered) {
        // The node itself is visited here only when useValues is true and ordered is false, giving
        // pre-order; visit passes false, so the starting node is never handed to the visitor.
        if (!(!useValues || ordered)) {
            visitor.accept(this);
        }
        forEachChild(new NodeVisitor<T>() {
            @Override
            public void accept(TreeNode<T> node) {
                // Children always get useValues true, so every node below the start is visited
                // once.
                node.visitWithFlags(visitor, true, ordered);
            }
        });
        // With ordered true each node is visited after all its children, giving post-order.
        if (useValues && ordered) {
            visitor.accept(this);
        }
    }

    public interface NodeVisitor<T> {
        void accept(TreeNode<T> node);
    }

    public void visit(NodeVisitor<T> visitor) {
        visitWithFlags(visitor, false, false);
    }

    /**
     * Starts at the parent, so the node itself is not tested; anyMatchFrom with true includes it.
     */
    public boolean anyMatch(NodeFilter<T> filter) {
        return anyMatchFrom(filter, false);
    }

    public boolean anyMatchFrom(NodeFilter<T> filter, boolean includeSelf) {
        TreeNode<T> currentNode = includeSelf ? this : parent;
        while (currentNode != null) {
            if (filter.matches(currentNode)) {
                return true;
            }
            currentNode = currentNode.parent;
        }
        return false;
    }

    public void forEachChild(NodeVisitor<T> visitor) {
        Set<Map.Entry<ChildEntry, NodeData<T>>> children = data.children.entrySet();
        // Iterates over an array copy so a visitor may add or remove children of this node without
        // breaking the loop.
        for (Object aChildren : children.toArray()) {
            Map.Entry<ChildEntry, NodeData<T>> entry = (Map.Entry<ChildEntry, NodeData<T>>) aChildren;

            visitor.accept(new TreeNode<>(entry.getKey(), this, entry.getValue()));
        }
    }

    public boolean hasChildren() {
        return !this.data.children.isEmpty();
    }

    /**
     * Inserts the child's data when it became non-empty and is missing, removes it when it became
     * empty and is present, and in both cases repeats the check one level up; when the presence
     * already matches, nothing propagates.
     */
    private void updateChild(ChildEntry key, TreeNode<T> child) {
        boolean mustRemove = child.isEmpty();
        boolean exists = data.children.containsKey(key);

        if (mustRemove && exists) {
            this.data.children.remove(key);
            propagateToParent();
        } else if (!mustRemove && !exists) {
            this.data.children.put(key, child.data);
            propagateToParent();
        }
    }

    public interface NodeFilter<T> {
        boolean matches(TreeNode<T> node);
    }

    @Override
    public String toString() {
        return describe("");
    }

    String describe(String indent) {
        String prefix = indent + (key == null ? "<anon>" : key.asString()) + "\n";
        return prefix + data.describe(indent + "\t");
    }
}
