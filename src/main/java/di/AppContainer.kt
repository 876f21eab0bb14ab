package di

import app.di2.AppComponent
import com.lansano.rap.em.app.core.EmrapApplication

/** The application's component, which the recent-terms screen's default view model is built from. */
fun appContainer(): AppComponent = EmrapApplication.component
