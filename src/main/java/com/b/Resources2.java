/*
 * Holds integer constants that identify resources, sorted into nested holder classes by resource
 * type, plus three attribute arrays with index constants that locate each attribute inside its
 * array. There are no methods and no mutable fields of primitive type, so no call order or shared
 * state applies. Within each group every value equals one base number plus the numeric suffix of
 * its name, and the groups' value ranges never overlap, so every identifier in the class is
 * distinct. The Styleables arrays repeat Attrs values as literals, and their index constants must
 * match each value's position in its array.
 */
package com.b;

/**
 * Resource identifiers, grouped by resource type.
 */
public final class Resources2 {

    /**
     * Animation identifiers use the base 2130968576, so anim_7 is 2130968576 + 7 = 2130968583 and
     * anim_20 is 2130968596. Twelve names are declared, with suffixes 7 to 12 and 15 to 20, which
     * keeps the values in two consecutive runs.
     */
    public static final class Animators {
        /**
         * A static final int initialised with a literal is a compile-time constant, so Java copies
         * the number into every class that reads it rather than reading this field at run time. If
         * a value here changes, classes that use it keep the old number until they are recompiled
         * too.
         */
        public static final int anim_7 = 2130968583;
        public static final int anim_8 = 2130968584;
        public static final int anim_9 = 2130968585;
        public static final int anim_10 = 2130968586;
        public static final int anim_11 = 2130968587;
        public static final int anim_12 = 2130968588;
        /**
         * The run restarts at 15 because suffixes 13 and 14 have no names here, so 2130968589 and
         * 2130968590 are not used by this class; anim_15 is still base plus suffix, 2130968576 +
         * 15 = 2130968591.
         */
        public static final int anim_15 = 2130968591;
        public static final int anim_16 = 2130968592;
        public static final int anim_17 = 2130968593;
        public static final int anim_18 = 2130968594;
        public static final int anim_19 = 2130968595;
        public static final int anim_20 = 2130968596;
    }

    /**
     * Attribute identifiers use the base 2130771968, and the twelve names cover suffixes 0 to 11
     * with none missing, so the values run without a gap from 2130771968 to 2130771979.
     * Declaration order is irrelevant: attr_10 comes first but still equals base plus 10.
     */
    public static final class Attrs {
        public static final int attr_10 = 2130771978;
        /**
         * attr_0 through attr_3, values 2130771968 to 2130771971, are the four entries of
         * Styleables.styleable_0, in the same ascending order.
         */
        public static final int attr_0 = 2130771968;
        /**
         * attr_6 through attr_11, values 2130771974 to 2130771979, are the six entries of
         * Styleables.styleable_6. Those entries are literals rather than references to these
         * fields, so a changed value here must also be changed in that array.
         */
        public static final int attr_6 = 2130771974;
        public static final int attr_11 = 2130771979;
        public static final int attr_5 = 2130771973;
        public static final int attr_1 = 2130771969;
        public static final int attr_2 = 2130771970;
        public static final int attr_7 = 2130771975;
        public static final int attr_8 = 2130771976;
        /**
         * attr_4 and attr_5, values 2130771972 and 2130771973, are the two entries of
         * Styleables.styleable_4, with attr_4 at position 0 and attr_5 at position 1.
         */
        public static final int attr_4 = 2130771972;
        public static final int attr_9 = 2130771977;
        public static final int attr_3 = 2130771971;
    }

    /**
     * Id identifiers use the base 2131296256. The 26 names cover suffixes 0 to 25 with none
     * missing, so the values run from 2131296256 to 2131296281 even though they are declared out
     * of numeric order.
     */
    public static final class Ids {
        public static final int id_0 = 2131296256;
        public static final int id_5 = 2131296261;
        public static final int id_6 = 2131296262;
        public static final int id_7 = 2131296263;
        public static final int id_8 = 2131296264;
        public static final int id_9 = 2131296265;
        public static final int id_10 = 2131296266;
        public static final int id_11 = 2131296267;
        public static final int id_12 = 2131296268;
        public static final int id_2 = 2131296258;
        public static final int id_3 = 2131296259;
        public static final int id_1 = 2131296257;
        public static final int id_4 = 2131296260;
        public static final int id_14 = 2131296270;
        public static final int id_13 = 2131296269;
        /**
         * id_17 is declared before id_24, id_25 and id_16, but each value still follows base plus
         * suffix, for example 2131296256 + 17 = 2131296273, so rearranging these lines changes
         * nothing.
         */
        public static final int id_17 = 2131296273;
        public static final int id_24 = 2131296280;
        public static final int id_25 = 2131296281;
        public static final int id_16 = 2131296272;
        public static final int id_15 = 2131296271;
        public static final int id_20 = 2131296276;
        public static final int id_21 = 2131296277;
        public static final int id_18 = 2131296274;
        public static final int id_19 = 2131296275;
        public static final int id_23 = 2131296279;
        public static final int id_22 = 2131296278;
    }

