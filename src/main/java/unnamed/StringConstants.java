/*
 * Groups String constants into one outer interface and ten nested member interfaces, with each
 * field filled by its own CipherUtil.decrypt call, plus one interface of int literals. Each String
 * initializer is a method call rather than a compile-time constant, so the JVM runs an interface's
 * calls in declaration order the first time any of its fields is read. That happens once per
 * loaded class, and the results reach all threads as final values. Each nested interface is
 * initialized on its own, so reading one group never runs another group's calls. The int fields
 * are compile-time constants that callers inline, so reading them runs no code here.
 */
package unnamed;

/**
 * Only s0 belongs to the outer interface itself. The nested interfaces are separate types with
 * their own initialization, so reading StringConstants.s0 runs no group's calls, and reading a
 * group field does not run StringConstants.s0. A class implementing StringConstants inherits s0
 * and can name the nested interfaces without qualification, but it still needs the group name, as
 * in ConstantsGroupA.s0, to reach a group field.
 */
public interface StringConstants {
   /**
    * The initializer is a call, so the compiler cannot inline this value. Every read goes through
    * the field, and the first read runs this single decrypt call.
    */
   public static final String s0 = CipherUtil.decrypt("");

   /**
    * Four fields whose decrypt calls all run, s0 through s3 in order, on the first read of any one
    * of them, even if the caller needs only one.
    */
   public interface ConstantsGroupA {
      /**
       * Inside this interface the name s0 means this field and hides the outer s0. A class
       * implementing both StringConstants and ConstantsGroupA that writes plain s0 fails to
       * compile as ambiguous, so such code must qualify the name.
       */
      public static final String s0 = CipherUtil.decrypt("");
      public static final String s1 = CipherUtil.decrypt("");
      public static final String s2 = CipherUtil.decrypt("");
      public static final String s3 = CipherUtil.decrypt("");
   }

   /**
    * Eight fields, s0 to s7. As in every group here, the field names restart at s0, so only the
    * interface name tells these apart from same-named fields elsewhere.
    */
   public interface ConstantsGroupB {
      public static final String s0 = CipherUtil.decrypt("");
      public static final String s1 = CipherUtil.decrypt("");
      public static final String s2 = CipherUtil.decrypt("");
      public static final String s3 = CipherUtil.decrypt("");
      public static final String s4 = CipherUtil.decrypt("");
      public static final String s5 = CipherUtil.decrypt("");
      public static final String s6 = CipherUtil.decrypt("");
      /**
       * A field added after s7 gets its decrypt call appended to this interface's initializer,
       * where it runs after the existing eight on first access.
       */
      public static final String s7 = CipherUtil.decrypt("");
   }

   /**
    * Three fields, s0 to s2, initialized together on the first read of any of them.
    */
   public interface ConstantsGroupC {
      public static final String s0 = CipherUtil.decrypt("");
      public static final String s1 = CipherUtil.decrypt("");
      public static final String s2 = CipherUtil.decrypt("");
   }

   /**
    * Five fields, s0 to s4. If any decrypt call here throws, the first read fails with
    * ExceptionInInitializerError, and later reads of any field in this interface fail with
    * NoClassDefFoundError, leaving the whole group unusable.
    */
   public interface ConstantsGroupD {
      public static final String s0 = CipherUtil.decrypt("");
      public static final String s1 = CipherUtil.decrypt("");
      public static final String s2 = CipherUtil.decrypt("");
      public static final String s3 = CipherUtil.decrypt("");
      public static final String s4 = CipherUtil.decrypt("");
   }

   /**
    * Four fields, s0 to s3, with the same layout as ConstantsGroupA and ConstantsGroupF but a
    * separate initialization, so each of the three can succeed or fail apart from the others.
    */
   public interface ConstantsGroupE {
      public static final String s0 = CipherUtil.decrypt("");
      public static final String s1 = CipherUtil.decrypt("");
      public static final String s2 = CipherUtil.decrypt("");
      public static final String s3 = CipherUtil.decrypt("");
   }

   /**
    * Four fields, s0 to s3, whose calls run only when code reads one of these, not when the
    * sibling groups above are read.
    */
   public interface ConstantsGroupF {
      public static final String s0 = CipherUtil.decrypt("");
      public static final String s1 = CipherUtil.decrypt("");
      public static final String s2 = CipherUtil.decrypt("");
      public static final String s3 = CipherUtil.decrypt("");
   }

