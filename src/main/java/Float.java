/*
   Float is a decimal number for phones whose Java has no floating point.
   Its value is digits divided by ten to the power decimals, with whole numbers only.
*/

public class Float {

    /**
    * define the decimals that Div keeps, the rest is cut off
    */
    static final int div_decimals = 4;
    static final long div_scale = 10000L;

    /**
    * define variable
    */
    private long digits;
    private int decimals;

    /**
    * Float() a whole number
    * @param value the whole number.
    */
    public Float( long value ) {
        this( value, 0 );
    }

    private Float( long digits, int decimals ) {
        this.digits = digits;
        this.decimals = decimals;
    }

    /**
    * Mul() returns this number times x
    * @param x whole number to multiply with.
    */
    Float Mul( long x ) {
        return new Float( digits * x, decimals );
    }

    /**
    * Div() returns this number divided by x, with div_decimals more decimals
    * @param x whole number to divide by.
    */
    Float Div( long x ) {
        return new Float( digits * div_scale / x, decimals + div_decimals );
    }

    /**
    * toString() writes the value in decimals with no trailing zeros, and no point for a whole number
    */
    public String toString() {

        long d = digits;
        int dec = decimals;
        // drop the trailing zeros of the decimals
        while( dec > 0 && d % 10 == 0 ) {
            d = d / 10;
            dec--;
        }
        String temp = Long.toString( d );
        if( dec == 0 ) {
            return temp;
        }
        // put zeros in front so that a digit stands before the point, as in "0.5"
        while( temp.length() <= dec ) {
            temp = "0" + temp;
        }
        return temp.substring( 0, temp.length() - dec ) + "." + temp.substring( temp.length() - dec );
    }
}