    /**
     * Dimension identifiers use the base 2131361792. Twenty-two names cover suffixes 0 to 21 with
     * none missing; dimen_19 is declared first and equals 2131361792 + 19 = 2131361811.
     */
    public static final class Dimensions {
        public static final int dimen_19 = 2131361811;
        public static final int dimen_5 = 2131361797;
        public static final int dimen_6 = 2131361798;
        public static final int dimen_4 = 2131361796;
        public static final int dimen_3 = 2131361795;
        public static final int dimen_8 = 2131361800;
        public static final int dimen_7 = 2131361799;
        public static final int dimen_1 = 2131361793;
        public static final int dimen_2 = 2131361794;
        public static final int dimen_0 = 2131361792;
        public static final int dimen_11 = 2131361803;
        public static final int dimen_10 = 2131361802;
        public static final int dimen_9 = 2131361801;
        public static final int dimen_12 = 2131361804;
        public static final int dimen_13 = 2131361805;
        public static final int dimen_14 = 2131361806;
        public static final int dimen_15 = 2131361807;
        public static final int dimen_16 = 2131361808;
        public static final int dimen_17 = 2131361809;
        public static final int dimen_18 = 2131361810;
        /**
         * dimen_20 and dimen_21 follow dimen_18 rather than dimen_19, yet still follow base plus
         * suffix: 2131361792 + 20 = 2131361812 and + 21 = 2131361813, the highest value in this
         * group.
         */
        public static final int dimen_20 = 2131361812;
        public static final int dimen_21 = 2131361813;
    }

