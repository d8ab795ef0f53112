// Stand-in for BubbleLayout (com.daasuu.bl), not served by the registry: only the members this app calls.
package com.daasuu.bl;

/**
 * 气泡箭头所在的边。
 */
public enum ArrowDirection {
    LEFT,
    RIGHT
}
