package app.combine

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.navigation.Navigation
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.logging.CrashReporter
import com.google.android.material.snackbar.Snackbar
import com.lansano.rap.em.app.R
import deeplinks.DeepLinkService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * MainActivity's deep-link handler, also the dashboard's [DeepLinkService] (its handleUri is [handleDeeplink]).
 * The first commit's file is another version of the deep-link job: its path parser and openers (DispatchTask
 * kinds 12-14, DeepLinkHandler.open*, the playlist and metadata loads) pull names that have no file. This is the
 * smallest working form its callers need: [loadingSubject] shows the loader while a link loads, and a link opens
 * the tab its path names (/{audio|video|search|library|profile}, jobs.md 24); any other link shows the message.
 */
class DeeplinkHandler(val firestoreService: ContentRepository, val crashlyticsService: ErrorLogger) : DeepLinkService {
    val disposables: CompositeDisposable = CompositeDisposable()
    val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    override fun handleUri(context: Context, uri: Uri) = handleDeeplink(context, uri)

    fun handleDeeplink(context: Context, uri: Uri) {
        // Clearing first stops the work of any earlier deeplink before the new one starts.
        loadingSubject.onNext(true)
        val disposables = this.disposables
        disposables.clear()
        val appConfig = firestoreService.observeWithFlag(false).observeOn(AndroidSchedulers.mainThread())
        val disposable = appConfig.subscribe({ openTab(context, uri) }, { CrashReporter.logger.e(it) })
        disposables.add(disposable)
    }

    /** Opens the tab that the path's first segment names [G: audio is the episodes tab]; any other path shows the message. */
    fun openTab(context: Context, uri: Uri) {
        val destination = TABS[uri.pathSegments.firstOrNull()]
        val activity = context as? Activity
        if (destination == null || activity == null) {
            showDialog(this, context)
            return
        }
        loadingSubject.onNext(false)
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(destination)
    }

    companion object {
        private val TABS = mapOf(
            "audio" to R.id.episodesFragment, "video" to R.id.videoFragment, "search" to R.id.searchFragment,
            "library" to R.id.libraryFragment, "profile" to R.id.profileFragment
        )

        // Ends the loading state and shows a message on the activity's content view
        @JvmStatic
        fun showDialog(handler: DeeplinkHandler, context: Context) {
            // The loading flag is cleared even when the context is not an Activity and no message
            // can be shown.
            handler.loadingSubject.onNext(false)
            val activity = context as? Activity
            if (activity != null) {
                val view: View? = activity.findViewById(android.R.id.content)
                if (view != null) {
                    Snackbar.make(view, 2132017333, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }
}