    /**
     * Drawable identifiers use the base 2130837504. The 180 names here have suffixes from 72 to
     * 501, with many suffixes between them left unused. For example, drawable_191 is 2130837504 +
     * 191 = 2130837695 and drawable_501 is 2130838005.
     */
    public static final class Drawables {
        public static final int drawable_191 = 2130837695;
        public static final int drawable_192 = 2130837696;
        public static final int drawable_193 = 2130837697;
        public static final int drawable_194 = 2130837698;
        public static final int drawable_195 = 2130837699;
        public static final int drawable_196 = 2130837700;
        public static final int drawable_197 = 2130837701;
        public static final int drawable_198 = 2130837702;
        /**
         * The suffixes jump from 198 to 297, so values 2130837703 through 2130837800 belong to no
         * name in this class. The run 297 to 304 maps to 2130837801 to 2130837808.
         */
        public static final int drawable_297 = 2130837801;
        public static final int drawable_298 = 2130837802;
        public static final int drawable_299 = 2130837803;
        public static final int drawable_300 = 2130837804;
        public static final int drawable_301 = 2130837805;
        public static final int drawable_302 = 2130837806;
        public static final int drawable_303 = 2130837807;
        public static final int drawable_304 = 2130837808;
        public static final int drawable_364 = 2130837868;
        public static final int drawable_365 = 2130837869;
        public static final int drawable_366 = 2130837870;
        public static final int drawable_367 = 2130837871;
        public static final int drawable_368 = 2130837872;
        public static final int drawable_369 = 2130837873;
        public static final int drawable_370 = 2130837874;
        public static final int drawable_371 = 2130837875;
        public static final int drawable_372 = 2130837876;
        public static final int drawable_373 = 2130837877;
        /**
         * drawable_72 sits between two long runs but keeps the same rule, 2130837504 + 72 =
         * 2130837576. drawable_73 and drawable_74, declared further down, continue the same low
         * run.
         */
        public static final int drawable_72 = 2130837576;
        public static final int drawable_400 = 2130837904;
        public static final int drawable_401 = 2130837905;
        public static final int drawable_402 = 2130837906;
        public static final int drawable_403 = 2130837907;
        public static final int drawable_404 = 2130837908;
        public static final int drawable_405 = 2130837909;
        public static final int drawable_406 = 2130837910;
        public static final int drawable_407 = 2130837911;
        public static final int drawable_408 = 2130837912;
        public static final int drawable_409 = 2130837913;
        public static final int drawable_410 = 2130837914;
        public static final int drawable_411 = 2130837915;
        public static final int drawable_412 = 2130837916;
        public static final int drawable_413 = 2130837917;
        public static final int drawable_414 = 2130837918;
        public static final int drawable_415 = 2130837919;
        public static final int drawable_416 = 2130837920;
        public static final int drawable_417 = 2130837921;
        public static final int drawable_418 = 2130837922;
        public static final int drawable_419 = 2130837923;
        public static final int drawable_420 = 2130837924;
        public static final int drawable_421 = 2130837925;
        public static final int drawable_422 = 2130837926;
        public static final int drawable_423 = 2130837927;
        public static final int drawable_424 = 2130837928;
        public static final int drawable_425 = 2130837929;
        /**
         * The runs 400 to 425 and 374 to 399 are declared in that order, but only the suffix fixes
         * the value: drawable_374 is 2130837878, one above drawable_373 from the earlier run.
         */
        public static final int drawable_374 = 2130837878;
        public static final int drawable_375 = 2130837879;
        public static final int drawable_376 = 2130837880;
        public static final int drawable_377 = 2130837881;
        public static final int drawable_378 = 2130837882;
        public static final int drawable_379 = 2130837883;
        public static final int drawable_380 = 2130837884;
        public static final int drawable_381 = 2130837885;
        public static final int drawable_382 = 2130837886;
        public static final int drawable_383 = 2130837887;
        public static final int drawable_384 = 2130837888;
        public static final int drawable_385 = 2130837889;
        public static final int drawable_386 = 2130837890;
        public static final int drawable_387 = 2130837891;
        public static final int drawable_388 = 2130837892;
        public static final int drawable_389 = 2130837893;
        public static final int drawable_390 = 2130837894;
        public static final int drawable_391 = 2130837895;
        public static final int drawable_392 = 2130837896;
        public static final int drawable_393 = 2130837897;
        public static final int drawable_394 = 2130837898;
        public static final int drawable_395 = 2130837899;
        public static final int drawable_396 = 2130837900;
        public static final int drawable_397 = 2130837901;
        public static final int drawable_398 = 2130837902;
        public static final int drawable_399 = 2130837903;
        public static final int drawable_73 = 2130837577;
        public static final int drawable_452 = 2130837956;
        public static final int drawable_453 = 2130837957;
        public static final int drawable_454 = 2130837958;
        public static final int drawable_455 = 2130837959;
        public static final int drawable_456 = 2130837960;
        public static final int drawable_457 = 2130837961;
        public static final int drawable_458 = 2130837962;
        public static final int drawable_459 = 2130837963;
        public static final int drawable_460 = 2130837964;
        public static final int drawable_461 = 2130837965;
        public static final int drawable_462 = 2130837966;
        public static final int drawable_463 = 2130837967;
        public static final int drawable_464 = 2130837968;
        public static final int drawable_465 = 2130837969;
        public static final int drawable_466 = 2130837970;
        public static final int drawable_467 = 2130837971;
        public static final int drawable_468 = 2130837972;
        public static final int drawable_469 = 2130837973;
        public static final int drawable_470 = 2130837974;
        public static final int drawable_471 = 2130837975;
        public static final int drawable_472 = 2130837976;
        public static final int drawable_473 = 2130837977;
        public static final int drawable_474 = 2130837978;
        public static final int drawable_475 = 2130837979;
        public static final int drawable_476 = 2130837980;
        public static final int drawable_477 = 2130837981;
        /**
         * The run 426 to 451 comes after the run 452 to 477. It fills the values between them:
         * drawable_426 is 2130837930 and drawable_451 is 2130837955, just below drawable_452 at
         * 2130837956.
         */
        public static final int drawable_426 = 2130837930;
        public static final int drawable_427 = 2130837931;
        public static final int drawable_428 = 2130837932;
        public static final int drawable_429 = 2130837933;
        public static final int drawable_430 = 2130837934;
        public static final int drawable_431 = 2130837935;
        public static final int drawable_432 = 2130837936;
        public static final int drawable_433 = 2130837937;
        public static final int drawable_434 = 2130837938;
        public static final int drawable_435 = 2130837939;
        public static final int drawable_436 = 2130837940;
        public static final int drawable_437 = 2130837941;
        public static final int drawable_438 = 2130837942;
        public static final int drawable_439 = 2130837943;
        public static final int drawable_440 = 2130837944;
        public static final int drawable_441 = 2130837945;
        public static final int drawable_442 = 2130837946;
        public static final int drawable_443 = 2130837947;
        public static final int drawable_444 = 2130837948;
        public static final int drawable_445 = 2130837949;
        public static final int drawable_446 = 2130837950;
        public static final int drawable_447 = 2130837951;
        public static final int drawable_448 = 2130837952;
        public static final int drawable_449 = 2130837953;
        public static final int drawable_450 = 2130837954;
        public static final int drawable_451 = 2130837955;
        public static final int drawable_74 = 2130837578;
        public static final int drawable_478 = 2130837982;
        public static final int drawable_479 = 2130837983;
        public static final int drawable_480 = 2130837984;
        public static final int drawable_481 = 2130837985;
        public static final int drawable_482 = 2130837986;
        public static final int drawable_483 = 2130837987;
        public static final int drawable_484 = 2130837988;
        public static final int drawable_485 = 2130837989;
        public static final int drawable_486 = 2130837990;
        public static final int drawable_487 = 2130837991;
        public static final int drawable_488 = 2130837992;
        public static final int drawable_489 = 2130837993;
        public static final int drawable_490 = 2130837994;
        public static final int drawable_491 = 2130837995;
        public static final int drawable_492 = 2130837996;
        public static final int drawable_493 = 2130837997;
        public static final int drawable_494 = 2130837998;
        public static final int drawable_495 = 2130837999;
        /**
         * drawable_496 is the first value in the class to reach 2130838000; the arithmetic is
         * unchanged, 2130837504 + 496.
         */
        public static final int drawable_496 = 2130838000;
        public static final int drawable_497 = 2130838001;
        public static final int drawable_498 = 2130838002;
        public static final int drawable_499 = 2130838003;
        public static final int drawable_500 = 2130838004;
        public static final int drawable_501 = 2130838005;
        /**
         * drawable_75 through drawable_89 continue the low run begun by drawable_72, 73 and 74,
         * filling values 2130837579 to 2130837593 with no gap.
         */
        public static final int drawable_75 = 2130837579;
        public static final int drawable_76 = 2130837580;
        public static final int drawable_77 = 2130837581;
        public static final int drawable_78 = 2130837582;
        public static final int drawable_79 = 2130837583;
        public static final int drawable_80 = 2130837584;
        public static final int drawable_81 = 2130837585;
        public static final int drawable_82 = 2130837586;
        public static final int drawable_83 = 2130837587;
        public static final int drawable_84 = 2130837588;
        public static final int drawable_85 = 2130837589;
        public static final int drawable_86 = 2130837590;
        public static final int drawable_87 = 2130837591;
        public static final int drawable_88 = 2130837592;
        public static final int drawable_89 = 2130837593;
        /**
         * The last eight names pick isolated suffixes: 154, 165 to 170, and 190. drawable_190
         * equals 2130837694, one below drawable_191, so the run starting at 190 ends at 198.
         */
        public static final int drawable_154 = 2130837658;
        public static final int drawable_165 = 2130837669;
        public static final int drawable_166 = 2130837670;
        public static final int drawable_167 = 2130837671;
        public static final int drawable_168 = 2130837672;
        public static final int drawable_169 = 2130837673;
        public static final int drawable_170 = 2130837674;
        public static final int drawable_190 = 2130837694;
    }

