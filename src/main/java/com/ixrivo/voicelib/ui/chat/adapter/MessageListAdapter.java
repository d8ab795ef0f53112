/*
 * RecyclerView adapter that keeps its own copy of the ChatMessage list and binds each row through
 * ChatItemBinding. replace() is the only way to change the list: it compares the new list with the
 * old one and picks either a targeted insert notification or a full refresh. Row clicks go to the
 * host fragment when it implements ItemListener.
 */
package com.ixrivo.voicelib.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivo.courtyard.databinding.ChatItemBinding;
import com.ixrivo.voicelib.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话消息列表，每条用 chat_item 绑定显示。
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageHolder> {
    /**
     * Owned copy: replace copies the caller's elements, so later changes to the caller's list
     * reach the adapter only through another replace.
     */
    private final List<ChatMessage> mMessages = new ArrayList<>();
    private final ItemListener mItemListener;

    /**
     * 宿主 Fragment 实现了 ItemListener 时，由它处理条目点击；否则点击无效
     */
    public MessageListAdapter(Fragment fragment) {
        mItemListener = fragment instanceof ItemListener ? (ItemListener) fragment : null;
    }

    /**
     * 用新列表整体替换；若只是在末尾追加，则只通知插入，列表会滚动到新消息
     */
    public void replace(List<ChatMessage> messages) {
        List<ChatMessage> newMessages = messages == null ? new ArrayList<>() : messages;
        int oldSize = mMessages.size();
        // samePrefix must run before mMessages is cleared, because it reads the old list. Example:
        // old size 3 and new size 5 with the same first three messages gives a change of 0..2 and
        // an insert of 2 at position 3. The same size, a shorter list or any changed prefix falls
        // back to notifyDataSetChanged. A null list counts as empty.
        boolean appended = newMessages.size() > oldSize && samePrefix(newMessages, oldSize);
        mMessages.clear();
        mMessages.addAll(newMessages);
        if (appended) {
            // 已有消息内容可能已更新，先刷新旧的再通知新增
            if (oldSize > 0) {
                notifyItemRangeChanged(0, oldSize);
            }
            notifyItemRangeInserted(oldSize, newMessages.size() - oldSize);
        } else {
            notifyDataSetChanged();
        }
    }

    private boolean samePrefix(List<ChatMessage> newMessages, int count) {
        for (int i = 0; i < count; i++) {
            // Compares getMessage() by reference, not with equals, so a message rebuilt as a new
            // but equal object counts as changed.
            if (newMessages.get(i).getMessage() != mMessages.get(i).getMessage()) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChatItemBinding binding = ChatItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MessageHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        ChatMessage message = mMessages.get(position);
        holder.binding.setMsg(message);
        // May be null when the fragment is not an ItemListener; the layout then receives no
        // handler.
        holder.binding.setHandler(mItemListener);
        // 文本内容不在布局中绑定，这里设置
        holder.binding.chatItemContentText.setText(message.getDisplayText());
        // Applies the bindings now instead of on the next frame, so a recycled row never shows the
        // previous message briefly.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        final ChatItemBinding binding;

        MessageHolder(ChatItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