   /**
    * Each field is a compile-time constant, so javac copies the value into every class that reads
    * it. Reading one never initializes this interface, and a changed value here takes effect in a
    * caller only after that caller is recompiled.
    */
   public interface IndexConstants {
      /**
       * Although declared out of order, the seven fields cover each value from 0 to 6 exactly
       * once, each named by the English word for its value. Reordering these lines changes nothing
       * for callers.
       */
      public static final int Two = 2;
      public static final int Five = 5;
      public static final int Four = 4;
      public static final int Three = 3;
      public static final int Zero = 0;
      public static final int Six = 6;
      public static final int One = 1;
   }

   /**
    * Sixteen fields, s0 to s15, all decrypted together on first use of this group.
    */
   public interface ConstantsGroupG {
      public static final String s0 = CipherUtil.decrypt("");
      public static final String s1 = CipherUtil.decrypt("");
      public static final String s2 = CipherUtil.decrypt("");
      public static final String s3 = CipherUtil.decrypt("");
      public static final String s4 = CipherUtil.decrypt("");
      public static final String s5 = CipherUtil.decrypt("");
      public static final String s6 = CipherUtil.decrypt("");
      public static final String s7 = CipherUtil.decrypt("");
      public static final String s8 = CipherUtil.decrypt("");
      public static final String s9 = CipherUtil.decrypt("");
      public static final String s10 = CipherUtil.decrypt("");
      public static final String s11 = CipherUtil.decrypt("");
      public static final String s12 = CipherUtil.decrypt("");
      public static final String s13 = CipherUtil.decrypt("");
      public static final String s14 = CipherUtil.decrypt("");
      public static final String s15 = CipherUtil.decrypt("");
   }