    /**
     * String identifiers use the base 2131165184. The 172 names have suffixes scattered from 0 to
     * 919 in no numeric order, so string_0 is 2131165184 and string_772 is 2131165184 + 772 =
     * 2131165956.
     */
    public static final class Strings {
        /**
         * The low run string_0 to string_17 is spread through the list, from here to the last
         * line. Each name still maps to base plus suffix, string_7 to 2131165191.
         */
        public static final int string_7 = 2131165191;
        public static final int string_8 = 2131165192;
        public static final int string_772 = 2131165956;
        public static final int string_773 = 2131165957;
        public static final int string_774 = 2131165958;
        public static final int string_775 = 2131165959;
        public static final int string_776 = 2131165960;
        public static final int string_869 = 2131166053;
        public static final int string_763 = 2131165947;
        public static final int string_764 = 2131165948;
        public static final int string_762 = 2131165946;
        public static final int string_893 = 2131166077;
        public static final int string_17 = 2131165201;
        public static final int string_765 = 2131165949;
        public static final int string_766 = 2131165950;
        public static final int string_825 = 2131166009;
        public static final int string_822 = 2131166006;
        public static final int string_777 = 2131165961;
        public static final int string_827 = 2131166011;
        public static final int string_3 = 2131165187;
        public static final int string_9 = 2131165193;
        public static final int string_823 = 2131166007;
        public static final int string_767 = 2131165951;
        public static final int string_14 = 2131165198;
        public static final int string_807 = 2131165991;
        public static final int string_808 = 2131165992;
        public static final int string_0 = 2131165184;
        public static final int string_856 = 2131166040;
        public static final int string_857 = 2131166041;
        public static final int string_850 = 2131166034;
        public static final int string_855 = 2131166039;
        public static final int string_851 = 2131166035;
        /**
         * string_919 carries the highest suffix in this group and so the highest value, 2131165184
         * + 919 = 2131166103. A name with a larger suffix would go above it.
         */
        public static final int string_919 = 2131166103;
        public static final int string_861 = 2131166045;
        public static final int string_860 = 2131166044;
        public static final int string_866 = 2131166050;
        public static final int string_867 = 2131166051;
        public static final int string_884 = 2131166068;
        public static final int string_864 = 2131166048;
        public static final int string_798 = 2131165982;
        public static final int string_800 = 2131165984;
        public static final int string_799 = 2131165983;
        public static final int string_805 = 2131165989;
        public static final int string_907 = 2131166091;
        public static final int string_916 = 2131166100;
        public static final int string_849 = 2131166033;
        public static final int string_809 = 2131165993;
        public static final int string_813 = 2131165997;
        public static final int string_810 = 2131165994;
        public static final int string_811 = 2131165995;
        public static final int string_854 = 2131166038;
        public static final int string_824 = 2131166008;
        public static final int string_793 = 2131165977;
        public static final int string_812 = 2131165996;
        public static final int string_820 = 2131166004;
        public static final int string_821 = 2131166005;
        public static final int string_815 = 2131165999;
        public static final int string_816 = 2131166000;
        public static final int string_818 = 2131166002;
        public static final int string_819 = 2131166003;
        public static final int string_830 = 2131166014;
        public static final int string_832 = 2131166016;
        public static final int string_831 = 2131166015;
        public static final int string_796 = 2131165980;
        public static final int string_839 = 2131166023;
        public static final int string_837 = 2131166021;
        public static final int string_838 = 2131166022;
        public static final int string_833 = 2131166017;
        public static final int string_836 = 2131166020;
        public static final int string_835 = 2131166019;
        public static final int string_834 = 2131166018;
        public static final int string_842 = 2131166026;
        public static final int string_806 = 2131165990;
        public static final int string_840 = 2131166024;
        public static final int string_844 = 2131166028;
        public static final int string_846 = 2131166030;
        public static final int string_843 = 2131166027;
        public static final int string_841 = 2131166025;
        public static final int string_845 = 2131166029;
        public static final int string_12 = 2131165196;
        public static final int string_828 = 2131166012;
        public static final int string_863 = 2131166047;
        public static final int string_862 = 2131166046;
        public static final int string_913 = 2131166097;
        public static final int string_886 = 2131166070;
        public static final int string_883 = 2131166067;
        public static final int string_814 = 2131165998;
        public static final int string_915 = 2131166099;
        public static final int string_890 = 2131166074;
        public static final int string_802 = 2131165986;
        public static final int string_885 = 2131166069;
        public static final int string_887 = 2131166071;
        public static final int string_889 = 2131166073;
        public static final int string_888 = 2131166072;
        public static final int string_881 = 2131166065;
        public static final int string_882 = 2131166066;
        public static final int string_914 = 2131166098;
        public static final int string_891 = 2131166075;
        public static final int string_894 = 2131166078;
        public static final int string_895 = 2131166079;
        public static final int string_896 = 2131166080;
        public static final int string_897 = 2131166081;
        public static final int string_791 = 2131165975;
        public static final int string_852 = 2131166036;
        public static final int string_797 = 2131165981;
        public static final int string_829 = 2131166013;
        public static final int string_795 = 2131165979;
        public static final int string_794 = 2131165978;
        public static final int string_792 = 2131165976;
        public static final int string_905 = 2131166089;
        public static final int string_874 = 2131166058;
        public static final int string_875 = 2131166059;
        public static final int string_912 = 2131166096;
        public static final int string_911 = 2131166095;
        public static final int string_909 = 2131166093;
        public static final int string_910 = 2131166094;
        public static final int string_847 = 2131166031;
        public static final int string_848 = 2131166032;
        public static final int string_917 = 2131166101;
        public static final int string_853 = 2131166037;
        public static final int string_803 = 2131165987;
        public static final int string_804 = 2131165988;
        public static final int string_871 = 2131166055;
        public static final int string_877 = 2131166061;
        public static final int string_878 = 2131166062;
        public static final int string_872 = 2131166056;
        public static final int string_873 = 2131166057;
        public static final int string_870 = 2131166054;
        public static final int string_879 = 2131166063;
        public static final int string_880 = 2131166064;
        public static final int string_892 = 2131166076;
        public static final int string_876 = 2131166060;
        public static final int string_11 = 2131165195;
        public static final int string_801 = 2131165985;
        public static final int string_898 = 2131166082;
        public static final int string_899 = 2131166083;
        public static final int string_900 = 2131166084;
        public static final int string_903 = 2131166087;
        public static final int string_904 = 2131166088;
        public static final int string_901 = 2131166085;
        public static final int string_902 = 2131166086;
        public static final int string_908 = 2131166092;
        public static final int string_865 = 2131166049;
        public static final int string_918 = 2131166102;
        public static final int string_906 = 2131166090;
        public static final int string_817 = 2131166001;
        public static final int string_859 = 2131166043;
        public static final int string_6 = 2131165190;
        public static final int string_868 = 2131166052;
        public static final int string_10 = 2131165194;
        public static final int string_771 = 2131165955;
        public static final int string_15 = 2131165199;
        /**
         * string_448 through string_454 form a separate run, values 2131165632 to 2131165638, far
         * from the run that begins at 762. The suffixes between them have no names in this class.
         */
        public static final int string_450 = 2131165634;
        public static final int string_452 = 2131165636;
        public static final int string_448 = 2131165632;
        public static final int string_449 = 2131165633;
        public static final int string_454 = 2131165638;
        public static final int string_453 = 2131165637;
        public static final int string_451 = 2131165635;
        public static final int string_770 = 2131165954;
        public static final int string_778 = 2131165962;
        public static final int string_769 = 2131165953;
        public static final int string_1 = 2131165185;
        public static final int string_768 = 2131165952;
        public static final int string_858 = 2131166042;
        public static final int string_13 = 2131165197;
        public static final int string_5 = 2131165189;
        public static final int string_16 = 2131165200;
        public static final int string_826 = 2131166010;
        /**
         * string_705 stands alone between the 448 to 454 run and the 762 run, at 2131165184 + 705
         * = 2131165889. No neighbouring suffix is declared.
         */
        public static final int string_705 = 2131165889;
        public static final int string_2 = 2131165186;
        public static final int string_4 = 2131165188;
    }

