package com.welleza.app192862.Mvvm.views.activity.PostType;

/**
 * Declares the one call that fills the injected fields of a PostTypeActivity.
 */
public interface PostTypeActivity_GeneratedInjector {
  void injectPostTypeActivity(PostTypeActivity postTypeActivity);
}
