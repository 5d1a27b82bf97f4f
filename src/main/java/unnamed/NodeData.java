/*
 * Node of a keyed tree with a value and children; describe renders it recursively, indenting each
 * level by one more tab.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** What a TreeNode holds: its value and its children by key. */
class NodeData<T> {
    final Map<ChildEntry, NodeData<T>> children = new HashMap<>();
    T value;

    String describe(String indent) {
        // A null value prints as "null"; child order follows HashMap iteration and is not stable.
        StringBuilder result = new StringBuilder(indent + "<value>: " + value + "\n");
        for (Map.Entry<ChildEntry, NodeData<T>> child : children.entrySet()) {
            result.append(indent).append(child.getKey().asString()).append(":\n")
                    .append(child.getValue().describe(indent + "\t")).append("\n");
        }
        return result.toString();
    }
}