    /**
     * Layout identifiers use the base 2130903040, so layout_195 is 2130903235. The 45 names form
     * runs at 68 to 70, 142 to 147, 173 to 174 and 180 to 213, and are declared with the 195 to
     * 213 run first.
     */
    public static final class Layouts {
        public static final int layout_195 = 2130903235;
        public static final int layout_196 = 2130903236;
        public static final int layout_197 = 2130903237;
        public static final int layout_198 = 2130903238;
        public static final int layout_199 = 2130903239;
        public static final int layout_200 = 2130903240;
        public static final int layout_201 = 2130903241;
        public static final int layout_202 = 2130903242;
        public static final int layout_203 = 2130903243;
        public static final int layout_204 = 2130903244;
        public static final int layout_205 = 2130903245;
        public static final int layout_206 = 2130903246;
        public static final int layout_207 = 2130903247;
        public static final int layout_208 = 2130903248;
        public static final int layout_209 = 2130903249;
        public static final int layout_210 = 2130903250;
        public static final int layout_211 = 2130903251;
        public static final int layout_212 = 2130903252;
        public static final int layout_213 = 2130903253;
        /**
         * layout_68, 69 and 70 map to 2130903108 through 2130903110, the lowest layout values
         * here. They are declared after the higher run, which has no effect on their values.
         */
        public static final int layout_68 = 2130903108;
        public static final int layout_69 = 2130903109;
        public static final int layout_70 = 2130903110;
        public static final int layout_142 = 2130903182;
        public static final int layout_143 = 2130903183;
        public static final int layout_144 = 2130903184;
        public static final int layout_145 = 2130903185;
        public static final int layout_146 = 2130903186;
        public static final int layout_147 = 2130903187;
        public static final int layout_173 = 2130903213;
        public static final int layout_174 = 2130903214;
        /**
         * The run 180 to 194 ends at layout_194 (2130903234), which sits directly below layout_195
         * (2130903235). Together they form one unbroken run from 180 to 213.
         */
        public static final int layout_180 = 2130903220;
        public static final int layout_181 = 2130903221;
        public static final int layout_182 = 2130903222;
        public static final int layout_183 = 2130903223;
        public static final int layout_184 = 2130903224;
        public static final int layout_185 = 2130903225;
        public static final int layout_186 = 2130903226;
        public static final int layout_187 = 2130903227;
        public static final int layout_188 = 2130903228;
        public static final int layout_189 = 2130903229;
        public static final int layout_190 = 2130903230;
        public static final int layout_191 = 2130903231;
        public static final int layout_192 = 2130903232;
        public static final int layout_193 = 2130903233;
        public static final int layout_194 = 2130903234;
    }

