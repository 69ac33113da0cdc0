/*
 * Wraps a java.util.Stack of StackEntry objects and adds a clearAll that disposes entries before
 * emptying the stack.
 */
package reporter;

import java.util.Stack;

public class EntryStack {
    public Stack<StackEntry> stack = new Stack<StackEntry>();

    public StackEntry pop() { return stack.pop(); }
    public void push(StackEntry r) { stack.push(r); }
    public boolean isEmpty() { return stack.isEmpty(); }

    /**
     * Calls dispose on every entry before clearing, so no entry leaves the stack through this path
     * undisposed.
     */
    public void clearAll() {
        if(isEmpty()) {
            return;
        }
        for (StackEntry r : stack) {
            r.dispose();
        }
        stack.clear();
    }
}
