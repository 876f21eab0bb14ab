package widgets;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * material3 composables in their compiled (mangled) forms, called through method handles with the caller's own
 * changed and default words, and the internal default slider colours; the Kotlin holders in Widgets.kt delegate here.
 */
public final class CompiledWidgets {
    private static final MethodHandle CIRCULAR;
    private static final MethodHandle TRACK;
    static {
        try {
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            CIRCULAR = lookup.findStatic(ProgressIndicatorKt.class, "CircularProgressIndicator-LxG7B9w", MethodType.methodType(void.class,
                Modifier.class, long.class, float.class, long.class, int.class, Composer.class, int.class, int.class));
            TRACK = lookup.findVirtual(SliderDefaults.class, "Track-4EFweAY", MethodType.methodType(void.class,
                SliderState.class, Modifier.class, boolean.class, SliderColors.class, Function2.class, Function3.class,
                float.class, float.class, Composer.class, int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private CompiledWidgets() {}

    /** CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap): `defaults` over those five. */
    public static void circular(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap,
                                Composer composer, int changed, int defaults) {
        try {
            CIRCULAR.invokeExact(modifier, color, strokeWidth, trackColor, strokeCap, composer, changed, defaults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * SliderDefaults.Track(sliderState, modifier, enabled, colors, drawStopIndicator, drawTick, thumbTrackGapSize,
     * trackInsideCornerSize): `defaults` over those eight.
     */
    public static void track(SliderState state, Modifier modifier, boolean enabled, SliderColors colors, Function2 drawStopIndicator,
                             Function3 drawTick, float thumbTrackGapSize, float trackInsideCornerSize, Composer composer,
                             int changed, int defaults) {
        try {
            TRACK.invokeExact(SliderDefaults.INSTANCE, state, modifier, enabled, colors, drawStopIndicator, drawTick,
                thumbTrackGapSize, trackInsideCornerSize, composer, changed, defaults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /** The slider's default colours for a colour scheme (SliderDefaults.defaultSliderColors, internal). */
    public static SliderColors defaultSliderColors(ColorScheme scheme) {
        return SliderDefaults.INSTANCE.getDefaultSliderColors$material3_release(scheme);
    }
}