    /**
     * The single flag identifier, 2131099648, is 131072 above the animation base. All other
     * adjacent group bases, in ascending order from Attrs through Drawables, Layouts, Animators,
     * Strings, Styles, Ids, Dimensions and Menus, are exactly 65536 apart. No suffix used here
     * comes close to 65536, so the groups' ranges cannot collide.
     */
    public static final class Bools {
        public static final int bool_0 = 2131099648;
    }

    /**
     * Style identifiers use the base 2131230720. The 114 names cover suffixes 0 to 113, each
     * exactly once, so the values fill 2131230720 to 2131230833 completely even though the
     * declaration order looks random.
     */
    public static final class Styles {
        public static final int style_27 = 2131230747;
        public static final int style_29 = 2131230749;
        public static final int style_26 = 2131230746;
        public static final int style_35 = 2131230755;
        public static final int style_34 = 2131230754;
        public static final int style_36 = 2131230756;
        public static final int style_33 = 2131230753;
        public static final int style_39 = 2131230759;
        public static final int style_38 = 2131230758;
        public static final int style_37 = 2131230757;
        public static final int style_16 = 2131230736;
        public static final int style_42 = 2131230762;
        public static final int style_41 = 2131230761;
        public static final int style_40 = 2131230760;
        public static final int style_43 = 2131230763;
        public static final int style_45 = 2131230765;
        public static final int style_44 = 2131230764;
        public static final int style_46 = 2131230766;
        /**
         * style_102 to style_105 are declared as 104, 103, 105, 102, yet map in order to
         * 2131230822 through 2131230825. Only the suffix decides each number.
         */
        public static final int style_104 = 2131230824;
        public static final int style_103 = 2131230823;
        public static final int style_105 = 2131230825;
        public static final int style_102 = 2131230822;
        public static final int style_95 = 2131230815;
        public static final int style_50 = 2131230770;
        public static final int style_98 = 2131230818;
        public static final int style_48 = 2131230768;
        public static final int style_17 = 2131230737;
        public static final int style_88 = 2131230808;
        public static final int style_89 = 2131230809;
        public static final int style_90 = 2131230810;
        public static final int style_87 = 2131230807;
        public static final int style_86 = 2131230806;
        public static final int style_72 = 2131230792;
        public static final int style_75 = 2131230795;
        public static final int style_73 = 2131230793;
        public static final int style_74 = 2131230794;
        public static final int style_67 = 2131230787;
        public static final int style_66 = 2131230786;
        public static final int style_71 = 2131230791;
        public static final int style_76 = 2131230796;
        public static final int style_84 = 2131230804;
        public static final int style_81 = 2131230801;
        public static final int style_82 = 2131230802;
        public static final int style_83 = 2131230803;
        public static final int style_96 = 2131230816;
        public static final int style_77 = 2131230797;
        public static final int style_78 = 2131230798;
        public static final int style_79 = 2131230799;
        public static final int style_80 = 2131230800;
        public static final int style_93 = 2131230813;
        public static final int style_92 = 2131230812;
        public static final int style_54 = 2131230774;
        public static final int style_55 = 2131230775;
        public static final int style_49 = 2131230769;
        public static final int style_97 = 2131230817;
        public static final int style_52 = 2131230772;
        public static final int style_100 = 2131230820;
        public static final int style_32 = 2131230752;
        public static final int style_63 = 2131230783;
        public static final int style_62 = 2131230782;
        public static final int style_58 = 2131230778;
        public static final int style_57 = 2131230777;
        public static final int style_56 = 2131230776;
        public static final int style_51 = 2131230771;
        public static final int style_47 = 2131230767;
        public static final int style_53 = 2131230773;
        public static final int style_99 = 2131230819;
        public static final int style_101 = 2131230821;
        public static final int style_61 = 2131230781;
        public static final int style_94 = 2131230814;
        public static final int style_65 = 2131230785;
        public static final int style_64 = 2131230784;
        public static final int style_69 = 2131230789;
        public static final int style_91 = 2131230811;
        public static final int style_70 = 2131230790;
        public static final int style_31 = 2131230751;
        public static final int style_30 = 2131230750;
        public static final int style_85 = 2131230805;
        public static final int style_68 = 2131230788;
        public static final int style_18 = 2131230738;
        public static final int style_59 = 2131230779;
        public static final int style_60 = 2131230780;
        public static final int style_108 = 2131230828;
        public static final int style_107 = 2131230827;
        public static final int style_109 = 2131230829;
        public static final int style_106 = 2131230826;
        public static final int style_112 = 2131230832;
        public static final int style_111 = 2131230831;
        public static final int style_113 = 2131230833;
        public static final int style_110 = 2131230830;
        public static final int style_13 = 2131230733;
        public static final int style_11 = 2131230731;
        public static final int style_10 = 2131230730;
        /**
         * style_0 and style_1 appear near the end, but they hold the two lowest values, 2131230720
         * and 2131230721. Moving these lines would not renumber anything.
         */
        public static final int style_1 = 2131230721;
        public static final int style_0 = 2131230720;
        public static final int style_9 = 2131230729;
        public static final int style_8 = 2131230728;
        public static final int style_3 = 2131230723;
        public static final int style_4 = 2131230724;
        public static final int style_7 = 2131230727;
        public static final int style_2 = 2131230722;
        public static final int style_5 = 2131230725;
        public static final int style_6 = 2131230726;
        public static final int style_19 = 2131230739;
        public static final int style_21 = 2131230741;
        public static final int style_20 = 2131230740;
        public static final int style_15 = 2131230735;
        public static final int style_14 = 2131230734;
        public static final int style_12 = 2131230732;
        public static final int style_24 = 2131230744;
        public static final int style_23 = 2131230743;
        public static final int style_25 = 2131230745;
        public static final int style_22 = 2131230742;
        public static final int style_28 = 2131230748;
    }

