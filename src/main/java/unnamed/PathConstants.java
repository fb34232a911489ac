/*
 * Groups shared constants into nested interfaces: strings produced by CipherUtil.decrypt, small
 * int codes, and the platform file separator. Every field is implicitly public static final, so
 * nothing here can be reassigned. The int codes are compile-time constants, which each caller
 * copies in when it is compiled. The String fields are computed at run time when their enclosing
 * interface is first initialized, so reading one of them runs decrypt for every String field of
 * that same interface, in declaration order.
 */
package unnamed;

import java.io.File;

/**
 * Initializing this outer interface runs only the three initializers below. That happens on the
 * first read of EmptyText1, EmptyText2 or FileSeparator. Nested interfaces are initialized
 * separately and on their own first use. If decrypt throws here, the JVM reports
 * ExceptionInInitializerError, and later reads of these fields fail with NoClassDefFoundError.
 */
public interface PathConstants {

    String EmptyText1 = CipherUtil.decrypt("");
    String EmptyText2 = CipherUtil.decrypt("");
    /**
     * Copied from File.separator, so it is a backslash on Windows and a forward slash elsewhere.
     * Because File.separator is set at run time, this is not a compile-time constant and cannot
     * serve as a switch case label.
     */
    String FileSeparator = File.separator;

    /**
     * Reading Text1 or Text2 initializes this interface and calls decrypt twice, once per field in
     * declaration order. The results then stay fixed for as long as the class stays loaded.
     */
    interface Constants01 {

        String Text1 = CipherUtil.decrypt("");
        String Text2 = CipherUtil.decrypt("");
    }

    /**
     * These ints are constant variables, so callers get the literal values inlined at compile time
     * and reading them never triggers interface initialization. Editing a value has no effect on
     * already compiled callers until they are rebuilt.
     */
    interface Constants02 {

        int Code3 = 3;
        int Code1 = 1;
        int Code2 = 2;
    }

    interface Constants03 {

        String Text1 = CipherUtil.decrypt("");
        String Text2 = CipherUtil.decrypt("");
    }

    /**
     * Several groups declare the same names, such as Code1. A class that implements two of these
     * interfaces must qualify such a name, because an unqualified reference is ambiguous and will
     * not compile.
     */
    interface Constants04 {

        int Code1 = 1;
        int Code2 = 2;
    }

    interface Constants05 {

        int Code3 = 3;
        int Code1 = 1;
        int Code2 = 2;
    }

    interface Constants06 {

        int Code1 = 1;
    }

    interface Constants07 {

        int Code3 = 3;
        int Code1 = 1;
        int Code2 = 2;
    }

    /**
     * Members are listed out of numeric order, and only the values matter, so reordering lines
     * changes nothing. The set is 1 to 6 plus 9, with 7 and 8 unassigned.
     */
    interface Constants08 {

        int Code3 = 3;
        int Code6 = 6;
        int Code5 = 5;
        int Code4 = 4;
        int Code1 = 1;
        int Code9 = 9;
        int Code2 = 2;
    }

    interface Constants09 {

        int Code3 = 3;
        int Code12 = 12;
        int Code8 = 8;
        int Code4 = 4;
        int Code1 = 1;
        int Code2 = 2;
    }

    interface Constants10 {

        int Code3 = 3;
        int Code6 = 6;
        int Code5 = 5;
        int Code4 = 4;
        int Code1 = 1;
        int Code12 = 12;
        int Code2 = 2;
    }

    interface Constants11 {

        int Code3 = 3;
        int Code10 = 10;
        int Code9 = 9;
        int Code4 = 4;
        int Code1 = 1;
        int Code8 = 8;
        int Code2 = 2;
    }

    interface Constants12 {

        int Code4 = 4;
        int Code1 = 1;
        int Code2 = 2;
    }

    interface Constants13 {

        int Code4 = 4;
        int Code12 = 12;
        int Code9 = 9;
        int Code8 = 8;
        int Code1 = 1;
        int Code2 = 2;
    }

    interface Constants14 {

        int Code5 = 5;
        int Code6 = 6;
        int Code4 = 4;
        int Code2 = 2;
        int Code1 = 1;
        int Code3 = 3;

        @Deprecated
        int CodeNeg1 = -1;
    }

    interface Constants15 {

        int Code4 = 4;
        int Code9 = 9;
        int Code8 = 8;
        int Code5 = 5;
        int Code1 = 1;
        int Code12 = 12;
        int Code2 = 2;
    }

    interface Constants16 {

        int Code8 = 8;
        int Code1 = 1;
        int Code6 = 6;
    }

    interface Constants17 {

        int Code4 = 4;
        int Code1 = 1;
        int Code2 = 2;
    }

    interface Constants18 {

