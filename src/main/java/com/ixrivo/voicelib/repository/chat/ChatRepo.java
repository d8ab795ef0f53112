/*
 * Keeps the conversation in one list guarded by its own monitor, and republishes an unmodifiable
 * copy after every add, update or clear. The copy is taken under the lock and published outside
 * it, so observers never hold the live list. publish chooses setValue or postValue depending on
 * the calling thread.
 */
package com.ixrivo.voicelib.repository.chat;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 保存对话消息列表，每次变化都发布一份新的不可变列表。
 */
@Singleton
public class ChatRepo {
    private final List<RawMessage> mMessages = new ArrayList<>();
    private final MutableLiveData<List<RawMessage>> mInteractMessages =
            new MutableLiveData<>(Collections.<RawMessage>emptyList());

    @Inject
    public ChatRepo() {
    }

    public LiveData<List<RawMessage>> getInteractMessages() {
        return mInteractMessages;
    }

    /**
     * Duplicates are not checked, so adding the same object twice lists it twice.
     */
    public void addMessage(RawMessage message) {
        synchronized (mMessages) {
            mMessages.add(message);
        }
        publish();
    }

    /**
     * 消息内容在原对象上修改后调用，重新发布列表
     */
    public void updateMessage(RawMessage message) {
        synchronized (mMessages) {
            // contains uses equals, which RawMessage does not override, so only the same object
            // matches; for an unknown message nothing is published.
            if (!mMessages.contains(message)) {
                return;
            }
        }
        publish();
    }

    public void clear() {
        synchronized (mMessages) {
            mMessages.clear();
        }
        publish();
    }

    private void publish() {
        List<RawMessage> snapshot;
        synchronized (mMessages) {
            snapshot = Collections.unmodifiableList(new ArrayList<>(mMessages));
        }
        // 非主线程只能 postValue
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mInteractMessages.setValue(snapshot);
        } else {
            // postValue keeps only the latest pending value, so quick changes made off the main
            // thread may skip intermediate snapshots, but the last one is delivered.
            mInteractMessages.postValue(snapshot);
        }
    }
}
