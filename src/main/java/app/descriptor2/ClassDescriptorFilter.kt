package app.descriptor2

/**
 * Descriptor filter whose extra member lookups are all empty. Kind 1 accepts every
 * descriptor; other kinds reject descriptors carrying the filtered annotation.
 */
class ClassDescriptorFilter(val kind: Int) : yr.b_2, yr.d_2 {
    /**
     * Kinds 0 and 2 behave the same here: they accept a descriptor only when it lacks the yr.e_2.a
     * annotation.
     */
    override fun a(classDescriptor: wr.e_2, descriptor: pt.s_2): Boolean {
        return when (kind) {
            1 -> true
            else -> !descriptor.annotations.m(yr.e_2.a)
        }
    }

    /**
     * Every lookup returns an empty list whatever the descriptor or name.
     */
    override fun b(classDescriptor: wr.e_2): Collection<*> = emptyList<Any?>()

    override fun c(classDescriptor: wr.e_2): Collection<*> = emptyList<Any?>()

    override fun d(name: zs.e_2, classDescriptor: wr.e_2): Collection<*> = emptyList<Any?>()

    override fun e(classDescriptor: wr.e_2): Collection<*> = emptyList<Any?>()

    companion object {
        // NOT_ANNOTATED and EXCLUDE_ANNOTATED differ only in their kind value, and a() treats both
        // kinds alike.
        @JvmField
        val NOT_ANNOTATED: ClassDescriptorFilter = ClassDescriptorFilter(0)

        @JvmField
        val ACCEPT_ALL: ClassDescriptorFilter = ClassDescriptorFilter(1)

        @JvmField
        val EXCLUDE_ANNOTATED: ClassDescriptorFilter = ClassDescriptorFilter(2)
    }
}
