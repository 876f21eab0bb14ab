/*
 * Holds a mutable integer triple; the field-based constructors copy x and y from a grid field, and
 * a BoardField gets z of 1.
 */
package geometry

import board.BoardField
import grid.GridField

class Vector3i {
    var x = 0
    var y = 0
    var z = 0

    constructor() {}
    constructor(x: Int, y: Int, z: Int) {
        this.x = x
        this.y = y
        this.z = z
    }

    constructor(field: GridField, z: Int) : this(field.x, field.y, z) {}
    constructor(field: BoardField) : this(field, 1) {}

    // leaves all coordinates at 0
    constructor(unused: Int) {}
}
