/*
 * Builds one of five kinds of object on demand, chosen by providerIndex, from what the three held
 * providers return when get() runs. Indices 0 and 3 build view models from a scheduler holder, a
 * content repository and remote config. Index 1 builds a two-level media cache data source
 * factory, 2 an account authenticator, and every other index, negatives included, a Retrofit
 * client. Each provider's result is cast to the type its branch needs, so the providers must be
 * passed in the order that branch expects.
 */
package io

import android.accounts.AccountManager
import android.app.Application

import com.lansano.rap.em.app.api.entities.BuildInfo

import app.account.AccountTokenStore
import app.account.EmAuthenticator

import app.content2.ContentRepository
import app.content2.RemoteConfigManager as RemoteConfigService

import app.feed3.AdminPlaylistsViewModel

import app.util5.SchedulerHolder

import fp.d_2 as EpisodesProvider
import fp.b_2 as FragmentProvider

import okhttp3.OkHttpClient

import androidx.media3.datasource.DataSource.Factory as NetworkFactory

import androidx.media3.datasource.cache.CacheDataSource.Factory as CacheDataSourceFactory
import androidx.media3.datasource.cache.Cache as CacheStore

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ProvidersFactory(
    val firstProvider: EpisodesProvider,
    val secondProvider: EpisodesProvider,
    val thirdProvider: EpisodesProvider,
    val providerIndex: Int
) : FragmentProvider {

    // The first argument is not used.
    constructor(
        component: Any?,
        firstProvider: EpisodesProvider,
        secondProvider: EpisodesProvider,
        thirdProvider: EpisodesProvider,
        providerIndex: Int
    ) : this(firstProvider, secondProvider, thirdProvider, providerIndex)

    /**
     * Each call builds a new object. A provider that yields the wrong type, or null, makes its
     * cast fail, because every target type is non-null.
     */
    override fun get(): Any? = when (providerIndex) {
        0 -> SearchViewModel(
            firstProvider.get() as SchedulerHolder,
            secondProvider.get() as ContentRepository,
            thirdProvider.get() as RemoteConfigService
        )
        1 -> {
            // The first provider is taken as the download cache and the second as the playback
            // cache, so passing them the other way round swaps the two layers.
            val downloadCache = firstProvider.get() as CacheStore
            val playbackCache = secondProvider.get() as CacheStore
            val netFactory = thirdProvider.get() as NetworkFactory
            // Playback cache first, then the read-only download cache, then the network.
            val downloadSourceFactory = CacheDataSourceFactory().apply {
                setCache(downloadCache)
                setCacheWriteDataSinkFactory(null)
                setUpstreamDataSourceFactory(netFactory)
                setFlags(2)
            }
            CacheDataSourceFactory().apply {
                setCache(playbackCache)
                setUpstreamDataSourceFactory(downloadSourceFactory)
                setFlags(2)
            }
        }
        2 -> EmAuthenticator(
            firstProvider.get() as Application,
            secondProvider.get() as AccountManager,
            thirdProvider.get() as AccountTokenStore
        )
        3 -> AdminPlaylistsViewModel(
            firstProvider.get() as SchedulerHolder,
            secondProvider.get() as ContentRepository,
            thirdProvider.get() as RemoteConfigService
        )
        else -> {
            val okHttpClient = firstProvider.get() as OkHttpClient
            val gsonConverterFactory = secondProvider.get() as GsonConverterFactory
            val buildInfo = thirdProvider.get() as BuildInfo
            // A null apiUrl fails this cast, and Retrofit also rejects a base URL whose path does
            // not end in a slash.
            val apiUrl = buildInfo.apiUrl as String

            // Scalars is registered before Gson, and Retrofit tries converters in the order they
            // were added, so String and primitive bodies are handled as plain text rather than
            // JSON.
            Retrofit.Builder()
                .baseUrl(apiUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(
                    RxJava3CallAdapterFactory.create()
                ).addConverterFactory(
                    ScalarsConverterFactory.create()
                ).addConverterFactory(
                    gsonConverterFactory
                ).build()
        }
    }
}
