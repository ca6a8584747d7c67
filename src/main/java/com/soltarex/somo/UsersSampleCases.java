package com.soltarex.somo;

// The "users" sample's DI cases, moved verbatim out of ViewModelFactory (case 3) and SwitchingProvider
// (cases 92 to 94): no screen asks for HomeViewModel, so no caller reaches them. Out of the build.
final class UsersSampleCases {
    Object viewModelFactoryCase3(ViewModelHolder holder, int index) {
      switch (index) {
      case 3: // com.soltarex.somo.presentation.viewmodel.HomeViewModel 
      // holder.appComponent is the same component this factory was given, because ViewModelHolder
      // passes its own appComponent to every factory. Reading providers through either reference
      // gives the same result.
      return new HomeViewModel(new wallpaper.loader.WallpaperFetcher((app.push.binding.UserRepository) holder.appComponent.userRepositoryProvider.get()));
      }
      return null;
    }

    Object switchingProviderCases(int id) {
        Object instance;
        switch (id) {
            case 92: {
                UserService userService = Skynet.Companion.getXYRetrofit("edith").create(UserService.class);
                dagger.internal.Preconditions.checkNotNullFromProvides(userService);
                // The UserService is created directly on every call rather than taken from a
                // component provider.
                instance = new UserRepository(userService, (RepositoryHolder) this.component.userDaoProvider.get());
                return instance;
            }
            case 93: {
                // The DAO comes from the AppDatabase that appDatabaseProvider returns.
                instance = ((AppDatabase) this.component.appDatabaseProvider.get()).userDao();
                dagger.internal.Preconditions.checkNotNullFromProvides(instance);
                return instance;
            }
            case 94: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                // The file name "app_database" identifies the database on disk; changing it starts
                // from an empty database. fallbackToDestructiveMigration makes Room drop and
                // recreate the tables when no migration path reaches AppDatabase's schema version,
                // so stored rows are lost instead of the open failing. This case builds a new
                // RoomDatabase on every call.
                instance = (AppDatabase) Room.databaseBuilder(
                        context,
                        AppDatabase.class,
                        "app_database"
                ).fallbackToDestructiveMigration().build();
                dagger.internal.Preconditions.checkNotNullFromProvides(instance);
                return instance;
            }
        }
        return null;
    }
}
