/*
 * Thin BubbleLayout subclass whose two setters forward to setBubbleColor and setArrowDirection, so
 * layout bindings can set the chatBubbleColor and chatArrowDirection attributes.
 */
package com.ixrivo.voicelib.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;

/**
 * 对话气泡，供 chat_item 绑定 app:chatBubbleColor 与 app:chatArrowDirection
 */
public class ChatBubbleLayout extends BubbleLayout {
    public ChatBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChatBubbleColor(int color) {
        setBubbleColor(color);
    }

    public void setChatArrowDirection(ArrowDirection direction) {
        setArrowDirection(direction);
    }
}
