/*
 * Defines a fixed palette as static long constants, each computed once at class initialization by
 * passing a literal to Brush.toColor. The class is abstract and has no other members, so the
 * values are only read statically. Several fields receive the same literal, so they are separate
 * constants: editing one leaves its twins unchanged.
 */
package app.theme;

import app.graphics.Brush;

public abstract class ColorPalette {

    /**
     * The literals are long because each exceeds Integer.MAX_VALUE; the largest, 4294967295, is
     * the top of the unsigned 32-bit range.
     */
    public static final long colorA = Brush.toColor(4280625972L);

    /**
     * Same argument as colorF, colorJ, colorN, colorP, colorU, colorAe and colorAy.
     */
    public static final long colorB = Brush.toColor(4294967295L);

    public static final long colorC = Brush.toColor(4282862934L);

    public static final long colorD = Brush.toColor(4293257974L);

    /**
     * Same argument as colorAn.
     */
    public static final long colorE = Brush.toColor(4294929452L);

    public static final long colorF = Brush.toColor(4294967295L);

    public static final long colorG = Brush.toColor(4294934862L);

    public static final long colorH = Brush.toColor(4281666560L);

    public static final long colorI = Brush.toColor(4281477169L);

    public static final long colorJ = Brush.toColor(4294967295L);

    public static final long colorK = Brush.toColor(4283779412L);

    public static final long colorL = Brush.toColor(4294436338L);

    /**
     * Same argument as colorAv.
     */
    public static final long colorM = Brush.toColor(4291507761L);

    public static final long colorN = Brush.toColor(4294967295L);

    public static final long colorO = Brush.toColor(4293004557L);

    public static final long colorP = Brush.toColor(4294967295L);

    public static final long colorQ = Brush.toColor(4294768889L);

    /**
     * Its argument, 4280032028, is one more than colorC4's 4280032027, so the two are distinct
     * constants.
     */
    public static final long colorR = Brush.toColor(4280032028L);

    /**
     * Same argument as colorAd.
     */
    public static final long colorS = Brush.toColor(4294309363L);

    public static final long colorT = Brush.toColor(4281482059L);

    public static final long colorU = Brush.toColor(4294967295L);

    public static final long colorV = Brush.toColor(4284376949L);

    public static final long colorW = Brush.toColor(4285823096L);

    public static final long colorX = Brush.toColor(4291086280L);

    /**
     * Same argument as colorAq and colorB7.
     */
    public static final long colorY = Brush.toColor(4278190080L);

    /**
     * Same argument as colorB9.
     */
    public static final long colorZ = Brush.toColor(4281413680L);

    public static final long colorAa = Brush.toColor(4294242543L);

    /**
     * Same argument as colorAj.
     */
    public static final long colorAb = Brush.toColor(4290889682L);

    public static final long colorAc = Brush.toColor(4292729304L);

    public static final long colorAd = Brush.toColor(4294309363L);

    public static final long colorAe = Brush.toColor(4294967295L);

    public static final long colorAf = Brush.toColor(4294374386L);

    public static final long colorAg = Brush.toColor(4294045164L);

    public static final long colorAh = Brush.toColor(4293650406L);

    /**
     * Same argument as colorB8; colorB0's argument is one higher, so it differs.
     */
    public static final long colorAi = Brush.toColor(4293255905L);

    public static final long colorAj = Brush.toColor(4290889682L);

    public static final long colorAk = Brush.toColor(4281020729L);

    public static final long colorAl = Brush.toColor(4281283902L);

    public static final long colorAm = Brush.toColor(4290757840L);

    public static final long colorAn = Brush.toColor(4294929452L);

    public static final long colorAo = Brush.toColor(4284095232L);

    public static final long colorAp = Brush.toColor(4294337830L);

    public static final long colorAq = Brush.toColor(4278190080L);

    public static final long colorAr = Brush.toColor(4292002510L);

    public static final long colorAs = Brush.toColor(4281871671L);

    public static final long colorAt = Brush.toColor(4282069307L);

    public static final long colorAu = Brush.toColor(4291805131L);

    public static final long colorAv = Brush.toColor(4291507761L);

    public static final long colorAw = Brush.toColor(4285071361L);

    public static final long colorAx = Brush.toColor(4292018182L);

    public static final long colorAy = Brush.toColor(4294967295L);

    public static final long colorAz = Brush.toColor(4279440148L);

    public static final long colorB0 = Brush.toColor(4293255906L);

    /**
     * Same argument as colorC1.
     */
    public static final long colorB1 = Brush.toColor(4280229663L);

    public static final long colorB2 = Brush.toColor(4293651435L);

    /**
     * Same argument as colorB6.
     */
    public static final long colorB3 = Brush.toColor(4281545523L);

    public static final long colorB4 = Brush.toColor(4292269782L);

    public static final long colorB5 = Brush.toColor(4287533458L);

    public static final long colorB6 = Brush.toColor(4281545523L);

    public static final long colorB7 = Brush.toColor(4278190080L);

    public static final long colorB8 = Brush.toColor(4293255905L);

    public static final long colorB9 = Brush.toColor(4281413680L);

    public static final long colorC0 = Brush.toColor(4284047208L);

    public static final long colorC1 = Brush.toColor(4280229663L);

    public static final long colorC2 = Brush.toColor(4282005817L);

    public static final long colorC3 = Brush.toColor(4279111182L);

    public static final long colorC4 = Brush.toColor(4280032027L);

    public static final long colorC5 = Brush.toColor(4280295199L);

    public static final long colorC6 = Brush.toColor(4280953386L);

    /**
     * Static fields initialize in textual order, so a new constant that reads another field must
     * be declared after it.
     */
    public static final long colorC7 = Brush.toColor(4281677108L);

}
