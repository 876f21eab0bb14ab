/*
 * Ties each carousel list kind to its lowercase string type value.
 */
package com.lansano.rap.em.app.core.entites

enum class CarouselListType( val type: String ) {
    EPISODE( "episode" ),
    PLAYLIST( "playlist" ),
    CHAPTER( "chapter" );
    companion object{
    }
}
