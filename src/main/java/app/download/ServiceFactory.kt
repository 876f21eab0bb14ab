package app.download

import android.app.Application
import android.content.Context
import app.di.AnalyticsTracker
import app.content.ContentLoader
import app.content.ContentPresenter
import app.content2.ContentRepository
import app.di2.AppServiceProvider
import app.di.FilterProvider
import app.di2.ModuleProvider
import app.dispatch3.EpisodeDownloadManager
import app.feed.PlayerViewModel
import app.network.NetInterceptorProvider
import app.network.NetworkModule
import app.network.RequestInterceptor
import app.network.RequestInterceptorProvider
import app.downloads.Player
import app.rating.RatingViewModel
import app.search.SearchFilterHandler
import app.settings.PreferenceStore
import app.time.CalendarProvider
import app.util.StringProvider
import com.lansano.rap.em.app.search.SearchFiltersListFragment
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Creates the dependency selected by [kind] from the given providers.
 */
class DownloadCombiner_Factory(
  private val first: Any,
  private val second: fp.d_2<*>,
  private val third: fp.d_2<*>,
  private val kind: Int
) : fp.b_2<Any> {

  /**
   * Fixes kind 5 and maps the logging, net and request interceptor providers to first, second and
   * third.
   */
  constructor(
    module: NetworkModule,
    loggingInterceptorProvider: fp.d_2<*>,
    netInterceptorProvider: fp.d_2<*>,
    requestInterceptorProvider: RequestInterceptorProvider
  ) : this(loggingInterceptorProvider, netInterceptorProvider, requestInterceptorProvider, 5)

  /**
   * Each branch casts first, second and third to the types it expects. A kind paired with the
   * wrong providers fails with ClassCastException.
   */
  override fun get(): Any = when (kind) {
    0 -> {
      val contentRepository = (first as AppServiceProvider<*>).get() as ContentRepository
      val stringProvider = (second as AppServiceProvider<*>).component.stringProvider()
      val downloadManager = (third as AppServiceProvider<*>).get() as EpisodeDownloadManager
      DownloadCombiner(contentRepository, stringProvider, downloadManager)
    }
    1 -> {
      val preferenceStore = (first as AppServiceProvider<*>).get() as PreferenceStore
      val analyticsTracker = (second as AppServiceProvider<*>).get() as AnalyticsTracker
      val calendarProvider = (third as AppServiceProvider<*>).get() as CalendarProvider
      RatingViewModel(preferenceStore, analyticsTracker, calendarProvider)
    }
    2 -> {
      val preferenceStore = (first as AppServiceProvider<*>).get() as PreferenceStore
      val player = (second as AppServiceProvider<*>).get() as Player
      val analyticsTracker = (third as AppServiceProvider<*>).get() as AnalyticsTracker
      PlayerViewModel(preferenceStore, player, analyticsTracker)
    }
    3 -> {
      val stringProvider = (first as fp.d_2<*>).get() as StringProvider
      val contentLoader = (second as ModuleProvider<*>).get() as ContentLoader
      val preferenceStore = third.get() as PreferenceStore
      ContentPresenter(stringProvider, contentLoader, preferenceStore)
    }
    4 -> {
      val context: Context = second.get() as Application
      val databaseProvider = third.get() as p6.a_2
      // getExternalFilesDir returns null when external storage is unavailable. In that case
      // downloads fall back to internal filesDir, in a "downloads" subfolder either way.
      val externalFilesDir = context.getExternalFilesDir(null)
      val file = externalFilesDir ?: context.filesDir
      r6.y_2(File(file, "downloads"), r6.v_2(), databaseProvider)
    }
    5 -> {
      val loggingInterceptor = (first as fp.d_2<*>).get() as HttpLoggingInterceptor
      val netInterceptorProvider = second.get() as NetInterceptorProvider
      val requestInterceptor = (third as RequestInterceptorProvider).get() as RequestInterceptor
      // Application interceptors run in the order added. Logging therefore sees the request after
      // the request interceptor changed it, and the net interceptor runs last.
      val builder = OkHttpClient.Builder().addInterceptor(requestInterceptor)
          .addInterceptor(loggingInterceptor)
      val unit = TimeUnit.SECONDS
      // Connect, read and write each time out after 60 seconds.
      val timedBuilder = builder.connectTimeout(60L, unit).readTimeout(60L, unit)
          .writeTimeout(60L, unit)
      timedBuilder.addInterceptor(netInterceptorProvider.interceptor)
      val client = timedBuilder.build()
      // This provider must never yield null; the check throws with the standard message if build()
      // does.
      if (client == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
      }
      client
    }
    else -> {
      val filters = (first as fp.c_2<*>).get() as FilterProvider
      val selectedFilters = (second as fp.c_2<*>).get() as FilterProvider
      val filterHandler = third.get() as SearchFilterHandler
      SearchFiltersListFragment(filters, selectedFilters, filterHandler)
    }
  }
}
