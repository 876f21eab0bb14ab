package app.di2

import androidx.fragment.app.Fragment
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import javax.inject.Provider

/** The fragment factory MainActivity sets before fragments are restored (its InjectingFragmentFactory). */
class FragmentFactoryTest {
    class Injected(val dependency: String) : Fragment()
    class Plain : Fragment()

    private val loader = javaClass.classLoader!!

    @Test
    fun aMappedFragmentComesFromItsProviderAnyOtherByItsEmptyConstructor() {
        val injected = Injected("component")
        val factory = FragmentFactory(mapOf(Injected::class.java to Provider { injected }))

        assertSame(injected, factory.instantiate(loader, Injected::class.java.name))
        assertTrue(factory.instantiate(loader, Plain::class.java.name) is Plain)
        // Without a provider, a fragment that needs its dependencies cannot be built.
        assertThrows(Fragment.InstantiationException::class.java) {
            FragmentFactory(emptyMap<Any, Any>()).instantiate(loader, Injected::class.java.name)
        }
    }
}
