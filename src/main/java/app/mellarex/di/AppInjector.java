/*
 * Lets a component fill in the application's injected fields; SingletonComponent implements it.
 */
package app.mellarex.di;

import vn.app.mellarex.ApplicationDelegate;

public interface AppInjector {
    void injectApplication(ApplicationDelegate app);
}