    /**
     * Menu identifiers use the base 2131427328. The 42 names cover suffixes 0 to 41 with none
     * missing, so the values run from 2131427328 to 2131427369; menu_22, the first declared, is
     * 2131427350.
     */
    public static final class Menus {
        public static final int menu_22 = 2131427350;
        public static final int menu_24 = 2131427352;
        public static final int menu_21 = 2131427349;
        public static final int menu_23 = 2131427351;
        public static final int menu_0 = 2131427328;
        public static final int menu_30 = 2131427358;
        public static final int menu_31 = 2131427359;
        public static final int menu_29 = 2131427357;
        public static final int menu_35 = 2131427363;
        public static final int menu_34 = 2131427362;
        public static final int menu_39 = 2131427367;
        public static final int menu_41 = 2131427369;
        public static final int menu_40 = 2131427368;
        public static final int menu_33 = 2131427361;
        public static final int menu_32 = 2131427360;
        public static final int menu_36 = 2131427364;
        public static final int menu_27 = 2131427355;
        public static final int menu_28 = 2131427356;
        public static final int menu_25 = 2131427353;
        /**
         * menu_7 through menu_20 are declared as 7, then 14 to 20, then 8 to 13. Each is still
         * base plus suffix, so menu_14 is 2131427342 and menu_8 is 2131427336.
         */
        public static final int menu_7 = 2131427335;
        public static final int menu_14 = 2131427342;
        public static final int menu_15 = 2131427343;
        public static final int menu_16 = 2131427344;
        public static final int menu_17 = 2131427345;
        public static final int menu_18 = 2131427346;
        public static final int menu_19 = 2131427347;
        public static final int menu_20 = 2131427348;
        public static final int menu_8 = 2131427336;
        public static final int menu_9 = 2131427337;
        public static final int menu_10 = 2131427338;
        public static final int menu_11 = 2131427339;
        public static final int menu_12 = 2131427340;
        public static final int menu_13 = 2131427341;
        public static final int menu_26 = 2131427354;
        public static final int menu_38 = 2131427366;
        public static final int menu_37 = 2131427365;
        public static final int menu_1 = 2131427329;
        public static final int menu_2 = 2131427330;
        public static final int menu_5 = 2131427333;
        public static final int menu_6 = 2131427334;
        public static final int menu_3 = 2131427331;
        public static final int menu_4 = 2131427332;
    }

