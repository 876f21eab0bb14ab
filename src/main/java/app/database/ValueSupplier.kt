/*
 * Supplies a value chosen by kind each time it is invoked, acting as a bank of zero-argument
 * factories. Kinds 0 and 1 use reflection on SQLiteDatabase and return null on any failure. Some
 * kinds return constants or shared fields, and others build a fresh object on every call. Kinds
 * outside 0 to 28 fall to the final branch.
 */
package app.database

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import com.lansano.rap.em.app.logic.migration.database.V1Database_Impl
import java.lang.reflect.Method
import kotlin.random.Random

class ValueSupplier (val kind:Int): () -> Any? {



    /**
     * Taking a V1Database_Impl always selects kind 20; the instance itself is not stored.
     */
    constructor(impl: V1Database_Impl): this(20){

    }



    override fun invoke(): Any? {
        when(kind){
      0->{
          return try {
              // Looks up the non-public getThreadSession method and makes it accessible so it can
              // be invoked later; any Throwable from the lookup yields null instead of
              // propagating.
              SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession").apply {
                  isAccessible=true
              }
          }catch (e:Throwable){
              null
          }
          }
      // The parameter types must match exactly: int, SQLiteTransactionListener, int,
      // CancellationSignal. A null lazy value, a missing method or a mismatch all give null, and
      // the method is not made accessible here.
      1->{
          // The session type is taken from the return type of the lazily resolved getThreadSession method
          return try {
              ((aa.d_2.d as Lazy<*>).value as Method?)?.returnType?.getDeclaredMethod("beginTransaction",Int::class.javaPrimitiveType!!,SQLiteTransactionListener::class.java,Int::class.javaPrimitiveType!!, CancellationSignal::class.java)
          }catch (e:Throwable){
              null
          }
      }
            2->{
                return true
            }
            3->{
                return ou.d_2.c
            }
            4->{
                return null
            }
            5->{
                return b1.u1_2.b
            }
            6->{
                return null
            }
            7->{
                return null
            }
            8->{
                // Builds a new c1.r_2 from twelve color values, mixing literals converted by
                // e2.p_2.d with shared e2.t_2 constants.
                return c1.r_2(
                    e2.p_2.d(0xFF6200EE),
                    e2.p_2.d(0xFF3700B3),
                    e2.p_2.d(0xFF03DAC6),
                    e2.p_2.d(0xFF018786),
                    e2.t_2.d,
                    e2.t_2.d,
                    e2.p_2.d(0xFFB00020),
                    e2.t_2.d,
                    e2.t_2.b,
                    e2.t_2.b,
                    e2.t_2.b,
                    e2.t_2.d
                )
            }
            9->{
                return 1f
            }
            10->{
                return c1.a0_2.a
            }
            11->{
                return u3.f_2(0)
            }
            12->{
                return true
            }
            13->{
                return c1.g1_2()
            }
            14->{
                return null
            }
            15->{
                return c1.s1_2()
            }
            16->{
                // Kind 16 has no value to supply: invoking it always throws NullPointerException.
                throw NullPointerException()
            }
            17->{
                return c1.a3_2.a
            }
            18->{
                return c1.z2()
            }
            19->{
                return 1f
            }
            20->{
                return eo.a_2(0)
            }
            21->{
                return null
            }
            22->{
                return f0.a0_2(0, 0)
            }
            23->{
                return x5.p0_2()
            }


          24->{
              // A new builder is made on each call, with f9.b_2 registered against d9.n0_2(6)
              // before b() produces the result.
              val builder = a6.e_2(0)
              builder.a(f9.b_2::class, d9.n0_2(6))
              return builder.b()
          }

            25->{
                // Every parameter of fm.b_2 receives this same e2.t_2.h color.
                val color = e2.t_2.h
                return fm.b_2(
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color,
                    color
                )
          }
            26->{
                // Kinds 26 and 27 are identical, both calling d_2.f with 0.
                return androidx.compose.runtime.d_2.f(0)
            }
            27->{
                return androidx.compose.runtime.d_2.f(0)
            }

            // nextInt(2147418112) yields 0 to 2147418111, so the sum spans 65536 to 2147418111 +
            // 65536 = 2147483647, exactly Int.MAX_VALUE, and cannot overflow.
            28->{
                // Random value of at least 65536
                return Random.nextInt(2147418112) + 65536
            }
            else->{
                // Reached for kind 29 and above or any negative kind, returning a new h0.t_2(0,
                // 0).
                return h0.t_2(0, 0)
            }

        }
    }
}