        int Code3 = 3;
        int Code6 = 6;
        int Code5 = 5;
        int Code4 = 4;
        int Code1 = 1;
        int Code7 = 7;
        int Code2 = 2;
    }

    interface Constants19 {

        String Text1 = CipherUtil.decrypt("");
        String Text2 = CipherUtil.decrypt("");
        String Text3 = CipherUtil.decrypt("");
        String Text4 = CipherUtil.decrypt("");
    }

    interface Constants20 {

        String Text3 = CipherUtil.decrypt("");
        String Text1 = CipherUtil.decrypt("");
        String Text2 = CipherUtil.decrypt("");
    }

    interface Constants21 {

        int Code3 = 3;
        int Code4 = 4;
        int Code1 = 1;
        int Code2 = 2;
    }

    /**
     * The only group that includes zero; its two codes are 0 and 1.
     */
    interface Constants22 {

        int Code0 = 0;
        int Code1 = 1;
    }

    interface Constants23 {

        int Code4 = 4;
        int Code8 = 8;
        int Code6 = 6;
        int Code5 = 5;
        int Code1 = 1;
        int Code3 = 3;
    }

    interface Constants24 {

        int Code1 = 1;
    }

    interface Constants25 {

        int Code1 = 1;
    }

    interface Constants26 {

        int Code3 = 3;
        int Code4 = 4;
        int Code1 = 1;
        int Code2 = 2;
    }

    interface Constants27 {

        int Code3 = 3;
        int Code6 = 6;
        int Code5 = 5;
        int Code4 = 4;
        int Code1 = 1;
        int Code7 = 7;
        int Code2 = 2;
    }

    interface Constants28 {

        int Code3 = 3;
        int Code4 = 4;
        int Code1 = 1;
        int Code2 = 2;
    }

    interface Constants29 {

        int Code3 = 3;
        int Code6 = 6;
        int Code5 = 5;
        int Code4 = 4;
        int Code1 = 1;
        int Code2 = 2;
    }

    interface Constants30 {

        int Code3 = 3;
        int Code4 = 4;
        int Code1 = 1;
        int Code2 = 2;
    }

    /**
     * Twelve codes running from 1 to 13, with 8 absent.
     */
    interface Constants31 {

        int Code13 = 13;
        int Code3 = 3;
        int Code6 = 6;
        int Code5 = 5;
        int Code4 = 4;
        int Code9 = 9;
        int Code12 = 12;
        int Code1 = 1;
        int Code11 = 11;
        int Code7 = 7;
        int Code10 = 10;
        int Code2 = 2;
    }

    interface Constants32 {

        int Code3 = 3;
        int Code1 = 1;
        int Code2 = 2;
    }

    interface Constants33 {

        int Code3 = 3;
        int Code7 = 7;
        int Code5 = 5;
        int Code4 = 4;
        int Code1 = 1;
        int Code6 = 6;
        int Code2 = 2;
    }

    interface Constants34 {

        int Code3 = 3;
        int Code6 = 6;
        int Code5 = 5;
        int Code4 = 4;
        int Code1 = 1;
        int Code2 = 2;
    }

    interface Constants35 {

        int Code3 = 3;
        int Code6 = 6;
        int Code5 = 5;
        int Code4 = 4;
        int Code1 = 1;
        int Code2 = 2;
    }

    interface Constants36 {

        int Code3 = 3;
        int Code6 = 6;
        int Code5 = 5;
        int Code4 = 4;
        int Code1 = 1;
        int Code2 = 2;
    }

    interface Constants37 {

        int Code3 = 3;
        int Code1 = 1;
        int Code2 = 2;
    }

    interface Constants38 {

        int Code1 = 1;
        int Code2 = 2;
    }

    interface Constants39 {

        int Code3 = 3;
        int Code5 = 5;
        int Code4 = 4;
        int Code1 = 1;
        int Code2 = 2;
    }

    interface Constants40 {

        int Code11 = 11;
        @Deprecated
        int Code3 = 3;
        int Code5 = 5;
        /**
         * Shares the value 5 with Code5, so a switch cannot list both as case labels, and a value
         * of 5 compares equal to either name.
         */
        @Deprecated
        int Code52 = 5;
        int Code4 = 4;
        @Deprecated
        int Code7 = 7;
        int Code10 = 10;
        int Code1 = 1;
        int Code9 = 9;
        int Code6 = 6;
        int Code8 = 8;
        int Code2 = 2;
    }

    /**
     * Has no Code1; its fifteen values run from 2 to 15, plus 18. Code7 and Code9 are deprecated
     * but keep their values, so comparisons in existing code still match.
     */
    interface Constants41 {

