/*
 * ViewModel for the conversation screen. The injected ViewModelFactory builds it, passing its
 * dependencies through the constructor. getInteractMessages() returns ChatRepo's LiveData object
 * directly rather than a copy. The message list and its updates therefore belong to ChatRepo, and
 * every screen that asks for them observes the same list.
 */
package com.ixrivo.voicelib.ui.chat;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.ixrivo.voicelib.repository.Contacts;
import com.ixrivo.voicelib.repository.Location;
import com.ixrivo.voicelib.repository.Storage;
import com.ixrivo.voicelib.repository.chat.ChatRepo;
import com.ixrivo.voicelib.repository.chat.RawMessage;
import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;
import com.ixrivo.voicelib.repository.personality.Personnality;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

/**
 * 对话消息的 ViewModel，消息列表来自共享的 ChatRepo。
 */
public class ChatViewModel extends ViewModel {
    /**
     * Set once in the constructor from the injected values.
     */
    private final Context mContext;
    private final ScheduledExecutorService mExecutor;
    private final ChatRepo mChatRepo;
    private final AIUIConfigCenter mConfigCenter;
    private final Storage mStorage;
    private final Contacts mContacts;
    private final Location mLocation;
    private final Personnality mPersonnality;

    @Inject
    public ChatViewModel(Context context, ScheduledExecutorService executor, ChatRepo chatRepo,
                         AIUIConfigCenter configManager, Storage storage, Contacts contactRepository,
                         Location locationRepo, Personnality personalRepo) {
        mContext = context;
        mExecutor = executor;
        mChatRepo = chatRepo;
        mConfigCenter = configManager;
        mStorage = storage;
        mContacts = contactRepository;
        mLocation = locationRepo;
        mPersonnality = personalRepo;
    }

    /**
     * The returned LiveData is ChatRepo's own, so it keeps its value and keeps delivering
     * independently of this ViewModel's clearing; observers should bind to a lifecycle owner.
     */
    public LiveData<List<RawMessage>> getInteractMessages() {
        return mChatRepo.getInteractMessages();
    }
}
