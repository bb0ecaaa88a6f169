package com.welleza.app192862.Mvvm.utils;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.welleza.app192862.Mvvm.di.ProductAppModule;
import com.welleza.app192862.Mvvm.viewmodel.BlogPaggingViewModel_HiltModules;
import com.welleza.app192862.Mvvm.viewmodel.MyAppsPaggingViewModel_HiltModules;
import com.welleza.app192862.Mvvm.viewmodel.MyOrderPaggingViewModel_HiltModules;
import com.welleza.app192862.Mvvm.viewmodel.PostPaggingViewModel_HiltModules;
import com.welleza.app192862.Mvvm.viewmodel.ProductPaggingViewModel_HiltModules;
import com.welleza.app192862.Mvvm.views.activity.BlogList.CustomerBlogListActivity_GeneratedInjector;
import com.welleza.app192862.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity_GeneratedInjector;
import com.welleza.app192862.Mvvm.views.activity.FilterAndSort.CustomerSortActivity_GeneratedInjector;
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity_GeneratedInjector;
import com.welleza.app192862.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity_GeneratedInjector;
import com.welleza.app192862.Mvvm.views.activity.PostType.PostTypeActivity_GeneratedInjector;
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ProductListScreen_GeneratedInjector;
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment_GeneratedInjector;
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogListFragment_GeneratedInjector;
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogListPaggerFragment_GeneratedInjector;
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogPaggereFregment_GeneratedInjector;
import com.welleza.app192862.Mvvm.views.fragment.CustomerMyOrdersFragment_GeneratedInjector;
import com.welleza.app192862.Mvvm.views.fragment.CustomerPostTypeFregment_GeneratedInjector;
import com.example.mvvmsamplebypraroop.di.ApiModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class wacApp_HiltComponents {
  /**
   * Private constructor: this class serves only as a namespace for the nested components and is
   * never instantiated.
   */
  private wacApp_HiltComponents() {
  }

  /**
   * A component whose lifetime is the life of the application.
   */
  @Singleton
  @Component(
      modules = {
          ApiModule.class,
          ApplicationContextModule.class,
          ProductAppModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  public abstract static class SingletonC implements wacApp_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Declaring ActivityRetainedC as a subcomponent here is what lets SingletonC create it. Without
   * this module the retained builder entry point on SingletonC has nothing to return.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * ServiceC hangs directly off SingletonC, so services see application bindings but nothing
   * installed in the retained, activity or fragment components.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * A component whose lifetime is the life of the service.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * A builder for {@link ServiceC}.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity retained.
   */
  @Subcomponent(
      modules = {
          BlogPaggingViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          MyAppsPaggingViewModel_HiltModules.KeyModule.class,
          MyOrderPaggingViewModel_HiltModules.KeyModule.class,
          PostPaggingViewModel_HiltModules.KeyModule.class,
          ProductPaggingViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * A builder for {@link ActivityRetainedC}.
     */
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * ActivityC is a child of ActivityRetainedC, so activities also reach the retained bindings. An
   * activity is injectable only if its injector interface is listed on ActivityC.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * ViewModelC is a sibling of ActivityC, not a child. A ViewModel can use retained and singleton
   * bindings but none from ActivityC or FragmentC. Each paging ViewModel appears twice, with its
   * KeyModule in ActivityRetainedC and its BindsModule here, so keep both lists in step.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * A component whose lifetime is the life of the activity.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          ViewModelFactoryModules.ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements CustomerBlogListActivity_GeneratedInjector,
      CustomerBlogSearchActivity_GeneratedInjector,
      CustomerSortActivity_GeneratedInjector,
      NewMainActivity_GeneratedInjector,
      CustomerMyOrdersActivity_GeneratedInjector,
      PostTypeActivity_GeneratedInjector,
      ProductListScreen_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * A builder for {@link ActivityC}.
     */
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * FragmentC sits under ActivityC, so fragments see activity bindings. A fragment is injectable
   * only if its injector interface is listed on FragmentC.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * ViewC is attached to ActivityC, not FragmentC, so plain views cannot reach any fragment
   * binding.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * A component whose lifetime is the life of the fragment.
   */
  @Subcomponent(
      modules = {
          ViewModelFactoryModules.FragmentModule.class,
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements ProductListScreenFragment_GeneratedInjector,
      CustomerBlogListFragment_GeneratedInjector,
      CustomerBlogListPaggerFragment_GeneratedInjector,
      CustomerBlogPaggereFregment_GeneratedInjector,
      CustomerMyOrdersFragment_GeneratedInjector,
      CustomerPostTypeFregment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * A builder for {@link FragmentC}.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Unlike ViewC, ViewWithFragmentC sits under FragmentC, so it alone among the view components
   * can see fragment bindings.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * A component whose lifetime is the life of the ViewWithFragment.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * A builder for {@link ViewWithFragmentC}.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the view.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * A builder for {@link ViewC}.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the ViewModel.
   */
  @Subcomponent(
      modules = {
          BlogPaggingViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MyAppsPaggingViewModel_HiltModules.BindsModule.class,
          MyOrderPaggingViewModel_HiltModules.BindsModule.class,
          PostPaggingViewModel_HiltModules.BindsModule.class,
          ProductPaggingViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * A builder for {@link ViewModelC}.
     */
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }
}