   /**
    * The largest group: 144 fields from s0 to s143 with no gaps. The first read of any field runs
    * all 144 decrypt calls in order, so that first read pays for the whole group, while every
    * later read is a plain field load.
    */
   public interface ConstantsGroupH {
      /**
       * If CipherUtil.decrypt were itself to read a field of this interface while the interface is
       * being initialized, that same thread would see the field's default null instead of waiting.
       * The JVM does not block recursive initialization on one thread.
       */
      public static final String s0 = CipherUtil.decrypt("");
      public static final String s1 = CipherUtil.decrypt("");
      public static final String s2 = CipherUtil.decrypt("");
      public static final String s3 = CipherUtil.decrypt("");
      public static final String s4 = CipherUtil.decrypt("");
      public static final String s5 = CipherUtil.decrypt("");
      public static final String s6 = CipherUtil.decrypt("");
      public static final String s7 = CipherUtil.decrypt("");
      public static final String s8 = CipherUtil.decrypt("");
      public static final String s9 = CipherUtil.decrypt("");
      public static final String s10 = CipherUtil.decrypt("");
      public static final String s11 = CipherUtil.decrypt("");
      public static final String s12 = CipherUtil.decrypt("");
      public static final String s13 = CipherUtil.decrypt("");
      public static final String s14 = CipherUtil.decrypt("");
      public static final String s15 = CipherUtil.decrypt("");
      public static final String s16 = CipherUtil.decrypt("");
      public static final String s17 = CipherUtil.decrypt("");
      public static final String s18 = CipherUtil.decrypt("");
      public static final String s19 = CipherUtil.decrypt("");
      public static final String s20 = CipherUtil.decrypt("");
      public static final String s21 = CipherUtil.decrypt("");
      public static final String s22 = CipherUtil.decrypt("");
      public static final String s23 = CipherUtil.decrypt("");
      public static final String s24 = CipherUtil.decrypt("");
      public static final String s25 = CipherUtil.decrypt("");
      public static final String s26 = CipherUtil.decrypt("");
      public static final String s27 = CipherUtil.decrypt("");
      public static final String s28 = CipherUtil.decrypt("");
      public static final String s29 = CipherUtil.decrypt("");
      public static final String s30 = CipherUtil.decrypt("");
      public static final String s31 = CipherUtil.decrypt("");
      public static final String s32 = CipherUtil.decrypt("");
      public static final String s33 = CipherUtil.decrypt("");
      public static final String s34 = CipherUtil.decrypt("");
      public static final String s35 = CipherUtil.decrypt("");
      public static final String s36 = CipherUtil.decrypt("");
      public static final String s37 = CipherUtil.decrypt("");
      public static final String s38 = CipherUtil.decrypt("");
      public static final String s39 = CipherUtil.decrypt("");
      public static final String s40 = CipherUtil.decrypt("");
      public static final String s41 = CipherUtil.decrypt("");
      public static final String s42 = CipherUtil.decrypt("");
      public static final String s43 = CipherUtil.decrypt("");
      public static final String s44 = CipherUtil.decrypt("");
      public static final String s45 = CipherUtil.decrypt("");
      public static final String s46 = CipherUtil.decrypt("");
      public static final String s47 = CipherUtil.decrypt("");
      public static final String s48 = CipherUtil.decrypt("");
      public static final String s49 = CipherUtil.decrypt("");
      public static final String s50 = CipherUtil.decrypt("");
      public static final String s51 = CipherUtil.decrypt("");
      public static final String s52 = CipherUtil.decrypt("");
      public static final String s53 = CipherUtil.decrypt("");
      public static final String s54 = CipherUtil.decrypt("");
      public static final String s55 = CipherUtil.decrypt("");
      public static final String s56 = CipherUtil.decrypt("");
      public static final String s57 = CipherUtil.decrypt("");
      public static final String s58 = CipherUtil.decrypt("");
      public static final String s59 = CipherUtil.decrypt("");
      public static final String s60 = CipherUtil.decrypt("");
      public static final String s61 = CipherUtil.decrypt("");
      public static final String s62 = CipherUtil.decrypt("");
      public static final String s63 = CipherUtil.decrypt("");
      public static final String s64 = CipherUtil.decrypt("");
      public static final String s65 = CipherUtil.decrypt("");
      public static final String s66 = CipherUtil.decrypt("");
      public static final String s67 = CipherUtil.decrypt("");
      public static final String s68 = CipherUtil.decrypt("");
      public static final String s69 = CipherUtil.decrypt("");
      public static final String s70 = CipherUtil.decrypt("");
      public static final String s71 = CipherUtil.decrypt("");
      public static final String s72 = CipherUtil.decrypt("");
      public static final String s73 = CipherUtil.decrypt("");
      public static final String s74 = CipherUtil.decrypt("");
      public static final String s75 = CipherUtil.decrypt("");
      public static final String s76 = CipherUtil.decrypt("");
      public static final String s77 = CipherUtil.decrypt("");
      public static final String s78 = CipherUtil.decrypt("");
      public static final String s79 = CipherUtil.decrypt("");
      public static final String s80 = CipherUtil.decrypt("");
      public static final String s81 = CipherUtil.decrypt("");
      public static final String s82 = CipherUtil.decrypt("");
      public static final String s83 = CipherUtil.decrypt("");
      public static final String s84 = CipherUtil.decrypt("");
      public static final String s85 = CipherUtil.decrypt("");
      public static final String s86 = CipherUtil.decrypt("");
      public static final String s87 = CipherUtil.decrypt("");
      public static final String s88 = CipherUtil.decrypt("");
      public static final String s89 = CipherUtil.decrypt("");
      public static final String s90 = CipherUtil.decrypt("");
      public static final String s91 = CipherUtil.decrypt("");
      public static final String s92 = CipherUtil.decrypt("");
      public static final String s93 = CipherUtil.decrypt("");
      public static final String s94 = CipherUtil.decrypt("");
      public static final String s95 = CipherUtil.decrypt("");
      public static final String s96 = CipherUtil.decrypt("");
      public static final String s97 = CipherUtil.decrypt("");
      public static final String s98 = CipherUtil.decrypt("");
      public static final String s99 = CipherUtil.decrypt("");
      /**
       * The numbering runs into three digits from here. Each name gives the field's position
       * counting from zero, so s100 is the 101st call in this initializer.
       */
      public static final String s100 = CipherUtil.decrypt("");
      public static final String s101 = CipherUtil.decrypt("");
      public static final String s102 = CipherUtil.decrypt("");
      public static final String s103 = CipherUtil.decrypt("");
      public static final String s104 = CipherUtil.decrypt("");
      public static final String s105 = CipherUtil.decrypt("");
      public static final String s106 = CipherUtil.decrypt("");
      public static final String s107 = CipherUtil.decrypt("");
      public static final String s108 = CipherUtil.decrypt("");
      public static final String s109 = CipherUtil.decrypt("");
      public static final String s110 = CipherUtil.decrypt("");
      public static final String s111 = CipherUtil.decrypt("");
      public static final String s112 = CipherUtil.decrypt("");
      public static final String s113 = CipherUtil.decrypt("");
      public static final String s114 = CipherUtil.decrypt("");
      public static final String s115 = CipherUtil.decrypt("");
      public static final String s116 = CipherUtil.decrypt("");
      public static final String s117 = CipherUtil.decrypt("");
      public static final String s118 = CipherUtil.decrypt("");
      public static final String s119 = CipherUtil.decrypt("");
      public static final String s120 = CipherUtil.decrypt("");
      public static final String s121 = CipherUtil.decrypt("");
      public static final String s122 = CipherUtil.decrypt("");
      public static final String s123 = CipherUtil.decrypt("");
      public static final String s124 = CipherUtil.decrypt("");
      public static final String s125 = CipherUtil.decrypt("");
      public static final String s126 = CipherUtil.decrypt("");
      public static final String s127 = CipherUtil.decrypt("");
      public static final String s128 = CipherUtil.decrypt("");
      public static final String s129 = CipherUtil.decrypt("");
      public static final String s130 = CipherUtil.decrypt("");
      public static final String s131 = CipherUtil.decrypt("");
      public static final String s132 = CipherUtil.decrypt("");
      public static final String s133 = CipherUtil.decrypt("");
      public static final String s134 = CipherUtil.decrypt("");
      public static final String s135 = CipherUtil.decrypt("");
      public static final String s136 = CipherUtil.decrypt("");
      public static final String s137 = CipherUtil.decrypt("");
      public static final String s138 = CipherUtil.decrypt("");
      public static final String s139 = CipherUtil.decrypt("");
      public static final String s140 = CipherUtil.decrypt("");
      public static final String s141 = CipherUtil.decrypt("");
      public static final String s142 = CipherUtil.decrypt("");
      /**
       * Last of the 144. Even when several threads read this group for the first time at once,
       * this and every earlier call still run only once, because the JVM makes the other threads
       * wait for initialization to finish.
       */
      public static final String s143 = CipherUtil.decrypt("");
   }

