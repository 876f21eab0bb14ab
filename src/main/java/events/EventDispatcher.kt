package events

import com.lansano.rap.em.app.api.entities.AppConfig
import io.reactivex.rxjava3.functions.Consumer
import startup.SettingsViewModel

/**
 * The loader's consumer of one program type's episodes (ConfigLoader, kind 10): each page adds that type's
 * share of the progress the five fixed sources leave, 70 percent split over the config's audio and video
 * program types [G].
 */
class EventDispatcher(val kind: Int, val owner: SettingsViewModel, val config: AppConfig) : Consumer<Any> {

    override fun accept(o: Any) {
        val programTypes = config.audioConfig.size + config.videoConfig.size
        owner.setValue(owner.value.copy(
                loadingPercentage = SettingsViewModel.addProgress(owner, 70.0f / programTypes)))
    }
}
