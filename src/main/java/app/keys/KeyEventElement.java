/*
 * A modifier element that carries a preview key handler and a regular key handler. f builds a
 * KeyEventModifierNode holding both, and g copies both onto an existing node. equals compares the
 * handlers by reference, so a freshly created lambda makes the element unequal even when it
 * behaves the same. hashCode is 31 times the preview handler's hash plus the regular handler's
 * hash, with 0 for null. An element from onKeyEvent alone therefore hashes to its handler's own
 * hash.
 */
package app.keys;

import e3.r_2;

import e4.a1_2;

import gb.c_2;

final class KeyEventElement extends a1_2 {
    public final c_2 onKeyEvent;
    public final c_2 onPreviewKeyEvent;

    public KeyEventElement(c_2 onPreviewKeyEvent, c_2 onKeyEvent) {
        this.onPreviewKeyEvent = onPreviewKeyEvent;
        this.onKeyEvent = onKeyEvent;
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof KeyEventElement)) {
            return false;
        }
        KeyEventElement other = (KeyEventElement)object;
        if(this.onPreviewKeyEvent != other.onPreviewKeyEvent) {
            return false;
        }
        return this.onKeyEvent == other.onKeyEvent;
    }

    @Override  // e4.a1_2
    public r_2 f() {
        KeyEventModifierNode node = new KeyEventModifierNode();
        node.onPreviewKeyEvent = this.onPreviewKeyEvent;
        node.onKeyEvent = this.onKeyEvent;
        return node;
    }

    @Override  // e4.a1_2
    public void g(r_2 r_2) {
        // The cast assumes the node was created by f of a KeyEventElement.
        KeyEventModifierNode node = (KeyEventModifierNode)r_2;
        node.onPreviewKeyEvent = this.onPreviewKeyEvent;
        node.onKeyEvent = this.onKeyEvent;
    }

    @Override  // e4.a1_2
    public int hashCode() {
        c_2 previewHandler = this.onPreviewKeyEvent;
        return ((previewHandler == null ? 0 : previewHandler.hashCode()) * 0x1F + (this.onKeyEvent == null ? 0 : this.onKeyEvent.hashCode()));
    }
}