   /**
    * Twenty-seven fields, s0 to s26, forming an independent initialization unit like the groups
    * above.
    */
   public interface ConstantsGroupI {
      public static final String s0 = CipherUtil.decrypt("");
      public static final String s1 = CipherUtil.decrypt("");
      public static final String s2 = CipherUtil.decrypt("");
      public static final String s3 = CipherUtil.decrypt("");
      public static final String s4 = CipherUtil.decrypt("");
      public static final String s5 = CipherUtil.decrypt("");
      public static final String s6 = CipherUtil.decrypt("");
      public static final String s7 = CipherUtil.decrypt("");
      public static final String s8 = CipherUtil.decrypt("");
      public static final String s9 = CipherUtil.decrypt("");
      public static final String s10 = CipherUtil.decrypt("");
      public static final String s11 = CipherUtil.decrypt("");
      public static final String s12 = CipherUtil.decrypt("");
      public static final String s13 = CipherUtil.decrypt("");
      public static final String s14 = CipherUtil.decrypt("");
      public static final String s15 = CipherUtil.decrypt("");
      public static final String s16 = CipherUtil.decrypt("");
      public static final String s17 = CipherUtil.decrypt("");
      public static final String s18 = CipherUtil.decrypt("");
      public static final String s19 = CipherUtil.decrypt("");
      public static final String s20 = CipherUtil.decrypt("");
      public static final String s21 = CipherUtil.decrypt("");
      public static final String s22 = CipherUtil.decrypt("");
      public static final String s23 = CipherUtil.decrypt("");
      public static final String s24 = CipherUtil.decrypt("");
      public static final String s25 = CipherUtil.decrypt("");
      /**
       * s26 closes this group; its index is one less than the field count of 27.
       */
      public static final String s26 = CipherUtil.decrypt("");
   }

   /**
    * Twenty-five fields, s0 to s24, initialized together the first time any one is read.
    */
   public interface ConstantsGroupJ {
      public static final String s0 = CipherUtil.decrypt("");
      public static final String s1 = CipherUtil.decrypt("");
      public static final String s2 = CipherUtil.decrypt("");
      public static final String s3 = CipherUtil.decrypt("");
      public static final String s4 = CipherUtil.decrypt("");
      public static final String s5 = CipherUtil.decrypt("");
      public static final String s6 = CipherUtil.decrypt("");
      public static final String s7 = CipherUtil.decrypt("");
      public static final String s8 = CipherUtil.decrypt("");
      public static final String s9 = CipherUtil.decrypt("");
      public static final String s10 = CipherUtil.decrypt("");
      public static final String s11 = CipherUtil.decrypt("");
      public static final String s12 = CipherUtil.decrypt("");
      public static final String s13 = CipherUtil.decrypt("");
      public static final String s14 = CipherUtil.decrypt("");
      public static final String s15 = CipherUtil.decrypt("");
      public static final String s16 = CipherUtil.decrypt("");
      public static final String s17 = CipherUtil.decrypt("");
      public static final String s18 = CipherUtil.decrypt("");
      public static final String s19 = CipherUtil.decrypt("");
      public static final String s20 = CipherUtil.decrypt("");
      public static final String s21 = CipherUtil.decrypt("");
      public static final String s22 = CipherUtil.decrypt("");
      public static final String s23 = CipherUtil.decrypt("");
      /**
       * Last of the 25 and last in the file. Counting it, the ten String groups hold 4 + 8 + 3 + 5
       * + 4 + 4 + 16 + 144 + 27 + 25 = 240 decrypt calls, and the outer s0 brings the total to
       * 241.
       */
      public static final String s24 = CipherUtil.decrypt("");
   }
}
