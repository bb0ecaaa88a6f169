package com.welleza.app192862.Mvvm.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BlogPaggingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BlogPaggingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // All callers share one stateless instance, which is only built when create() is first called.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if provide() ever returns null.
    return Preconditions.checkNotNullFromProvides(BlogPaggingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BlogPaggingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlogPaggingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
