/*
 * A single provider class whose kind chooses what get builds. Kind 0 builds a DownloadCombiner, 3
 * a ProviderBundle, 4 a SimpleCache and 5 an OkHttpClient. Any other kind, including 1 and 2,
 * builds a SearchFiltersListFragment. Each get call pulls fresh values from the held providers and
 * constructs a new object.
 */
package app.download

import android.app.Application
import android.content.Context
import api.auth.AuthInterceptor as NetInterceptorProvider
import app.content2.ContentRepository
import app.di.FilterProvider
import app.dispatch3.EpisodeDownloadManager
import app.search.SearchFilterHandler
import app.strings.StringProvider
import app.util4.CalendarProvider
import app.util4.ProviderBundle
import app.util5.SchedulerHolder
import androidx.media3.database.DatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.lansano.rap.em.app.search.SearchFiltersListFragment
import okhttp3.Interceptor as RequestInterceptor
import qn.ApiModule as NetworkModule
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Creates the dependency selected by [kind] from the given providers.
 */
class DownloadCombiner_Factory(
  private val first: Any,
  private val second: fp.d_2,
  private val third: fp.d_2,
  private val kind: Int
) : fp.b_2 {

  /**
   * Ignores module and fixes kind 5, so the providers must come in the order logging, net,
   * request.
   */
  constructor(
    module: NetworkModule,
    loggingInterceptorProvider: fp.d_2,
    netInterceptorProvider: fp.d_2,
    requestInterceptorProvider: fp.d_2
  ) : this(loggingInterceptorProvider, netInterceptorProvider, requestInterceptorProvider, 5)

  override fun get(): Any = when (kind) {
    0 -> {
      val contentRepository = (first as fp.d_2).get() as ContentRepository
      val stringProvider = second.get() as StringProvider
      val downloadManager = third.get() as EpisodeDownloadManager
      DownloadCombiner(contentRepository, stringProvider, downloadManager)
    }
    3 -> {
      val stringProvider = (first as fp.d_2).get() as StringProvider
      val calendarProvider = second.get() as CalendarProvider
      val schedulers = third.get() as SchedulerHolder
      ProviderBundle(stringProvider, calendarProvider, schedulers)
    }
    4 -> {
      // Kind 4 never reads first. second must supply an Application, and third a DatabaseProvider.
      val context: Context = second.get() as Application
      val databaseProvider = third.get() as DatabaseProvider
      val externalFilesDir = context.getExternalFilesDir(null)
      // getExternalFilesDir returns null when shared storage is unavailable, so the cache then
      // goes under internal files.
      val file = externalFilesDir ?: context.filesDir
      // NoOpCacheEvictor never evicts, so downloads stay until they are removed. SimpleCache
      // allows only one live instance per directory, so callers must not hold two at once.
      SimpleCache(File(file, "downloads"), NoOpCacheEvictor(), databaseProvider)
    }
    5 -> {
      val loggingInterceptor = (first as fp.d_2).get() as HttpLoggingInterceptor
      val netInterceptorProvider = second.get() as NetInterceptorProvider
      val requestInterceptor = third.get() as RequestInterceptor
      // OkHttp runs application interceptors in the order they were added. The request interceptor
      // runs first, then logging, which sees its changes, then the net interceptor added below.
      val builder = OkHttpClient.Builder().addInterceptor(requestInterceptor)
          .addInterceptor(loggingInterceptor)
      val unit = TimeUnit.SECONDS
      // Connect, read and write each time out after 60 seconds.
      val timedBuilder = builder.connectTimeout(60L, unit).readTimeout(60L, unit)
          .writeTimeout(60L, unit)
      timedBuilder.addInterceptor(netInterceptorProvider.interceptor)
      val client = timedBuilder.build()
      if (client == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
      }
      client
    }
    else -> {
      // This branch casts first and second to fp.c_2, not fp.d_2, so providers of another type
      // throw ClassCastException.
      val filters = (first as fp.c_2).get() as FilterProvider
      val selectedFilters = (second as fp.c_2).get() as FilterProvider
      val filterHandler = third.get() as SearchFilterHandler
      SearchFiltersListFragment(filters, selectedFilters, filterHandler)
    }
  }
}
