package app.dispatch3;

import t1.b_2;

public abstract class ContentHolder {
    /**
     * One shared instance, built at class load around ContentLambda.INSTANCE.
     */
    public static final b_2 CONTENT = new b_2(ContentLambda.INSTANCE, 1812616995, false);
}
