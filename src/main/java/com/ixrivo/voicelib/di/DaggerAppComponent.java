/*
 * Builds and holds the application's object graph with the Dagger library, starting from the
 * CourtyardApp passed to the Builder. The constructor runs initialize, which creates one Provider
 * per type in dependency order and wraps the repository-style ones in DoubleCheck, so each is
 * created once per component and then shared. The view model providers are left uncached and
 * gathered into a class-keyed map that feeds a single shared ViewModelFactory.
 * inject(CourtyardApp) gives the app a dispatching injector keyed by MainActivity and ChatService,
 * whose subcomponents in turn inject fragments with that factory and the service with freshly
 * built view models.
 */
package com.ixrivo.voicelib.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.ixrivo.courtyard.MainActivity;
import com.ixrivo.courtyard.MainActivity_MembersInjector;
import com.ixrivo.courtyard.app.CourtyardApp;
import com.ixrivo.courtyard.app.CourtyardApp_MembersInjector;
import com.ixrivo.voicelib.ChatService;
import com.ixrivo.voicelib.ChatService_MembersInjector;
import com.ixrivo.voicelib.repository.AIUIWrapper;
import com.ixrivo.voicelib.repository.AIUIWrapper_Factory;
import com.ixrivo.voicelib.repository.Contacts;
import com.ixrivo.voicelib.repository.Contacts_Factory;
import com.ixrivo.voicelib.repository.Location;
import com.ixrivo.voicelib.repository.Location_Factory;
import com.ixrivo.voicelib.repository.Storage;
import com.ixrivo.voicelib.repository.Storage_Factory;
import com.ixrivo.voicelib.repository.TTSManager;
import com.ixrivo.voicelib.repository.TTSManager_Factory;
import com.ixrivo.voicelib.repository.UserPreference;
import com.ixrivo.voicelib.repository.UserPreference_Factory;
import com.ixrivo.voicelib.repository.VoiceManager;
import com.ixrivo.voicelib.repository.VoiceManager_Factory;
import com.ixrivo.voicelib.repository.chat.ChatRepo;
import com.ixrivo.voicelib.repository.chat.ChatRepo_Factory;
import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;
import com.ixrivo.voicelib.repository.config.AIUIConfigCenter_Factory;
import com.ixrivo.voicelib.repository.personality.Personnality;
import com.ixrivo.voicelib.repository.personality.Personnality_Factory;
import com.ixrivo.voicelib.repository.player.AIUIPlayerLogin;
import com.ixrivo.voicelib.repository.player.AIUIPlayerLogin_Factory;
import com.ixrivo.voicelib.repository.player.AIUIPlayerWrapper;
import com.ixrivo.voicelib.repository.player.AIUIPlayerWrapper_Factory;
import com.ixrivo.voicelib.repository.translation.Translation;
import com.ixrivo.voicelib.repository.translation.Translation_Factory;
import com.ixrivo.voicelib.ui.about.AboutFragment;
import com.ixrivo.voicelib.ui.about.AboutFragment_MembersInjector;
import com.ixrivo.voicelib.ui.about.AboutViewModel;
import com.ixrivo.voicelib.ui.about.AboutViewModel_Factory;
import com.ixrivo.voicelib.ui.chat.ChatFragment;
import com.ixrivo.voicelib.ui.chat.ChatFragment_MembersInjector;
import com.ixrivo.voicelib.ui.chat.ChatViewModel;
import com.ixrivo.voicelib.ui.chat.ChatViewModel_Factory;
import com.ixrivo.voicelib.ui.chat.PlayerViewModel;
import com.ixrivo.voicelib.ui.chat.PlayerViewModel_Factory;
import com.ixrivo.voicelib.ui.chat.TranslationViewModel;
import com.ixrivo.voicelib.ui.chat.TranslationViewModel_Factory;
import com.ixrivo.voicelib.ui.chat.VoiceViewModel;
import com.ixrivo.voicelib.ui.chat.VoiceViewModel_Factory;
import com.ixrivo.voicelib.ui.common.ViewModelFactory;
import com.ixrivo.voicelib.ui.common.ViewModelFactory_Factory;
import com.ixrivo.voicelib.ui.detail.DetailFragment;
import com.ixrivo.voicelib.ui.player.PlayerLoginFragment;
import com.ixrivo.voicelib.ui.player.PlayerLoginFragment_MembersInjector;
import com.ixrivo.voicelib.ui.player.PlayerPayFragment;
import com.ixrivo.voicelib.ui.player.PlayerPayFragment_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * Every provider field below is written once, inside initialize, before any inject call can run,
 * so readers of the fields never see null once construction returns.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached per component; the same UserPreference goes to AIUIConfigCenter and to every
   * MainActivity injected through this component.
   */
  private Provider<UserPreference> userPreferenceProvider;

  private Provider<Context> providesContextProvider;

  /**
   * Holds the exact CourtyardApp handed to the Builder; it is assigned inside the expression that
   * builds providesContextProvider rather than on its own line.
   */
  private Provider<CourtyardApp> applicationProvider;

  private Provider<Storage> storageProvider;

  private Provider<AIUIConfigCenter> aIUIConfigCenterProvider;

  /**
   * Cached, so every consumer of the executor (AIUIWrapper and each ChatViewModel) shares one
   * ScheduledExecutorService from AppModule.
   */
  private Provider<ScheduledExecutorService> provideExecutorProvider;

  private Provider<ChatRepo> chatRepoProvider;

  private Provider<Contacts> contactsProvider;

  private Provider<AIUIWrapper> aIUIWrapperProvider;

  private Provider<Location> locationProvider;

  private Provider<Personnality> personnalityProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() constructs a new ChatViewModel while reusing the
   * cached repositories it depends on.
   */
  private Provider<ChatViewModel> chatViewModelProvider;

  private Provider<TTSManager> tTSManagerProvider;

  private Provider<AIUIPlayerWrapper> aIUIPlayerWrapperProvider;

  private Provider<VoiceManager> voiceManagerProvider;

  private Provider<VoiceViewModel> voiceViewModelProvider;

  private Provider<AIUIPlayerLogin> aIUIPlayerLoginProvider;

  private Provider<PlayerViewModel> playerViewModelProvider;

  private Provider<AboutViewModel> aboutViewModelProvider;

  private Provider<Translation> translationProvider;

  private Provider<TranslationViewModel> translationViewModelProvider;

  /**
   * Maps each of the five view model classes to its uncached provider; this map is the only input
   * of the ViewModelFactory.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Hands out a new MainActivitySubcomponentFactory on every get(); the factory object itself
   * holds no state, so nothing is lost by not caching it.
   */
  private Provider<ChatActivityModule_ContributesChatActivity.MainActivitySubcomponent.Factory>
      mainActivitySubcomponentFactoryProvider;

  private Provider<ChatActivityModule_ContributesChatService.ChatServiceSubcomponent.Factory>
      chatServiceSubcomponentFactoryProvider;

  /**
   * Private so that instances come only from Builder.build, which guarantees a non-null
   * application and a fresh AppModule.
   */
  private DaggerAppComponent(AppModule appModuleParam, CourtyardApp applicationParam) {

    initialize(appModuleParam, applicationParam);
  }

  /**
   * Entry point for callers; the returned Builder must receive application(...) before build() or
   * build throws.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Keys the two top-level injectable classes to their subcomponent factory providers; the raw
   * casts are needed because a Provider of a specific subcomponent Factory type is not, to the
   * compiler, a Provider of AndroidInjector.Factory<?>, and the unchecked warnings that result are
   * suppressed.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return (Map)
        ImmutableMap.of(
            MainActivity.class,
            (Provider) mainActivitySubcomponentFactoryProvider,
            ChatService.class,
            (Provider) chatServiceSubcomponentFactoryProvider);
  }

  /**
   * Builds a new DispatchingAndroidInjector on every call from the class-keyed map and an empty
   * string-keyed map, so only lookups by class can succeed here.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
        ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  /**
   * Builds a VoiceViewModel by calling its constructor directly instead of going through
   * voiceViewModelProvider; each call gives a new instance, while the VoiceManager inside it is
   * the cached one.
   */
  private VoiceViewModel voiceViewModel() {
    return new VoiceViewModel(voiceManagerProvider.get());
  }

  /**
   * Same pattern as voiceViewModel: a new ChatViewModel per call, built from eight cached
   * dependencies passed in the order the constructor declares them.
   */
  private ChatViewModel chatViewModel() {
    return new ChatViewModel(
        providesContextProvider.get(),
        provideExecutorProvider.get(),
        chatRepoProvider.get(),
        aIUIConfigCenterProvider.get(),
        storageProvider.get(),
        contactsProvider.get(),
        locationProvider.get(),
        personnalityProvider.get());
  }

  /**
   * A new PlayerViewModel per call; its context, player wrapper, login and TTS objects are the
   * component-wide cached instances.
   */
  private PlayerViewModel playerViewModel() {
    return new PlayerViewModel(
        providesContextProvider.get(),
        aIUIPlayerWrapperProvider.get(),
        aIUIPlayerLoginProvider.get(),
        tTSManagerProvider.get());
  }

  /**
   * A new TranslationViewModel per call around the single cached Translation.
   */
  private TranslationViewModel translationViewModel() {
    return new TranslationViewModel(translationProvider.get());
  }

  /**
   * Order matters throughout this method: each create(...) call captures the provider fields as
   * they are at that moment, so a provider must be assigned before any later factory that takes
   * it; moving, say, the aIUIConfigCenterProvider assignment above storageProvider would hand the
   * factory a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final CourtyardApp applicationParam) {
    // The two subcomponent factory providers depend on nothing else, so they are set first; they
    // are anonymous Providers that return a new factory object on each get().
    this.mainActivitySubcomponentFactoryProvider =
        new Provider<ChatActivityModule_ContributesChatActivity.MainActivitySubcomponent.Factory>() {
          @Override
          public ChatActivityModule_ContributesChatActivity.MainActivitySubcomponent.Factory get() {
            return new MainActivitySubcomponentFactory();
          }
        };
    this.chatServiceSubcomponentFactoryProvider =
        new Provider<ChatActivityModule_ContributesChatService.ChatServiceSubcomponent.Factory>() {
          @Override
          public ChatActivityModule_ContributesChatService.ChatServiceSubcomponent.Factory get() {
            return new ChatServiceSubcomponentFactory();
          }
        };
    // InstanceFactory always returns the given application, and DoubleCheck caches whatever
    // Context AppModule derives from it, so every consumer sees the same Context.
    this.providesContextProvider =
        DoubleCheck.provider(
            AppModule_ProvidesContextFactory.create(
                appModuleParam, this.applicationProvider = InstanceFactory.create(applicationParam)));
    this.userPreferenceProvider =
        DoubleCheck.provider(UserPreference_Factory.create(providesContextProvider));
    this.storageProvider = DoubleCheck.provider(Storage_Factory.create(providesContextProvider));
    this.provideExecutorProvider =
        DoubleCheck.provider(AppModule_ProvideExecutorFactory.create(appModuleParam));
    // ChatRepo takes no dependencies, yet it must still be assigned here, before AIUIConfigCenter,
    // Location, Personnality and the others capture it.
    this.chatRepoProvider = DoubleCheck.provider(ChatRepo_Factory.create());
    // Depends on storage, user preference and chat repo, all assigned just above; it is in turn a
    // dependency of most of the remaining providers.
    this.aIUIConfigCenterProvider =
        DoubleCheck.provider(
            AIUIConfigCenter_Factory.create(
                storageProvider, userPreferenceProvider, chatRepoProvider));
    this.contactsProvider = DoubleCheck.provider(Contacts_Factory.create(providesContextProvider));
    // AIUIWrapper needs the config center and the shared executor, so it can only follow both;
    // Location, Personnality, TTSManager, VoiceManager, AboutViewModel and Translation all take
    // it.
    this.aIUIWrapperProvider =
        DoubleCheck.provider(
            AIUIWrapper_Factory.create(
                providesContextProvider, aIUIConfigCenterProvider, provideExecutorProvider));
    this.locationProvider =
        DoubleCheck.provider(
            Location_Factory.create(providesContextProvider, aIUIWrapperProvider, chatRepoProvider));
    this.personnalityProvider =
        DoubleCheck.provider(Personnality_Factory.create(aIUIWrapperProvider, chatRepoProvider));
    // Left without DoubleCheck on purpose of the view model pattern used here: every get() creates
    // a new ChatViewModel.
    this.chatViewModelProvider =
        ChatViewModel_Factory.create(
            providesContextProvider,
            provideExecutorProvider,
            chatRepoProvider,
            aIUIConfigCenterProvider,
            storageProvider,
            contactsProvider,
            locationProvider,
            personnalityProvider);
    this.tTSManagerProvider =
        DoubleCheck.provider(TTSManager_Factory.create(aIUIWrapperProvider, aIUIConfigCenterProvider));
    this.aIUIPlayerWrapperProvider =
        DoubleCheck.provider(
            AIUIPlayerWrapper_Factory.create(providesContextProvider, aIUIConfigCenterProvider));
    // VoiceManager pulls together six cached providers, including TTSManager and
    // AIUIPlayerWrapper, which is why those two are assigned immediately before it.
    this.voiceManagerProvider =
        DoubleCheck.provider(
            VoiceManager_Factory.create(
                providesContextProvider,
                aIUIWrapperProvider,
                chatRepoProvider,
                aIUIConfigCenterProvider,
                tTSManagerProvider,
                aIUIPlayerWrapperProvider));
    this.voiceViewModelProvider = VoiceViewModel_Factory.create(voiceManagerProvider);
    this.aIUIPlayerLoginProvider =
        DoubleCheck.provider(
            AIUIPlayerLogin_Factory.create(
                providesContextProvider, aIUIConfigCenterProvider, chatRepoProvider));
    this.playerViewModelProvider =
        PlayerViewModel_Factory.create(
            providesContextProvider,
            aIUIPlayerWrapperProvider,
            aIUIPlayerLoginProvider,
            tTSManagerProvider);
    this.aboutViewModelProvider = AboutViewModel_Factory.create(aIUIWrapperProvider);
    this.translationProvider =
        DoubleCheck.provider(
            Translation_Factory.create(aIUIWrapperProvider, chatRepoProvider, aIUIConfigCenterProvider));
    this.translationViewModelProvider = TranslationViewModel_Factory.create(translationProvider);
    // Expected size 5 matches the five put calls; the raw Provider casts let each typed view model
    // provider be stored as a Provider of ViewModel.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(5)
            .put(ChatViewModel.class, (Provider) chatViewModelProvider)
            .put(VoiceViewModel.class, (Provider) voiceViewModelProvider)
            .put(PlayerViewModel.class, (Provider) playerViewModelProvider)
            .put(AboutViewModel.class, (Provider) aboutViewModelProvider)
            .put(TranslationViewModel.class, (Provider) translationViewModelProvider)
            .build();
    // Cached, so ChatFragment, AboutFragment, PlayerLoginFragment and PlayerPayFragment all
    // receive the same ViewModelFactory; since the map providers are uncached, every view model
    // taken from them is new.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  /**
   * The only injection target on the component interface itself; everything else is reached
   * through the injector it installs on the app.
   */
  @Override
  public void inject(CourtyardApp app) {
    injectCourtyardApp(app);
  }

  /**
   * Installs a freshly built DispatchingAndroidInjector on the app; calling inject twice replaces
   * it with another injector over the same cached graph.
   */
  private CourtyardApp injectCourtyardApp(CourtyardApp instance) {
    CourtyardApp_MembersInjector.injectDispatchingAndroidInjector(
        instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * Creates one MainActivity subcomponent per activity instance; a null activity makes
   * checkNotNull throw NullPointerException before any subcomponent is built.
   */
  private final class MainActivitySubcomponentFactory
      implements ChatActivityModule_ContributesChatActivity.MainActivitySubcomponent.Factory {
    @Override
    public ChatActivityModule_ContributesChatActivity.MainActivitySubcomponent create(
        MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Same role as MainActivitySubcomponentFactory for ChatService, with the same null check.
   */
  private final class ChatServiceSubcomponentFactory
      implements ChatActivityModule_ContributesChatService.ChatServiceSubcomponent.Factory {
    @Override
    public ChatActivityModule_ContributesChatService.ChatServiceSubcomponent create(
        ChatService service) {
      Preconditions.checkNotNull(service);
      return new ChatServiceSubcomponentImpl(service);
    }
  }

  /**
   * Inner class, so it reads the parent's cached providers directly; its own fields only add the
   * five fragment subcomponent factories.
   */
  private final class MainActivitySubcomponentImpl
      implements ChatActivityModule_ContributesChatActivity.MainActivitySubcomponent {
    private Provider<FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent.Factory>
        chatFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent.Factory>
        detailFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent.Factory>
        aboutFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributePlayerLoginFragment.PlayerLoginFragmentSubcomponent.Factory>
        playerLoginFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributePlayerPayFragment.PlayerPayFragmentSubcomponent.Factory>
        playerPayFragmentSubcomponentFactoryProvider;

    /**
     * The activity argument is passed to initialize, which does not use it; the subcomponent keeps
     * no reference to the activity.
     */
    private MainActivitySubcomponentImpl(MainActivity activity) {

      initialize(activity);
    }

    /**
     * Seven entries: the parent's two plus the five fragments, so the injector built from this map
     * can serve fragment classes as well as MainActivity and ChatService. ImmutableMap's builder
     * throws on a repeated key at build().
     */
    @SuppressWarnings("unchecked")
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(7)
          .put(
              MainActivity.class,
              (Provider) DaggerAppComponent.this.mainActivitySubcomponentFactoryProvider)
          .put(
              ChatService.class,
              (Provider) DaggerAppComponent.this.chatServiceSubcomponentFactoryProvider)
          .put(ChatFragment.class, (Provider) chatFragmentSubcomponentFactoryProvider)
          .put(DetailFragment.class, (Provider) detailFragmentSubcomponentFactoryProvider)
          .put(AboutFragment.class, (Provider) aboutFragmentSubcomponentFactoryProvider)
          .put(PlayerLoginFragment.class, (Provider) playerLoginFragmentSubcomponentFactoryProvider)
          .put(PlayerPayFragment.class, (Provider) playerPayFragmentSubcomponentFactoryProvider)
          .build();
    }

    /**
     * A new injector per call; injectMainActivity calls it once, so each activity gets its own
     * instance.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
          ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Mirrors the parent's initialize for the fragment level; none of these providers depend on
     * each other, so their order is free.
     */
    @SuppressWarnings("unchecked")
    private void initialize(MainActivity activity) {
      this.chatFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent.Factory get() {
              return new ChatFragmentSubcomponentFactory();
            }
          };
      this.detailFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent.Factory get() {
              return new DetailFragmentSubcomponentFactory();
            }
          };
      this.aboutFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent.Factory get() {
              return new AboutFragmentSubcomponentFactory();
            }
          };
      this.playerLoginFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributePlayerLoginFragment.PlayerLoginFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributePlayerLoginFragment.PlayerLoginFragmentSubcomponent.Factory get() {
              return new PlayerLoginFragmentSubcomponentFactory();
            }
          };
      this.playerPayFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributePlayerPayFragment.PlayerPayFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributePlayerPayFragment.PlayerPayFragmentSubcomponent.Factory get() {
              return new PlayerPayFragmentSubcomponentFactory();
            }
          };
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * The UserPreference comes from the parent's cached provider, so the activity sees the same
     * instance used by the config center; the fragment injector is built per activity.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectMUserPreference(
          instance, userPreferenceProvider.get());
      MainActivity_MembersInjector.injectFragmentInjector(
          instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Each nested factory below applies the same null check and builds a fresh subcomponent per
     * fragment instance.
     */
    private final class ChatFragmentSubcomponentFactory
        implements FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent create(
          ChatFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ChatFragmentSubcomponentImpl(fragment);
      }
    }

    private final class DetailFragmentSubcomponentFactory
        implements FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent
            .Factory {
      @Override
      public FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent create(
          DetailFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new DetailFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AboutFragmentSubcomponentFactory
        implements FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent
            .Factory {
      @Override
      public FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent create(
          AboutFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AboutFragmentSubcomponentImpl(fragment);
      }
    }

    private final class PlayerLoginFragmentSubcomponentFactory
        implements FragmentBuildersModule_ContributePlayerLoginFragment.PlayerLoginFragmentSubcomponent
            .Factory {
      @Override
      public FragmentBuildersModule_ContributePlayerLoginFragment.PlayerLoginFragmentSubcomponent
          create(PlayerLoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PlayerLoginFragmentSubcomponentImpl(fragment);
      }
    }

    private final class PlayerPayFragmentSubcomponentFactory
        implements FragmentBuildersModule_ContributePlayerPayFragment.PlayerPayFragmentSubcomponent
            .Factory {
      @Override
      public FragmentBuildersModule_ContributePlayerPayFragment.PlayerPayFragmentSubcomponent
          create(PlayerPayFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PlayerPayFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * The constructor drops the fragment; the only thing it injects is the shared
     * ViewModelFactory.
     */
    private final class ChatFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent {
      private ChatFragmentSubcomponentImpl(ChatFragment fragment) {}

      @Override
      public void inject(ChatFragment fragment) {
        injectChatFragment(fragment);
      }

      private ChatFragment injectChatFragment(ChatFragment instance) {
        ChatFragment_MembersInjector.injectMViewModelFactory(
            instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * inject leaves a DetailFragment unchanged; the subcomponent still provides the map entry for
     * that class, without which the dispatching injector throws IllegalArgumentException for a
     * class it has no factory for.
     */
    private final class DetailFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent {
      private DetailFragmentSubcomponentImpl(DetailFragment fragment) {}

      @Override
      public void inject(DetailFragment fragment) {}
    }

    /**
     * Like ChatFragmentSubcomponentImpl, only the shared ViewModelFactory is set on the fragment.
     */
    private final class AboutFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent {
      private AboutFragmentSubcomponentImpl(AboutFragment fragment) {}

      @Override
      public void inject(AboutFragment fragment) {
        injectAboutFragment(fragment);
      }

      private AboutFragment injectAboutFragment(AboutFragment instance) {
        AboutFragment_MembersInjector.injectMViewModelFactory(
            instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Only the shared ViewModelFactory is set; the PlayerLoginFragment passed to the constructor
     * is not kept.
     */
    private final class PlayerLoginFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributePlayerLoginFragment.PlayerLoginFragmentSubcomponent {
      private PlayerLoginFragmentSubcomponentImpl(PlayerLoginFragment fragment) {}

      @Override
      public void inject(PlayerLoginFragment fragment) {
        injectPlayerLoginFragment(fragment);
      }

      private PlayerLoginFragment injectPlayerLoginFragment(PlayerLoginFragment instance) {
        PlayerLoginFragment_MembersInjector.injectMViewModelFactory(
            instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Only the shared ViewModelFactory is set; the PlayerPayFragment passed to the constructor is
     * not kept.
     */
    private final class PlayerPayFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributePlayerPayFragment.PlayerPayFragmentSubcomponent {
      private PlayerPayFragmentSubcomponentImpl(PlayerPayFragment fragment) {}

      @Override
      public void inject(PlayerPayFragment fragment) {
        injectPlayerPayFragment(fragment);
      }

      private PlayerPayFragment injectPlayerPayFragment(PlayerPayFragment instance) {
        PlayerPayFragment_MembersInjector.injectMViewModelFactory(
            instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Holds no state; the service is dropped by the constructor and all work happens in inject.
   */
  private final class ChatServiceSubcomponentImpl
      implements ChatActivityModule_ContributesChatService.ChatServiceSubcomponent {
    private ChatServiceSubcomponentImpl(ChatService service) {}

    @Override
    public void inject(ChatService service) {
      injectChatService(service);
    }

    /**
     * The service receives four brand-new view models built by the parent's direct constructor
     * methods, not through ViewModelFactory; the repositories inside them are the parent's cached
     * instances, so they share state with the view models the fragments obtain.
     */
    private ChatService injectChatService(ChatService instance) {
      ChatService_MembersInjector.injectMVoiceViewModel(
          instance, DaggerAppComponent.this.voiceViewModel());
      ChatService_MembersInjector.injectMMessageModel(
          instance, DaggerAppComponent.this.chatViewModel());
      ChatService_MembersInjector.injectMPlayerViewModel(
          instance, DaggerAppComponent.this.playerViewModel());
      ChatService_MembersInjector.injectMTransCfgViewModel(
          instance, DaggerAppComponent.this.translationViewModel());
      return instance;
    }
  }

  /**
   * Collects the single required input; each build() call makes a separate component, each with
   * its own set of cached instances.
   */
  private static final class Builder implements AppComponent.Builder {
    private CourtyardApp application;

    @Override
    public Builder application(CourtyardApp application) {
      // Rejects null at once with NullPointerException instead of waiting for build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when application(...) was never called, so a component never
      // starts with a null app.
      Preconditions.checkBuilderRequirement(application, CourtyardApp.class);
      return new DaggerAppComponent(new AppModule(), application);
    }
  }
}
