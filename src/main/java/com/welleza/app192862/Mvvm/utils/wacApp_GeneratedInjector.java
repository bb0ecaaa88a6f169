package com.welleza.app192862.Mvvm.utils;

public interface wacApp_GeneratedInjector {
  /**
   * SingletonC implements this, so wacApp is injected from the application-wide component.
   */
  void injectwacApp(wacApp wacApp);
}