        int Code14 = 14;
        int Code13 = 13;
        @Deprecated
        int Code9 = 9;
        int Code6 = 6;
        int Code5 = 5;
        int Code4 = 4;
        int Code8 = 8;
        int Code12 = 12;
        int Code2 = 2;
        int Code11 = 11;
        @Deprecated
        int Code7 = 7;
        int Code10 = 10;
        int Code18 = 18;
        int Code15 = 15;
        int Code3 = 3;
    }

    /**
     * The largest group: nineteen codes between 1 and 29 that are not contiguous, with 3 and 9 to
     * 11 among the missing values.
     */
    interface Constants42 {

        int Code20 = 20;
        int Code17 = 17;
        int Code27 = 27;
        int Code25 = 25;
        int Code4 = 4;
        int Code7 = 7;
        int Code6 = 6;
        int Code29 = 29;
        int Code5 = 5;
        int Code8 = 8;
        int Code16 = 16;
        int Code1 = 1;
        int Code15 = 15;
        int Code26 = 26;
        int Code22 = 22;
        int Code12 = 12;
        int Code23 = 23;
        int Code21 = 21;
        int Code2 = 2;
    }

    /**
     * Starts at 3 and lacks 1, 2 and 4; its twelve values are 3, 5 through 13, 22 and 23.
     */
    interface Constants43 {

        int Code23 = 23;
        int Code6 = 6;
        int Code22 = 22;
        int Code8 = 8;
        int Code7 = 7;
        int Code10 = 10;
        int Code13 = 13;
        int Code3 = 3;
        int Code12 = 12;
        int Code9 = 9;
        int Code11 = 11;
        int Code5 = 5;
    }

    /**
     * Twenty-seven decrypted strings. The first read of any one of them runs decrypt for all of
     * them, so the combined cost and any single failure surface on that first read. Text3 is
     * deprecated, yet its initializer still runs with the rest.
     */
    interface Constants44 {

        String Text1 = CipherUtil.decrypt("");
        String Text2 = CipherUtil.decrypt("");
        @Deprecated
        String Text3 = CipherUtil.decrypt("");
        String Text4 = CipherUtil.decrypt("");
        String Text5 = CipherUtil.decrypt("");
        String Text6 = CipherUtil.decrypt("");
        String Text7 = CipherUtil.decrypt("");
        String Text8 = CipherUtil.decrypt("");
        String Text9 = CipherUtil.decrypt("");
        String Text10 = CipherUtil.decrypt("");
        String Text11 = CipherUtil.decrypt("");
        String Text12 = CipherUtil.decrypt("");
        String Text13 = CipherUtil.decrypt("");
        String Text14 = CipherUtil.decrypt("");
        String Text15 = CipherUtil.decrypt("");
        String Text16 = CipherUtil.decrypt("");
        String Text17 = CipherUtil.decrypt("");
        String Text18 = CipherUtil.decrypt("");
        String Text19 = CipherUtil.decrypt("");
        String Text20 = CipherUtil.decrypt("");
        String Text21 = CipherUtil.decrypt("");
        String Text22 = CipherUtil.decrypt("");
        String Text23 = CipherUtil.decrypt("");
        String Text24 = CipherUtil.decrypt("");
        String Text25 = CipherUtil.decrypt("");
        String Text26 = CipherUtil.decrypt("");
        String Text27 = CipherUtil.decrypt("");
    }

    interface Constants45 {

        String Text1 = CipherUtil.decrypt("");
        String Text2 = CipherUtil.decrypt("");
    }

    interface Constants46 {

        String Text1 = CipherUtil.decrypt("");
        String Text2 = CipherUtil.decrypt("");
    }

    /**
     * These values come from a method call, so unlike the int codes they cannot appear in
     * annotations or switch case labels. They are computed together on the first read of any of
     * the eighteen.
     */
    interface Constants47 {

        String Text1 = CipherUtil.decrypt("");
        String Text2 = CipherUtil.decrypt("");
        String Text3 = CipherUtil.decrypt("");
        String Text4 = CipherUtil.decrypt("");
        String Text5 = CipherUtil.decrypt("");
        String Text6 = CipherUtil.decrypt("");
        String Text7 = CipherUtil.decrypt("");
        String Text8 = CipherUtil.decrypt("");
        String Text9 = CipherUtil.decrypt("");
        String Text10 = CipherUtil.decrypt("");
        String Text11 = CipherUtil.decrypt("");
        String Text12 = CipherUtil.decrypt("");
        String Text13 = CipherUtil.decrypt("");
        String Text14 = CipherUtil.decrypt("");
        String Text15 = CipherUtil.decrypt("");
        String Text16 = CipherUtil.decrypt("");
        String Text17 = CipherUtil.decrypt("");
        String Text18 = CipherUtil.decrypt("");
    }
}
