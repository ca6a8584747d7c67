package app.math;

public abstract class NumberUtils2 {
    public static final int ZERO = 0;

    static {
        Math.log(2);
    }

    /**
     * True when x has no fractional part. Zero counts as integral, while infinities and NaN do
     * not.
     */
    public static boolean isIntegral(double x) {
        if (Math.getExponent(x) > Double.MAX_EXPONENT) { // infinite or NaN
            return false;
        }
        if (x != 0) { // only check non-zero values for fractional bits
            com.facebook.imagepipeline.nativecode.c_2.i(Math.getExponent(x) <= Double.MAX_EXPONENT, "not a normal value");
            int exponent = Math.getExponent(x);
            // stored significand bits, without the implicit leading bit
            long mant = Double.doubleToRawLongBits(x) & 0xfffffffffffffL;
            // subnormal values (exponent -1023) are shifted, normal ones get the implicit bit
            int tailZeros = Long.numberOfTrailingZeros(exponent == -1023 ? (mant << 1) : (mant | 0x10000000000000L));
            // For example, 2.5 is 1.01b times 2^1, giving 50 trailing zeros. Since 52 - 50 = 2
            // exceeds the exponent 1, the value has fractional bits.
            if ((52 - tailZeros) > Math.getExponent(x)) { // we have fractional bits
                return false;
            }
        }
        return true;
    }
}
