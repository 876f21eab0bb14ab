/*
 * Forwards one argument to a method of the bound receiver chosen by caseIndex. Five index ranges
 * reach five view models with a String, and every other index passes a Boolean to an f_2 receiver.
 * For true, that branch only calls i1(). For false, it can first hand the value in each occupied
 * slot of the receiver's V state to e0_2.z, and then calls state.a() and j1().
 */
package app.intents

import app.episodes2.FeedPlayerViewModel
import app.episodes2.HomeViewModel as EpisodesHomeViewModel
import app.feed3.FeedViewModel
import app.feed3.HomeViewModel
import d0.m_2
import gu.e0_2
import s.y_2
import x.d_2
import x.f_2

public class ReferenceDispatcher(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val caseIndex: Int,
) : kotlin.jvm.internal.k(arity, flags, owner, boundReceiver, name, signature), (Any?) -> Any? {

    /**
     * Always returns Unit. A receiver or argument that does not match the chosen case's cast
     * throws ClassCastException.
     */
    public override fun invoke(p: Any?): Any? {
        when (caseIndex) {
            0,1,2,3->(this.receiver as NotificationViewModel).handleMessage(p as String)
            4,5,6,7,8->(this.receiver as FeedViewModel).showError(p as String)
            9,10,11,12->(this.receiver as HomeViewModel).selectEpisode(p as String)
            13,14,15,16->(this.receiver as EpisodesHomeViewModel).emitEpisodeAction(p as String)
            17,18,19,20,21,22 ->(this.receiver as FeedPlayerViewModel).loadPlaylist(p as String)
            else -> {
                // Every index above 22, and any negative index, lands here and requires p to be a
                // Boolean.
                val ready:Boolean = p as Boolean
                (this.receiver as f_2).let {
                    val state: y_2 = it.V
                    if (ready) it.i1() else {

                        if (it.I != null) {
                            val values = state.c
                            val keys:LongArray= state.a
                            // This is one below the array's last index, so the loop does not run
                            // when keys has fewer than two words.
                            val lastIndex:Int = keys.lastIndex-1
                            // Scans the metadata words; a byte below 0x80 marks an occupied slot
                            loop@for (i in 0..lastIndex) {
                                var word = keys[i]
                                // A word is skipped only when every byte has its high bit set and
                                // its lowest bit clear, because shifting the inverse left by 7
                                // puts each byte's negated bit 0 under its bit 7.
                                if ((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L
                                != -0x7f7f7f7f7f7f7f80L) {
                                    // Gives 8 before lastIndex and 7 at it. With lastIndex 1, i =
                                    // 0 gives (-1).inv() = 0, which shifts to 0, so 8; i = 1 gives
                                    // 0.inv() = -1, which shifts to 1, so 7.
                                    val slotCount = 8- ((i-lastIndex).inv() ushr 31)
                                    for (j in 0 until slotCount){
                                        if (word and 0xffL < 128L){
                                            // The value index is the word index times 8 plus the
                                            // byte position, so i = 2, j = 3 reads values[19].
                                            val itemRef = values[(i shl 3) + j] as m_2
                                            e0_2.z(
                                                it.O0(),
                                                null,
                                                null,
                                                d_2(it, itemRef, null, 0),
                                                3
                                            )
                                        }
                                        word = word shr 8
                                    }
                                    // Only the word at lastIndex gets 7 slots, so the scan ends
                                    // there.
                                    if (slotCount != 8) break@loop
                                }
                            }
                        }

                        state.a()
                        it.j1()
                    }
                }
            }
        }
        return Unit
    }
}
