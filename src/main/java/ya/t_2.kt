package ya

/** Coil's SvgDecoder.Factory under its R8 name. */
typealias t_2 = coil.decode.SvgDecoder.Factory
