package com.welleza.app192862.Mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BlogPaggingViewModel_HiltModules {
  private BlogPaggingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string returned by KeyModule.provide exactly, or the view model
     * cannot be found by name.
     */
    @Binds
    @IntoMap
    @StringKey("com.welleza.app192862.Mvvm.viewmodel.BlogPaggingViewModel")
    public abstract ViewModel binds(BlogPaggingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey on BindsModule.binds.
      return "com.welleza.app192862.Mvvm.viewmodel.BlogPaggingViewModel";
    }
  }
}
