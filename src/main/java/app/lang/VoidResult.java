package app.lang;

/** kotlin.Unit under the invented holder the lowered Java lambdas return it from. */
public final class VoidResult {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private VoidResult() {
    }
}
