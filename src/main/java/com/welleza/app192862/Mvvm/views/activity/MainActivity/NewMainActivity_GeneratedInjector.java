package com.welleza.app192862.Mvvm.views.activity.MainActivity;

/**
 * Declares the one call that fills the injected fields of a NewMainActivity.
 */
public interface NewMainActivity_GeneratedInjector {
  void injectNewMainActivity(NewMainActivity newMainActivity);
}
