/*
 * Holds two unrelated callbacks, chosen by which constructor ran. Kind 0 registers list listeners
 * on an e3.k configuration, and kind 1 queries an ItemRepository by a list of ids. The fields bn
 * and paths hold different types per kind, and invoke casts them back accordingly.
 */
package app.callbacks2

import com.lansano.rap.em.app.api.entities.FirestorePaths
import kotlinx.coroutines.CoroutineScope
import repository.ItemRepository

class PathsSubscriber : (Any?) -> Any? {
    val kind: Int
    val bn: Any
    val paths: Any
    val isAll: Boolean

    constructor(bn: ItemRepository, paths: List<*>, isAll: Boolean) {
        kind = 1
        this.bn = bn
        this.paths = paths
        this.isAll = isAll
    }

    constructor(isAll: Boolean, owner: ListStateHolder, scope: CoroutineScope) {
        kind = 0
        this.isAll = isAll
        this.bn = owner
        this.paths = scope
    }

    override fun invoke(vo: Any?): Any? =
        when (kind) {
            0 -> {
                val owner = bn as ListStateHolder
                val scope = paths as CoroutineScope
                val config = vo as e3.k
                // isAll registers listener kinds 0 and 1 under keys x and z; otherwise kinds 2 and
                // 3 go under y and A.
                if (isAll) {
                    config.o(e3.j_2.x, e3.a_2(null, ListenerLambda(owner, scope, 0)))
                    config.o(e3.j_2.z, e3.a_2(null, ListenerLambda(owner, scope, 1)))
                } else {
                    config.o(e3.j_2.y, e3.a_2(null, ListenerLambda(owner, scope, 2)))
                    config.o(e3.j_2.A, e3.a_2(null, ListenerLambda(owner, scope, 3)))
                }
                Unit
            }
            else -> {
                val repository = bn as ItemRepository
                val list = paths as List<*>
                vo as FirestorePaths
                // Filters the repository collection on "id" against the stored list, passes isAll
                // along, and maps the results with the same list and repository.
                bi.b_2.r(bi.b_2.E(repository.collection).j("id", list), isAll)
                    .map(ra.e_2(18, list, repository))
            }
        }
}
