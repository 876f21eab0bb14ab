package app.visibility

import m.a_2
import wr.a1_2
import wr.y0_2
import wr.z0_2

public object PACKAGE_VISIBILITY : a_2("package", false) {
    /**
     * Returns 0 for itself, 1 for y0_2.d or z0_2.d, and -1 for anything else.
     */
    override fun a(visibility: a_2): Int? {
        if (this === visibility) {
            return 0
        }
        return if (visibility !== y0_2.d && visibility !== z0_2.d) -1 else 1
    }

    override fun d(): String = "public/*package*/"

    override fun m(): a_2 = a1_2.d
}
