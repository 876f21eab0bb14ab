/*
 * Builds one kind of dependency per instance, chosen by id, from a single upstream provider. Each
 * get() call asks the provider for its one input and casts it to the type that id needs. It then
 * builds or returns the object from that input, so a provider of the wrong type fails with
 * ClassCastException. Ids 0 to 15 have their own cases, and any other id, negative ones included,
 * builds the SearchApi.
 */
package app.analytics2

import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import app.account.TokenProperties
import com.amplitude.android.Amplitude as ClientConfig
import app.defaults.Defaults
import fp.d_2 as EpisodesProvider
import fp.b_2 as FragmentProvider
import app.network.PassThroughInterceptor
import app.playback.PlayerViewModel
import app.scheduling.WorkManagerScheduler
import app.util4.ErrorMapper
import api.auth.AuthInterceptor
import com.bumptech.glide.Glide
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.AuthApi
import com.lansano.rap.em.app.api.SearchApi
import com.lansano.rap.em.app.logic.download.DownloadsDatabase
import com.google.android.gms.cast.framework.CastContext
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson as JsonSerializer
import androidx.room.Room as Databases
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.strings.StringProvider
import coil.decode.SvgDecoder.Factory as ImageTypeMatcher
import kb.RetryPolicy
import kb.retryPolicy
import wa.ClientBuilder
import wa.InterceptorChain
import wa.interceptors

class ServiceFactory(
    component: Any?,
    val provider: EpisodesProvider,
    val id: Int,
  ) : FragmentProvider {

    /**
     * The one-argument form uses id 0, so it builds an AnalyticsTracker.
     */
    constructor(provider: EpisodesProvider) : this(null, provider, 0)

    /**
     * Nothing is cached here; each call repeats the provider lookup and the build for its id.
     */
    public override fun get(): Any? {
      return when (id) {
        0 -> AnalyticsTracker(provider.get() as ClientConfig)
        1 -> {
          val application = provider.get() as Application
          // A null from AccountManager.get is turned into a NullPointerException rather than
          // returned.
          AccountManager.get(application)
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        2 -> {
          val application = provider.get() as Application
          try {
            // Any failure while getting the cast context is swallowed, and get() returns null.
            CastContext.getSharedInstance(application)
          } catch (ignored: Exception) {
            null
          }
        }
        3 -> {
          // The application is resolved but not needed here.
          provider.get() as Application
          AuthInterceptor(PassThroughInterceptor())
        }
        4 -> {
          val application = provider.get() as Application
          val builder = ClientBuilder(application)
          val firstList = ArrayList<Any>()
          val secondList = ArrayList<Any>()
          val thirdList = ArrayList<Any>()
          val fourthList = ArrayList<Any>()
          val matchers = ArrayList<Any>()
          matchers.add(ImageTypeMatcher())
          // The first four lists stay empty, and the matcher list holds a single ImageTypeMatcher.
          builder.interceptors = InterceptorChain(firstList, secondList, thirdList, fourthList, matchers)
          builder.retryPolicy = RetryPolicy()
          builder.build()
        }
        5 -> {
          val application = provider.get() as Application
          Glide.with(application)
        }
        6 -> provider.get() as PlayerViewModel
        7 -> {
          val context: Context = provider.get() as Application
          val applicationContext = context.applicationContext
          // Falls back to the given context when its applicationContext is null.
          ReviewManagerFactory.create(applicationContext ?: context)
        }
        8 -> provider.get() as StringProvider
        9 -> {
          val context: Context = provider.get() as Application
          TokenProperties(
            context.getString(R.string.app_account_type),
            context.getString(R.string.app_package)
          )
        }
        10 -> WorkManagerScheduler(provider.get() as Application)
        11 -> {
          val database = provider.get() as DownloadsDatabase
          // A null DAO becomes a NullPointerException, so this case never returns null.
          database.getDownloadDao()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        12 -> {
          val application = provider.get() as Application
          // Opens the Room database file downloads-database.db and registers the migration from
          // Defaults.DEFAULT_RANGE before building it.
          val builder = Databases.databaseBuilder(application, DownloadsDatabase::class.java, "downloads-database.db")
          builder.addMigrations(Defaults.DEFAULT_RANGE)
          builder.build() as DownloadsDatabase
        }
        13 -> provider.get() as ErrorMapper
        14 -> (provider.get() as Retrofit).create(AuthApi::class.java)
        // Wraps the provided JsonSerializer in a Gson converter factory for Retrofit.
        15 -> GsonConverterFactory.create(provider.get() as JsonSerializer)
        else -> (provider.get() as Retrofit).create(SearchApi::class.java)
      }
    }
}
