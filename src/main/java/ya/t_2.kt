package ya

/** Coil's SVG decoder factory under its R8 name. */
typealias t_2 = coil.decode.SvgDecoder.Factory