    /** Attribute sets and the index of each attribute within its set. */
    public static final class Styleables {
        /**
         * The array lists attr_6 through attr_11 as number literals in ascending order. Unlike the
         * int fields, an array is not a compile-time constant, so every reader shares this one
         * array object through the field. An array's contents can still be changed at run time
         * even though the field is final.
         */
        public static final int[] styleable_6 = {2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979};
        /**
         * Each index constant is the position of an Attrs value in styleable_6. attr_10 is
         * 2130771978, which follows 2130771974, 2130771975, 2130771976 and 2130771977, so it sits
         * at position 4. If the array is reordered or grows, every index below must be recomputed
         * the same way.
         */
        public static final int styleable_6_attr_10 = 4;
        public static final int styleable_6_attr_6 = 0;
        /**
         * attr_11, 2130771979, is the last of the six entries, so its index is 5, one less than
         * the array length of 6.
         */
        public static final int styleable_6_attr_11 = 5;
        public static final int styleable_6_attr_7 = 1;
        public static final int styleable_6_attr_8 = 2;
        public static final int styleable_6_attr_9 = 3;
        /**
         * The array lists attr_0 through attr_3 in ascending order. Because the four values are
         * consecutive and start at the attribute base, each index equals the attribute's own
         * suffix, from 0 to 3.
         */
        public static final int[] styleable_0 = {2130771968, 2130771969, 2130771970, 2130771971};
        public static final int styleable_0_attr_0 = 0;
        public static final int styleable_0_attr_1 = 1;
        public static final int styleable_0_attr_2 = 2;
        public static final int styleable_0_attr_3 = 3;
        /**
         * The array holds attr_4 (2130771972) then attr_5 (2130771973), so attr_4 is at index 0
         * and attr_5 at index 1. The two index fields are declared in the opposite order, which
         * does not affect their values.
         */
        public static final int[] styleable_4 = {2130771972, 2130771973};
        public static final int styleable_4_attr_5 = 1;
        public static final int styleable_4_attr_4 = 0;
    }
}
