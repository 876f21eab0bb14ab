package ae

import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import io.reactivex.rxjava3.functions.Function

/** Keys the combined results by the program type of the config at the same position. */
class CombinedMapper(@JvmField val configs: List<ProgramTypeConfigData>) : Function<Array<Any>, Any> {
    override fun apply(results: Array<Any>): Any = configs.map { it.programType }.zip(results.toList()).toMap()
}
